/*
 * Adapts camera data for the detector. It maps a camera orientation in degrees to the detector's
 * rotation type. It also reduces a 106-point landmark set to 68 points, given either as point
 * objects or as an interleaved x,y float array.
 */
package com.dallevex.mint.quatebex.api.facedetect;

import com.dallevex.ai.adapt.DetectInfo.HYPoint2f;
import com.dallevex.ai.adapt.utils.HYDetectCommonNative.HYRotateType;

public class SenseUtils {

    /**
     * Number of output points; the result arrays hold twice as many floats, x then y.
     */
    public static final int KEY_POINTS_SIZE = 68;
    
    /**
     * 0 and 180 map directly, while 90 and 270 swap for the front camera, so 90 on the front
     * camera gives 270; any other value falls back to 0.
     */
    public static HYRotateType convertToDetectOrientation(boolean isFrontCam, int orientation) {
        HYRotateType senseOrientation;
        switch (orientation) {
            case 0:
                senseOrientation = HYRotateType.HY_CLOCKWISE_ROTATE_TYPE_0;
                break;
            case 90:
                senseOrientation = isFrontCam ? HYRotateType.HY_CLOCKWISE_ROTATE_TYPE_270 : HYRotateType.HY_CLOCKWISE_ROTATE_TYPE_90;
                break;
            case 180:
                senseOrientation = HYRotateType.HY_CLOCKWISE_ROTATE_TYPE_180;
                break;
            case 270:
                senseOrientation = isFrontCam ? HYRotateType.HY_CLOCKWISE_ROTATE_TYPE_90 : HYRotateType.HY_CLOCKWISE_ROTATE_TYPE_270;
                break;
            default:
                senseOrientation = HYRotateType.HY_CLOCKWISE_ROTATE_TYPE_0;
                break;
        }
        return senseOrientation;
    }

    public static float[] point106to68(HYPoint2f[] points){
        if( null == points ){
            return null;
        }
        // Output order is 17 contour points, then points 33 to 63 (31 points), then 84 to 103 (20
        // points), for 68 in total, filling all 136 floats. An input shorter than 104 points
        // leaves trailing zeros, and points past 103 are ignored.
        int i = 0,j = 0;
        float[] point68 = new float[KEY_POINTS_SIZE *2];
        for(i = 0; i< points.length;i++){
            // contour: every second of the first 33 points
            if (i < 17) {
                point68[j++] = points[i * 2].x;
                point68[j++] = points[i * 2].y;
            }
            if( (i >= 33 &&i <= 37) || (i >= 38 &&i <= 42)
                    || (i >= 43 &&i <= 46) || (i >= 47 &&i <= 51)
                    || (i >= 52 &&i <= 57) || (i >= 58 &&i <= 63)
                    || (i >= 84 &&i <= 103)
            ){
                point68[j++] = points[i].x;
                point68[j++] = points[i].y;
            }
        }
        return point68;
    }

    public static float[] point106to68(float[] points){
        if( null == points ){
            return null;
        }
        int i = 0,j = 0;
        float[] point68 = new float[KEY_POINTS_SIZE *2];
        // Walks point indices, not floats: contour point 2i starts at float 4i, and any other
        // point i starts at float 2i, so i 3 reads floats 12 and 13 for point 6.
        for(i = 0; i< points.length/2;i++){
            // contour: every second of the first 33 points
            if (i < 17) {
                point68[j++] = points[i * 4];
                point68[j++] = points[i * 4 + 1];
            }
            if( (i >= 33 &&i <= 37) || (i >= 38 &&i <= 42)
                    || (i >= 43 &&i <= 46) || (i >= 47 &&i <= 51)
                    || (i >= 52 &&i <= 57) || (i >= 58 &&i <= 63)
                    || (i >= 84 &&i <= 103)
            ){
                point68[j++] = points[i * 2];
                point68[j++] = points[i * 2 + 1];
            }
        }
        return point68;
    }
}
