/*
 * Shared base for the live-mode fragments in this package. It keeps the live manager and living
 * manager handed in by the owner and a light flag, and declares the camera, link, push and display
 * operations that each mode fills in, often with empty bodies.
 */
package com.duowan.liveroom.live.living.media.cameralive;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.duowan.live.common.framework.BaseFragment;
import com.duowan.liveroom.live.baselive.BaseLiveManager;
import com.dallevex.live.link.model.LinkVpData;

public abstract class BaseCameraFragment extends BaseFragment {
    /**
     * Can recreate the engine and is used by switchPushStream in AudioLiveFragment; unlike
     * mLivingManager, onDestroy does not clear it.
     */
    protected BaseLiveManager mLiveManager;
    /**
     * Subclasses must expect null here before setLivingManager and after onDestroy.
     */
    protected com.dallevex.live.living.LivingManager mLivingManager;

    /**
     * Only recorded; the switchLighting overrides in this package just call super.
     */
    protected boolean mIsLightOn = false;
    public abstract void changeCamera();

    public abstract void changeRate();

    public void setLiveManager(BaseLiveManager liveManager) {
        mLiveManager = liveManager;
    }

    /**
     * Overrides call super first so this field is set before they pass it on.
     */
    public void setLivingManager(com.dallevex.live.living.LivingManager livingManager) {
        mLivingManager = livingManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mLivingManager = null;
    }

    public void switchLighting(boolean isLightOn) {
        mIsLightOn=isLightOn;
    }

    public abstract void setZoom(boolean isOn);

    public abstract void setBeauty(boolean enable);

    public abstract void setWaterMask(int gameId);

    public abstract void removeWaterMask();

    public abstract void updateGuess(Bitmap gussBitmap);

    public abstract void updateMirror();

    public abstract void reqLinkVp(LinkVpData.Request req);

    public abstract void startLink();

    public abstract void stopLink();

    public abstract boolean onTouchEvent(MotionEvent event);

    public abstract void onFocusTouch(float x, float y);

    public abstract void switchPushStream();

    public abstract void onPushStarted();

    public abstract void onPushSuccess(int isSuccess);

    public abstract void openLiveStream();

    public abstract void setLivingBackground(Drawable drawable);

    public abstract boolean isCameraOpenFailed();

    public abstract void onPresenterConfigChanged();

    public abstract void updateTextWidget();

    public abstract void switchSuperHDMode();

    public abstract Rect getPreviewRect();

    public abstract void setLinkScreenMarginBottom(int gameId);

    public abstract void stopCamera();

    public abstract String getFragmentTag();
}
