package com.dallevex.live.game.living.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.view.WindowManager;

import com.dallevex.live.game.tools.view.GameLiveView;
import com.dallevex.live.game.tools.view.ToolViewPresenter;
import com.dallevex.live.livefloating.view.LiveAlertView;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.sollavo.api.IRenbeRiaService;
import com.dallevex.live.tracker.base.LiveTrackerListener;
import com.dallevex.livingend.LivingEndActivity;
import com.duowan.auk.ArkValue;
import com.duowan.live.host.AppUser;
import com.duowan.liveroom.LiveRoomActivity;

import tracker.LivingTracker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Game live: a game section chosen on the go-live screen broadcasts the screen (the user allows
 * the microphone, drawing over other apps and the screen capture), the game living screen runs
 * with GameMediaService, its push is published, and ending it opens the summary.
 */
public class GameLiveTest extends AppUser {

    @Test
    public void aGameBroadcastCapturesTheScreenAndEndsOnTheSummary() throws Exception {
        login();
        IRenbeRiaService games = ServiceManager.getInstance().getService(IRenbeRiaService.class);
        Object before = games.getVideoStream();
        play("click:iv_channel_type;click:tv_name=王者荣耀;type:et_live_name=My game;click:join_channel;click?:tv_agree;allow?;allow?;allow?");
        assertEquals(LiveRoomActivity.class, current.getClass());
        assertTrue(texts().toString(), texts().contains("stop: Stop"));
        assertTrue(texts().toString(), texts().contains("more_btn: More"));
        // the started live captures the screen and pushes it: the media library reports the push published
        assertTrue(LivingTracker.getInstance().getPushStateTracker().isPushSucceeded());
        // its push finished, the room hands the push's streams to the mini-game service
        assertNotNull(games.getVideoStream());
        assertNotSame(before, games.getVideoStream());
        play("click:stop");
        // the time the anchor has been live (seconds, as the live timer counts them)
        assertTrue(texts().toString(), texts().stream().anyMatch(t -> t.startsWith("tv_live_time: 00:0")));
        play("click:button_positive");
        assertEquals(LivingEndActivity.class, current.getClass());
    }

    /** A start stopped while its total timeout waited on the push leaves no timeout to the next start. */
    @Test
    public void aNewStartIsNotFailedByTheTimeoutOfAStoppedOne() {
        LivingTracker tracker = new LivingTracker();
        final long[] timedOut = {-1};
        tracker.startLive();
        tracker.getPushStateTracker().onPushState(0);
        tracker.onTimeOut(90000);
        tracker.stopLive();
        tracker.getPushStateTracker().onPushStop();
        tracker.startLive();
        tracker.setLiveTrackerListener(new LiveTrackerListener() {
            @Override
            public void onLiveStartTimeOut(long time) {
                timedOut[0] = time;
            }

            @Override
            public void onLivePushFinish() {
            }
        });
        tracker.getPushStateTracker().onPushState(0);
        tracker.onPushFail();
        tracker.stopLive();
        tracker.getPushStateTracker().onPushStop();
        assertEquals(-1, timedOut[0]);
    }

    /** With no living screen attached, an end-live confirm shows its alert over other apps. */
    @Test
    public void anEndConfirmWithNoLivingScreenShowsTheAlert() throws Exception {
        launch();
        play("click:ltv_agree");
        ShadowSettings.setCanDrawOverlays(true);
        new GameLiveView(null, ArkValue.gContext).showEndLiveConfirm("End the live?", true);
        WindowManager wm = (WindowManager) ArkValue.gContext.getSystemService(Context.WINDOW_SERVICE);
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().stream().anyMatch(v -> v instanceof LiveAlertView));
    }

    /** The tool view's stop-camera closes the open camera, and it stays closed. */
    @Test
    public void stopCameraClosesTheCamera() throws Exception {
        launch();
        play("click:ltv_agree");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ToolViewPresenter tools = new ToolViewPresenter(ArkValue.gContext, null);
        tools.cameraManager.cameraOpen = true;
        tools.stopCamera();
        Thread.sleep(1500);
        assertFalse(tools.cameraManager.cameraOpen);
    }
}
