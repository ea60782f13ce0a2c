/*
 * Adapts a Camera1-based capture thread to the ICameraCapture API. Each public control call takes
 * the shared lock, checks that a camera thread exists, and queues a request on that thread's
 * handler instead of touching the camera directly. start creates the thread and waits for it,
 * starts a rendering surface from the config's size and context, then queues open followed by
 * preview. stop queues close and shutdown, then joins the thread. The last CameraConfig is kept so
 * restartCamera can rebuild capture and re-apply exposure and flash, while fps, camera-start and
 * frame callbacks are forwarded to the capture listener.
 */
package com.dallevex.mint.capture.camera.asyncamera1;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Camera;

import com.didiglobal.booster.instrument.ShadowThread;
import com.dallevex.mint.capture.api.video.IVideoCapture;
import com.dallevex.mint.capture.api.video.camera.CameraConfig;
import com.dallevex.mint.capture.api.video.camera.CameraParam;
import com.dallevex.mint.capture.api.video.camera.ICameraCapture;
import com.dallevex.mint.capture.api.video.camera.TakePictureCallback;
import com.dallevex.mint.capture.api.video.surface.ISurface;
import com.dallevex.mint.capture.api.video.surface.SurfaceConfig;
import com.dallevex.mint.capture.api.video.surface.SurfaceFactory;

import app.detect.DetectFrame;
import app.monitor.MonitorTrackerHub;
import log.MintLogFacade;

import java.util.Map;

