/*
 * Runs camera capture by handing camera work to a dedicated CameraUnitThread and rendering into an
 * ISurface built for each session. start launches the thread and blocks until it is ready, builds
 * the surface from the CameraConfig size, then posts open and set-surface requests to the thread's
 * handler. Later control calls (exposure, flash, zoom, switch, orientation, restart) become
 * further handler requests. Thread callbacks for camera start, fps and frames are passed on to
 * mListener. Start, stop and the control requests synchronize on lock; stop tears down the thread
 * and then the surface, and clears both so start can run again.
 */
package com.dallevex.mint.capture.camera.oppo;

import android.content.Context;

import com.didiglobal.booster.instrument.ShadowThread;
import com.dallevex.mint.capture.api.video.IVideoCapture;
import com.dallevex.mint.capture.api.video.camera.CameraConfig;
import com.dallevex.mint.capture.api.video.camera.CameraParam;
import com.dallevex.mint.capture.api.video.camera.ICameraCapture;
import com.dallevex.mint.capture.api.video.surface.ISurface;
import com.dallevex.mint.capture.api.video.surface.SurfaceConfig;
import com.dallevex.mint.capture.api.video.surface.SurfaceFactory;

import app.detect.DetectFrame;
import app.monitor.MonitorTrackerHub;
import log.MintLogFacade;

import java.util.Map;

public class CameraUnitCapture extends ICameraCapture implements ISurface.Listener, CameraUnitThread.Listener {
    public final int surfaceType;
    /**
     * Monitor held by start, stop and the control methods, so the thread and surface are not
     * replaced while another call is posting to the handler.
     */
    public final Object lock = new Object();
    /**
     * Config from the last successful start; the setters write flash, exposure, permission and
     * facing back into it, so restartCamera and switchCamera can reuse them.
     */
    public CameraConfig cameraConfig;

    public boolean cameraOpenFailed;

    /**
     * Non-null from a successful start until the end of stop; start refuses to run while it is
     * set.
     */
    public CameraUnitThread cameraThread;
    public ISurface surface;

    /**
     * surfaceType is passed to SurfaceFactory.createSurface each time a surface is built, both in
     * start and in switchCamera.
     */
    public CameraUnitCapture(int surfaceType) {
        this.surfaceType = surfaceType;
    }

    /**
     * Called from start while lock is held. waitUntilReady blocks the caller, so the handler is
     * usable for the requests start posts right after this returns.
     */
    private void startCameraThread() {
        cameraThread = new CameraUnitThread();
        cameraThread.setCallback(this, null);
        cameraThread.setName(ShadowThread.makeThreadName("CameraUnitThread",
                "\u200bcom.huya.mint.capture.camera.oppo.CameraUnitCapture"));
        ShadowThread.setThreadName(cameraThread, "\u200bcom.huya.mint.capture.camera.oppo.CameraUnitCapture").start();
        cameraThread.waitUntilReady();
    }

    @Override
    public CameraParam getCameraParams() {
        // Before start or after stop there is no thread to ask, so null is returned.
        if (cameraThread == null)
            return null;

        return cameraThread.getParam();
    }

    @Override
    public boolean isCameraOpenFailed() {
        return cameraOpenFailed;
    }

    @Override
    public void makePreviewCurrent() {

    }

    @Override
    public void onCameraStart(CameraParam param) {
        // Callbacks arrive from the camera thread; with no listener set, the event is dropped
        // without a log entry.
        if (mListener == null)
            return;

        mListener.onCameraStart(param);
    }

    @Override
    public void onCaptureFps(int fps) {
        if (mListener == null)
            return;

        mListener.onCaptureFps(fps);
    }

    @Override
    public void onFrameAvailable(DetectFrame frame) {
        if (mListener != null) {
            mListener.onCaptureResult(frame);
        } else {
            // Unlike the other callbacks, a dropped frame is logged as an error.
            MintLogFacade.logError("CameraUnitCapture", "onFrameAvailable no output.");
        }
    }

