/*
 * Runs a dedicated Looper thread that owns the capture camera and routes camera commands through
 * its CameraThreadHandler. Callers start the thread, call waitUntilReady so the handler exists,
 * and then post requests such as open, switch, zoom or shutdown. Facing 0 is served by a
 * Camera1Capture and any other facing by an OppoCameraUnit. The OppoCameraUnit reports its open,
 * open-failure and close events back through the CameraUnitListener methods on this same thread.
 * Camera parameters are gathered into a CameraParam and reported to the Listener together with the
 * frame rate, posted to callbackHandler when one is set. While an OppoCameraUnit is closing,
 * reopening waits for its close callback through pendingRestart.
 */
package com.dallevex.mint.capture.camera.oppo;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Size;

import com.dallevex.mint.capture.api.video.camera.Camera1Param;
import com.dallevex.mint.capture.api.video.camera.CameraConfig;
import com.dallevex.mint.capture.api.video.camera.CameraFaceType;
import com.dallevex.mint.capture.api.video.camera.CameraParam;
import com.dallevex.mint.capture.api.video.surface.ISurface;

import app.camera.Camera1Capture;
import app.monitor.MonitorTrackerHub;
import log.MintLogFacade;
import app.apng2.GlUtils;
import util2.ScreenUtils;

import java.lang.ref.WeakReference;

public class CameraUnitThread extends Thread implements OppoCameraUnit.CameraUnitListener {

    /**
     * Receives the capture results: calls arrive on callbackHandler's thread when one is set,
     * otherwise inline on the camera thread.
     */
    public interface Listener {
        void onCaptureFps(int fps);
        void onCameraStart(CameraParam param);
    }

    public OppoCameraUnit cameraUnit;
    public Camera1Capture camera1Unit;
    public ISurface surface;
    /**
     * Created in run() on the camera thread and null before then. It is volatile so that other
     * threads returning from waitUntilReady see the new handler.
     */
    public volatile CameraThreadHandler handler;
    public final Object lock = new Object();
    /**
     * Guarded by lock. It is set once in run() after the handler exists, and waitUntilReady blocks
     * until it is true.
     */
    public boolean ready = false;
    public Listener listener;
    /**
     * Latest reported parameters. On the OppoCameraUnit path, onOpened later overwrites zoomRange
     * and zoom on this same object before reporting it.
     */
    public CameraParam param;
    /**
     * Set only on the OppoCameraUnit path, from OppoCameraUnit.getFps (30). The Camera1 path
     * reports its own maximum preview fps and leaves this field unchanged.
     */
    public int fps;
    public Handler callbackHandler;
    public CameraConfig config;

    /** 切换到前置摄像头后，待 OppoCameraUnit 关闭回调中再开启相机 */
    public boolean pendingRestart = false;

    public CameraUnitThread() {
        super("\u200bcom.huya.mint.capture.camera.oppo.CameraUnitThread");
    }