@TargetApi(16)
public class AsynCamera1Capture extends ICameraCapture implements ISurface.Listener,
		CameraThread.Listener {
	private static final String TAG = "AsynCamera1Capture";
	/**
	 * Passed to SurfaceFactory on every start to choose which surface implementation renders the
	 * preview.
	 */
	public final int surfaceType;
	/**
	 * Volatile because getCameraParams and isCameraOpenFailed read it without the lock; null means
	 * capture is stopped, and every control method returns early in that case.
	 */
	public volatile CameraThread cameraThread;
	public ISurface surface;
	/**
	 * Guards cameraThread, surface and config across start, stop and the request methods.
	 */
	public final Object lock = new Object();
	/**
	 * Kept after stop so restartCamera can start again with the same settings; the setters update
	 * it so a restart re-applies them.
	 */
	public CameraConfig config;
    /**
     * Passed with each preview request as it is at the moment the request is queued.
     */
    public Camera.PreviewCallback previewCallback;

	public AsynCamera1Capture(int surfaceType){
		super();

		this.surfaceType = surfaceType;
	}

	/**
	 * A null callback handler makes the thread invoke listener methods directly on the camera
	 * thread.
	 */
	private void startThread() {
		cameraThread = new CameraThread();
		cameraThread.setListener(this, null);
		cameraThread.setName(ShadowThread.makeThreadName("AsynCamera1Capture",
				"\u200bcom.huya.mint.capture.camera.asyncamera1.AsyncCamera1Capture"));
		ShadowThread.setThreadName(cameraThread, "\u200bcom.huya.mint.capture.camera.asyncamera1.AsyncCamera1Capture").start();
		// Blocks until the thread has prepared its looper and created its handler, so getHandler
		// is non-null for the requests queued right after start.
		cameraThread.awaitReady();
	}

	@Override
	public void onCaptureFps(int fps) {
		// Copied to a local so the listener is checked and called through the same reference.
		IVideoCapture.Listener l = this.mListener;
		if(l != null)
			l.onCaptureFps(fps);
	}

	@Override
	public void onCameraStart(CameraParam param) {
		IVideoCapture.Listener l = this.mListener;
		if(l != null)
			l.onCameraStart(param);
	}


	@Override
	public void onFrameAvailable(DetectFrame detectFrame) {
		// Frames are dropped with an error log when no listener is set.
		IVideoCapture.Listener l = this.mListener;
		if(l != null)
			l.onCaptureResult(detectFrame);
		else {
		    MintLogFacade.logError(TAG, "onFrameAvailable no output.");
        }
	}

	@Override
	public void restartCamera() {
		synchronized (lock) {
			MintLogFacade.info(TAG, "restartCamera");
			// With no running thread, the restart is a full start from the saved config, followed
			// by sending the saved exposure and flash to the new thread.
			if (cameraThread == null) {
				if(config != null) {
					start(config);
					if (config != null) {
						setExposureCompensation(config.exposureCompensation);
						if(config.isFlashlight) {
							setFlash(true);
						}
					}
				} else {
                    MintLogFacade.logError(TAG, "restartCamera mCameraConfig == null");
                }
				return;
			}
			// Restart closes and reopens the camera on the thread, creating a new camera object,
			// so preview has to be requested again; both messages run in queue order.
			cameraThread.getHandler().requestRestart();
			cameraThread.getHandler().requestPreview(surface, previewCallback);
			// Re-sends the exposure and flash last set through this class so the reopened camera
			// gets them.
			if (config != null) {
				setExposureCompensation(config.exposureCompensation);
				if(config.isFlashlight) {
					setFlash(true);
				}
			}
		}
	}

	@Override
	public void setCameraFaceType(int cameraFaceType) {
		// Only updates the saved config, which the camera thread shares, so it takes effect on the
		// next open, restart or switch.
		if(config != null) {
			config.facing = cameraFaceType;
		}
	}

	@Override
	public void setCameraParams(Map<CameraParam.SetType, String> map) {
	}

	@Override
	public void setExposureCompensation(int exposureCompensation) {
		synchronized (lock) {
			if (cameraThread == null) {
				MintLogFacade.logError(TAG, "setExposureCompensation, mCameraThread == null");
				return;
			}
			MintLogFacade.infoArgs(TAG, "setExposureCompensation, progress=%d", exposureCompensation);
			cameraThread.getHandler().requestExposure(exposureCompensation);
			// Saved only when a thread exists; a value set while stopped is not kept for a later
			// restart.
			if (config != null) {
				config.exposureCompensation = exposureCompensation;
			}
		}
	}

	@Override
	public void setFlash(boolean isFlashlight) {
		synchronized (lock) {
			// Saved even when stopped, so restartCamera turns the flash on after a later start.
			if (config != null) {
				config.isFlashlight = isFlashlight;
			}
			if (cameraThread == null) {
				MintLogFacade.logError(TAG, "setFlash, mCameraThread == null");
				return;
			}
			MintLogFacade.infoArgs(TAG, "setFlash, isOn=%b", isFlashlight);
			cameraThread.getHandler().requestFlash(isFlashlight);
		}
	}

	@Override
	public void setWaitCameraPermission(boolean waitCameraPermission) {
		if(config != null)
			config.waitCameraPermission = waitCameraPermission;
	}

	@Override
	public void setZoom(float zoom) {
		synchronized (lock) {
			if (cameraThread == null) {
				MintLogFacade.logError(TAG, "setZoom, mCameraThread == null");
				return;
			}
			MintLogFacade.infoArgs(TAG, "setZoom, zoom=%f", zoom);
			cameraThread.getHandler().requestZoom(zoom);
		}
	}

	@Override
	public CameraParam getCameraParams() {
		// Null before start, after stop, and until the thread has opened a camera successfully.
		if(cameraThread == null)
			return null;
		else
			return cameraThread.getParams();
	}

	@Override
	public boolean isCameraOpenFailed() {
		// Reports false when no thread exists, so a stopped capture never reads as failed.
		if(cameraThread != null){
			return cameraThread.isOpenFailed();
		}
		return false;
	}

	@Override
	public void onCameraStop() {

	}

	@Override
	public boolean start(IVideoCapture.VideoCaptureConfig config) {
		// Fails with a monitor report of -1 if a thread already exists or config is not a
		// CameraConfig; otherwise reports stages 1 to 3 as thread, surface and open requests
		// proceed.
		synchronized (lock){
			if (config instanceof CameraConfig) {
				if(cameraThread != null) {
					MintLogFacade.logError(TAG, "mCameraThread != null");
					MonitorTrackerHub.getInstance().reportCaptureStage(true, -1, "CameraThread已存在");
					return false;
				}
				MintLogFacade.info(TAG, "start");
				MonitorTrackerHub.getInstance().reportCaptureStage(true, 1, "CameraThread初始化");
				startThread();
				CameraConfig cameraConfig = (CameraConfig) config;
				this.config = cameraConfig;
				MonitorTrackerHub.getInstance().reportCaptureStage(true, 2, "Camera初始化Surface");
				surface = SurfaceFactory.createSurface(surfaceType);
				surface.setListener(this);
				// The context comes from a weak reference and is null if unset or already
				// collected; the surface receives it as is.
				Context c = null;
				if (cameraConfig.weakContext != null) {
					c = cameraConfig.weakContext.get();
				}
				SurfaceConfig sc = new SurfaceConfig(c, cameraConfig.width, cameraConfig.height, cameraConfig.drawExt, cameraConfig.draw2d);

				surface.start(sc);
				MonitorTrackerHub.getInstance().reportCaptureStage(true, 3, "Camera sendStart");

				// Open is queued before preview so the camera object exists when the preview
				// message runs.
				cameraThread.getHandler().requestOpen(cameraConfig);
				cameraThread.getHandler().requestPreview(surface, previewCallback);
				return true;
			} else{
                MintLogFacade.logError(TAG, "start, config is not a CameraConfig");
				MonitorTrackerHub.getInstance().reportCaptureStage(true, -1, "非CameraConfig配置");
                return false;
            }
		}
	}

	@Override
	public void stop() {
		synchronized (lock) {
			if (cameraThread == null) {
				MintLogFacade.logError(TAG, "mCameraThread == null");
				return;
			}
			MintLogFacade.info(TAG, "stop");
			// Close runs before shutdown in queue order; shutdown quits the looper, after which
			// run closes again, which does nothing once close has cleared the camera.
			cameraThread.getHandler().requestClose();
			cameraThread.getHandler().requestShutdown();
			try {
				// Waits at most 3000 ms; on timeout or interrupt the surface and thread reference
				// are still cleared, so a later start can create a new thread.
				cameraThread.join(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (surface != null) {
				// Detached before the surface stops so it no longer calls back into this object.
				surface.setListener(null);
				surface.stop();
				surface = null;
			}
			cameraThread = null;
			MintLogFacade.info(TAG, "stop end...");
		}
	}

	@Override
	public void switchCamera() {
		synchronized (lock){
			if (cameraThread == null) {
				MintLogFacade.logError(TAG, "switchCamera, mCameraThread == null");
				return;
			}
			// Flash state is cleared because the switch reopens the camera, so a later restart
			// will not turn it back on.
			if (config != null) {
				config.isFlashlight = false;
			}
			MintLogFacade.info(TAG, "switchCamera");
			cameraThread.getHandler().requestSwitch();
			cameraThread.getHandler().requestPreview(surface, previewCallback);
		}
	}

	@Override
	public void takePicture(int displayOriginal, TakePictureCallback callback) {
		synchronized (lock){
			if (cameraThread == null) {
				MintLogFacade.logError(TAG, "takePicture mCameraThread == null");
				return;
			}
			MintLogFacade.info(TAG, "takePicture");
			cameraThread.getHandler().requestTakePicture(displayOriginal, callback);
		}
	}

	@Override
	public void updateDisplayOrientation() {
		synchronized (lock){
			if (cameraThread == null) {
				MintLogFacade.logError(TAG, "updateDisplayOrientation mCameraThread == null");
				return;
			}
			MintLogFacade.info(TAG, "updateDisplayOrientation");
			// Re-applies orientation for the current facing without reopening the camera.
			cameraThread.getHandler().requestSwitchFacing();
		}
	}

    @Override
    public void makePreviewCurrent() {

    }


}
