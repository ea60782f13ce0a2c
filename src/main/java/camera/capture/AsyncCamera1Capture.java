/*
 * Drives video capture by pairing a HWCameraThread with an ISurface that SurfaceFactory creates
 * for the camera id. start() creates the thread, waits for it, starts the surface and posts open
 * and preview requests. After that, the control methods post requests to the thread's handler
 * while holding lock; when no thread exists they log an error instead. Callbacks from the thread
 * and the surface go to mListener. cameraConfig is kept after start so that restartCamera can send
 * exposure and flash again, and stop() must run before start() can succeed a second time.
 */
package camera.capture;

import android.content.Context;
import android.hardware.Camera;

import com.didiglobal.booster.instrument.ShadowThread;
import com.dallevex.mint.capture.api.video.IVideoCapture;
import com.dallevex.mint.capture.api.video.camera.CameraConfig;
import com.dallevex.mint.capture.api.video.camera.CameraParam;
import com.dallevex.mint.capture.api.video.camera.ICameraCapture;
import com.dallevex.mint.capture.api.video.surface.ISurface;
import com.dallevex.mint.capture.api.video.surface.SurfaceConfig;
import com.dallevex.mint.capture.api.video.surface.SurfaceFactory;
import com.dallevex.mint.capture.camera.asyncamera1.CameraThread;
import com.dallevex.mint.capture.camera.huawei.HWCameraThread;

import app.detect.DetectFrame;
import app.monitor.MonitorTrackerHub;
import log.MintLogFacade;

import java.util.Map;

public class AsyncCamera1Capture extends ICameraCapture implements ISurface.Listener, CameraThread.Listener {
    /**
     * Guards cameraThread, surface and cameraConfig in the control methods. Intrinsic locks are
     * reentrant, so restartCamera can call start, setExposureCompensation and setFlash while
     * holding it.
     */
    public final Object lock = new Object();
    public final int cameraId;

    public HWCameraThread cameraThread;
    public ISurface surface;
    /**
     * Set by onCameraStop, cleared by onCameraStart, and read through isCameraOpenFailed.
     */
    public boolean cameraOpenFailed;

    /**
     * The config from the last successful start. The setters update it so that restartCamera can
     * apply exposure and flash again.
     */
    public CameraConfig cameraConfig;
    /**
     * Passed along with surface in each requestPreview call.
     */
    public Camera.PreviewCallback previewCallback;

    public AsyncCamera1Capture(int cameraId) {
        this.cameraId = cameraId;
    }

    @Override
    public boolean isCameraOpenFailed() {
        return cameraOpenFailed;
    }

    @Override
    public void onCameraStop() {
        cameraOpenFailed = true;
    }

    @Override
    public CameraParam getCameraParams() {
        // Returns null before start and after stop, when no camera thread exists.
        if(cameraThread == null) {
            return null;
        }
        return cameraThread.getParams();
    }

    @Override
    public void makePreviewCurrent() {

    }

    @Override
    public void onCameraStart(CameraParam param) {
        // With no listener this returns before clearing cameraOpenFailed, so the flag keeps its
        // previous value.
        if (mListener == null) {
            return;
        }
        mListener.onCameraStart(param);
        cameraOpenFailed = false;
    }

    @Override
    public void onCaptureFps(final int fps) {
        if (mListener == null) {
            return;
        }
        mListener.onCaptureFps(fps);
    }

    @Override
    public void onFrameAvailable(DetectFrame frame) {
        // Frames arrive here because start registers this object as the surface listener; with no
        // listener they are logged and dropped.
        if (mListener != null) {
            mListener.onCaptureResult(frame);
        } else {
            MintLogFacade.logError("CameraKitCapture", "onFrameAvailable no output.");
        }
    }

