/*
 * Mirrors and rotates face-detection results and a body segmentation mask in place so they line up
 * with a flipped or rotated frame. Mirroring packs each face's landmark arrays into flat x,y float
 * arrays, lets a matching flip helper exchange paired slots, then reflects every x about width and
 * stores fresh points. Rotation maps every point through rotateFacePointPosition and then adjusts
 * the face rect and roll to match. The mask methods build a new byte buffer and replace
 * hDetectInfo.hBodySegImage with a new HYSegmentInfo. Every method is static and keeps no state;
 * the only shared data is the HYDetectInfo the caller passes in.
 */
package com.dallevex.ai.adapt.utils;

import com.dallevex.ai.adapt.DetectInfo.HYDetectInfo;
import com.dallevex.ai.adapt.DetectInfo.HYPoint2f;
import com.dallevex.ai.adapt.DetectInfo.HYSegmentInfo;

public class DetectInfoConvertUtils {


    /**
     * 左右镜像
     */
    public static void mirrorDetectFaceInfo(HYDetectInfo hDetectInfo, int width) {
        // Returns with nothing changed for a null info, a null face array, or a count of zero or
        // less. hFaceCount drives the loop, so hFaces must hold at least that many entries.
        if (hDetectInfo == null || hDetectInfo.hFaces == null || hDetectInfo.hFaceCount <= 0) {
            return;
        }
        for (int i = 0; i < hDetectInfo.hFaceCount; ++i) {
            // Yaw and roll change sign under a horizontal mirror; pitch is kept. Example: yaw 20
            // becomes -20.
            hDetectInfo.hFaces[i].hFace106Array.hYaw = -hDetectInfo.hFaces[i].hFace106Array.hYaw;
            hDetectInfo.hFaces[i].hFace106Array.hRoll = -hDetectInfo.hFaces[i].hFace106Array.hRoll;
            //镜像之前的点
            float[] mOldFacePoint = new float[212];
            // Packs the 106 landmarks as x,y pairs, point j at indices 2j and 2j+1, which is the
            // layout flipPoints indexes.
            for (int j = 0; j < 106; ++j) {
                mOldFacePoint[j * 2] = hDetectInfo.hFaces[i].hFace106Array.hFacePoints[j].getX();
                mOldFacePoint[j * 2 + 1] = hDetectInfo.hFaces[i].hFace106Array.hFacePoints[j].getY();
            }

            // Slots are reordered first, so slot 0 now holds the old point 32, and the loop below
            // reflects each x. Example: width 720, x 100 becomes 620; y is kept.
            flipPoints(mOldFacePoint);
            for (int j = 0; j < 106; ++j) {
                HYPoint2f point2f = new HYPoint2f();
                point2f.x = (float) width - mOldFacePoint[j * 2];
                point2f.y = mOldFacePoint[j * 2 + 1];
                // New HYPoint2f objects are stored instead of editing the old ones, so references
                // held elsewhere to the previous points keep their coordinates.
                hDetectInfo.hFaces[i].hFace106Array.hFacePoints[j] = point2f;
            }

            // Each optional array is skipped when null. The extra points need at least 134
            // entries, since flipExtraPointsFloat touches point 133.
            if (null != hDetectInfo.hFaces[i].hFaceExtraFacePoints) {
                float[] mExtraOldFacePoint = new float[hDetectInfo.hFaces[i].hFaceExtraFacePoints.length * 2];
                for (int j = 0; j < hDetectInfo.hFaces[i].hFaceExtraFacePoints.length; ++j) {
                    mExtraOldFacePoint[j * 2] = hDetectInfo.hFaces[i].hFaceExtraFacePoints[j].x;
                    mExtraOldFacePoint[j * 2 + 1] = hDetectInfo.hFaces[i].hFaceExtraFacePoints[j].y;
                }
                flipExtraPointsFloat(mExtraOldFacePoint);
                for (int j = 0; j < hDetectInfo.hFaces[i].hFaceExtraFacePoints.length; ++j) {
                    HYPoint2f point2f = new HYPoint2f();
                    point2f.x = (float) width - mExtraOldFacePoint[j * 2];
                    point2f.y = mExtraOldFacePoint[j * 2 + 1];
                    hDetectInfo.hFaces[i].hFaceExtraFacePoints[j] = point2f;
                }
            }

            // flipEyeBallCenterPointsFloat swaps points 0 and 1, so this array needs at least two
            // entries.
            if (null != hDetectInfo.hFaces[i].hEyeBallCenterPoints) {
                float[] mEyeBallCenterPoints = new float[hDetectInfo.hFaces[i].hEyeBallCenterPoints.length * 2];
                for (int j = 0; j < hDetectInfo.hFaces[i].hEyeBallCenterPoints.length; ++j) {
                    mEyeBallCenterPoints[j * 2] = hDetectInfo.hFaces[i].hEyeBallCenterPoints[j].x;
                    mEyeBallCenterPoints[j * 2 + 1] = hDetectInfo.hFaces[i].hEyeBallCenterPoints[j].y;
                }
                flipEyeBallCenterPointsFloat(mEyeBallCenterPoints);
                for (int j = 0; j < hDetectInfo.hFaces[i].hEyeBallCenterPoints.length; ++j) {
                    HYPoint2f point2f = new HYPoint2f();
                    point2f.x = (float) width - mEyeBallCenterPoints[j * 2];
                    point2f.y = mEyeBallCenterPoints[j * 2 + 1];
                    hDetectInfo.hFaces[i].hEyeBallCenterPoints[j] = point2f;
                }

            }

            // flipEyeBallContourPointsFloat swaps points 0 to 18 with 19 to 37, so this array
            // needs at least 38 entries.
            if (null != hDetectInfo.hFaces[i].hEyeBallContourPoints) {
                float[] mEyeBallContourPoints = new float[hDetectInfo.hFaces[i].hEyeBallContourPoints.length * 2];
                for (int j = 0; j < hDetectInfo.hFaces[i].hEyeBallContourPoints.length; ++j) {
                    mEyeBallContourPoints[j * 2] = hDetectInfo.hFaces[i].hEyeBallContourPoints[j].x;
                    mEyeBallContourPoints[j * 2 + 1] = hDetectInfo.hFaces[i].hEyeBallContourPoints[j].y;
                }
                flipEyeBallContourPointsFloat(mEyeBallContourPoints);
                for (int j = 0; j < hDetectInfo.hFaces[i].hEyeBallContourPoints.length; ++j) {
                    HYPoint2f point2f = new HYPoint2f();
                    point2f.x = (float) width - mEyeBallContourPoints[j * 2];
                    point2f.y = mEyeBallContourPoints[j * 2 + 1];
                    hDetectInfo.hFaces[i].hEyeBallContourPoints[j] = point2f;
                }

            }

        }

    }

