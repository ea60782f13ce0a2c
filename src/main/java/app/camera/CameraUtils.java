/*
 * Static helpers that configure a legacy Camera.Parameters object and set a camera's preview
 * rotation. The two size choosers scan the supported sizes for the aspect ratio closest to a
 * requested size, and settle near-ties in favor of sizes that are not smaller and are the closest
 * fit. setPreviewFps picks one of two fps strategies and writes the chosen range into the
 * parameters object, which still has to be applied to the camera afterwards.
 * setCameraDisplayOrientation reads the current display rotation and sets the matching angle on
 * the camera directly.
 */
package app.camera;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.util.SparseArray;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.AppEnvironment;
import log.MintLogFacade;
import app.util.RangeUtils;

public class CameraUtils {

    /**
     * 选取比例最接近expect的拍照宽高，比例相近时优先选不小于expect且最接近的尺寸
     */
    public static Camera.Size choosePictureSize(Camera.Parameters parameters, int expectWidth, int expectheight) {
        List<Camera.Size> cameraSizeList = parameters.getSupportedPictureSizes();

        MintLogFacade.info("Camera1", "choosePictureSize expect width:" + expectWidth + " height:" + expectheight);
        // Returns null when the platform gives no list; an empty list also ends with null, because
        // the loop never picks anything.
        if (cameraSizeList == null) {
            MintLogFacade.logError("Camera1", "pictureSizeList == null");
            return null;
        } else {
            for (Camera.Size item : cameraSizeList) {
                MintLogFacade.info("Camera1", "choosePictureSize picture support width:" + item.width + " height:" + item.height);
            }
        }

        //找比例接近expect的尺寸
        double expectRatio = 1.0 * expectWidth / expectheight;

        Camera.Size result = null;
        // A large starting gap, so the first size is taken unless its own gap lies within 0.1 of
        // 10.
        double minRatioSub = 10;
        int maxDelta = -10000;
        for (Camera.Size item : cameraSizeList) {
            double t = 1.0 * item.width / item.height;

            // delta is the pixel overshoot of width plus height. A size that is not smaller in sum
            // is rescored to 10000 minus its overshoot, so an exact match scores 10000 and bigger
            // sizes score less. Smaller sizes keep a negative score and lose to any of those.
            int delta = item.width - expectWidth + item.height - expectheight;
            if (delta >= 0) {
                delta = 10000 - delta;
            }

            double ratioSub = expectRatio - t;
            // A gap within 0.1 of the best gap so far counts as a tie and is settled by the higher
            // score; otherwise only a strictly smaller gap wins. For 1280x720 (ratio 1.78),
            // 1920x1080 wins first with gap 0 and score 9000, 1280x720 then ties and takes over
            // with score 10000, and 640x480 (gap 0.44) is skipped.
            if (Math.abs(minRatioSub - Math.abs(ratioSub)) < 0.1) {
                if (delta > maxDelta) {
                    minRatioSub = Math.abs(ratioSub);
                } else {
                    continue;
                }
            } else if (minRatioSub > Math.abs(ratioSub)) {
                minRatioSub = Math.abs(ratioSub);
            } else {
                continue;
            }

            maxDelta = delta;
            result = item;
        }
        return result;
    }