    @Override
    public void restartCamera() {
        // With a live thread, the restart is posted and the saved exposure and flash are posted
        // after it. With no thread but a saved config, start builds a new thread and surface.
        // synchronized is reentrant, so calling start and the setters from inside lock does not
        // deadlock.
        synchronized (lock) {
            MintLogFacade.info("CameraUnitCapture", "restartCamera");
            if (cameraThread != null) {
                cameraThread.getHandler().requestRestart();
                if (cameraConfig != null) {
                    setExposureCompensation(cameraConfig.exposureCompensation);
                    if (cameraConfig.isFlashlight) {
                        // Flash is re-sent only when the saved state is on; an off state sends
                        // nothing.
                        setFlash(true);
                    }
                }
            } else if (cameraConfig != null){
                start(cameraConfig);
                if (cameraConfig != null) {
                    setExposureCompensation(cameraConfig.exposureCompensation);
                    if (cameraConfig.isFlashlight) {
                        setFlash(true);
                    }
                }
            } else {
                MintLogFacade.logError("CameraUnitCapture", "restartCamera mCameraConfig == null");
            }
        }
    }

    @Override
    public void setCameraFaceType(int faceType) {
        // Only the saved config changes; nothing is posted to the camera thread here.
        if (cameraConfig != null)
            cameraConfig.facing = faceType;
    }

    @Override
    public void setCameraParams(Map<CameraParam.SetType, String> typeStringMap) {

    }

    @Override
    public void setExposureCompensation(int progress) {
        synchronized (lock) {
            // The saved exposure is updated only when the request was posted, so a value set
            // before start is not kept.
            if (cameraThread != null) {
                MintLogFacade.infoArgs("CameraUnitCapture", "setExposureCompensation, progress=%d", progress);
                cameraThread.getHandler().requestExposure(progress);
                if (cameraConfig != null) {
                    cameraConfig.exposureCompensation = progress;
                }
            } else {
                MintLogFacade.logError("CameraUnitCapture", "setExposureCompensation, mCameraThread == null");
            }
        }
    }

    @Override
    public void setFlash(boolean isOn) {
        synchronized (lock) {
            // Unlike exposure, the flash state is saved even with no thread, so a later
            // restartCamera that calls start turns the torch back on.
            if (cameraConfig != null) {
                cameraConfig.isFlashlight = isOn;
            }
            if (cameraThread != null) {
                MintLogFacade.infoArgs("CameraUnitCapture", "setFlash, isOn=%b", isOn);
                cameraThread.getHandler().requestTorch(isOn);
            } else {
                MintLogFacade.logError("CameraUnitCapture", "setFlash, mCameraThread == null");
            }
        }
    }

    @Override
    public void setWaitCameraPermission(boolean waitCameraPermission) {
        synchronized (lock) {
            if (cameraConfig != null) {
                // Saved first so a later start carries it, then passed to a running thread if one
                // exists.
                cameraConfig.waitCameraPermission = waitCameraPermission;
            }
            if (cameraThread != null) {
                cameraThread.setWaitCameraPermission(waitCameraPermission);
            }
        }
    }

    @Override
    public void setZoom(float zoom) {
        synchronized (lock) {
            if (cameraThread != null) {
                MintLogFacade.infoArgs("CameraUnitCapture", "setZoom, zoom=%f", zoom);
                cameraThread.getHandler().requestZoom(zoom);
            } else {
                MintLogFacade.logError("CameraUnitCapture", "setZoom, mCameraThread == null");
            }
        }
    }