    /**
     * Reflects one point about x = width / 2 and returns it as a new point, with no slot
     * reordering. Example: width 720, (100, 50) gives (620, 50).
     */
    private static HYPoint2f mirrorFacePointPosition(HYPoint2f point2f, int width) {

        HYPoint2f dstPoint = new HYPoint2f();
        float x = ((float) width) - point2f.x;
        dstPoint.x = x;
        dstPoint.y = point2f.y;
        return dstPoint;

    }


    /**
     * 旋转
     */
    public static void rotateDetectFaceInfo(HYDetectInfo hDetectInfo, HYDetectCommonNative.HYRotateType rotType, int width, int height) {
        // Same guard as the mirror method: null info, null faces or a count of zero or less leaves
        // everything unchanged.
        if (hDetectInfo == null || hDetectInfo.hFaces == null || hDetectInfo.hFaceCount <= 0) {
            return;
        }
        // Each face must have at least 106 entries in hFacePoints, or the inner loop throws
        // ArrayIndexOutOfBoundsException.
        int faceCount = hDetectInfo.hFaceCount;
        for (int i = 0; i < faceCount; ++i) {
            for (int j = 0; j < 106; j++) {
                // Every point array of the face goes through rotateFacePointPosition, which puts a
                // new point object in each slot.
                hDetectInfo.hFaces[i].hFace106Array.hFacePoints[j] = rotateFacePointPosition(hDetectInfo.hFaces[i].hFace106Array.hFacePoints[j], width, height, rotType);
            }
            if (null != hDetectInfo.hFaces[i].hFaceExtraFacePoints) {
                for (int j = 0; j < hDetectInfo.hFaces[i].hFaceExtraFacePoints.length; j++) {
                    hDetectInfo.hFaces[i].hFaceExtraFacePoints[j] = rotateFacePointPosition(hDetectInfo.hFaces[i].hFaceExtraFacePoints[j], width, height, rotType);
                }
            }
            if (null != hDetectInfo.hFaces[i].hEyeBallCenterPoints) {
                for (int j = 0; j < hDetectInfo.hFaces[i].hEyeBallCenterPoints.length; j++) {
                    hDetectInfo.hFaces[i].hEyeBallCenterPoints[j] = rotateFacePointPosition(hDetectInfo.hFaces[i].hEyeBallCenterPoints[j], width, height, rotType);
                }
            }
            if (null != hDetectInfo.hFaces[i].hEyeBallContourPoints) {
                for (int j = 0; j < hDetectInfo.hFaces[i].hEyeBallContourPoints.length; j++) {
                    hDetectInfo.hFaces[i].hEyeBallContourPoints[j] = rotateFacePointPosition(hDetectInfo.hFaces[i].hEyeBallContourPoints[j], width, height, rotType);
                }
            }
            // Switching on a null rotType throws NullPointerException. TYPE_0 and any value
            // without a case fall to default, leaving rect and angles as they were while the
            // points above were still copied.
            switch (rotType) {
                case HY_CLOCKWISE_ROTATE_TYPE_90: {
                    float l = hDetectInfo.hFaces[i].hFace106Array.hFaceRect.hLeft;
                    float t = hDetectInfo.hFaces[i].hFace106Array.hFaceRect.hTop;
                    float r = hDetectInfo.hFaces[i].hFace106Array.hFaceRect.hRight;
                    float b = hDetectInfo.hFaces[i].hFace106Array.hFaceRect.hBottom;
                    // The rect follows the same mapping as the points, x' = width - y and y' = x.
                    // Example: with width 720, top 100 gives hRight 620.
                    hDetectInfo.hFaces[i].hFace106Array.hFaceRect.hLeft = width - b;
                    hDetectInfo.hFaces[i].hFace106Array.hFaceRect.hTop = l;
                    hDetectInfo.hFaces[i].hFace106Array.hFaceRect.hRight = width - t;
                    hDetectInfo.hFaces[i].hFace106Array.hFaceRect.hBottom = r;

                    // Pitch and yaw are assigned to themselves, so only roll changes. Example:
                    // roll 10 becomes -80; no wrap is applied here.
                    hDetectInfo.hFaces[i].hFace106Array.hPitch = hDetectInfo.hFaces[i].hFace106Array.hPitch;
                    hDetectInfo.hFaces[i].hFace106Array.hYaw = hDetectInfo.hFaces[i].hFace106Array.hYaw;
                    hDetectInfo.hFaces[i].hFace106Array.hRoll = hDetectInfo.hFaces[i].hFace106Array.hRoll - 90f;
                }
                break;
                case HY_CLOCKWISE_ROTATE_TYPE_180: {
                    float l = hDetectInfo.hFaces[i].hFace106Array.hFaceRect.hLeft;
                    float t = hDetectInfo.hFaces[i].hFace106Array.hFaceRect.hTop;
                    float r = hDetectInfo.hFaces[i].hFace106Array.hFaceRect.hRight;
                    float b = hDetectInfo.hFaces[i].hFace106Array.hFaceRect.hBottom;
                    // Both axes are flipped, so each edge takes the opposite edge measured from
                    // width or height. Example: with height 1280, bottom 200 gives top 1080.
                    hDetectInfo.hFaces[i].hFace106Array.hFaceRect.hLeft = width - r;
                    hDetectInfo.hFaces[i].hFace106Array.hFaceRect.hTop = height - b;
                    hDetectInfo.hFaces[i].hFace106Array.hFaceRect.hRight = width - l;
                    hDetectInfo.hFaces[i].hFace106Array.hFaceRect.hBottom = height - t;
                    hDetectInfo.hFaces[i].hFace106Array.hPitch = hDetectInfo.hFaces[i].hFace106Array.hPitch;
                    hDetectInfo.hFaces[i].hFace106Array.hYaw = hDetectInfo.hFaces[i].hFace106Array.hYaw;
                    // Example: roll 30 becomes -150. The wrap below applies when the result
                    // falls below -180.
                    hDetectInfo.hFaces[i].hFace106Array.hRoll = hDetectInfo.hFaces[i].hFace106Array.hRoll - 180f;
                    if ( hDetectInfo.hFaces[i].hFace106Array.hRoll < -180 ) {
                        hDetectInfo.hFaces[i].hFace106Array.hRoll += 360f;
                    }
                }
                break;
                case HY_CLOCKWISE_ROTATE_TYPE_270: {
                    float l = hDetectInfo.hFaces[i].hFace106Array.hFaceRect.hLeft;
                    float t = hDetectInfo.hFaces[i].hFace106Array.hFaceRect.hTop;
                    float r = hDetectInfo.hFaces[i].hFace106Array.hFaceRect.hRight;
                    float b = hDetectInfo.hFaces[i].hFace106Array.hFaceRect.hBottom;
                    // Follows the point mapping x' = y, y' = height - x, so left comes from top
                    // and top from height minus right. Example: height 1280, right 300 gives top
                    // 980.
                    hDetectInfo.hFaces[i].hFace106Array.hFaceRect.hLeft = t;
                    hDetectInfo.hFaces[i].hFace106Array.hFaceRect.hTop = height - r;
                    hDetectInfo.hFaces[i].hFace106Array.hFaceRect.hRight = b;
                    hDetectInfo.hFaces[i].hFace106Array.hFaceRect.hBottom = height - l;
                    hDetectInfo.hFaces[i].hFace106Array.hPitch = hDetectInfo.hFaces[i].hFace106Array.hPitch;
                    hDetectInfo.hFaces[i].hFace106Array.hYaw = hDetectInfo.hFaces[i].hFace106Array.hYaw;
                    // Roll grows by 90 with no wrap. Example: roll 100 becomes 190.
                    hDetectInfo.hFaces[i].hFace106Array.hRoll = hDetectInfo.hFaces[i].hFace106Array.hRoll + 90f;
                }
                break;
                default:
                    break;
            }
        }

    }


