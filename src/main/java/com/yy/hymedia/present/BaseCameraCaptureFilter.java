/*
 * Declares the operations a camera capture filter exposes: a lifecycle of init, startCamera,
 * startPreCapture, stopCamera and deInit, plus controls for zoom, flash, focus, exposure and white
 * balance. Camera2CaptureFilter implements it and pushes each captured frame to the filter given
 * to setDownStream.
 */
package com.yy.hymedia.present;

import android.graphics.RectF;

import com.yy.hymedia.YYMediaFilter;
import com.yy.hymedia.camera.FocusCallback;
import com.yy.hymedia.present.common.VideoLiveSession;
import com.yy.hymedia.utils.VideoEntities;

/**
 * 摄像头采集Filter的公共接口
 */
public interface BaseCameraCaptureFilter  extends YYMediaFilter{
    /*
     * 初始化
     */
    void init(VideoEntities.VideoConfig vconfig, VideoLiveSession.IVideoEncodeCallback videoCB);

    void deInit();

    /*
     * start camera device
     */
    boolean startCamera(VideoEntities.VideoConfig mExpectedVideoCfg, VideoEntities.VideoConfig mRuntimeVideoCfg);

    /**
     * Camera2CaptureFilter flips between front and back facing, reopens the camera, and writes its
     * current config into the passed object first.
     */
    boolean switchCamera(VideoEntities.VideoConfig mRuntimeVideoCfg);

    /*
     * 停止(释放)camera device
     */
    void stopCamera();

    /*
     * 同步停止(释放)camera device
     */
    void stopCameraSync();

    /*
     * 开始视频预抓取(从这里开始抓取渲染)
     */
    void startPreCapture();


    void stopPreCapture();

    void setZoom(int value);
    int getZoom();
    boolean isZoomSupported();
    int getMaxZoom();
    void quit();

    /**
     * 设置是否开启闪光灯
     * @param isOn
     */
    void setLightingOn(boolean isOn);

    /**
     * 设置旋转角度填充策略
     */
    void setTransStrategy(int transStrategy);

    void onFocusTouch(float x, float y, FocusCallback focusCallback);

    void onFocusFace(RectF rect);

    void setFocusWeight(int weight);


    void setExposureCompensation(int exposureProgress);

    void setWhiteBalance(String whiteBalance);

    void setDownStream(YYMediaFilter duStream);

    VideoEntities.VideoConfig getVideoConfig();

    /**
     * In Camera2CaptureFilter this is true only after a failure is reported while the camera is
     * opening.
     */
    boolean isCameraOpenFailed();

}
