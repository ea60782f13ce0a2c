/*
 * Opens and drives one camera through the CameraUnitClient SDK on behalf of CameraUnitThread.
 * start obtains the active client, selectCameraAndMode picks a camera type and mode from the
 * facing, and openCamera requests the device with callbacks on callbackHandler. When the device
 * opens, configureCamera chooses preview and video sizes, fixes 30 fps video, optionally enables
 * HDR and records the zoom range, and only then is the listener told onOpened. Zoom and torch
 * changes set a device parameter and restart preview on the stored surface. For rear_wide,
 * caller-facing zoom is 0.5 lower than the ratio sent to the device.
 */
package com.dallevex.mint.capture.camera.oppo;

import android.os.Handler;
import android.util.Size;
import android.view.Surface;

import com.dallevex.mint.capture.api.video.camera.CameraConfig;
import com.dallevex.mint.capture.api.video.surface.ISurface;
import com.oplus.ocs.camera.CameraDevice;
import com.oplus.ocs.camera.CameraDeviceConfig;
import com.oplus.ocs.camera.CameraDeviceInfo;
import com.oplus.ocs.camera.CameraParameter;
import com.oplus.ocs.camera.CameraPreviewCallback;
import com.oplus.ocs.camera.CameraStateCallback;
import com.oplus.ocs.camera.CameraUnitClient;

import app.monitor.MonitorTrackerHub;
import camera.unit.CameraUnitUtil;
import log.MintLogFacade;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 所有方法均在调用线程CameraUnitThread
 * CameraUnitListener回调在callbackHandler所在线程执行
 */
public class OppoCameraUnit {

    /**
     * Open, failure and close events, delivered on callbackHandler's thread; onOpenFailed can also
     * come synchronously from start.
     */
    public interface CameraUnitListener {
        void onOpened();
        void onOpenFailed();
        void onClosed();
    }

    /**
     * Obtained in start and cleared in release.
     */
    public CameraUnitClient client;
    public String cameraType;
    public String mode;
    public CameraDeviceConfig.Builder configBuilder;
    /**
     * Empty until configureCamera fills exactly two entries: the caller-facing minimum and the
     * device maximum.
     */
    public List<Float> zoomRange = new ArrayList<>();
    public Size previewSize;
    public CameraDevice device;
    public CameraDeviceInfo deviceInfo;
    public Handler callbackHandler;
    public CameraUnitListener listener;
    public boolean opened = false;
    /**
     * Caller-facing zoom; for rear_wide the device ratio is this value plus 0.5.
     */
    public float zoom = 1.0f;
    public Size videoSize;
    public ISurface surface;
    /**
     * Whether the initial 1.5 ratio was already applied during the current rear_wide open; release
     * resets it.
     */
    public boolean wideZoomApplied = false;

    /**
     * Static helpers that read or write the unit's fields, or run configureCamera, for code
     * holding a unit reference.
     */
    public static CameraDevice setDevice(OppoCameraUnit unit, CameraDevice device) {
        unit.device = device;
        return device;
    }

    public static boolean setOpened(OppoCameraUnit unit, boolean opened) {
        unit.opened = opened;
        return opened;
    }

    public static void configure(OppoCameraUnit unit, CameraConfig config) {
        unit.configureCamera(config);
    }

    public static CameraUnitListener getListener(OppoCameraUnit unit) {
        return unit.listener;
    }