    /**
     * Always returns a new point. The 180 case flips both x and y, which matches the rect handling
     * above.
     */
    private static HYPoint2f rotateFacePointPosition(HYPoint2f point2f, int width, int height, HYDetectCommonNative.HYRotateType rotType) {

        // A type without a case below returns this point as constructed.
        HYPoint2f dstPoint = new HYPoint2f();
        switch (rotType) {
            case HY_CLOCKWISE_ROTATE_TYPE_0: {
                dstPoint.x = point2f.x;
                dstPoint.y = point2f.y;
            }
            break;
            case HY_CLOCKWISE_ROTATE_TYPE_90: {
                // Example with width 720: (100, 50) maps to (670, 100).
                dstPoint.x = width - point2f.y;
                dstPoint.y = point2f.x;
            }
            break;
            case HY_CLOCKWISE_ROTATE_TYPE_180: {

                // Example with width 720 and height 1280: (100, 50) maps to (620, 1230).
                dstPoint.x = width - point2f.x;
                dstPoint.y = height - point2f.y;
            }
            break;
            case HY_CLOCKWISE_ROTATE_TYPE_270: {
                // Example with height 1280: (100, 50) maps to (50, 1180).
                dstPoint.x = point2f.y;
                dstPoint.y = height - point2f.x;
            }
            break;
        }

        return dstPoint;

    }


