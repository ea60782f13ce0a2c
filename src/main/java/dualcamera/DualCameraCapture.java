/*
 * Drives a capture that can feed two camera previews at once: a main one and, when the config
 * carries an extra camera config, a second one. Calls from the caller's thread create or release
 * the surfaces directly and queue camera work on a DualCameraThread. That thread's handler runs
 * messages in posting order, so cameras open before surfaces are attached and close before the
 * thread quits. The DualCameraConfig kept here is the same object handed to the thread, so facing
 * and exposure changes made on either side are seen by both. Frames from both surfaces leave
 * through the inherited mListener.
 */
package dualcamera;

import android.content.Context;
import android.hardware.Camera;

import com.dallevex.mint.capture.api.video.IVideoCapture;
import com.dallevex.mint.capture.api.video.camera.CameraConfig;
import com.dallevex.mint.capture.api.video.camera.CameraFaceType;
import com.dallevex.mint.capture.api.video.camera.CameraParam;
import com.dallevex.mint.capture.api.video.camera.DualCameraConfig;
import com.dallevex.mint.capture.api.video.camera.ICameraCapture;
import com.dallevex.mint.capture.api.video.surface.ISurface;
import com.dallevex.mint.capture.api.video.surface.SurfaceConfig;
import com.dallevex.mint.capture.api.video.surface.SurfaceFactory;

import app.detect.DetectFrame;
import app.monitor.MonitorTrackerHub;
import log.MintLogFacade;

import java.util.Map;

/**
 * 多镜头同时输出
 */
public class DualCameraCapture extends ICameraCapture implements ISurface.Listener {
    private static final String TAG = "DualCameraCapture";

    /**
     * Surface kind passed to SurfaceFactory for both the main and the extra surface.
     */
    public final int cameraType;

    /**
     * Null before start and after stop; methods that need it log and return while it is null, and
     * start refuses to run while it is set.
     */
    public DualCameraThread cameraThread;

    /**
     * Not cleared by stop, so restartCamera can start again with the last config; the frame
     * callbacks also read it to tell whether an extra camera is configured.
     */
    public DualCameraConfig dualConfig;

    /**
     * Created by startSurfaces and cleared by releaseSurfaces; the main surface reports frames to
     * this object, the extra one to surfaceListener.
     */
    public ISurface mainSurface;
    public ISurface extraSurface;

    /**
     * Passed with every setSurfaces call; the thread hands it only to the main camera's preview,
     * never to the extra one.
     */
    public Camera.PreviewCallback previewCallback;

    public DualCameraCapture(int type) {
        cameraType = type;
    }

    @Override
    public boolean start(IVideoCapture.VideoCaptureConfig config) {
        // A plain CameraConfig is rebuilt as a DualCameraConfig from its fields, so a
        // single-camera config can start this capture; any other config type makes start return
        // false.
        if (!(config instanceof DualCameraConfig)) {
            if(config instanceof CameraConfig) {
                CameraConfig cameraConfig = (CameraConfig) config;
                config = new DualCameraConfig(cameraConfig.weakContext.get(), cameraConfig.facing,
                    cameraConfig.width, cameraConfig.height, cameraConfig.fps, null, cameraConfig.iImageCollect,
                    cameraConfig.drawExt, cameraConfig.draw2d);
            } else {
                MintLogFacade.logError(TAG, "start, config is not a DualCameraConfig");
                MonitorTrackerHub.getInstance().reportCaptureStage(true, -1, "非DualCameraConfig配置");
                return false;
            }
        }
        // A second start without a stop is rejected, so an existing thread and its cameras are
        // never replaced.
        if (cameraThread != null) {
            MintLogFacade.logError(TAG, "mCameraThread != null");
            MonitorTrackerHub.getInstance().reportCaptureStage(true, -1, "DualCameraThread已存在");
            return false;
        }
        MintLogFacade.info(TAG, "start");
        MonitorTrackerHub.getInstance().reportCaptureStage(true, 1, "DualCameraThread初始化");
        // The constructor starts the thread and builds its handler before returning, so the
        // requests below can be posted right away.
        createCameraThread();

        DualCameraConfig config1 = (DualCameraConfig) config;
        dualConfig = config1;

        MonitorTrackerHub.getInstance().reportCaptureStage(true, 2, "DualCamera初始化Surface");
        // Surfaces are created on the calling thread before any message is posted, so the
        // setSurfaces request below carries live surfaces.
        startSurfaces(dualConfig);

        MonitorTrackerHub.getInstance().reportCaptureStage(true, 3, "DualCamera sendStart");
        // Both requests queue on the same handler, so the cameras are opened before the surfaces
        // are attached to them.
        cameraThread.requestStart(config1);
        cameraThread.setSurfaces(mainSurface, extraSurface, previewCallback);

        return true;
    }

