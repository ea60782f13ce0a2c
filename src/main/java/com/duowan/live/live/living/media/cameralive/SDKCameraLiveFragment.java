/*
 * Camera fragment that first shows a local preview on a SurfaceView through CameraUtil, then hands
 * the camera to the media SDK (Ln.mediaVideo()) to push the stream. openLiveStream hides the
 * surface, releases the local camera and starts the tube. The SDK then reports its own
 * VideoPreview through VideLiveCallback, which places that preview into mCameraPreview. The SDK's
 * preview start and stop callbacks set mIsPreview, which gates camera switching, beauty and
 * watermark changes. When preview starts, either the watermark filter or the beauty/normal filter
 * is applied. Each filter is set both on the local GPUImage and on the SDK. mRestart lets restart
 * run only once until the SDK reports that preview started or failed.
 */
package com.duowan.live.live.living.media.cameralive;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.duowan.auk.ArkValue;
import com.duowan.auk.ui.annotation.IAFragment;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.CameraUtil;
import com.duowan.live.live.living.media.cameralive.gpuFilter.CoverFilter;
import com.duowan.live.one.Ln;
import com.duowan.live.one.module.live.LiveConstants;
import com.duowan.live.one.util.ToastUtil;
import com.duowan.mobile.Constant;
import com.duowan.mobile.mediaproxy.CameraStatusListener;
import com.duowan.mobile.mediaproxy.ChannelSession;
import com.duowan.mobile.mediaproxy.VideoPreview;
import com.medialib.video.IVideoLiveCallback;
import com.medialib.video.MediaVideoImp;
import com.medialib.video.MediaVideoMsg;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;

import yy.co.cyberagent.android.gpuimage.GPUImage;
import yy.co.cyberagent.android.gpuimage.GPUImageBeautyFaceFilter;
import yy.co.cyberagent.android.gpuimage.GPUImageFilter;
import yy.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;

@IAFragment(R.layout.fragment_sdk_camera_live)
public class SDKCameraLiveFragment extends BaseCameraFragment implements SurfaceHolder.Callback {

    public static final String FRAG_TAG = SDKCameraLiveFragment.class.getSimpleName();
    public static final String TAG = LiveConstants.TAG;

    private SurfaceView mSurfaceView;
    private RelativeLayout mCameraPreview;

    private ImageView mCoverView;
    private Bitmap mWaterMaskBitmap;

    private GPUImageSaturationFilter mNormalFilter;
    private GPUImageBeautyFaceFilter mWhiteningFilter;
    private boolean mRestart;

    /**
     * Receives each filter sent to the SDK through setGPUImage, so it holds the active filter.
     */
    private GPUImage mGPUImage = new GPUImage();

    private CoverFilter mWaterMaskFilter = null;

    /**
     * Current zoom step, kept between 0 and the session's max zoom by setZoom.
     */
    private int mCurZoom;
    /**
     * True from the SDK's preview start until it reports a stop or openLiveStream hands the camera
     * over.
     */
    private boolean mIsPreview;

    public SDKCameraLiveFragment() {
        super();
        mRestart = false;
        mCurZoom = 0;
        mIsPreview = false;
    }

    @Override
    public void onResume() {
        // Tells the SDK the app is in the foreground before the base resume runs; onPause reports
        // background the same way.
        Ln.mediaVideo().onAppBackground(false);
        super.onResume();
    }

    @Override
    public void onPause() {
        Ln.mediaVideo().onAppBackground(true);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The watermark bitmap is recycled after the base teardown, and its image is cleared from
        // the cover view first.
        recycleWaterMask();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mSurfaceView = (SurfaceView) findViewById(R.id.sdkCamera_surfaceview_cameraPreview);
        mCameraPreview = (RelativeLayout) findViewById(R.id.channel_layout_camera_preview);
        mCoverView = (ImageView) findViewById(R.id.cover);
        mNormalFilter = new GPUImageSaturationFilter();
        // The beauty filter is not created on this model, so setBeauty(true) only logs a warning
        // there.
        if (!Build.MODEL.contains("GT-I8552")) {
            mWhiteningFilter = new GPUImageBeautyFaceFilter(7.0f);
        }
        mSurfaceView.getHolder().addCallback(this);
        // The callback holds the fragment through a WeakReference, so the SDK's reference does not
        // keep it alive; every callback checks for a cleared reference.
        Ln.mediaVideo().setVideoLiveCallback(new VideLiveCallback(this));
    }