    /**
     * 水平镜像分割图
     */
    public static void mirrorHorizontalGarySegmentImage(HYDetectInfo hDetectInfo, boolean hFlipX, boolean hFlipY) {
        // The old HYSegmentInfo and its bytes are not modified; the field is repointed at the end,
        // so holders of the old reference keep the unflipped mask. There is no null check, so a
        // null hDetectInfo or hBodySegImage throws NullPointerException.
        HYSegmentInfo dstGary = new HYSegmentInfo();

        // Java zero-fills the buffer; every index is then written once, because j * H + i with j
        // below W and i below H covers 0 to W*H-1.
        byte[] dstByte = new byte[hDetectInfo.hBodySegImage.hHeight * hDetectInfo.hBodySegImage.hWidth];//需要额外开辟空间


        for (int i = 0; i < hDetectInfo.hBodySegImage.hHeight; ++i) {
            for (int j = 0; j < hDetectInfo.hBodySegImage.hWidth; ++j) {
                int realX = hFlipX ? hDetectInfo.hBodySegImage.hWidth - j - 1 : j;
                int realY = hFlipY ? hDetectInfo.hBodySegImage.hHeight - i - 1 : i;
                // Both reads and writes use column-major indexing, x * hHeight + y; hFlipX
                // reverses the column and hFlipY the row. Example: W 4, H 3, hFlipX only:
                // destination index 1 (column 0, row 1) reads column 3 row 1, index 10.
                dstByte[j * hDetectInfo.hBodySegImage.hHeight + i] = hDetectInfo.hBodySegImage.hImageData[realX * hDetectInfo.hBodySegImage.hHeight + realY];
            }
        }

        // Dimensions and pixel format carry over unchanged; only the byte order differs.
        dstGary.hWidth = hDetectInfo.hBodySegImage.hWidth;
        dstGary.hHeight = hDetectInfo.hBodySegImage.hHeight;
        dstGary.hPixelFormat = hDetectInfo.hBodySegImage.hPixelFormat;
        dstGary.hImageData = dstByte;
        hDetectInfo.hBodySegImage = dstGary;
    }