    /**
     * 选取比例最接近expect的预览宽高，比例相近时优先选不小于expect且最接近的尺寸
     */
    public static Camera.Size choosePreviewSize(Camera.Parameters parameters, int expectWidth, int expectheight) {
        List<Camera.Size> cameraSizeList = parameters.getSupportedPreviewSizes();

        MintLogFacade.info("Camera1", "choosePreviewSize expect width:" + expectWidth + " height:" + expectheight);

        if (cameraSizeList == null) {
            MintLogFacade.logError("Camera1", "cameraSizeList == null");
            return null;
        } else {
            for (Camera.Size item : cameraSizeList) {
                MintLogFacade.info("Camera1", "choosePreviewSize camera support width:" + item.width + " height:" + item.height);
            }
        }

        //找比例接近expect的尺寸
        double expectRatio = 1.0 * expectWidth / expectheight;

        // Same selection as choosePictureSize, applied to the supported preview sizes.
        Camera.Size result = null;
        double minRatioSub = 10;
        int maxDelta = -10000;
        for (Camera.Size item : cameraSizeList) {
            double t = 1.0 * item.width / item.height;

            int delta = item.width - expectWidth + item.height - expectheight;
            if (delta >= 0) {
                delta = 10000 - delta;
            }

            double ratioSub = expectRatio - t;
            if (Math.abs(minRatioSub - Math.abs(ratioSub)) < 0.1) {
                if (delta > maxDelta) {
                    minRatioSub = Math.abs(ratioSub);
                } else {
                    continue;
                }
            } else if (minRatioSub > Math.abs(ratioSub)) {
                minRatioSub = Math.abs(ratioSub);
            } else {
                continue;
            }

            maxDelta = delta;
            result = item;
        }
        return result;
    }

    /**
     * 按上限查找期望fps对应的区间，找不到时取第一个大于期望的上限（没有则取最大上限），同一上限取下限较大的一组
     */
    public static void lookupPreviewFps(Camera.Parameters cameraParameters, final int desiredFps) {
        MintLogFacade.info("Camera1", "lookupPreviewFps");

        List<int[]> fpsRanges = cameraParameters.getSupportedPreviewFpsRange();
        if (null == fpsRanges) {
            return;
        }
        // Keyed by the upper bound of each range; for equal upper bounds the range with the larger
        // lower bound is kept, so [15,30] replaces [7,30].
        Set<Integer> maxFpsList = new HashSet<>();
        SparseArray<int[]> fpsRangeHashMap = new SparseArray<>();
        for (int[] range : fpsRanges) {
            final int maxFps = range[1];
            MintLogFacade.infoArgs("Camera1", "lookupPreviewFps, support minFps=%d, maxFps=%d", range[0], maxFps);
            int[] v = fpsRangeHashMap.get(maxFps);
            if (null == v) {
                fpsRangeHashMap.put(maxFps, range);
            } else if (v[0] < range[0]) {//同一上限的区间里取下限较大的那组
                fpsRangeHashMap.put(maxFps, range);
            }
            maxFpsList.add(maxFps);
        }
        if (maxFpsList.isEmpty()) {
            return;
        }
        List<Integer> list = new ArrayList<>(maxFpsList);
        Collections.sort(list);
        MintLogFacade.infoArgs("Camera1", "lookupPreviewFps, maxFpsList=%s", list.toString());
        // An exact match needs desiredFps in the same units as the reported ranges, which the
        // platform gives as frames per second times 1000.
        int[] result = fpsRangeHashMap.get(desiredFps);
        if (null == result) {
            MintLogFacade.info("Camera1", "lookupPreviewFps, not support the target fps");
            final int size = list.size();
            int i = 0;
            // Finds the first upper bound above desiredFps in ascending order. With bounds [15,
            // 24, 30], desired 25 gives index 2 (30) and 10 gives index 0 (15). Desired 60 runs
            // off the end to index 3, which the clamp turns into 2, so the largest bound is used.
            for (; i < size; i++) {
                if (desiredFps < list.get(i)) {
                    break;
                }
            }
            i = (i > (size - 1)) ? RangeUtils.clamp(i, 0, size - 1) : i;
            result = fpsRangeHashMap.get(list.get(i));
        }

        if (null != result) {
            cameraParameters.setPreviewFpsRange(result[0], result[1]);

            MintLogFacade.infoArgs("Camera1", "lookupPreviewFps, result minFps=%d, maxFps=%d", result[0], result[1]);
        }
    }