    @Override
    public void switchPushStream() {
    }

    /**
     * 改变推流速率，重启推流
     */
    @Override
    public void changeRate() {
        restart();
    }

    /**
     * 重新启动推流
     */
    public void restart() {
        // mRestart blocks re-entry. It is cleared in onPreviewStartSuccess or onPreviewStartFailed;
        // until the preview start completes, further restarts are ignored.
        if (!mRestart) {
            mRestart = true;
            // The old tube is stopped before openLiveStream starts a new one; rate changes come in
            // through this path.
            stopSDKCameraLive();
            openLiveStream();
        }
    }

    private void stopSDKCameraLive() {
        L.info(TAG, "stopSDKCameraLive...");
        if (mLivingManager != null) {
            mLivingManager.stopTube();
        }
    }

    /**
     * 隐藏本地预览并释放摄像头，然后开始推流
     */
    @Override
    public void openLiveStream() {
        L.info(TAG, "openLiveStream...");
        // Cleared here and set again only when the SDK reports preview success.
        mIsPreview = false;
        mSurfaceView.setVisibility(View.GONE);
        // releaseCamera also removes this surface callback, so a later surfaceCreated will not
        // reopen the local camera while the SDK owns it.
        releaseCamera();
        if (mLivingManager != null) {
            mLivingManager.startTube();
        }
    }

    /**
     * 切换前后摄像头
     */
    @Override
    public void changeCamera() {
        // Switching goes through the SDK only while the local surface is hidden and the SDK
        // preview runs; isCameraFacing() true passes 0, false passes 1.
        if (mSurfaceView.getVisibility() != View.VISIBLE) {
            L.info(TAG, "changeSDKCamera..." + isCameraFacing() + ":" + mIsPreview);
            if (mIsPreview) {
                Ln.mediaVideo().switchCamera(isCameraFacing() ? 0 : 1);
            }
        }
    }

    @Override
    public void switchLighting(boolean isLightOn) {
        super.switchLighting(isLightOn);
        updateLighting();
    }

    private void updateLighting() {
        // While the local surface shows, the torch is driven through CameraUtil; once the SDK owns
        // the camera, torch mode 1 turns it on and 0 turns it off.
        if (mSurfaceView.getVisibility() == View.VISIBLE) {
            CameraUtil.cameraLightingOn(mIsLightOn);
        } else {
            Ln.mediaVideo().setCameraTorchMode(mIsLightOn ? 1 : 0);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // On a failed open, openCamera has already called handleCameraException, so no preview is
        // started.
        if (openCamera()) {
            try {
                CameraUtil.mCamera.setPreviewDisplay(holder);
                CameraUtil.mCamera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
                L.error(TAG, e);
                handleCameraException();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mSurfaceView.getVisibility() == View.VISIBLE) {
            // Posted so the height change runs after this surface callback returns; the height
            // becomes ArkValue.gLongSide.
            mSurfaceView.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams params = mSurfaceView.getLayoutParams();
                    params.height = ArkValue.gLongSide;
                    mSurfaceView.setLayoutParams(params);
                }
            });
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        L.info(TAG, "surfaceDestroyed");
    }

    public void setGPUImage(GPUImageFilter filter) {
        mGPUImage.setFilter(filter);
    }

    private boolean openCamera() {
        return openCamera(false);
    }