    /**
     * 垂直镜像分割图
     */
    public static void mirrorVerticalGarySegmentImage(HYDetectInfo hDetectInfo, boolean hFlipX, boolean hFlipY) {
        // As in the horizontal variant, a new HYSegmentInfo replaces the old one, which stays
        // untouched; null inputs throw NullPointerException.
        HYSegmentInfo dstGary = new HYSegmentInfo();

        byte[] dstByte = new byte[hDetectInfo.hBodySegImage.hHeight * hDetectInfo.hBodySegImage.hWidth];//需要额外开辟空间

        for (int i = 0; i < hDetectInfo.hBodySegImage.hHeight; ++i) {
            for (int j = 0; j < hDetectInfo.hBodySegImage.hWidth; ++j) {
                // Indexing here is row-major, row * hWidth + column: realX is the row and realY
                // the column, so hFlipX reverses rows and hFlipY reverses columns.
                int realX = hFlipX ? hDetectInfo.hBodySegImage.hHeight - i - 1 : i;
                int realY = hFlipY ? hDetectInfo.hBodySegImage.hWidth - j - 1 : j;
                // Example: W 4, H 3, hFlipX only: destination index 1 (row 0, column 1) reads row
                // 2 column 1, index 9.
                dstByte[i * hDetectInfo.hBodySegImage.hWidth + j] = hDetectInfo.hBodySegImage.hImageData[realX * hDetectInfo.hBodySegImage.hWidth + realY];

            }

        }

        dstGary.hWidth = hDetectInfo.hBodySegImage.hWidth;

        dstGary.hHeight = hDetectInfo.hBodySegImage.hHeight;
        dstGary.hPixelFormat = hDetectInfo.hBodySegImage.hPixelFormat;
        dstGary.hImageData = dstByte;
        hDetectInfo.hBodySegImage = dstGary;
    }


    /**
     * 旋转分割图
     */
    public static void rotateGarySegmentImage(HYDetectInfo hDetectInfo, HYDetectCommonNative.HYRotateType rotType) {
        // The result keeps the source hWidth and hHeight values; only the bytes are rearranged.
        // Null inputs throw NullPointerException.
        HYSegmentInfo dstGary = new HYSegmentInfo();

        // Java zero-fills this buffer, which is what any type without a case below leaves in the
        // new mask.
        byte[] dstByte = new byte[hDetectInfo.hBodySegImage.hHeight * hDetectInfo.hBodySegImage.hWidth];//需要额外开辟空间

        switch (rotType) {

            case HY_CLOCKWISE_ROTATE_TYPE_0: {
                // hImageData must hold at least W*H bytes, or arraycopy throws
                // IndexOutOfBoundsException.
                System.arraycopy(hDetectInfo.hBodySegImage.hImageData, 0, dstByte, 0, dstByte.length);
            }
            break;
            case HY_CLOCKWISE_ROTATE_TYPE_90: {
                for (int i = 0; i < hDetectInfo.hBodySegImage.hHeight; ++i) {
                    for (int j = 0; j < hDetectInfo.hBodySegImage.hWidth; ++j) {
                        // Reads the source column-major (j * H + i) and writes row-major (i * W +
                        // j). Example: W 4, H 3: destination index 1 (row 0, column 1) takes
                        // source index 3.
                        dstByte[i * hDetectInfo.hBodySegImage.hWidth + j] = hDetectInfo.hBodySegImage.hImageData[j * hDetectInfo.hBodySegImage.hHeight + i];
                    }

                }
            }
            break;

            case HY_CLOCKWISE_ROTATE_TYPE_180: {
                // Reversing the whole buffer flips both axes at once, whether the layout is
                // row-major or column-major. Example: with 12 bytes, dst[0] takes src[11].
                for (int k = 0; k < dstByte.length; ++k) {
                    dstByte[k] = hDetectInfo.hBodySegImage.hImageData[dstByte.length - 1 - k];
                }
            }
            break;
            case HY_CLOCKWISE_ROTATE_TYPE_270: {
                for (int i = 0; i < hDetectInfo.hBodySegImage.hHeight; ++i) {
                    for (int j = 0; j < hDetectInfo.hBodySegImage.hWidth; ++j) {
                        // The inverse of the 90 case: reads row-major and writes column-major.
                        // Example: W 4, H 3: source index 1 (row 0, column 1) lands at destination
                        // index 3.
                        dstByte[j * hDetectInfo.hBodySegImage.hHeight + i] = hDetectInfo.hBodySegImage.hImageData[i * hDetectInfo.hBodySegImage.hWidth + j];
                    }

                }
            }
            break;
            default:
                // Any other type leaves dstByte at Java's zero fill, so the stored mask is all
                // zeros.
                break;
        }
        dstGary.hWidth = hDetectInfo.hBodySegImage.hWidth;
        dstGary.hHeight = hDetectInfo.hBodySegImage.hHeight;
        dstGary.hPixelFormat = hDetectInfo.hBodySegImage.hPixelFormat;
        dstGary.hImageData = dstByte;
        hDetectInfo.hBodySegImage = dstGary;

    }


