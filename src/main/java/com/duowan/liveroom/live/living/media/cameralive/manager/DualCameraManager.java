/*
 * Lets the user drag the small window of dual-camera mode and keeps the video core's focus rect in
 * step with it. bindTouchListener registers the signal slots and a touch listener. While dragging,
 * each change pushes the normalized rect to the video core, and when the drag ends the rect is
 * saved for the user uid and session seq number and a click event is reported. Touches are handled
 * only when the dual-camera feature and the user's setting are both on. Slot events switch the
 * mode, refresh the touch mapping from split-screen rects, or reload the saved rect, and
 * unbindTouchListener undoes the registration.
 */
package com.duowan.liveroom.live.living.media.cameralive.manager;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.duowan.auk.asignal.SignalCenter;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.settingboard.SettingBoardPrefs;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.LiveConfig;
import com.dallevex.mint.client.base.video.VideoStreamCore;
import com.dallevex.mint.client.base.video.dualcamera.DualCameraTouchHandler;

import app.link.LinkConfig;
import app.core.LiveConfigManager;
import app.live.model2.VisibleState;
import app.report4.ReportUtils2;
import app.beauty.ai.DefaultTorriTixQuateBexAdapter;

/**
 * Dual camera manager, handles touch selection of the small window region.
 * 双摄像头 - 区域选择控件管理
 */
public class DualCameraManager {

    /**
     * Taken once from the room context; each use checks it for null.
     */
    public final VideoStreamCore videoPlayer;

    /**
     * Turns touches into a normalized small-window rect; its mapping comes from onSplitScreenRect
     * and updateDualCameraRect.
     */
    public final DualCameraTouchHandler touchHandler = new DualCameraTouchHandler();

    public DualCameraManager(DefaultTorriTixQuateBexAdapter roomContext) {
        videoPlayer = roomContext.getVideoStreamCore();
    }

    /**
     * Registers for signals and listens for changes of the small window rect.
     */
    public void bindTouchListener() {
        SignalCenter.register(this);
        touchHandler.setListener(new DualCameraTouchHandler.Listener() {
            @Override
            public void onRectChanged(RectF normalizedRect) {
                // This is a live update during the drag; nothing is saved here.
                if (videoPlayer != null) {
                    videoPlayer.setFocusRect(normalizedRect);
                }
            }

            @Override
            public void onTouchFinished(RectF normalizedRect) {
                // Saved under the user uid and the current seq number, the same key that
                // onSwitchDualCamera and updateDualCameraRect read.
                ChannelInfoConfig.setDualCameraRect(LoginApi.getUid(),
                        LiveConfigManager.getInstance().getSeqNo(), normalizedRect);
                ReportUtils2.reportEventWithValue("click/live2/muticamera/smallwindow/drag", "点击/直播间/多摄像头/小窗/拖拽");
            }
        });
    }

    /**
     * Unregisters from signals and removes the touch listener.
     */
    public void unbindTouchListener() {
        SignalCenter.unregister(this);
        touchHandler.setListener(null);
    }

    /**
     * Returns false, which leaves the event to other handlers, when the feature flag or the user's
     * setting is off; otherwise it returns the touch handler's result.
     */
    public boolean handleTouchEvent(MotionEvent event) {
        if (!LiveConfig.enableDualCamera.get()) {
            return false;
        }
        if (!SettingBoardPrefs.isDualCamera(LoginApi.getUid(), LiveConfigManager.getInstance().getSeqNo())) {
            return false;
        }
        return touchHandler.onTouchEvent(event);
    }

    /**
     * Switches dual camera mode and applies the saved small window rect.
     */
    @IASlot(executorID = 1)
    public void onSwitchDualCamera(VisibleState visibleState) {
        L.info("DualCameraManager", "onSwitchDualCamera isDualCamera=%b",
                visibleState.visible);

        // Restores the rect saved by the last finished drag for this uid and seq number.
        RectF rectF = ChannelInfoConfig.getDualCameraRect(LoginApi.getUid(), LiveConfigManager.getInstance().getSeqNo());

        if (videoPlayer != null) {
            // The visibility flag is passed to setLowLightMode, and the saved rect is applied
            // again in the same step.
            videoPlayer.setLowLightMode(visibleState.visible);
            videoPlayer.setFocusRect(rectF);
        }
    }

    /**
     * Carries the output size together with the placement and crop rects that map touches onto the
     * video.
     */
    public static final class SplitScreenRectEvent {

        public final int width;
        public final int height;
        public final Rect putRect, cropRect;

        public SplitScreenRectEvent(int width, int height, Rect putRect, Rect cropRect) {
            this.width = width;
            this.height = height;
            this.putRect = putRect;
            this.cropRect = cropRect;
        }

        /**
         * Static accessors that the slot below uses for logging and for the touch matrix.
         */
        public static int getWidth(SplitScreenRectEvent t) { return t.width; }

        public static int getHeight(SplitScreenRectEvent t) { return t.height; }

        public static Rect getPutRect(SplitScreenRectEvent t) { return t.putRect; }

        public static Rect getCropRect(SplitScreenRectEvent t) { return t.cropRect; }
    }

    @IASlot(executorID = 1)
    public void onSplitScreenRect(SplitScreenRectEvent event) {
        if (event == null) {
            return;
        }
        L.info("DualCameraManager", "onSplitScreenRect, width=%d, height=%d, putRect=%s, cropRect=%s",
                SplitScreenRectEvent.getWidth(event), SplitScreenRectEvent.getHeight(event), SplitScreenRectEvent.getPutRect(event), SplitScreenRectEvent.getCropRect(event));
        // Updates the touch-to-video mapping so that later drags land on the new split-screen
        // layout.
        touchHandler.updateTouchMatrix(SplitScreenRectEvent.getWidth(event), SplitScreenRectEvent.getHeight(event), SplitScreenRectEvent.getPutRect(event), SplitScreenRectEvent.getCropRect(event));
    }

    /**
     * Empty signal that asks for the saved rect to be loaded again.
     */
    public static final class RectRefreshEvent {
    }

    @IASlot(executorID = 1)
    public void updateDualCameraRect(RectRefreshEvent event) {
        RectF rectF = ChannelInfoConfig.getDualCameraRect(LoginApi.getUid(), LiveConfigManager.getInstance().getSeqNo());
        // Resets the touch handler with the saved rect and the configured screen size.
        touchHandler.init(rectF, LinkConfig.screenSize.get());
    }
}
