/*
 * Shows a cover notice through OrderCoverHelper on a set-up FragmentActivity, takes the dialog
 * that it opened, then advances the main looper by 30 seconds and checks that this dialog no
 * longer shows.
 */
package com.duowan.live.live.living.ordercover;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.duowan.HUYA.CoverHostInfo;
import com.duowan.HUYA.PopupButtonInfo;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A cover notice's popup goes away when the cover is released. */
@RunWith(RobolectricTestRunner.class)
public class OrderCoverHelperTest {

    @Test
    public void theTimedReleaseHidesThePopup() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OrderCoverHelper helper = new OrderCoverHelper(activity);
        CoverHostInfo notice = new CoverHostInfo();
        notice.iStatus = 1;
        notice.iWarnType = 1;
        // The looper is advanced by exactly 30 seconds below, so the release must fall within this
        // time.
        notice.iTime = 30;
        notice.sTitle = "Cover";
        notice.sWarnTips = "Your room is covered";
        notice.vButtonInfo = new ArrayList<>();
        notice.vButtonInfo.add(new PopupButtonInfo("OK", "", 0));

        helper.showCoverView(notice);
        // The most recent dialog shown is taken as the cover popup.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse("the popup still shows after the release", popup.isShowing());
    }
}