    /**
     * Reorders 106 landmark slots packed as x,y pairs so that paired slots exchange places; slots
     * never assigned below (43 to 46, 49, 87, 93, 98 and 102) keep their values. All reads come
     * from the pre_pts copy, so a slot overwritten early still serves as a source later.
     */
    private static void flipPoints(float[] pts) {
        float[] pre_pts = new float[pts.length];
        System.arraycopy(pts, 0, pre_pts, 0, pts.length);

        // Points 0 to 32 are reversed: point 0 takes point 32, point 1 takes 31, and point 16
        // takes itself.
        for (int j = 0; j < 33; j++) {
            pts[j * 2 + 0] = pre_pts[(32 - j) * 2 + 0];
            pts[j * 2 + 1] = pre_pts[(32 - j) * 2 + 1];
        }

        // Blocks 33-37 and 38-42 exchange with each other reversed: 33 takes 42 and 38 takes 37.
        for (int j = 33; j <= 37; j++) {
            pts[j * 2 + 0] = pre_pts[(42 - (j - 33)) * 2 + 0];
            pts[j * 2 + 1] = pre_pts[(42 - (j - 33)) * 2 + 1];
        }

        for (int j = 38; j <= 42; j++) {
            pts[j * 2 + 0] = pre_pts[(37 - (j - 38)) * 2 + 0];
            pts[j * 2 + 1] = pre_pts[(37 - (j - 38)) * 2 + 1];
        }

        // Single swaps, 47 with 51 and 48 with 50; 49 stays in place.
        pts[47 * 2 + 0] = pre_pts[51 * 2 + 0];
        pts[47 * 2 + 1] = pre_pts[51 * 2 + 1];
        pts[48 * 2 + 0] = pre_pts[50 * 2 + 0];
        pts[48 * 2 + 1] = pre_pts[50 * 2 + 1];
        pts[50 * 2 + 0] = pre_pts[48 * 2 + 0];
        pts[50 * 2 + 1] = pre_pts[48 * 2 + 1];
        pts[51 * 2 + 0] = pre_pts[47 * 2 + 0];
        pts[51 * 2 + 1] = pre_pts[47 * 2 + 1];

        // 52-55 takes 61-58 reversed and 58-61 takes 55-52; in between, 56 swaps with 63 and 57
        // with 62.
        for (int j = 52; j <= 55; j++) {
            pts[j * 2 + 0] = pre_pts[(61 - (j - 52)) * 2 + 0];
            pts[j * 2 + 1] = pre_pts[(61 - (j - 52)) * 2 + 1];
        }

        pts[56 * 2 + 0] = pre_pts[63 * 2 + 0];
        pts[56 * 2 + 1] = pre_pts[63 * 2 + 1];
        pts[57 * 2 + 0] = pre_pts[62 * 2 + 0];
        pts[57 * 2 + 1] = pre_pts[62 * 2 + 1];

        for (int j = 58; j <= 61; j++) {
            pts[j * 2 + 0] = pre_pts[(55 - (j - 58)) * 2 + 0];
            pts[j * 2 + 1] = pre_pts[(55 - (j - 58)) * 2 + 1];
        }

        pts[62 * 2 + 0] = pre_pts[57 * 2 + 0];
        pts[62 * 2 + 1] = pre_pts[57 * 2 + 1];
        pts[63 * 2 + 0] = pre_pts[56 * 2 + 0];
        pts[63 * 2 + 1] = pre_pts[56 * 2 + 1];

        // 64-67 and 68-71 exchange reversed; 72-74 and 75-77 then exchange without reversal, 72
        // with 75.
        for (int j = 64; j <= 67; j++) {
            pts[j * 2 + 0] = pre_pts[(71 - (j - 64)) * 2 + 0];
            pts[j * 2 + 1] = pre_pts[(71 - (j - 64)) * 2 + 1];
        }

        for (int j = 68; j <= 71; j++) {
            pts[j * 2 + 0] = pre_pts[(67 - (j - 68)) * 2 + 0];
            pts[j * 2 + 1] = pre_pts[(67 - (j - 68)) * 2 + 1];
        }

        for (int j = 72; j <= 74; j++) {
            pts[j * 2 + 0] = pre_pts[(j + 3) * 2 + 0];
            pts[j * 2 + 1] = pre_pts[(j + 3) * 2 + 1];
        }

        for (int j = 75; j <= 77; j++) {
            pts[j * 2 + 0] = pre_pts[(j - 3) * 2 + 0];
            pts[j * 2 + 1] = pre_pts[(j - 3) * 2 + 1];
        }

        // Adjacent pairs swap: 78 with 79, 80 with 81, 82 with 83.
        pts[78 * 2 + 0] = pre_pts[79 * 2 + 0];
        pts[78 * 2 + 1] = pre_pts[79 * 2 + 1];
        pts[79 * 2 + 0] = pre_pts[78 * 2 + 0];
        pts[79 * 2 + 1] = pre_pts[78 * 2 + 1];
        pts[80 * 2 + 0] = pre_pts[81 * 2 + 0];
        pts[80 * 2 + 1] = pre_pts[81 * 2 + 1];
        pts[81 * 2 + 0] = pre_pts[80 * 2 + 0];
        pts[81 * 2 + 1] = pre_pts[80 * 2 + 1];
        pts[82 * 2 + 0] = pre_pts[83 * 2 + 0];
        pts[82 * 2 + 1] = pre_pts[83 * 2 + 1];
        pts[83 * 2 + 0] = pre_pts[82 * 2 + 0];
        pts[83 * 2 + 1] = pre_pts[82 * 2 + 1];

        // 84-86 exchange reversed with 90-88; 87 stays.
        for (int j = 84; j <= 86; j++) {
            pts[j * 2 + 0] = pre_pts[(90 - (j - 84)) * 2 + 0];
            pts[j * 2 + 1] = pre_pts[(90 - (j - 84)) * 2 + 1];
        }

        for (int j = 88; j <= 90; j++) {
            pts[j * 2 + 0] = pre_pts[(86 - (j - 88)) * 2 + 0];
            pts[j * 2 + 1] = pre_pts[(86 - (j - 88)) * 2 + 1];
        }

        // From here indices are raw array positions, point n's x at 2n: these exchange points 91
        // and 95, 92 and 94, 96 and 100, 97 and 99, 101 and 103, 104 and 105, while 93, 98 and 102
        // stay.
        pts[182] = pre_pts[190];
        pts[184] = pre_pts[188];
        pts[188] = pre_pts[184];
        pts[190] = pre_pts[182];
        pts[192] = pre_pts[200];
        pts[194] = pre_pts[198];
        pts[198] = pre_pts[194];
        pts[200] = pre_pts[192];
        pts[202] = pre_pts[206];
        pts[206] = pre_pts[202];
        pts[208] = pre_pts[210];
        pts[210] = pre_pts[208];

        // The same exchanges for the y values at 2n+1.
        pts[183] = pre_pts[191];
        pts[185] = pre_pts[189];
        pts[189] = pre_pts[185];
        pts[191] = pre_pts[183];
        pts[193] = pre_pts[201];
        pts[195] = pre_pts[199];
        pts[199] = pre_pts[195];
        pts[201] = pre_pts[193];
        pts[203] = pre_pts[207];
        pts[207] = pre_pts[203];
        pts[209] = pre_pts[211];
        pts[211] = pre_pts[209];

    }

