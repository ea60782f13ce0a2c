/*
 * Abstract base for media policies. Subclasses supply the lifecycle, preview-size, volume and
 * drawing hooks, and this class holds the handler, media client and listener they share.
 * releaseMedia clears the video handler's draw data and tells the listener the preview stopped.
 * switchToFullScreen restores the full-screen layout, resets the encode size and PK state, then
 * calls releaseMedia, so a subclass override of releaseMedia runs inside it.
 */
package com.duowan.liveroom.live.living.media.cameralive.link;

import android.graphics.Rect;
import android.os.Handler;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.liveroom.live.living.media.cameralive.manager.DualCameraManager;
import com.duowan.live.liveroom.LiveRoomEvent;
import com.dallevex.mint.client.base.BaseClient;

import java.util.Map;

import app.beauty.ai.DefaultTorriTixQuateBexAdapter;
import app.core.LiveConfigManager;
import app.display.SurfacePortHelper;
import livesettings.PkModeEvent;

/**
 * 媒体处理策略：各个流程的建立、资源释放等
 */
public abstract class IMediaPolicy {

    public Handler handler;
    public BaseClient mediaClient;
    public Listener listener;

    //报数有参数的话，在这里设置
    public abstract void reportParams(Map<String, String> params);

    //生命周期
    abstract void onStart();

    abstract void onStop(boolean isStopping);

    public abstract void onPreviewSizeChanged(int w, int h);

    public abstract void setSoundVolume(long key, long left, long right);

    public abstract void pauseDrawing();

    public abstract void resumeDrawing();

    public void releaseMedia() {
        // Null draw data removes any composed layout from the video handler; mediaClient has to be
        // set before this runs.
        mediaClient.getVideoHandler().setDrawData(null, null);
        if (listener != null) {
            listener.onPreviewStopped();
        }
    }

    public void setMediaClient(DefaultTorriTixQuateBexAdapter mediaClient) {
        this.mediaClient = mediaClient;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void switchToFullScreen() {
        L.info("IMediaPolicy", "switchToFullScreen");

        if (listener != null) {
            listener.onPreviewViewMargin(SurfacePortHelper.INSTANCE.getPortFullRect());
        }

        ArkUtils.send(new LiveRoomEvent.SetLivingBackground(null));
        LiveConfigManager liveConfigManager = LiveConfigManager.getInstance();
        // Encode size is copied back from the configured video size, so the encoded output returns
        // to those dimensions.
        liveConfigManager.setEncodeWidth2(liveConfigManager.getVideoWidth2());
        liveConfigManager.setEncodeHeight2(liveConfigManager.getVideoHeight2());
        ArkUtils.send(new PkModeEvent(false));

        releaseMedia();

        // Sent after the release with zero size and null rects, so receivers see that no
        // split-screen region remains.
        ArkUtils.send(new DualCameraManager.SplitScreenRectEvent(0,0,null,null));
    }

    /**
     * Callbacks from a policy: the margin to apply to the preview view, and notice that the
     * preview stopped.
     */
    public interface Listener {
        void onPreviewViewMargin(Rect margin);
        void onPreviewStopped();
    }
}