    /**
     * Needs device, mode and cameraType already set; it runs from onCameraOpened. Sizes are
     * requested long side first, e.g. a 720x1280 config asks for 1280 by 720. Exceptions propagate
     * to onCameraOpened, which reports onOpenFailed instead of onOpened.
     */
    public final void configureCamera(CameraConfig config) {
        MonitorTrackerHub.getInstance().reportCameraStatus(true,6, "OppoCameraUnit.configCamera");
        deviceInfo = device.getCameraDeviceInfo(mode, cameraType);
        List<Size> previewSizeList = deviceInfo.getSupportPreviewSize(2, null);
        List<Size> videoSizeList = deviceInfo.getSupportVideoSize(null);
        previewSize = CameraUnitUtil.choosePreviewSize(previewSizeList, Math.max(config.width, config.height), Math.min(config.width, config.height));
        // With no video size list, the video size equals the preview size.
        if (videoSizeList == null) {
            videoSize = previewSize;
        } else {
            videoSize = CameraUnitUtil.choosePreviewSize(videoSizeList, Math.max(config.width, config.height), Math.min(config.width, config.height));
        }
        MintLogFacade.info("OppoCameraUnit","videoSize:"+videoSize+"  preview:"+previewSize);
        List<CameraDeviceConfig.PreviewConfig> previewConfigList = Collections.singletonList(new CameraDeviceConfig.PreviewConfig(cameraType, previewSize, 2));
        configBuilder = (device.createCameraDeviceConfig())
                .setMode(mode)
                .setVideoSize(videoSize)
                .setPreviewConfig(previewConfigList);
        // The video frame rate is fixed at 30, matching getFps.
        configBuilder.setParameter(CameraParameter.VIDEO_FPS,"video_30fps");
        // HDR is requested only when the config asks for it and the device supports the parameter.
        if (config.enableHDR) {
            if (deviceInfo.isSupportConfigureParameter(CameraParameter.VIDEO_3HDR_MODE)) {
                MintLogFacade.info("OppoCameraUnit","open hdr");
                configBuilder.setParameter(CameraParameter.VIDEO_3HDR_MODE, "on");
            }
        }
        MintLogFacade.info("OppoCameraUnit","configure camera:" + mode);
        device.configure(configBuilder.build());

        // The device zoom ratio range; its first and last entries are taken as minimum and
        // maximum.
        List<Object> zoom = deviceInfo.getPreviewParameterRange(CameraParameter.ZOOM_RATIO);
        zoomRange.clear();
        // For rear_wide, the reported minimum is lowered by 0.5 to match the +0.5 in setZoom. For
        // example, a device range starting at 1.0 is reported as starting at 0.5.
        if (cameraType.equals("rear_wide")) {
            zoomRange.add(((Float) zoom.get(0)) - 0.5f);
        } else {
            zoomRange.add((Float) zoom.get(0));
        }
        zoomRange.add((Float) zoom.get(zoom.size() - 1));
        MintLogFacade.info("OppoCameraUnit","zoom range:" + zoomRange);
        MonitorTrackerHub.getInstance().reportCameraResult(true, 0, "OppoCameraUnit");
    }

    /**
     * Returns the second entry, or 10 when configureCamera has not filled the range yet.
     */
    public float getMaxZoom() {
        if (zoomRange != null && zoomRange.size() > 0) {
            return zoomRange.get(1);
        }
        return 10f;
    }

    /**
     * A constant that matches the video_30fps parameter set in configureCamera.
     */
    public int getFps() {
        return 30;
    }

    public Size getPreviewSize() {
        return previewSize;
    }

    public float getZoom() {
        return zoom;
    }

    /**
     * Returns a new array each call, or {0, 10} before configuration.
     */
    public float[] getZoomRange() {
        if (zoomRange != null && zoomRange.size() > 0) {
            return new float[]{zoomRange.get(0), zoomRange.get(1)};
        }
        return new float[]{0, 10};
    }