    /**
     * Every step swaps two slots in full, reading from cpArr so write order does not matter. The
     * array needs at least 268 floats (134 points), since point 133 is the highest touched.
     */
    private static void flipExtraPointsFloat(float[] arr) {
        float[] cpArr = new float[arr.length];
        System.arraycopy(arr, 0, cpArr, 0, arr.length);

        // Points 0-21 swap with 22-43, point i with i+22.
        for (int i = 0; i < 22; i++) {
            arr[2 * i] = cpArr[2 * (i + 22)];
            arr[2 * i + 1] = cpArr[2 * (i + 22) + 1];
            arr[2 * (i + 22)] = cpArr[2 * i];
            arr[2 * (i + 22) + 1] = cpArr[2 * i + 1];
        }

        // Points 44-56 swap with 57-69, point i with i+13.
        for (int i = 44; i < 57; i++) {
            arr[2 * (i)] = cpArr[2 * (i + 13)];
            arr[2 * (i) + 1] = cpArr[2 * (i + 13) + 1];
            arr[2 * (i + 13)] = cpArr[2 * i];
            arr[2 * (i + 13) + 1] = cpArr[2 * i + 1];
        }

        // Two reversed ranges: 70-77 with 86-79, leaving 78, and 87-94 with 103-96, leaving 95.
        for (int i = 0; i < 8; i++) {
            arr[2 * (i + 70)] = cpArr[2 * (86 - i)];
            arr[2 * (i + 70) + 1] = cpArr[2 * (86 - i) + 1];
            arr[2 * (86 - i)] = cpArr[2 * (i + 70)];
            arr[2 * (86 - i) + 1] = cpArr[2 * (i + 70) + 1];

            arr[2 * (i + 87)] = cpArr[2 * (103 - i)];
            arr[2 * (i + 87) + 1] = cpArr[2 * (103 - i) + 1];
            arr[2 * (103 - i)] = cpArr[2 * (i + 87)];
            arr[2 * (103 - i) + 1] = cpArr[2 * (i + 87) + 1];
        }

        // Two more reversed ranges: 104-110 with 118-112, leaving 111, and 119-125 with 133-127,
        // leaving 126.
        for (int i = 0; i < 7; i++) {
            arr[2 * (i + 104)] = cpArr[2 * (118 - i)];
            arr[2 * (i + 104) + 1] = cpArr[2 * (118 - i) + 1];
            arr[2 * (118 - i)] = cpArr[2 * (i + 104)];
            arr[2 * (118 - i) + 1] = cpArr[2 * (i + 104) + 1];

            arr[2 * (i + 119)] = cpArr[2 * (133 - i)];
            arr[2 * (i + 119) + 1] = cpArr[2 * (133 - i) + 1];
            arr[2 * (133 - i)] = cpArr[2 * (i + 119)];
            arr[2 * (133 - i) + 1] = cpArr[2 * (i + 119) + 1];
        }
    }

    /**
     * Swaps point i with i+19 for i from 0 to 18, so at least 76 floats are needed; points from 38
     * on stay.
     */
    private static void flipEyeBallContourPointsFloat(float[] arr) {
        float[] cpArr = new float[arr.length];
        System.arraycopy(arr, 0, cpArr, 0, arr.length);
        for (int i = 0; i < 19; i++) {
            arr[2 * i] = cpArr[2 * (i + 19)];
            arr[2 * i + 1] = cpArr[2 * (i + 19) + 1];
            arr[2 * (i + 19)] = cpArr[2 * i];
            arr[2 * (i + 19) + 1] = cpArr[2 * i + 1];
        }
    }

    /**
     * Swaps the first two points; floats from index 4 on are untouched, and fewer than 4 floats
     * throws ArrayIndexOutOfBoundsException.
     */
    private static void flipEyeBallCenterPointsFloat(float[] arr) {
        float[] cpArr = new float[arr.length];
        System.arraycopy(arr, 0, cpArr, 0, arr.length);
        arr[0] = cpArr[2];
        arr[1] = cpArr[3];
        arr[2] = cpArr[0];
        arr[3] = cpArr[1];
    }

}
