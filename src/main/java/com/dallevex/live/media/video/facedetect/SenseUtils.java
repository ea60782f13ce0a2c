/*
 * Reduces a 106-point face landmark set to 68 points by copying a fixed subset of indices in
 * order: every second contour point, then the eyebrow, eye and mouth points. The two overloads
 * apply the same mapping, one to STPoint input and one to PointF input. Both return null for null
 * input. Otherwise they return a newly allocated array whose points share no objects with the
 * input.
 */
package com.dallevex.live.media.video.facedetect;

import android.graphics.PointF;

import com.sensetime.stmobile.model.STPoint;

public class SenseUtils {
    /**
     * Equals the number of points the index ranges copy: 17 contour + 19 eyebrow + 12 eye + 20
     * mouth = 68, so the write index ends exactly at the array end.
     */
    public static final int KEY_POINTS_SIZE = 68;

    public static PointF[] point106to68(STPoint[] fPoints) {
        if (fPoints == null) {
            return null;
        }

        // Every slot gets its own PointF up front because the loop assigns x and y fields instead
        // of storing objects.
        PointF[] pt = new PointF[KEY_POINTS_SIZE];
        for (int j = 0; j < KEY_POINTS_SIZE; j++) {
            pt[j] = new PointF(0, 0);
        }

        // j advances only when a range matches, and the ranges do not overlap, so each i copies at
        // most once. The input needs at least 104 entries because index 103 is the highest read.
        // Indices 64-83, 104 and 105 are skipped.
        for (int i = 0, j = 0; i < 106; i++) {
            //脸轮廓,0-32
            if ((i >= 0) && (i < 17)) {
                // Takes every other contour point: i from 0 to 16 reads indices 0, 2, ..., 32 and
                // fills slots 0-16.
                pt[j].x = fPoints[i * 2].getX();
                pt[j].y = fPoints[i * 2].getY();
                j++;
            }
            //左眉毛0，33-37，左眉毛1，38-42，右眉毛0，43-46，右眉毛1，47-51
            if ((i >= 33) && (i <= 37)) {
                pt[j].x = fPoints[i].getX();
                pt[j].y = fPoints[i].getY();
                j++;
            }
            if ((i >= 38) && (i <= 42)) {
                pt[j].x = fPoints[i].getX();
                pt[j].y = fPoints[i].getY();
                j++;
            }
            if ((i >= 43) && (i <= 46)) {
                pt[j].x = fPoints[i].getX();
                pt[j].y = fPoints[i].getY();
                j++;
            }
            if ((i >= 47) && (i <= 51)) {
                pt[j].x = fPoints[i].getX();
                pt[j].y = fPoints[i].getY();
                j++;
            }
            //左眼,52-57
            if ((i >= 52) && (i <= 57)) {
                pt[j].x = fPoints[i].getX();
                pt[j].y = fPoints[i].getY();
                j++;
            }
            //右眼,58-63
            if ((i >= 58) && (i <= 63)) {
                pt[j].x = fPoints[i].getX();
                pt[j].y = fPoints[i].getY();
                j++;
            }
            //嘴唇,84-103
            if ((i >= 84) && (i <= 103)) {
                // The mouth range fills the last 20 slots, 48 through 67.
                pt[j].x = fPoints[i].getX();
                pt[j].y = fPoints[i].getY();
                j++;
            }
        }

        return pt;
    }

    public static PointF[] point106to68(PointF[] fPoints) {
        if (fPoints == null) {
            return null;
        }

        PointF[] pt = new PointF[KEY_POINTS_SIZE];
        for (int j = 0; j < KEY_POINTS_SIZE; j++) {
            pt[j] = new PointF(0, 0);
        }

        for (int i = 0, j = 0; i < 106; i++) {
            //脸轮廓,0-32
            if ((i >= 0) && (i < 17)) {
                pt[j].x = fPoints[i * 2].x;
                pt[j].y = fPoints[i * 2].y;
                j++;
            }
            //左眉毛0，33-37，左眉毛1，38-42，右眉毛0，43-46，右眉毛1，47-51
            if ((i >= 33) && (i <= 37)) {
                pt[j].x = fPoints[i].x;
                pt[j].y = fPoints[i].y;
                j++;
            }
            if ((i >= 38) && (i <= 42)) {
                pt[j].x = fPoints[i].x;
                pt[j].y = fPoints[i].y;
                j++;
            }
            if ((i >= 43) && (i <= 46)) {
                pt[j].x = fPoints[i].x;
                pt[j].y = fPoints[i].y;
                j++;
            }
            if ((i >= 47) && (i <= 51)) {
                pt[j].x = fPoints[i].x;
                pt[j].y = fPoints[i].y;
                j++;
            }
            //左眼,52-57
            if ((i >= 52) && (i <= 57)) {
                pt[j].x = fPoints[i].x;
                pt[j].y = fPoints[i].y;
                j++;
            }
            //右眼,58-63
            if ((i >= 58) && (i <= 63)) {
                pt[j].x = fPoints[i].x;
                pt[j].y = fPoints[i].y;
                j++;
            }
            //嘴唇,84-103
            if ((i >= 84) && (i <= 103)) {
                pt[j].x = fPoints[i].x;
                pt[j].y = fPoints[i].y;
                j++;
            }
        }
        return pt;
    }
}