    /**
     * Asks the client to open cameraType, with all callbacks on callbackHandler. On open, the
     * device is stored and configured before onOpened is sent; a configure failure sends
     * onOpenFailed and clears opened.
     */
    public final void openCamera(CameraConfig config) {
        MonitorTrackerHub.getInstance().reportCameraStatus(true,5, "OppoCameraUnit.openCamera");
        client.openCamera(cameraType, new CameraStateCallback() {
            @Override
            public void onCameraOpened(CameraDevice cameraDevice) {
                MintLogFacade.info("OppoCameraUnit","onCameraOpened");
                device = cameraDevice;
                opened = true;
                try {
                    configureCamera(config);
                } catch (Exception e) {
                    MintLogFacade.errorThrowable("OppoCameraUnit",e);
                    MonitorTrackerHub.getInstance().reportCameraStatus(true,-5, "onCameraOpenFailed");
                    if (listener != null) {
                        listener.onOpenFailed();
                    }
                    opened = false;
                    return;
                }
                if (listener != null) {
                    listener.onOpened();
                }
            }

            @Override
            public void onCameraError(CameraErrorResult cameraErrorResult) {
                if (cameraErrorResult != null) {
                    MintLogFacade.info("OppoCameraUnit","onCameraError code:" + cameraErrorResult.getErrorCode() + " info: " + cameraErrorResult.getErrorInfo());
                } else {
                    MintLogFacade.info("OppoCameraUnit","onCameraError:unknown reason");
                }
                if (listener != null) {
                    listener.onOpenFailed();
                }
                opened = false;
            }

            @Override
            public void onSessionConfigureFail(CameraErrorResult cameraErrorResult) {
                MintLogFacade.info("OppoCameraUnit","onSessionConfigureFail");
            }

            @Override
            public void onCameraDisconnected() {
                MintLogFacade.info("OppoCameraUnit","onCameraDisconnected");
            }

            @Override
            public void onCameraClosed() {
                MintLogFacade.info("OppoCameraUnit","onCameraClosed");
                if (listener != null) {
                    listener.onClosed();
                }
                opened = false;
            }
        },callbackHandler);
    }

    /**
     * Acts only after configureCamera has set deviceInfo. It sets the flash mode to torch or off,
     * then restarts preview on the stored surface; errors are logged.
     */
    public void setTorch(boolean flash) {
        if (deviceInfo != null) {
            MintLogFacade.info("OppoCameraUnit","flash:" + flash);
            String flashMode = flash ? "torch" : "off";
            try {
                device.setParameter(CameraParameter.FLASH_MODE, flashMode);
                startPreview(surface);
            } catch (Exception e) {
                MintLogFacade.errorThrowable("OppoCameraUnit",e);
            }
        }
    }

    public void setCallbackHandler(Handler handler) {
        callbackHandler = handler;
    }

    public void setListener(CameraUnitListener listener) {
        this.listener = listener;
    }

    /**
     * Applies the zoom only when a device exists and the value lies within zoomRange, inclusive;
     * other values are silently ignored. For rear_wide the device receives zoom + 0.5, e.g. a
     * caller value of 1.0 sends 1.5. Preview then restarts on the stored surface.
     */
    public void setZoom(float zoom) {
        if (zoomRange == null || zoomRange.size() <= 0) {
            MintLogFacade.logError("OppoCameraUnit","zoom range is NULL");
            return;
        }
        if (device != null && zoom >= zoomRange.get(0) && zoom <= zoomRange.get(zoomRange.size() - 1)) {
            MintLogFacade.info("OppoCameraUnit","zoom:" + zoom);
            this.zoom = zoom;
            if (cameraType.equals("rear_wide")) {
                device.setParameter(CameraParameter.ZOOM_RATIO, zoom + 0.5f);
            } else {
                device.setParameter(CameraParameter.ZOOM_RATIO, zoom);
            }
            startPreview(surface);
        }
    }

    /**
     * Gets the active client. On success it selects a camera and mode, starts the open and returns
     * true; on failure it notifies onOpenFailed synchronously and returns false.
     */
    public boolean start(CameraConfig config) {
        MintLogFacade.info("OppoCameraUnit","start");
        MonitorTrackerHub.getInstance().reportCameraStatus(true,4,"OppoCameraUnit.startCamera");
        client = CameraUnitUtil.getActiveCameraClient();
        if (client != null) {
            MintLogFacade.info("OppoCameraUnit","onConnectionSucceed");
            selectCameraAndMode(config);
            return true;
        } else {
            MintLogFacade.info("OppoCameraUnit","onConnectionFailed");
            MonitorTrackerHub.getInstance().reportCameraStatus(true,-4, "OppoCameraUnit OpenFailed");
            if (listener != null) {
                listener.onOpenFailed();
            }
            opened = false;
        }
        return false;
    }