    @Override
    public void stop() {
        if (cameraThread == null) {
            MintLogFacade.logError(TAG, "mCameraThread == null");
            return;
        }

        MintLogFacade.info(TAG, "stop");

        // Close is posted before shutdown and the looper handles messages in order, so the cameras
        // close before it quits; join then waits for the thread to end.
        cameraThread.requestCloseCameras();
        cameraThread.requestShutdown();
        try {
            cameraThread.join();
        } catch (InterruptedException ie) {
            // An interrupt is only printed; stop carries on and releases the surfaces anyway.
            ie.printStackTrace();
        }

        // release surfaces
        releaseSurfaces();

        // Clearing the thread lets a later start or restartCamera create a new one.
        cameraThread = null;

        MintLogFacade.info(TAG, "stop end...");
    }

    @Override
    public void setWaitCameraPermission(boolean wait) {
        if(dualConfig != null) {
            // Stored on the config as well, so the value survives into a later start or restart.
            dualConfig.waitCameraPermission = wait;
        }
        if(cameraThread != null) {
            cameraThread.setWaitCameraPermission(wait);
        }
    }

    @Override
    public void updateDisplayOrientation() {
        if (cameraThread == null) {
            MintLogFacade.logError(TAG, "updateDisplayOrientation mCameraThread == null");
            return;
        }
        MintLogFacade.info(TAG, "updateDisplayOrientation");
        cameraThread.requestOrientationUpdate();
    }

    @Override
    public void switchCamera() {
        if (cameraThread == null) {
            MintLogFacade.logError(TAG, "switchCamera, mCameraThread == null");
            return;
        }
        MintLogFacade.info(TAG, "switchCamera");

        // Surfaces are rebuilt here, then the thread closes and reopens the cameras with flipped
        // facing; setSurfaces is posted after the switch request so it reaches the reopened
        // cameras.
        releaseSurfaces();
        startSurfaces(dualConfig);

        cameraThread.requestSwitchCamera();
        cameraThread.setSurfaces(mainSurface, extraSurface, previewCallback);
    }

    @Override
    public void switchDualCamera(CameraConfig config, boolean isOn) {
        if (cameraThread == null) {
            MintLogFacade.logError(TAG, "switchDualCamera, mCameraThread == null");
            return;
        }
        MintLogFacade.infoArgs(TAG, "switchDualCamera, isOn=%b", isOn);

        if (dualConfig == null) {
            MintLogFacade.logError(TAG, "switchDualCamera, mCameraConfig is null");
            return;
        }
        // Does nothing when the extra camera state already matches isOn: an extra config present
        // while turning on, or absent while turning off.
        if (dualConfig.extraConfig != null && isOn) {
            return;
        } else if(dualConfig.extraConfig == null && !isOn) {
            return;
        }
        releaseSurfaces();
        cameraThread.requestCloseCameras();

        // Changes the shared config object that the thread also holds; startSurfaces builds an
        // extra surface only if this value is non-null.
        dualConfig.extraConfig = config;

        startSurfaces(dualConfig);
        cameraThread.requestStart(dualConfig);
        cameraThread.setSurfaces(mainSurface, extraSurface, previewCallback);
    }

    @Override
    public void setCameraParams(Map<CameraParam.SetType, String> params) {

    }

    @Override
    public CameraParam getCameraParams() {
        if (cameraThread == null) {
            MintLogFacade.logError(TAG, "getCameraParams, mCameraThread == null");
            return null;
        }
        // Returns the parameters the thread built when it last opened a main camera, or null
        // before any successful open.
        return cameraThread.getCameraParam();
    }

    @Override
    public void setZoom(float zoom) {
        if (cameraThread == null) {
            MintLogFacade.logError(TAG, "setZoom, mCameraThread == null");
            return;
        }
        MintLogFacade.infoArgs(TAG, "setZoom, zoom=%f", zoom);
        cameraThread.requestZoom(zoom);
    }

    @Override
    public void setFlash(boolean isOn) {
        if (cameraThread == null) {
            MintLogFacade.logError(TAG, "setFlash, mCameraThread == null");
            return;
        }
        MintLogFacade.infoArgs(TAG, "setFlash, isOn=%b", isOn);
        cameraThread.requestFlash(isOn);
    }

    @Override
    public void setCameraFaceType(int type) {
        // Only the config changes; the cameras pick up the new facing when they are next opened.
        // The extra camera gets the facing CameraFaceType.switchType derives from the main one.
        if (dualConfig != null) {
            dualConfig.facing = type;
            if(dualConfig.extraConfig != null) {
                dualConfig.extraConfig.facing = CameraFaceType.switchType(type);
            }
        }
    }

    @Override
    public void setExposureCompensation(int offset) {
        if (cameraThread == null) {
            MintLogFacade.logError(TAG, "setExposureCompensation, mCameraThread == null");
            return;
        }
        MintLogFacade.infoArgs(TAG, "setExposureCompensation, progress=%d", offset);

        // The offset is also remembered on the config so restartCamera can apply it again after
        // reopening the cameras.
        cameraThread.requestExposureCompensation(offset);
        if(dualConfig != null) {
            dualConfig.exposureCompensation = offset;
        }
    }

