/*
 * Plain holder for one detected face. Its static helpers build it from detector output: they
 * convert landmarks with a vertical flip, scale the face rectangle, and compute eye-openness
 * ratios from the 134-point array.
 */
package com.dallevex.mint.quatebex.api.facedetect;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.dallevex.ai.adapt.DetectInfo.HYPoint2f;

public class STFaceData {

    public int width;
    public int height;
    public Rect rect; // 人脸框位置
    public float yaw;
    public float pitch;
    public float roll;
    public PointF[] points;

    public float leftEyeRatio;
    public float rightEyeRatio;

    /**
     * Assigns the given references directly, so rect and points are shared with the caller.
     */
    public static STFaceData newInstance(int width, int height, Rect rect, float yaw, float pitch, float roll, PointF[] points, float leftEyeRatio, float rightEyeRatio) {

        STFaceData stFaceData = new STFaceData();
        stFaceData.width = width;
        stFaceData.height = height;
        stFaceData.rect = rect;
        stFaceData.yaw = yaw;
        stFaceData.pitch = pitch;
        stFaceData.roll = roll;
        stFaceData.points = points;
        stFaceData.leftEyeRatio = leftEyeRatio;
        stFaceData.rightEyeRatio = rightEyeRatio;
        return stFaceData;
    }

    /**
     * Converts exactly the first 106 points, so the input needs at least 106 entries; y is flipped
     * against imageHeight, so y 100 in a 720-high image becomes 620.
     */
    public static PointF[] toExtPoint(HYPoint2f[] hyPoint2fs, int imageHeight) {
        if (null == hyPoint2fs)
            return null;

        PointF[] pointFS = new PointF[106];
        for (int i = 0; i < 106; i++) {
            PointF pointF = new PointF();
            pointFS[i] = pointF;
            pointF.x = hyPoint2fs[i].x;
            pointF.y = imageHeight - hyPoint2fs[i].y;
        }
        return pointFS;
    }

    /**
     * Scales each edge and truncates toward zero; for example, left 10.6 at scale 2 gives 21.2,
     * stored as 21.
     */
    public static Rect toExtRect(RectF rect, float scaleX, float scaleY) {
        if (null == rect)
            return null;

        Rect rect1 = new Rect();
        rect1.left = (int) (rect.left * scaleX);
        rect1.top = (int) (rect.top * scaleY);
        rect1.right = (int) (rect.right * scaleX);
        rect1.bottom = (int) (rect.bottom * scaleY);
        return rect1;
    }

    /**
     * Eye height from points 5 and 16 divided by eye width from points 10 and 11; any array that
     * is not exactly 134 points gives 1.0, and equal x values give Infinity or NaN.
     */
    public static float leftEyeRatio(HYPoint2f[] points) {
        if (null != points && points.length == 134) {
            float y1 = Math.abs(points[5].y - points[16].y);
            float x1 = Math.abs(points[10].x - points[11].x);
            return  y1 / x1;
        }else {
            return 1.0f;
        }
    }

    /**
     * Same ratio for the other eye, using points 26 and 37 for height and 33 and 32 for width.
     */
    public static float rightEyeRatio(HYPoint2f[] points) {
        if (null != points && points.length == 134) {
            float y1 = Math.abs(points[26].y - points[37].y);
            float x1 = Math.abs(points[33].x - points[32].x);
            return  y1 / x1;
        }else {
            return 1.0f;
        }
    }
}