    @Override
    public boolean start(IVideoCapture.VideoCaptureConfig config) {
        synchronized (lock) {
            // A config of another type, or a second start while a thread exists, is reported to
            // the monitor with code -1 and returns false without touching any state.
            if (!(config instanceof CameraConfig)) {
                MintLogFacade.logError("CameraUnitCapture", "start, config is not a CameraConfig");
                MonitorTrackerHub.getInstance().onCapturePaused(true, -1, "非CameraConfig配置");
                return false;
            }

            if (cameraThread != null) {
                MintLogFacade.logError("CameraUnitCapture", "mCameraThread != null");
                MonitorTrackerHub.getInstance().onCapturePaused(true, -1, "CameraUnitThread已存在");
                return false;
            }
            MintLogFacade.info("CameraUnitCapture", "start");
            // Stages 1, 2 and 3 are reported to the monitor in turn as the thread, the surface and
            // the open request are set up.
            MonitorTrackerHub.getInstance().onCapturePaused(true, 1, "CameraUnitThread初始化");
            startCameraThread();

            cameraConfig = (CameraConfig) config;

            MonitorTrackerHub.getInstance().onCapturePaused(true, 2, "CameraUnit初始化Surface");
            surface = SurfaceFactory.createSurface(surfaceType);
            surface.setListener(this);
            // The context is held weakly; if it has been collected, null goes into the
            // SurfaceConfig.
            Context ctx = cameraConfig.weakContext != null ? cameraConfig.weakContext.get() : null;
            surface.start(new SurfaceConfig(ctx,
                    cameraConfig.width, cameraConfig.height,
                    config.drawExt, config.draw2d));

            MonitorTrackerHub.getInstance().onCapturePaused(true, 3, "CameraUnit sendStart");
            // Both requests go through the same handler, open first and then set-surface.
            cameraThread.getHandler().requestOpen(cameraConfig, surface);
            cameraThread.getHandler().requestSetSurface(surface);


            return true;
        }
    }

    @Override
    public void stop() {
        synchronized (lock) {
            if (cameraThread != null) {
                MintLogFacade.info("CameraUnitCapture", "stop");
                // Release and shutdown are queued, then join waits at most 3000 ms; teardown goes
                // on even if the thread has not ended or the wait is interrupted.
                cameraThread.getHandler().requestRelease();
                cameraThread.getHandler().requestShutdown();

                try {
                    cameraThread.join(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (surface != null) {
                    // The listener is detached before stop, so the old surface no longer calls
                    // back into this object.
                    surface.setListener(null);
                    surface.stop();
                    surface = null;
                }
                // Clearing the thread lets a later start go ahead; cameraConfig is kept, so
                // restartCamera can start again from it.
                cameraThread = null;
                MintLogFacade.info("CameraUnitCapture", "stop end...");
            } else {
                MintLogFacade.logError("CameraUnitCapture", "mCameraThread == null");
            }
        }
    }

    @Override
    public void switchCamera() {
        synchronized (lock) {
            if (cameraThread != null) {
                if (cameraConfig != null) {
                    // 重置默认的闪关灯关闭
                    cameraConfig.isFlashlight = false;
                    // The surface is rebuilt from the saved config with the torch state reset, and
                    // the new one is passed along with the switch request. Without a saved config,
                    // the current surface is reused.
                    IVideoCapture.VideoCaptureConfig videoCaptureConfig = cameraConfig;
                    surface.stop();
                    surface = SurfaceFactory.createSurface(surfaceType);
                    surface.setListener(this);
                    Context ctx = cameraConfig.weakContext != null ? cameraConfig.weakContext.get() : null;
                    surface.start(new SurfaceConfig(ctx,
                            cameraConfig.width, cameraConfig.height,
                            videoCaptureConfig.drawExt, videoCaptureConfig.draw2d));
                }
                MintLogFacade.info("CameraUnitCapture", "switchCamera");
                cameraThread.getHandler().requestSwitch(surface);
            } else {
                MintLogFacade.logError("CameraUnitCapture", "switchCamera, mCameraThread == null");
            }

        }
    }

    @Override
    public void updateDisplayOrientation() {
        synchronized (lock) {
            if (cameraThread != null) {
                MintLogFacade.info("CameraUnitCapture", "updateDisplayOrientation");
                // An orientation update is sent to the thread as a facing request.
                cameraThread.getHandler().requestFacing();
            } else {
                MintLogFacade.logError("CameraUnitCapture", "updateDisplayOrientation mCameraThread == null");
            }
        }
    }
}
