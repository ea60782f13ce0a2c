package com.yy.hymedia.camera;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Log;
import android.util.Size;

/**
 * What the camera2 camera needs to know about the front or back camera, read once: its id,
 * hardware level, sensor orientation, preview sizes, and the noise-reduction, edge and face
 * detection modes it supports.
 */
@TargetApi(21)
public class CameraInfoCache {
    private static final String TAG = "CameraInfoCache";

    /** Hardware levels from least to most capable. */
    private static final int[] LEVEL_ORDER = {
            CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY,
            CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_EXTERNAL,
            CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED,
            CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL,
            CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_3};

    public int[] noiseModes = new int[0];
    public int[] edgeModes = new int[0];

    private String cameraId;
    private CameraCharacteristics characteristics;
    private int hardwareLevel = CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;
    private int[] faceModes = new int[0];
    private Size[] previewSizes = new Size[0];

    public CameraInfoCache(CameraManager cameraManager, boolean useFront) {
        int facing = useFront ? CameraMetadata.LENS_FACING_FRONT : CameraMetadata.LENS_FACING_BACK;
        try {
            for (String id : cameraManager.getCameraIdList()) {
                CameraCharacteristics info = cameraManager.getCameraCharacteristics(id);
                Integer lensFacing = info.get(CameraCharacteristics.LENS_FACING);
                if (cameraId == null || (lensFacing != null && lensFacing == facing)) {
                    cameraId = id;
                    characteristics = info;
                    if (lensFacing != null && lensFacing == facing) {
                        break;
                    }
                }
            }
        } catch (CameraAccessException e) {
            Log.e(TAG, "cannot read the cameras: " + e);
        }
        if (characteristics == null) {
            return;
        }
        Integer level = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        if (level != null) {
            hardwareLevel = level;
        }
        noiseModes = orEmpty(characteristics.get(CameraCharacteristics.NOISE_REDUCTION_AVAILABLE_NOISE_REDUCTION_MODES));
        edgeModes = orEmpty(characteristics.get(CameraCharacteristics.EDGE_AVAILABLE_EDGE_MODES));
        faceModes = orEmpty(characteristics.get(CameraCharacteristics.STATISTICS_INFO_AVAILABLE_FACE_DETECT_MODES));
        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        if (map != null && map.getOutputSizes(SurfaceTexture.class) != null) {
            previewSizes = map.getOutputSizes(SurfaceTexture.class);
        }
    }

    private static int[] orEmpty(int[] values) {
        return values == null ? new int[0] : values;
    }

    public String getCameraId() {
        return cameraId;
    }

    public boolean isHardwareLevelAtLeast(int level) {
        return rank(hardwareLevel) >= rank(level);
    }

    private static int rank(int level) {
        for (int i = 0; i < LEVEL_ORDER.length; i++) {
            if (LEVEL_ORDER[i] == level) {
                return i;
            }
        }
        return 0;
    }

    public boolean supportedModesContains(int[] modes, int mode) {
        for (int value : modes) {
            if (value == mode) {
                return true;
            }
        }
        return false;
    }

    public int sensorOrientation() {
        Integer orientation = characteristics == null ? null : characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        return orientation == null ? 0 : orientation;
    }

    /** The most detailed face detection the camera has. */
    public int bestFaceDetectionMode() {
        if (supportedModesContains(faceModes, CameraMetadata.STATISTICS_FACE_DETECT_MODE_FULL)) {
            return CameraMetadata.STATISTICS_FACE_DETECT_MODE_FULL;
        }
        if (supportedModesContains(faceModes, CameraMetadata.STATISTICS_FACE_DETECT_MODE_SIMPLE)) {
            return CameraMetadata.STATISTICS_FACE_DETECT_MODE_SIMPLE;
        }
        return CameraMetadata.STATISTICS_FACE_DETECT_MODE_OFF;
    }

    /**
     * The preview size for width x height (in the sensor's orientation): the smallest size that
     * holds it with the nearest aspect ratio, else the largest size.
     */
    public Size getPreviewSize(int width, int height) {
        Size best = null;
        float wanted = width / (float) Math.max(1, height);
        for (Size size : previewSizes) {
            if (size.getWidth() < width || size.getHeight() < height) {
                continue;
            }
            if (best == null || aspectDistance(size, wanted) < aspectDistance(best, wanted)
                    || (aspectDistance(size, wanted) == aspectDistance(best, wanted) && area(size) < area(best))) {
                best = size;
            }
        }
        if (best == null) {
            for (Size size : previewSizes) {
                if (best == null || area(size) > area(best)) {
                    best = size;
                }
            }
        }
        return best != null ? best : new Size(width, height);
    }

    /**
     * The largest size with the preview's aspect ratio that fits in the encode size (compared in
     * the preview's orientation), in even numbers.
     */
    public Size calcFitSize(int previewWidth, int previewHeight, int encodeWidth, int encodeHeight) {
        boolean landscape = previewWidth >= previewHeight;
        int maxW = landscape ? Math.max(encodeWidth, encodeHeight) : Math.min(encodeWidth, encodeHeight);
        int maxH = landscape ? Math.min(encodeWidth, encodeHeight) : Math.max(encodeWidth, encodeHeight);
        float scale = Math.min(1f, Math.min(maxW / (float) Math.max(1, previewWidth), maxH / (float) Math.max(1, previewHeight)));
        int w = Math.round(previewWidth * scale) & ~1;
        int h = Math.round(previewHeight * scale) & ~1;
        return new Size(Math.max(2, w), Math.max(2, h));
    }

    private static float aspectDistance(Size size, float wanted) {
        return Math.abs(size.getWidth() / (float) size.getHeight() - wanted);
    }

    private static long area(Size size) {
        return (long) size.getWidth() * size.getHeight();
    }
}