    @Override
    public void restartCamera() {
        synchronized (lock){
            MintLogFacade.info("CameraKitCapture", "restartCamera");
            // With a live thread the camera restarts in place and preview is requested again on
            // the same surface. The saved exposure and flash values are then sent again from
            // cameraConfig.
            if (cameraThread != null) {
                cameraThread.getHandler().requestRestart();
                cameraThread.getHandler().requestPreview(surface, previewCallback);
                if (cameraConfig != null) {
                    setExposureCompensation(cameraConfig.exposureCompensation);
                    if (cameraConfig.isFlashlight) {
                        setFlash(true);
                    }
                }

            } else if (cameraConfig != null) {
                // With no thread but a saved config, a full start runs again. stop clears
                // cameraThread but keeps cameraConfig, so this is the path taken after stop.
                start(cameraConfig);

                if (cameraConfig != null) {
                    setExposureCompensation(cameraConfig.exposureCompensation);
                    if (cameraConfig.isFlashlight) {
                        setFlash(true);
                    }
                }
            } else {
                MintLogFacade.logError("CameraKitCapture", "restartCamera mCameraConfig == null");
            }
        }

    }

    @Override
    public void setCameraFaceType(int faceType) {
        // Only edits the saved config; nothing is sent to the camera thread here.
        if (cameraConfig != null) {
            cameraConfig.facing = faceType;
        }
    }

    @Override
    public void setCameraParams(Map<CameraParam.SetType, String> params) {

    }

    @Override
    public void setExposureCompensation(int progress){
        synchronized (lock){
            // The saved exposure changes only when the request is actually posted, so a call with
            // no thread leaves cameraConfig unchanged.
            if (cameraThread != null) {
                MintLogFacade.infoArgs("CameraKitCapture", "setExposureCompensation, progress=%d", progress);
                cameraThread.getHandler().requestExposure(progress);
                if (cameraConfig != null) {
                    cameraConfig.exposureCompensation = progress;
                }
            } else {
                MintLogFacade.logError("CameraKitCapture", "setExposureCompensation, mCameraThread == null");
            }
        }

    }

    @Override
    public void setFlash(boolean isOn) {
        synchronized (lock){
            // Unlike exposure, the flash flag is saved even with no thread, so a later
            // restartCamera that takes the start path turns the flash on again.
            if (cameraConfig != null) {
                cameraConfig.isFlashlight = isOn;
            }

            if (cameraThread != null) {
                MintLogFacade.infoArgs("CameraKitCapture", "setFlash, isOn=%b", isOn);
                cameraThread.getHandler().requestFlash(isOn);
            } else {
                MintLogFacade.logError("CameraKitCapture", "setFlash, mCameraThread == null");
            }
        }
    }

    @Override
    public void setWaitCameraPermission(boolean isWaitCameraPermission) {
        if (cameraConfig != null) {
            cameraConfig.waitCameraPermission = isWaitCameraPermission;
        }
    }

    @Override
    public void setZoom(float zoom) {
        synchronized (lock){
            if (cameraThread != null) {
                MintLogFacade.infoArgs("CameraKitCapture", "setZoom, zoom=%f", zoom);
                cameraThread.getHandler().requestZoom(zoom);
            } else {
                MintLogFacade.logError("CameraKitCapture", "setZoom, mCameraThread == null");
            }
        }
    }

