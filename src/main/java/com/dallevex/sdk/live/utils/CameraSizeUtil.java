/*
 * Works out capture sizes for a requested video resolution by opening the front or back camera,
 * reading its Camera.Parameters and releasing it again. A request is first checked against
 * validResolutions and falls back to 480x640 on no match. CameraClient then picks the camera's
 * preferred preview size, and the output is either the requested size or, when the preview is
 * smaller in either dimension, a fit computed by CameraClient. The front-camera path finds its
 * camera by reflection over CameraInfo. Both public methods catch any failure, log it and return a
 * VideoSizes with isOkToCapture false.
 */
package com.dallevex.sdk.live.utils;

import android.hardware.Camera;

import com.dallevex.sdk.live.video.CameraClient;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * camera调用工具类
 */
public class CameraSizeUtil {

    /**
     * Supported width/height pairs. A request matches an entry in either orientation, so 1280x720
     * matches {720, 1280}.
     */
    public static final int[][] validResolutions = {{1080, 1920}, {720, 1280}, {960, 1080}, {544, 960}, {480, 640}, {368, 640},
            {360, 480}, {288, 352}, {240, 320}, {192, 320}, {320, 368}, {480, 540}, {640, 720}};

    public static class ImageSize {
        public ImageSize (int width, int height) {
            this.width = width;
            this.height = height;
        }

        public ImageSize() {
        }

        public int width;
        public int height;
    }

    public static class VideoSizes {
        public boolean isOkToCapture; 	// 是否成功获取摄像头参数
        public ImageSize original;		// 摄像头预览宽、高
        public ImageSize expected;		// 视频宽、高
        public ImageSize output;		// 输出宽、高
    }

    /**
     * Returns target itself when src is at least as large in both dimensions, so output may be the
     * same object as expected. Otherwise CameraClient.CalcFitSize computes a new size, as with src
     * 480x640 against target 720x1280.
     */
    private static ImageSize calcInnerFit(ImageSize src, ImageSize target) {
        if (src.height < target.height || src.width < target.width) {
            CameraClient.Size sz = CameraClient.CalcFitSize(src.width, src.height, target.width, target.height);
            return new ImageSize(sz.width, sz.height);
        }
        return target;
    }

    private static VideoSizes getActualSizes(Camera.Parameters params, int width, int height) {
        VideoSizes ret = new VideoSizes();

        int index = 0;
        for (index = 0; index < validResolutions.length; ++index) {
            int[] ele = validResolutions[index];
            if ((ele[0] == width && ele[1] == height) || (ele[0] == height && ele[1] == width)) {
                break;
            }
        }
        if (index >= validResolutions.length) {// 没有匹配的分辨率改为默认分辨率，480p
            width = 480;
            height = 640;
        }
        // Height is passed before width, and the result's height and width are swapped back into
        // original. This keeps original in the same orientation as expected, so a 1280x720 preview
        // size becomes original 720x1280.
        android.hardware.Camera.Size size = CameraClient.selectPreferredSize(params, height, width);

        // Set to true whenever this point is reached; false comes only from the public wrappers'
        // default.
        ret.isOkToCapture = true;
        ret.expected = new ImageSize(width, height);
        ret.original = new ImageSize(size.height, size.width);

        ret.output = calcInnerFit(ret.original, ret.expected);
        return ret;
    }

    public static VideoSizes getActualSizesForFrontCamera(int width, int height) {
        VideoSizes ret = new VideoSizes();
        ret.isOkToCapture = false;
        // A device reporting fewer than two cameras is treated as having no front camera before
        // facing is checked.
        if (!hasFrontCamera()) {
            YCLog.error("CameraSizeUtil", "Open front camera failed, camera is not found!");
            return ret;
        }

        Camera camera = null;
        try {
            // Camera and CameraInfo are reached by reflection, so a missing class or method throws
            // and lands in the catch below.
            Class<?> clazz = Class.forName("android.hardware.Camera");
            Class<?> infoClass = Class.forName("android.hardware.Camera$CameraInfo");
            Method getInfoMethod = clazz.getMethod("getCameraInfo", int.class, infoClass);
            if (getInfoMethod != null) {
                Object info = infoClass.newInstance();
                Field field = info.getClass().getField("facing");
                int numOfCameras = getCameraCount();
                int index = -1;
                for (int i = 0; i < numOfCameras; ++i) {
                    getInfoMethod.invoke(null, i, info);
                    // A facing value of 1 is Camera.CameraInfo.CAMERA_FACING_FRONT, and the first
                    // such camera found is used.
                    if (field.getInt(info) == 1) {
                        index = i;
                        break;
                    }
                }
                if (index == -1) {
                    YCLog.error("CameraSizeUtil", "Front camera is not found!");
                } else {
                    Method openMethod = clazz.getMethod("open", int.class);
                    if (openMethod == null) {
                        YCLog.error("CameraSizeUtil", "Open front camera failed, open method is not found!");
                    } else {
                        camera = (Camera) openMethod.invoke(null, index);
                        Camera.Parameters params = camera.getParameters();
                        ret = getActualSizes(params, width, height);
                    }
                }
            } else {
                YCLog.error("CameraSizeUtil", "Open front camera failed, getCameraInfo method is not found!");
            }
        } catch (Throwable e) {
            YCLog.error("CameraSizeUtil", e.getMessage());
        }

        // The camera is released whether or not the size calculation succeeded, since it was
        // opened only to read its parameters.
        if (camera != null) {
            camera.release();
        }

        return ret;
    }

    public static VideoSizes getActualSizesForBackCamera(int width, int height) {
        VideoSizes ret = new VideoSizes();
        ret.isOkToCapture = false;

        Camera camera = null;
        try {
            // Camera.open() with no argument opens the first back-facing camera, and any exception
            // leaves ret with isOkToCapture false.
            camera = Camera.open();
            Camera.Parameters params = camera.getParameters();
            ret = getActualSizes(params, width, height);
        } catch (Throwable e) {
            YCLog.error("CameraSizeUtil", e.getMessage());
        }

        if (camera != null) {
            camera.release();
        }

        return ret;
    }

    /**
     * Returns 0 when the reflective call fails, which makes hasFrontCamera() false and the
     * front-camera scan loop run zero times.
     */
    private static int getCameraCount() {
        int count = 0;
        try {
            Class<?> clazz = Class.forName("android.hardware.Camera");
            Method method = clazz.getMethod("getNumberOfCameras");
            if (method != null) {
                count = (Integer) method.invoke(null);
            }
        } catch (Exception e) {
            YCLog.error("CameraSizeUtil", e.getMessage());
        }

        return count;
    }

    private static boolean hasFrontCamera() {
        return getCameraCount() >= 2;
    }

}