    /**
     * Called by OppoCameraUnit after its device opened and was configured, on this thread's
     * handler. It copies the configured zoom range and zoom into param and reports fps and param
     * to the listener. If a surface is attached, it then sets a landscape transform chosen by
     * facing (none in portrait) and starts preview. For this path, preview starts only here.
     */
    @Override
    public void onOpened() {
        if (cameraUnit==null){
            return;
        }
        param.zoomRange = cameraUnit.getZoomRange();
        param.zoom = cameraUnit.getZoom();
        // Reporting hops to callbackHandler when one is present; without one the listener runs
        // inline on the camera thread.
        if (callbackHandler != null) {
            callbackHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onCaptureFps(fps);
                        listener.onCameraStart(param);
                    }
                }
            });
        } else {
            if (listener != null) {
                listener.onCaptureFps(fps);
                listener.onCameraStart(param);
            }
        }
        if (surface == null || cameraUnit==null){
            return;
        }
        // The context is null when no weak reference is set or it has been cleared, and it is
        // passed on as is.
        Context context = config.weakContext != null ? config.weakContext.get() : null;
        if (!ScreenUtils.isPortrait(context)) {
            surface.setTransform(config.facing == 0 ? GlUtils.getFrontTransform() : GlUtils.getRearTransform());
        } else {
            surface.setTransform(null);
        }
        cameraUnit.startPreview(surface);
    }

    /**
     * Only records the event: there is no retry, and cameraUnit stays assigned.
     */
    @Override
    public void onOpenFailed() {
        MonitorTrackerHub.getInstance().recordEvent("摄像头开启失败");
    }

    /**
     * Fires when the OppoCameraUnit device has finished closing. If a restart or a switch to
     * facing 0 was deferred, it opens now with the stored config and surface. It then reattaches
     * the surface so a Camera1 preview starts, and clears the flag.
     */
    @Override
    public void onClosed() {
        if (pendingRestart) {
            // OppoCameraUnit 已关闭，此时再开启前置相机
            openCamera(config, surface);
            setSurface(surface); // 恢复 surface 显示
            pendingRestart = false;
        }
    }

    public CameraParam getParam() {
        return param;
    }

    public CameraThreadHandler getHandler() {
        return handler;
    }

    /**
     * Closes and reopens with the current config and surface. waitForClose is computed before
     * release() because release nulls cameraUnit. When an OppoCameraUnit device was open,
     * reopening is deferred to onClosed so the new camera is not opened while the old one is still
     * closing.
     */
    public void restart(){
        if(config == null){
            Log.e("CameraUnitThread", "restartCamera, mConfig == null");
            return;
        }
        MintLogFacade.info("CameraUnitThread", "restartCamera");
        boolean waitForClose = cameraUnit != null && cameraUnit.device != null;
        release();
        if (waitForClose) {
            // OppoCameraUnit 关闭完成后在 onClosed 中再开启
            pendingRestart = true;
            return;
        }
        // When nothing had to close (the Camera1 path, or no device), the camera reopens at once.
        // setSurface starts preview only for Camera1; the other path starts it in onOpened.
        openCamera(config, surface);
        if (surface != null) {
            setSurface(surface);
        }
    }

    /**
     * Exposure is applied only on the Camera1 path; while an OppoCameraUnit is active this does
     * nothing.
     */
    public void setExposureCompensation(int exposure){
        if (camera1Unit != null){
            camera1Unit.setExposureCompensation(exposure);
        }
    }

    /**
     * Forwarded to whichever unit exists. The OppoCameraUnit restarts its preview after changing
     * the flash mode.
     */
    public void setTorch(boolean on){
        if (cameraUnit !=null ){
            cameraUnit.setTorch(on);
        }
        if (camera1Unit !=null){
            camera1Unit.setFlash(on);
        }
    }

    /**
     * Both values are read at reporting time, so they must be set before opening to receive the
     * first onCameraStart.
     */
    public void setCallback(Listener listener, Handler callbackHandler) {
        this.listener = listener;
        this.callbackHandler = callbackHandler;
    }

    /**
     * 设置配置中的 waitCameraPermission 开关。
     */
    public void setWaitCameraPermission(boolean waitCameraPermission) {
        if (config != null) {
            config.waitCameraPermission = waitCameraPermission;
        }
    }

    /**
     * Zoom is passed unchanged. OppoCameraUnit ignores values outside its range and, for
     * rear_wide, adds 0.5 before sending the value to the device.
     */
    public void setZoom(float zoom) {
        if (cameraUnit != null) {
            cameraUnit.setZoom(zoom);
        }
        if (camera1Unit != null) {
            camera1Unit.setZoom(zoom);
        }
    }

    /**
     * Quits the calling thread's looper, so it must run on the camera thread, as the SHUTDOWN
     * message does. run() then leaves loop and releases the cameras.
     */
    public final void shutdown(){
        MintLogFacade.info("CameraUnitThread", "shutdown");
        Looper.myLooper().quit();
    }

    /**
     * Picks the backend by facing: 0 uses Camera1Capture, and any other value uses OppoCameraUnit.
     * The surface is stored for later preview and reopen.
     */
    public void openCamera(CameraConfig cameraConfig, ISurface surface) {
        this.surface = surface;
        if (cameraConfig.facing == 0) {
            openCamera1(cameraConfig, surface);
        } else {
            openCamera2(cameraConfig, surface);
        }
    }

    // 多摄调用openCamera会根据前后摄的配置来切换调用
    public final void openCamera1(final CameraConfig cameraConfig, ISurface surface) {
        // Config is stored before starting so that restart and switchCamera can reuse it even if
        // the camera fails to start.
        config = cameraConfig;
        camera1Unit = new Camera1Capture();
        // On failure the capture is stopped, but camera1Unit keeps the stopped instance and param
        // keeps its previous value. The listener is not called.
        if (!camera1Unit.startCamera(config)) {
            MonitorTrackerHub.getInstance().recordEvent("CameraUnitThread:开启摄像头失败");
            camera1Unit.stopCamera();
            return;
        }

        // Unlike the OppoCameraUnit path, parameters are reported right after startCamera returns,
        // not from a callback.
        final int maxPreviewFps = camera1Unit.getMaxPreviewFps();
        final Camera1Param camera1Param = new Camera1Param();
        Camera.Size previewSize = camera1Unit.getPreviewSize();
        // Without a preview size, width and height stay at their Camera1Param defaults.
        if (previewSize != null) {
            camera1Param.previewWidth = previewSize.width;
            camera1Param.previewHeight = previewSize.height;
        }
        camera1Param.fps = maxPreviewFps;
        camera1Param.currentSceneMode = camera1Unit.getCurrentSceneMode();
        camera1Param.sceneModeList = camera1Unit.getSceneModeList();
        camera1Param.currentWhiteBalance = camera1Unit.getCurrentWhiteBalance();
        camera1Param.whiteBalanceList = camera1Unit.getWhiteBalanceList();
        camera1Param.isSupportWideAngle = false;
        // The zoom range starts at 0 here, with its maximum taken from Camera1Capture.
        camera1Param.zoomRange = new float[]{0, camera1Unit.getMaxZoom()};
        camera1Param.zoom = camera1Unit.getZoom();
        param = camera1Param;
        if (callbackHandler != null) {
            callbackHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onCaptureFps(maxPreviewFps);
                        listener.onCameraStart(camera1Param);
                    }
                }
            });
        } else {
            if (listener != null) {
                listener.onCaptureFps(maxPreviewFps);
                listener.onCameraStart(camera1Param);
            }
        }
        if (config != null) {
            // Gives the image collector the Camera1 info provider; the OppoCameraUnit path clears
            // it with null instead.
            if (config.iImageCollect != null) {
                config.iImageCollect.setCameraInfoProvider(camera1Unit.getInfoProvider());
            }
        }
    }

    /**
     * Creates an OppoCameraUnit whose callbacks run on this thread's handler, starts its open, and
     * fills a CameraParam. If the device is not configured yet, the maximum zoom read here falls
     * back to 10. onOpened later overwrites zoomRange and zoom and is what reports param to the
     * listener.
     */
    public final void openCamera2(final CameraConfig cameraConfig, ISurface surface) {
        config = cameraConfig;
        cameraUnit = new OppoCameraUnit();
        cameraUnit.setListener(this);
        cameraUnit.setCallbackHandler(handler);
        cameraUnit.start(config);
        fps = cameraUnit.getFps();
        final CameraParam camera2Param = new CameraParam();
        Size previewSize = cameraUnit.getPreviewSize();
        if (previewSize != null) {
            camera2Param.previewWidth = previewSize.getWidth();
            camera2Param.previewHeight = previewSize.getHeight();
        }
        camera2Param.fps = fps;
        // The wide-angle flag is set only for facing 1.
        camera2Param.isSupportWideAngle = (config.facing == 1);
        camera2Param.zoomRange = new float[]{0, cameraUnit.getMaxZoom()};
        // Reported as 1.0, matching the unit's starting zoom after a fresh open.
        camera2Param.zoom = 1.0f;
        param = camera2Param;
        if (config != null) {
            if (config.iImageCollect != null) {
                config.iImageCollect.setCameraInfoProvider(null);
            }
        }
    }

    /**
     * Thread body: prepares a Looper, creates the handler on it and signals waitUntilReady. It
     * then processes messages until shutdown quits the looper, after which both cameras are
     * released on this thread.
     */
    @Override
    public void run() {
        Looper.prepare();
        handler = new CameraThreadHandler(this);
        // Setting ready and notifying under lock means a waiter cannot miss the signal between its
        // check and its wait.
        synchronized (lock) {
            ready = true;
            lock.notify();
        }
        Looper.loop();
        release();
    }

    /**
     * Stores the surface for later opens. Only the Camera1 path starts preview here, with no
     * transform, so the argument must be non-null whenever camera1Unit is set.
     */
    public void setSurface(ISurface surface){
        this.surface = surface;
        if (camera1Unit != null) {
            surface.setTransform(null);
            camera1Unit.startPreview(this.surface);
        }
    }

    /**
     * Releases both backends and nulls them. The OppoCameraUnit close finishes later through
     * onClosed, which reopens if pendingRestart is set.
     */
    public void release() {
        if (cameraUnit != null) {
            cameraUnit.release();
            cameraUnit = null;
        }
        if (camera1Unit != null) {
            camera1Unit.stopCamera();
            camera1Unit = null;
        }
    }

    /**
     * Toggles facing with CameraFaceType.switchType and reopens with the new surface. Switching to
     * facing 0 is deferred to onClosed so the released OppoCameraUnit finishes closing first. Any
     * other facing opens at once, and its preview starts in onOpened.
     */
    public void switchCamera(ISurface surface){
        if(config == null){
            Log.e("CameraUnitThread", "switchCamera, mConfig == null");
            return;
        }
        this.surface = surface;
        MintLogFacade.info("CameraUnitThread", "switchCamera");
        release();
        if (config != null) {
            config.facing = CameraFaceType.switchType(config.facing);
            if (config.facing == 0) {
                // 切换到前置，必须等 OppoCameraUnit 完全关闭后再开前置
                pendingRestart = true;
            } else {
                openCamera(config, this.surface);
            }
        }
    }

    /**
     * Reapplies the current facing to the Camera1 orientation; it has no effect on the
     * OppoCameraUnit path.
     */
    public void applyFacing() {
        if (camera1Unit != null && config != null) {
            camera1Unit.updateOrientation(config.facing);
        }
    }

    /**
     * Turns request calls made from any thread into messages executed in order on the camera
     * thread. It holds the thread weakly, so messages that arrive after the thread object is
     * collected are logged and dropped.
     */
    public static class CameraThreadHandler extends Handler {

        public WeakReference<CameraUnitThread> threadRef;
        private static final int SWITCH_CAMERA = 2;
        private static final int APPLY_FACING = 8;
        private static final int RESTART = 4;
        private static final int ZOOM = 5;
        private static final int TORCH = 6;
        private static final int EXPOSURE = 7;
        private static final int SET_SURFACE = 10;
        private static final int RELEASE = 3;
        private static final int SHUTDOWN = 9;
        /**
         * Message codes: each request method pairs with one case in handleMessage, and its payload
         * type must match the cast used there.
         */
        private static final int OPEN = 0;

        public CameraThreadHandler(CameraUnitThread thread) {
            threadRef = new WeakReference<>(thread);
        }

        @Override
        public void handleMessage(Message msg) {
            if(threadRef.get() == null){
                Log.i("CameraUnitThread", "mWeakCameraThread.get() == null");
                return;
            }
            switch (msg.what) {
                case OPEN: {
                    // OPEN carries {config, surface} as the Object array built by requestOpen.
                    Object[] parms = (Object[]) msg.obj;
                    threadRef.get().openCamera((CameraConfig) parms[0], (ISurface) parms[1]);
                    break;
                }
                case SWITCH_CAMERA:{
                    Object[] parms = (Object[]) msg.obj;
                    threadRef.get().switchCamera((ISurface) parms[0]);
                    break;
                }

                case RELEASE:
                    threadRef.get().release();
                    break;

                case RESTART:
                    threadRef.get().restart();
                    break;

                case TORCH: {
                    // TORCH, EXPOSURE and ZOOM carry a boxed value that these casts unbox.
                    threadRef.get().setTorch((boolean) msg.obj);
                    break;
                }
                case EXPOSURE: {
                    threadRef.get().setExposureCompensation((int) msg.obj);
                    break;
                }
                case ZOOM: {
                    threadRef.get().setZoom((float) msg.obj);
                    break;
                }
                case SHUTDOWN: {
                    // The handler runs on the camera thread, which is what shutdown's
                    // Looper.myLooper call needs.
                    CameraUnitThread.shutdownFromHandler(threadRef.get());
                    break;
                }
                case SET_SURFACE: {
                    Object[] parms = (Object[]) msg.obj;
                    threadRef.get().setSurface((ISurface) parms[0]);
                    break;
                }
                case APPLY_FACING:
                    threadRef.get().applyFacing();
                    break;
            }
        }

        public void requestOpen(CameraConfig config, ISurface surface){
            Object[] parms = new Object[2];
            parms[0] = config;
            parms[1] = surface;
            Message message = Message.obtain(this, OPEN, parms);
            sendMessage(message);
        }
        public void requestSwitch(ISurface surface){
            Object[] parms = new Object[1];
            parms[0] = surface;
            Message message = Message.obtain(this, SWITCH_CAMERA, parms);
            sendMessage(message);
        }

        public void requestFacing() {
            sendMessage(Message.obtain(this, APPLY_FACING));
        }

        public void requestSetSurface(ISurface surface){
            Object[] parms = new Object[1];
            parms[0] = surface;
            Message message = Message.obtain(this, SET_SURFACE, parms);
            sendMessage(message);
        }

        public void requestRelease(){
            sendMessage(Message.obtain(this, RELEASE));
        }

        public void requestRestart(){
            sendMessage(Message.obtain(this, RESTART));
        }

        public void requestZoom(float zoom) {
            // The float is autoboxed to a Float as the message object.
            Message message = Message.obtain(this, ZOOM, zoom);
            sendMessage(message);
        }

        public void requestTorch(boolean on) {
            Message message = Message.obtain(this, TORCH, on);
            sendMessage(message);
        }

        public void requestExposure(int exposure) {
            Message message = Message.obtain(this, EXPOSURE, exposure);
            sendMessage(message);
        }

        public void requestShutdown(){
            Message message = Message.obtain(this, SHUTDOWN);
            sendMessage(message);
        }
    }

    /**
     * Returns the fps from the last OppoCameraUnit open, or 0 if none has been opened.
     */
    public static int getFps(CameraUnitThread thread) {
        return thread.fps;
    }

    public static void shutdownFromHandler(CameraUnitThread thread) {
        thread.shutdown();
    }

    /**
     * Blocks the caller until run() has created the handler, so getHandler returns non-null
     * afterwards. The loop rechecks ready after each wake-up; an interrupt is ignored and waiting
     * continues.
     */
    public void waitUntilReady() {
        synchronized (lock) {
            while (!ready) {
                try {
                    lock.wait();
                } catch (InterruptedException ex) {

                }
            }
        }
    }
}