    /**
     * Facing 0 uses front_main. Facing 1 prefers rear_wide when the client lists it, else
     * rear_main. The mode preference is multi_camera_mode, then video_mode, then the first mode
     * listed.
     */
    public final void selectCameraAndMode(CameraConfig config) {
        if (client == null) {
            MintLogFacade.logError("OppoCameraUnit","CameraUnit is NULL !!");
            return;
        }
        Map<String, List<String>> supportCameraMode = client.getAllSupportCameraMode();
        MintLogFacade.info("OppoCameraUnit","supportCameraMode:" + supportCameraMode);
        if (config.facing == 0) {
            cameraType = "front_main";
        } else if (config.facing == 1) {
            if (supportCameraMode.keySet().contains("rear_wide")) {
                cameraType = "rear_wide";
            } else {
                cameraType = "rear_main";
            }
        }
        List<String> cameraModeList = supportCameraMode.get(cameraType);
        if (cameraModeList.contains("multi_camera_mode")) {
            mode = "multi_camera_mode";
        } else if (cameraModeList.contains("video_mode")) {
            mode = "video_mode";
        } else {
            mode = cameraModeList.get(0);
        }
        MintLogFacade.info("OppoCameraUnit","cameraType:" + cameraType + " cameraMode:" + mode);
        openCamera(config);
    }

    /**
     * Stores the surface, resizes it to previewSize, and streams the first physical camera of the
     * configured type into it. setZoom and setTorch call this again to restart preview.
     */
    public void startPreview(ISurface surface) {
        this.surface = surface;
        if(previewSize != null){
            MintLogFacade.infoArgs("OppoCameraUnit","preview size=%s", previewSize);
            this.surface.updateSize(previewSize.getWidth(), previewSize.getHeight());
        }
        // Without an opened and configured device, only the error is logged.
        if (deviceInfo != null && device != null) {
            Map<String, Surface> outputs = new HashMap<>();
            String physicalCameraType = deviceInfo.getPhysicalCameraTypeList().get(0);
            MintLogFacade.info("OppoCameraUnit","support physical Camera:" + deviceInfo.getPhysicalCameraTypeList());
            outputs.put(physicalCameraType, surface.getSurface());
            MintLogFacade.info("OppoCameraUnit","start preview with camera:" + physicalCameraType);
            // The initial wide ratio is applied once per open, so later preview restarts keep
            // the user's zoom.
            if (cameraType.equals("rear_wide") && !wideZoomApplied) {
                // A device ratio of 1.5 corresponds to caller zoom 1.0 after the +0.5 offset,
                // which matches the zoom field's starting value.
                device.setParameter(CameraParameter.ZOOM_RATIO, 1.5f);
                wideZoomApplied = true;
            }
            device.startPreview(outputs, new CameraPreviewCallback() {
                @Override
                public void onPreviewMetaReceived(CameraPreviewResult cameraPreviewResult) {
                }
            }, callbackHandler);
        } else {
            MintLogFacade.logError("OppoCameraUnit","startPreview failed: device invalid");
        }
    }


    /**
     * Acts only when a device exists. It stops preview and closes the device, logging any error,
     * then clears per-open state so the next open starts at zoom 1.0 and reapplies the wide ratio.
     * The close callback later reaches the listener as onClosed.
     */
    public void release() {
        if (device != null) {
            try {
                device.stopPreview();
                device.close(true);
            } catch (Exception e) {
                MintLogFacade.errorThrowable("OppoCameraUnit",e);
            }
            deviceInfo = null;
            client = null;
            device = null;
            surface = null;
            wideZoomApplied = false;
            zoom = 1.0f;
        }
    }
}