    /**
     * 按屏幕旋转角度设置相机的显示方向
     *
     * @param cameraId 摄像头Id
     * @return 设置给相机的显示角度
     */
    public static int setCameraDisplayOrientation(Camera mCamera, int cameraId, Context context) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation;
        Display display;
        // An Activity context supplies its own window's display; any other context falls back to
        // the application's window service.
        boolean isActivity = context instanceof Activity;
        if (isActivity) {
            Activity activity = (Activity) context;
            display = activity.getWindowManager().getDefaultDisplay();
        } else {
            WindowManager windowManager = (WindowManager) AppEnvironment.getInstance().getApplication().getSystemService(Context.WINDOW_SERVICE);
            display = windowManager.getDefaultDisplay();
        }
        rotation = display.getRotation();
        int degrees = 0;
        // An unrecognized rotation value leaves degrees at 0.
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        int result;
        // Front cameras are mirrored, so the summed angle is inverted; back cameras subtract the
        // display rotation. A front sensor at 270 with the display at 90 gives (270+90)%360 = 0,
        // then (360-0)%360 = 0; a back sensor at 90 with the display at 0 gives 90.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        // A failure here is only printed and the computed angle is still returned, so the return
        // value does not show that the camera accepted it.
        try {
            mCamera.setDisplayOrientation(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MintLogFacade.infoArgs("Camera1", "setCameraDisplayOrientation isActivity:%b, orientation:%d, rotation:%d, result:%d",
                isActivity, info.orientation, rotation, result);
        return result;
    }


    /**
     * 优先设定camera1本身支持的固定fps，否则取上限最接近期望的区间，上限相同时取下限较小的
     */
    public static void setNearestPreviewFps(Camera.Parameters cameraParameters, final int desiredFps) {
        MintLogFacade.info("Camera1", "setNearestPreviewFps");

        List<int[]> fpsRanges = cameraParameters.getSupportedPreviewFpsRange();
        if (null == fpsRanges) {
            return;
        }
        for (int[] range : fpsRanges) {
            final int minFps = range[0];
            final int maxFps = range[1];
            MintLogFacade.infoArgs("Camera1", "setNearestPreviewFps, support minFps=%d, maxFps=%d", minFps, maxFps);
        }

        // A fixed range equal to desiredFps at both ends wins at once and skips the nearest-range
        // search.
        for (int[] range : fpsRanges) {
            final int minFps = range[0];
            final int maxFps = range[1];

            if (minFps == maxFps && minFps == desiredFps) {
                cameraParameters.setPreviewFpsRange(minFps, maxFps);
                MintLogFacade.infoArgs("Camera1", "setNearestPreviewFps, result minFps=%d, maxFps=%d", range[0], range[1]);
                return;
            }
        }

        int[] result = null;
        for (int[] range : fpsRanges) {
            if (null == result) {
                result = range;
            } else {
                // Replaces the pick when this upper bound is strictly closer to desiredFps, or,
                // for an equal upper bound, when this lower bound is smaller. Equal distances from
                // different upper bounds keep the earlier range. For desired 25, [15,30] is
                // replaced by [20,24], since |24-25| = 1 < 5.
                boolean isNearest = (range[1] != result[1]) ? Math.abs(range[1] - desiredFps) < Math.abs(result[1] - desiredFps) :
                        range[0] < result[0];

                if (isNearest) {
                    result = range;
                }
            }
        }

        if (null != result) {
            cameraParameters.setPreviewFpsRange(result[0], result[1]);
            MintLogFacade.infoArgs("Camera1", "setNearestPreviewFps, result minFps=%d, maxFps=%d", result[0], result[1]);
        }
    }

    /**
     * Any exception thrown while choosing is printed and swallowed, so the parameters may be left
     * unchanged.
     */
    public static void setPreviewFps(Camera.Parameters cameraParameters, int desiredFps, boolean lookupFps) {
        try {
            MintLogFacade.infoArgs("Camera1", "setPreviewFps, desiredFps=%d", desiredFps);
            if (lookupFps) {
                lookupPreviewFps(cameraParameters, desiredFps);
            } else {
                setNearestPreviewFps(cameraParameters, desiredFps);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
