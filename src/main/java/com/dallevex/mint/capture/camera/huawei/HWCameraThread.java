/*
 * Camera thread that keeps the inherited camera for facing 0 and uses HWCameraKit for any other
 * facing. For a non-zero facing, openCamera only stores the config, closes the previous camera and
 * creates the kit; startPreview2 then builds a video surface, starts the kit and copies its zoom
 * range into params. Kit results come back through onOpenSuccess and onOpenFailed, which forward
 * to the parent's listener. Flash, zoom and close go to the kit whenever one exists, and to the
 * parent otherwise.
 */
package com.dallevex.mint.capture.camera.huawei;

import android.content.Context;
import android.hardware.Camera;

import com.dallevex.mint.capture.api.video.camera.CameraConfig;
import com.dallevex.mint.capture.api.video.camera.CameraParam;
import com.dallevex.mint.capture.api.video.surface.ISurface;
import com.dallevex.mint.capture.api.video.surface.SurfaceConfig;
import com.dallevex.mint.capture.api.video.surface.SurfaceFactory;
import com.dallevex.mint.capture.camera.asyncamera1.CameraThread;

import app.detect.DetectFrame;
import app.apng2.GlUtils;
import log.MintLogFacade;
import util2.ScreenUtils;

public class HWCameraThread extends CameraThread implements HWCameraKit.HWCameraStateListener {
    private static final String TAG = "HWCameraThread";

    /**
     * Non-null while CameraKit is in use. closeCamera sets it to null, which sends later flash,
     * zoom and close calls back to the parent.
     */
    public HWCameraKit hwCameraKit;
    public ISurface previewSurface;



    /**
     * An open failure is reported to the listener as a camera stop.
     */
    @Override
    public void onOpenFailed() {
        MintLogFacade.info(TAG, "hwCamera open failed");
        if (listener != null) {
            listener.onCameraStop();
        }
    }

    /**
     * Hands the parent's params to the listener. startPreview2 fills them with the kit's zoom
     * values when start succeeds.
     */
    @Override
    public void onOpenSuccess() {
        MintLogFacade.info(TAG, "hwCamera open success");
        if (listener != null) {
            listener.onCameraStart(params);  //父类中的对象
        }
    }

    /**
     * Also records the value in config after the parent has applied it.
     */
    @Override
    public void setExposureCompensation(int value) {
        super.setExposureCompensation(value);
        if (config != null) {
            config.exposureCompensation = value;
        }
    }

    @Override
    public void setFlash(boolean flash) {
        if (hwCameraKit != null) {
            //华为CameraKit的闪光灯
            hwCameraKit.setFlashEnabled(flash);
        } else {
            super.setFlash(flash);
        }
    }

    @Override
    public void setZoom(float zoom) {
        if (hwCameraKit != null) {
            hwCameraKit.setZoom(zoom);
            MintLogFacade.infoArgs(TAG, "cameraKit: setZoom isZoomIn=%f", zoom);
        } else {
            super.setZoom(zoom);
        }
    }

    /**
     * For a non-zero facing the kit is created here but not started. startPreview2 starts it once
     * a preview surface is available.
     */
    @Override
    public void openCamera(CameraConfig config) {

        //前端使用原生camera
        if (config.facing == 0) {
            super.openCamera(config);
        } else {
            this.config = config;
            // Closes whichever camera was active before, through the kit or the parent, before a
            // new kit replaces it.
            closeCamera();
            hwCameraKit = new HWCameraKit();
            hwCameraKit.setHandler(handler);
            hwCameraKit.setStateListener(this);
        }
    }


    @Override
    public void startPreview2(ISurface previewSurface, final Camera.PreviewCallback detectCallBack) {
        this.previewSurface = previewSurface;
        if (config.facing == 0) {
            previewSurface.setTransform(null);
            super.startPreview2(previewSurface, detectCallBack);
        } else {
            MintLogFacade.info(TAG, "start CameraKit");
            // Creates the kit when openCamera did not run first or closeCamera has cleared it.
            if(hwCameraKit == null){
                hwCameraKit = new HWCameraKit();  //创建hw对象
                hwCameraKit.setHandler(handler); //关联父类的handler
                hwCameraKit.setStateListener(this);

            }

            Context context = null;

            if (config.weakContext != null) {
                context = config.weakContext.get();
            }
            boolean portrait = ScreenUtils.isPortrait(context);
            // Facing is never 0 in this branch, so landscape always gets the back transform and
            // portrait gets none.
            if (!portrait) {

                previewSurface.setTransform(config.facing == 0 ? GlUtils.getFrontTransform() : GlUtils.getBackTransform());
            } else {
                previewSurface.setTransform(null);
            }

            // A separate surface of type 0, sized from the config, takes the video output. Its
            // frame callbacks are empty.
            ISurface video = SurfaceFactory.createSurface(0);
            video.start(new SurfaceConfig(context, config.width, config.height, config.drawExt, config.draw2d));


            video.setListener(new ISurface.Listener() {
                @Override
                public void onFrameAvailable(DetectFrame detectFrame) {
                }

                @Override
                public void makePreviewCurrent() {

                }
            });


            // params are filled only when start succeeds, and wide angle is marked supported only
            // for facing 1.
            boolean supported = hwCameraKit.start(config, previewSurface, video);
            if (supported) {
                if (params == null) {
                    params = new CameraParam();
                }
                params.zoomRange = hwCameraKit.getZoomRange();
                params.isSupportWideAngle = config.facing == 1;
                params.zoom = hwCameraKit.getZoom();
            }
        }
    }

    /**
     * When a kit exists only the kit is stopped. The parent's close runs only when there is no
     * kit.
     */
    @Override
    public void closeCamera() {
        MintLogFacade.info(TAG, "stop");
        if (hwCameraKit != null) {
            hwCameraKit.stop();
            hwCameraKit = null;  //将其置为空。
        } else {
            super.closeCamera();
        }
    }

    @Override
    public void switchCamera() {
        MintLogFacade.info(TAG, "switchCamera");
        super.switchCamera();
    }

    /**
     * Only updates the parent camera's orientation, and nothing changes on the kit path.
     */
    @Override
    public void switchCameraFacing() {
        if (camera != null) {
            camera.updateOrientation(config.facing);
        }
    }
}
