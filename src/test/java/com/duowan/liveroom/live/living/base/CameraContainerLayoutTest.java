/*
 * Goes live in a camera room, climbs from the surface view through its parents to the first
 * BaseCameraContainer, asks it to place the surface at 10, 20 with size 300 by 400, and reads the
 * surface's FrameLayout params back.
 */
package com.duowan.liveroom.live.living.base;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import com.duowan.live.host.AppUser;

import org.junit.Test;

/** The camera room's picture: the surface takes the place and size that the room's presenter gives it. */
public class CameraContainerLayoutTest extends AppUser {

    @Test
    public void theSurfaceTakesThePlaceThePresenterGivesIt() throws Exception {
        login();
        play("click:iv_channel_type;click:tv_name=颜值;type:et_live_name=My show;click:join_channel;click?:tv_agree;allow?;allow?");
        View surface = view("surface_view");
        View container = surface;
        while (!(container instanceof BaseCameraContainer)) container = (View) container.getParent();
        ((BaseCameraContainer) container).setSurfaceViewPosition(10, 20, 300, 400);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) surface.getLayoutParams();
        // The arguments are read as x, y, width and height: the second value, 20, becomes the top
        // margin and the third, 300, the width.
        assertEquals(20, params.topMargin);
        assertEquals(300, params.width);
        play("click:iv_stop;click?:button_positive");
    }
}