    private boolean openCamera(boolean isVideoSole) {
        L.info(TAG, "openCamera");
        try {
            // Fixed 1280x720 request at the frame rate from the live config; any exception is
            // logged and reported as false.
            CameraUtil.openCamera(1280, 720, isVideoSole, mLiveConfig.getLivingParams().getVideoFrameRate());
        } catch (Exception e) {
            L.error(TAG, e);
            handleCameraException();
            return false;
        }
        return true;
    }

    private void releaseCamera() {
        CameraUtil.releaseCamera();
        if (mSurfaceView != null) {
            mSurfaceView.getHolder().removeCallback(this);
        }
    }

    @Override
    public void setZoom(boolean zoomIn) {
        ChannelSession cs = ((MediaVideoImp) Ln.mediaVideo()).getChannelSession();
        if (cs == null) {
            return;
        }
        // Example: with max zoom 3 and the current step at 3, zooming in keeps 3 but still calls
        // setZoom(3); zooming out from 0 stays at 0.
        if (cs.isZoomSupported()) {
            int maxZoom = cs.getMaxZoom();
            if (zoomIn && mCurZoom < maxZoom) {
                mCurZoom++;
            } else if (!zoomIn && mCurZoom > 0) {
                mCurZoom--;
            }
            cs.setZoom(mCurZoom);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves every touch unconsumed.
        return false;
    }

    @Override
    public void setBeauty(boolean isBeauty) {
        // Filters need the SDK preview running; earlier calls are dropped, and onPreviewSuccess
        // applies the configured state later.
        if (!mIsPreview) {
            L.warn(TAG, "not preview");
            return;
        }
        if (isBeauty) {
            if (mWhiteningFilter != null) {
                setGPUImage(mWhiteningFilter);
                Ln.mediaVideo().setGPUImageFilter(mWhiteningFilter);
            } else {
                L.warn(TAG, "not support white filter");
            }
        } else {
            setGPUImage(mNormalFilter);
            Ln.mediaVideo().setGPUImageFilter(mNormalFilter);
        }
    }

    @Override
    public void onFocusTouch(float x, float y) {
    }


    @Override
    public void onPreviewSuccess() {
        mIsPreview = true;
        // Runs on the handler after the SDK callback; a live watermark takes precedence over the
        // beauty setting.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (hasWaterMask()) {
                    resetWaterMask();
                } else {
                    setBeauty(mLiveConfig.isBeautyOn());
                }
            }
        });
    }

    @Override
    public void onPreviewStop() {
        mIsPreview = false;
    }

    @Override
    public void updateMirror() {
    }

    @Override
    public Bitmap getScreenshot() {
        if (null == mLiveConfig) {
            return null;
        }
        if (mLiveConfig.getLivingParams().isEnableHardware() && mCameraPreview != null) {
            View preview = mCameraPreview.getChildAt(0);
            if (preview != null && !(preview instanceof VideoPreview)) {
                return null;
            }
        }
        return null;
    }

    @Override
    public void onRtmpStreamResInfo(MediaVideoMsg.RtmpStreamResInfo info) {
        // Rate info is forwarded only when a living manager exists.
        if(mLivingManager!=null)
            mLivingManager.onRtmpStreamResInfo(info);
    }

    @Override
    public void updateGuess(Bitmap bitmap) {
    }

    @Override
    public void setWaterMask(int waterMaskRes) {
        L.info(TAG, "setWaterMask");
        // The filter is made once and reused; if its constructor throws, the filter stays null and
        // the call changes nothing.
        createWaterMaskFilter();
        if (mWaterMaskFilter != null) {
            recycleWaterMask();
            mWaterMaskBitmap = ImageLoader.getInstance().loadImageSync("drawable://" + waterMaskRes);
            // Applies the watermark right away, even when no preview is running.
            resetWaterMask();
        }
    }

    private boolean hasWaterMask() {
        // A recycled bitmap counts as no watermark, so the field need not be cleared after
        // recycling.
        return mWaterMaskBitmap != null && !mWaterMaskBitmap.isRecycled();
    }

    private void resetWaterMask() {
        if (hasWaterMask()) {
            mCoverView.setImageBitmap(mWaterMaskBitmap);
            mWaterMaskFilter.setBitmap(mWaterMaskBitmap);
            setGPUImage(mWaterMaskFilter);
            Ln.mediaVideo().setGPUImageFilter(mWaterMaskFilter);
        }
    }

    private void recycleWaterMask() {
        if (hasWaterMask()) {
            mCoverView.setImageBitmap(null);
            // The field keeps the recycled bitmap; hasWaterMask then reports false, which blocks a
            // reset from using it.
            mWaterMaskBitmap.recycle();
        }
    }

    @Override
    public void removeWaterMask() {
        L.info(TAG, "removeWaterMask");
        recycleWaterMask();
        // Falls back to the beauty or normal filter only while the SDK preview runs.
        if (mIsPreview) {
            setBeauty(mLiveConfig.isBeautyOn());
        }
    }

    private void createWaterMaskFilter() {
        try {
            if (mWaterMaskFilter == null) {
                mWaterMaskFilter = new CoverFilter();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static class VideLiveCallback implements IVideoLiveCallback {
        private WeakReference<SDKCameraLiveFragment> mFrament;

        public VideLiveCallback(SDKCameraLiveFragment frag) {
            mFrament = new WeakReference<SDKCameraLiveFragment>(frag);
        }

        private ViewGroup getView() {
            // Returns null once the fragment has been collected, which every caller checks first.
            return mFrament.get() != null ? mFrament.get().mCameraPreview : null;
        }

        @Override
        public void onLiveLinkConnected(int appId) {
            L.info(TAG, "onLiveLinkConnected");
        }

        @Override
        public void onLiveLinkDisconnected(int appId) {
            L.info(TAG, "onLiveLinkDisconnected");
        }

        @Override
        public void onPreviewCreated(final VideoPreview preview) {
            if (getView() != null) {
                getView().post(new Runnable() {
                    @Override
                    public void run() {
                        // The old child is removed before the new preview is added, so the
                        // container holds only one preview at a time.
                        getView().removeAllViews();
                        preview.setScaleMode(Constant.ScaleMode.ClipToBounds);
                        getView().addView((View) preview);
                    }
                });
                L.info(TAG, "onPreviewCreated");
            }
        }

        @Override
        public void onPreviewStartSuccess() {
            L.info(TAG, "onPreviewStartSuccess");
            if (getView() != null) {
                // Preview success is reported first; a pending restart then clears its flag,
                // reports the rate change and reapplies lighting through the SDK path.
                mFrament.get().onPreviewSuccess();
                if (mFrament.get().mRestart) {
                    mFrament.get().mRestart = false;
                    mFrament.get().onChangeRateSuccess();
                    mFrament.get().updateLighting();
                }
            }
        }

        @Override
        public void onPreviewStartFailed() {
            L.info(TAG, "onPreviewStartFailed");
            if (mFrament.get() != null) {
                // Clears the guard so a later restart can run again.
                mFrament.get().mRestart = false;
            }
        }

        @Override
        public void onPreviewStopped() {
            L.info(TAG, "onPreviewStopped");
            if (getView() != null) {
                // The fragment is marked as not previewing before the preview views are removed on
                // the container's thread.
                mFrament.get().onPreviewStop();
                getView().post(new Runnable() {
                    @Override
                    public void run() {
                        getView().removeAllViews();
                    }
                });
            }

        }

        @Override
        public void onOpenCameraFailed(CameraStatusListener.FailReason reason, String reasonText) {
            L.info(TAG, "onOpenCameraFailed");
            // Only a toast is shown; preview and restart state are left unchanged.
            ToastUtil.showToast(R.string.init_camera_error);
        }

        @Override
        public void onVideoRecordStarted() {
            L.info(TAG, "on video record start");
        }

        @Override
        public void onVideoRecordStopped() {
            L.info(TAG, "on video record stop");
        }
    }

}
