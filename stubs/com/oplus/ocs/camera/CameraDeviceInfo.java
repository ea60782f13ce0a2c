package com.oplus.ocs.camera;

import android.util.Size;

import java.util.List;

/**
 * Stand-in for the OPPO OCS camera's capabilities (vendor camera SDK, a device; no served
 * artifact): what an opened vendor camera supports. No vendor camera opens on this device.
 */
public abstract class CameraDeviceInfo {

    public abstract List<Size> getSupportPreviewSize(int format, String physicalCameraType);

    public abstract List<Size> getSupportVideoSize(String physicalCameraType);

    public abstract boolean isSupportConfigureParameter(CameraParameter.Key<?> key);

    public abstract List<Object> getPreviewParameterRange(CameraParameter.Key<?> key);

    public abstract List<String> getPhysicalCameraTypeList();
}
