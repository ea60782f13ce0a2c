/*
 * Reduces a 106-point face landmark set to 68 points by picking fixed index ranges. One overload
 * takes the detector's STPoint type and an identical one takes PointF. Both copy coordinates into
 * newly allocated PointF objects, so the result shares no objects with the input.
 */
package com.yy.hymedia.facedetect;

import android.graphics.PointF;

import com.sensetime.stmobile.model.STPoint;

public class SenseUtils {
    public static final int KEY_POINTS_SIZE = 68;

    /**
     * Input must hold at least 104 points, because the highest index read is 103; null returns
     * null. The contour takes every second point 0, 2, ..., 32 (17 points). The ranges below then
     * add 5 + 5 + 4 + 5 + 6 + 6 + 20 points, totalling 68, so j ends exactly at KEY_POINTS_SIZE.
     * Indices 64 to 83, 104, 105 and the odd contour indices are never read.
     */
    public static PointF[] point106to68(STPoint[] fPoints) {
        if (fPoints == null) {
            return null;
        }

        int totalKeyPointSize = KEY_POINTS_SIZE;
        PointF[] pt = new PointF[totalKeyPointSize];
        for (int i = 0; i < totalKeyPointSize; i++) {
            pt[i] = new PointF(0, 0);
        }
        int j = 0;
        // The ranges are disjoint and visited in increasing i, so outputs appear in range order.
        // For example, i=33 lands in slot 17, i=52 in slot 36, i=84 in slot 48 and i=103 in slot
        // 67.
        for (int i = 0; i < 106; i++) {
            if (i >= 0 && i < 17) { // 脸颊
                pt[j].x = fPoints[i * 2].getX();
                pt[j].y = fPoints[i * 2].getY();
                j++;
            }
            if (i >= 33 && i <= 37) { // 左眉毛
                pt[j].x = fPoints[i].getX();
                pt[j].y = fPoints[i].getY();
                j++;
            }
            if (i >= 38 && i <= 42) { // 右眉毛
                pt[j].x = fPoints[i].getX();
                pt[j].y = fPoints[i].getY();
                j++;
            }
            if (i >= 43 && i <= 46) { // 鼻梁
                pt[j].x = fPoints[i].getX();
                pt[j].y = fPoints[i].getY();
                j++;
            }
            if (i >= 47 && i <= 51) { // 鼻下缘
                pt[j].x = fPoints[i].getX();
                pt[j].y = fPoints[i].getY();
                j++;
            }
            if (i >= 52 && i <= 57) { // 左眼
                pt[j].x = fPoints[i].getX();
                pt[j].y = fPoints[i].getY();
                j++;
            }
            if (i >= 58 && i <= 63) { // 右眼
                pt[j].x = fPoints[i].getX();
                pt[j].y = fPoints[i].getY();
                j++;
            }
            if (i >= 84 && i <= 103) { // 嘴唇
                pt[j].x = fPoints[i].getX();
                pt[j].y = fPoints[i].getY();
                j++;
            }
        }
        return pt;
    }

    /**
     * Same mapping and the same index requirement as the STPoint overload, reading the x and y
     * fields directly.
     */
    public static PointF[] point106to68(PointF[] fPoints) {
        if (fPoints == null) {
            return null;
        }

        int totalKeyPointSize = KEY_POINTS_SIZE;
        PointF[] pt = new PointF[totalKeyPointSize];
        for (int i = 0; i < totalKeyPointSize; i++) {
            pt[i] = new PointF(0, 0);
        }
        int j = 0;
        for (int i = 0; i < 106; i++) {
            if (i >= 0 && i < 17) { // 脸颊
                pt[j].x = fPoints[i * 2].x;
                pt[j].y = fPoints[i * 2].y;
                j++;
            }
            if (i >= 33 && i <= 37) { // 左眉毛
                pt[j].x = fPoints[i].x;
                pt[j].y = fPoints[i].y;
                j++;
            }
            if (i >= 38 && i <= 42) { // 右眉毛
                pt[j].x = fPoints[i].x;
                pt[j].y = fPoints[i].y;
                j++;
            }
            if (i >= 43 && i <= 46) { // 鼻梁
                pt[j].x = fPoints[i].x;
                pt[j].y = fPoints[i].y;
                j++;
            }
            if (i >= 47 && i <= 51) { // 鼻下缘
                pt[j].x = fPoints[i].x;
                pt[j].y = fPoints[i].y;
                j++;
            }
            if (i >= 52 && i <= 57) { // 左眼
                pt[j].x = fPoints[i].x;
                pt[j].y = fPoints[i].y;
                j++;
            }
            if (i >= 58 && i <= 63) { // 右眼
                pt[j].x = fPoints[i].x;
                pt[j].y = fPoints[i].y;
                j++;
            }
            if (i >= 84 && i <= 103) { // 嘴唇
                pt[j].x = fPoints[i].x;
                pt[j].y = fPoints[i].y;
                j++;
            }
        }
        return pt;
    }

}
