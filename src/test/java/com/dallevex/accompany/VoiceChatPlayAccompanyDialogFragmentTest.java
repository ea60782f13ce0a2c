package com.dallevex.accompany;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.duowan.HUYA.AccompanyRoomDispatchOrderNotice;
import com.duowan.networkmars.push.TransmitService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The play-accompany panel of a voice chat live hears the server's dispatch-order pushes. */
@RunWith(RobolectricTestRunner.class)
public class VoiceChatPlayAccompanyDialogFragmentTest {

    @Test
    public void dispatchOrderPushesStillReachThePanelAfterTheAppComesBack() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // Added without show(), so the failed loads (no server here) leave it open.
        host.get().getSupportFragmentManager().beginTransaction()
                .add(new VoiceChatPlayAccompanyDialogFragment(), VoiceChatPlayAccompanyDialogFragment.TAG).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        // The user leaves the app with the panel open and comes back to it.
        host.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(TransmitService.getInstance().dispatch(1060001, new AccompanyRoomDispatchOrderNotice().toByteArray()));
        host.pause().stop().destroy();
    }
}