    @Override
    public boolean isDualCapture() {
        return true;
    }

    @Override
    public boolean isCameraOpenFailed() {
        return false;
    }

    @Override
    public void onFrameAvailable(DetectFrame detectFrame) {

        // Read once into a local so the null check and the later read see the same config.
        DualCameraConfig config = dualConfig;
        if (config == null) {
            return;
        }

        if (mListener != null) {
            // With an extra camera configured, frames from the main surface are marked ready and
            // not released before they are forwarded.
            if (config.extraConfig != null) {
                detectFrame.ready = true;
                detectFrame.released = false;
            }
            mListener.onCaptureResult(detectFrame);
        } else {
            MintLogFacade.logError(TAG, "onFrameAvailable no output.");
        }
    }

    @Override
    public void restartCamera() {
        MintLogFacade.info(TAG, "restartCamera");

        // Without a thread, restart is a full start from the stored config; otherwise the thread
        // reopens its cameras and the current surfaces are reattached.
        if(cameraThread == null) {
            if(dualConfig == null) {
                MintLogFacade.logError(TAG, "restartCamera mCameraConfig == null");
                return;
            }
            start(dualConfig);

            if(dualConfig != null) {
                // Reapplies the stored offset; its request is queued after the new thread's start
                // request, so it reaches the opened camera.
                setExposureCompensation(dualConfig.exposureCompensation);
            }
        } else {
            cameraThread.requestRestart();

            // Posted after the restart request so the surfaces attach to the reopened cameras.
            cameraThread.setSurfaces(mainSurface, extraSurface, previewCallback);

            if(dualConfig != null) {
                setExposureCompensation(dualConfig.exposureCompensation);
            }
        }

    }

    private void createCameraThread() {
        cameraThread = new DualCameraThread(this);
    }

    /**
     * Both surfaces use the main config's drawExt and draw2d, and only the extra surface's size
     * comes from the extra config. A null weak context gives a null Context. extraSurface is only
     * assigned here, not cleared, so it keeps its old value unless releaseSurfaces ran first.
     */
    public final void startSurfaces(DualCameraConfig config) {

        mainSurface = SurfaceFactory.createSurface(cameraType);
        mainSurface.setListener(this);
        Context context = null;
        if(config.weakContext != null) {
            context = config.weakContext.get();
        }
        mainSurface.start(new SurfaceConfig(context,
            config.width, config.height, config.drawExt, config.draw2d));

        // extra surface
        if(config.extraConfig != null) {
            extraSurface = SurfaceFactory.createSurface(cameraType);
            extraSurface.setListener(surfaceListener);
            extraSurface.start(new SurfaceConfig(context,
                config.extraConfig.width, config.extraConfig.height, config.drawExt, config.draw2d));
        }
    }

    /**
     * Each listener is detached before its surface is stopped, and the fields are nulled so a
     * repeated call does nothing.
     */
    public final void releaseSurfaces() {
        if (mainSurface != null) {
            mainSurface.setListener(null);
            mainSurface.stop();
            mainSurface = null;
        }
        if (extraSurface != null) {
            extraSurface.setListener(null);
            extraSurface.stop();
            extraSurface = null;
        }
    }

    /**
     * Listener for the extra surface: a frame is forwarded through getSecondaryListener only while
     * a listener is set and an extra config exists, and it is marked ready and released first.
     */
    public ISurface.Listener surfaceListener = new ISurface.Listener() {
        @Override
        public void onFrameAvailable(DetectFrame detectFrame) {

            DualCameraConfig config = dualConfig;
            if (config == null) {
                return;
            }

            IVideoCapture.Listener l = getPrimaryListener(DualCameraCapture.this);
            if (l != null && config.extraConfig != null) {
                detectFrame.ready = true;
                detectFrame.released = true;

                IVideoCapture.Listener l2 = getSecondaryListener(DualCameraCapture.this);
                l2.onCaptureResult(detectFrame);
            } else {
                MintLogFacade.logError(TAG, "onFrameAvailable extra no output.");
            }
        }

        @Override
        public void makePreviewCurrent() {

        }
    };

    /**
     * Both this and getSecondaryListener return the capture's inherited mListener.
     */
    public static IVideoCapture.Listener getPrimaryListener(DualCameraCapture capture) {
        return capture.mListener;
    }

    public static IVideoCapture.Listener getSecondaryListener(DualCameraCapture capture) {
        return capture.mListener;
    }

    public static DualCameraConfig getConfig(DualCameraCapture capture) {
        return capture.dualConfig;
    }

    public IVideoCapture.Listener getListener() {
        return mListener;
    }

    @Override
    public void makePreviewCurrent() {

    }
}
