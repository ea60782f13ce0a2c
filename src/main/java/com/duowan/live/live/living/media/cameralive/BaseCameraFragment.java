/*
 * Keeps what the camera live fragments share (the config, the two managers, the light flag and a
 * main-thread handler) and turns two bus events into overridable hooks. Subclasses must implement
 * the camera, rate, mirror, stream, focus, zoom, beauty, watermark, guess, push-switch and touch
 * calls. The link, background, text widget, config and camera-stop calls do nothing here, so a
 * subclass overrides only the ones it supports.
 */
package com.duowan.live.live.living.media.cameralive;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.common.framework.BaseFragment;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.one.library.media.manager.LivingManagerBase;
import com.duowan.live.one.module.huyasdk.event.HuyaSdkCallback;
import com.duowan.live.one.module.live.LiveManager;
import com.duowan.live.one.module.live.model.LiveConfig;

/**
 * Base of the camera/audio live fragments that CameraLiveContainer hosts. The container hands in
 * the live config and, once the live has started, the live and living managers; the push-started
 * events of the bus are passed on to onHuyaPushStarted / onRtmpPushStarted.
 */
public abstract class BaseCameraFragment extends BaseFragment {
    /**
     * The config and both managers stay null until their setters are called, so subclass code that
     * runs before the live starts must check for null.
     */
    protected LiveConfig mLiveConfig;
    protected LiveManager mLiveManager;
    protected LivingManagerBase mLivingManager;
    /**
     * Only a record of the flag: switchLighting here stores it and does not touch the camera.
     */
    protected boolean mIsLightOn = false;
    /**
     * Bound to the main looper, so a Runnable posted from a media or worker callback runs on the
     * UI thread.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());

    public void setLiveConfig(LiveConfig liveConfig) {
        mLiveConfig = liveConfig;
    }

    public void setLiveManager(LiveManager liveManager) {
        mLiveManager = liveManager;
    }

    public void setLivingManager(LivingManagerBase livingManager) {
        mLivingManager = livingManager;
    }

    /**
     * Returns null instead of throwing before the view is created or after it is destroyed, since
     * getView() is null then.
     */
    public View findViewById(int id) {
        View view = getView();
        return view == null ? null : view.findViewById(id);
    }

    public void switchLighting(boolean isLightOn) {
        mIsLightOn = isLightOn;
    }

    /**
     * Passes resp on unchanged; subclasses override onHuyaPushStarted and leave this slot as it
     * is.
     */
    @IASlot
    public void onHuyaSDKACK(HuyaSdkCallback.GetPInfoFromVGResp resp) {
        onHuyaPushStarted(resp);
    }

    @IASlot
    public void onRtmpStartPush(LiveEvent.RtmpStartPush rtmpStartPush) {
        onRtmpPushStarted();
    }

    public void onHuyaPushStarted(HuyaSdkCallback.GetPInfoFromVGResp resp) {
    }

    public void onRtmpPushStarted() {
    }

    /** The stream runs at the rate that changeRate asked for; the bus hears it as ChangeRateSuccess. */
    public void onChangeRateSuccess() {
        ArkUtils.send(new LiveEvent.ChangeRateSuccess());
    }

    public abstract void changeCamera();

    public abstract void changeRate();

    public abstract void updateMirror();

    public abstract void openLiveStream();

    public abstract void onFocusTouch(float x, float y);

    public abstract void setZoom(boolean isZoomIn);

    public abstract void setBeauty(boolean isBeautyOn);

    public abstract void setWaterMask(int resId);

    public abstract void removeWaterMask();

    public abstract void updateGuess(Bitmap bitmap);

    public abstract void switchPushStream();

    public abstract boolean onTouchEvent(MotionEvent event);

    /** A fragment without link support ignores the link events. */
    public void startLink() {
    }

    public void stopLink() {
    }

    public void reqLinkVp(LiveEvent.StartLink linkInfo) {
    }

    public void setLinkScreenMarginBottom(int marginBottom) {
    }

    public void setLivingBackground(Drawable drawable) {
    }

    public void updateTextWidget() {
    }

    public void onPresenterConfigChanged() {
    }

    public void stopCamera() {
    }

    /**
     * A fragment that does not override this never reports a failed camera.
     */
    public boolean isCameraOpenFailed() {
        return false;
    }

    /**
     * Null means no preview area is known, and callers must allow for it.
     */
    public Rect getPreviewRect() {
        return null;
    }

    /**
     * Each subclass gets its own tag without overriding, but two instances of the same subclass
     * share one tag.
     */
    public String getFragmentTag() {
        return getClass().getSimpleName();
    }
}
