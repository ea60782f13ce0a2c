/*
 * Builds GameLiveBgView on a bare activity and checks that onCreate leaves a bitmap-backed
 * drawable in its background ImageView. The cast to BitmapDrawable fails the test if any other
 * drawable type is set.
 */
package com.dallevex.live.living.game;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The game room shows its channel type's bundled background behind the screen capture. */
@RunWith(RobolectricTestRunner.class)
public class GameLiveBgViewTest {

    @Test
    public void theGameRoomShowsTheChannelTypeBackground() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameLiveBgView view = new GameLiveBgView(activity);
        view.onCreate();
        assertNotNull(((BitmapDrawable) view.getIvBackground().getDrawable()).getBitmap());
        view.onDestroy();
    }
}