    @Override
    public boolean start(IVideoCapture.VideoCaptureConfig config) {
        synchronized (lock){
            if (config instanceof CameraConfig) {
                // A second start without a stop is refused and reported to MonitorTrackerHub with
                // code -1; steps 1 to 3 below report progress the same way.
                if (cameraThread != null) {
                    MintLogFacade.logError("CameraKitCapture", "mCameraThread != null");
                    MonitorTrackerHub.getInstance().onCapturePaused(true, -1, "CameraThread已存在");
                    return false;
                }

                MintLogFacade.info("CameraKitCapture", "start");
                MonitorTrackerHub.getInstance().onCapturePaused(true, 1, "HWCameraThread初始化");

                // Must come before the handler calls below, because getHandler is used on the
                // thread created here.
                startCameraThread();
                CameraConfig cameraConfig = (CameraConfig) config;
                this.cameraConfig = cameraConfig;

                MonitorTrackerHub.getInstance().onCapturePaused(true, 2, "Camera初始化Surface");
                /* 创建Surface对象 */
                surface = SurfaceFactory.createSurface(cameraId);
                // The surface is created and started before requestOpen and requestPreview, so
                // preview is requested against a started surface. Registering this object as
                // listener routes the surface's frames to onFrameAvailable.
                surface.setListener(this);
                // weakContext may be missing or already cleared; in that case SurfaceConfig
                // receives a null context.
                Context context = cameraConfig.weakContext != null ? cameraConfig.weakContext.get() : null;
                SurfaceConfig surfaceConfig = new SurfaceConfig(context, cameraConfig.width, cameraConfig.height, config.drawExt, config.draw2d);
                surface.start(surfaceConfig);

                MonitorTrackerHub.getInstance().onCapturePaused(true, 3, "Camera sendStart");
                cameraThread.getHandler().requestOpen(cameraConfig);
                cameraThread.getHandler().requestPreview(surface, previewCallback);

                return true;
            } else {
                MintLogFacade.logError("CameraKitCapture", "start, config is not a CameraConfig");
                MonitorTrackerHub.getInstance().onCapturePaused(true, -1, "非CameraConfig配置");
            }
        }

        return false;
    }

    @Override
    public void stop() {
        synchronized (lock){
            if (cameraThread != null) {
                MintLogFacade.info("CameraKitCapture", "stop");
                // Close is requested before shutdown. The join then waits at most 3000 ms, and
                // teardown goes on even if the thread has not finished or the wait is interrupted.
                cameraThread.getHandler().requestClose();
                cameraThread.getHandler().requestShutdown();

                try {
                    cameraThread.join(3 * 1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (surface != null) {

                    surface.setListener(null);
                    surface.stop();
                    surface = null;
                }
                // Clearing cameraThread lets a later start succeed and sends restartCamera down
                // its start path; cameraConfig is kept.
                cameraThread = null;
                MintLogFacade.info("CameraKitCapture", "stop end...");
            } else {
                MintLogFacade.logError("CameraKitCapture", "mCameraThread == null");
            }

        }

    }

    @Override
    public void switchCamera() {
        synchronized (lock){
            if (cameraThread != null) {
                // Switching clears the saved flash flag, so a later restartCamera will not turn
                // the flash back on; preview is requested again on the same surface.
                if (cameraConfig != null) {
                    cameraConfig.isFlashlight = false;
                }
                MintLogFacade.info("CameraKitCapture", "switchCamera");
                cameraThread.getHandler().requestSwitch();
                cameraThread.getHandler().requestPreview(surface, previewCallback);
            } else {
                MintLogFacade.logError("CameraKitCapture", "switchCamera, mCameraThread == null");
            }
        }

    }

    @Override
    public void updateDisplayOrientation() {
        synchronized (lock){
            if (cameraThread != null) {
                MintLogFacade.info("CameraKitCapture", "updateDisplayOrientation");
                cameraThread.getHandler().requestSwitchFacing();
            } else {
                MintLogFacade.logError("CameraKitCapture", "updateDisplayOrientation mCameraThread == null");
            }
        }

    }

    /* ============================ private methods ============================ */
    private void startCameraThread() {
        // Called from start while lock is held. awaitReady returns before start uses getHandler on
        // this thread.
        cameraThread = new HWCameraThread();
        cameraThread.setListener(this, null);
        cameraThread.setName(ShadowThread.makeThreadName("AsynCamera1Capture", "\u200bcom.huya.mint.capture.camera.huawei.CameraKitCapture"));
        ShadowThread.setThreadName(cameraThread, "\u200bcom.huya.mint.capture.camera.huawei.CameraKitCapture").start();
        cameraThread.awaitReady();
    }
}
