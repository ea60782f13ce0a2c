/*
 * Draws one bitmap sticker onto video frames, scaled to the face's interocular distance and
 * rotated by its roll angle. setVideoSize gives the pixel size used to turn positions into [-1, 1]
 * vertex coordinates, and setData uploads the bitmap as a GL texture. updatePosition moves the
 * anchor each frame. Both setData and updatePosition rebuild the four-corner quad in
 * mGLCubeBuffer. onDraw renders the quad only while a sticker is loaded and a position has been
 * given since the last invalidatePosition. Texture upload and deletion need a current GL context.
 */
package com.dallevex.live.media.video.faceu;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.opengl.GLES20;

import com.dallevex.live.media.video.gles.FullFrameRect;
import com.dallevex.live.media.video.gles.GlUtil;
import com.dallevex.live.media.video.gpuImage.OpenGlUtils;
import com.dallevex.live.media.video.gpuImage.util.TextureRotationUtil;
import com.dallevex.live.media.video.utils.GlHelper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class FaceUHelper {
    private static final double PI = 3.1415926535897932384626433832795;
    private static final float CUBE[] = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };

    private static final String TAG = "FaceUHelper";

    /**
     * The anchor is the fraction of the sticker's width and height that lands on the face
     * position. mSizeScale multiplies the interocular distance to give the sticker width.
     */
    public static class StickerData {
        public Bitmap mBitmap;
        PointF mAnchorPoint;
        float mSizeScale;

        public StickerData(Bitmap bitmap, PointF anchorPoint, float sizeScale) {
            mBitmap = bitmap;
            mAnchorPoint = anchorPoint;
            mSizeScale = sizeScale;
        }
    }

    private StickerData mStickerData = null;
    private int mTextureId = -1;
    private float mAngle = 0.0f;
    private int m68PointsIndex = 0;

    private Point mPos = new Point();
    private float mInterocular = 0;

    private FloatBuffer mGLCubeBuffer;
    private FloatBuffer mGLTextureBuffer;

    private boolean mHasNoFace = true;

    private int mVideoWidth = 0;
    private int mVideoHeight = 0;

    private final boolean mIsHead;

    FaceUHelper(int index, boolean isHead) {
        m68PointsIndex = index;
        mIsHead = isHead;

        // Direct buffers in native byte order, four bytes per float, as GL vertex arrays require.
        mGLCubeBuffer = ByteBuffer.allocateDirect(CUBE.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        mGLCubeBuffer.put(CUBE).position(0);

        mGLTextureBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.FULL_RECTANGLE_TEX_COORDS.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        mGLTextureBuffer.put(TextureRotationUtil.FULL_RECTANGLE_TEX_COORDS).position(0);
    }

    void destroy() {
        mTextureId = GlHelper.deleteTexture(mTextureId);
    }

    void setVideoSize(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
    }

    /**
     * Maps a pixel coordinate to [-1, 1]. With wholeUnit 720, halfUnit is 360, so 0 gives -1, 540
     * gives 0.5 and 720 gives 1. The video size must be set to nonzero values first.
     */
    private float transformCubeFront(int bitmapUnit, int wholeUnit) {
        int halfUnit = wholeUnit / 2;
        return (float) (bitmapUnit - halfUnit) / (float) halfUnit;
    }

    private void updateCubeFloat() {
        float[] cubeFloats = new float[8];

        // Width is the interocular distance times the scale, and height keeps the bitmap's aspect
        // ratio: interocular 100, scale 2 and a 400x200 bitmap give 200x100. This is integer
        // division, so the bitmap width must be nonzero.
        int width = (int) (mInterocular * mStickerData.mSizeScale);
        int height = width * mStickerData.mBitmap.getHeight() / mStickerData.mBitmap.getWidth();

        int startX = mPos.x - (int) (width * mStickerData.mAnchorPoint.x);
        int startY = mPos.y - (int) (height * (1 - mStickerData.mAnchorPoint.y));

        /*
         * 贴图四个角相对mPos的偏移，x方向取反，按roll角绕mPos旋转，
         * 再把像素坐标转换成[-1, 1]的顶点坐标
        */
        PointF lb = fitToHeadPose(new PointF(-(startX - mPos.x), 1 * (startY - mPos.y)), mAngle);
        float lbX = transformCubeFront((int) (mPos.x + lb.x), mVideoWidth);
        float lbY = transformCubeFront((int) (mPos.y + lb.y), mVideoHeight);

        PointF rt = fitToHeadPose(new PointF(-(startX + width - mPos.x), 1 * (startY - mPos.y)), mAngle);
        float rtX = transformCubeFront((int) (mPos.x + rt.x), mVideoWidth);
        float rtY = transformCubeFront((int) (mPos.y + rt.y), mVideoHeight);

        PointF lt = fitToHeadPose(new PointF(-(startX - mPos.x), 1 * (startY + height - mPos.y)), mAngle);
        float ltX = transformCubeFront((int) (mPos.x + lt.x), mVideoWidth);
        float ltY = transformCubeFront((int) (mPos.y + lt.y), mVideoHeight);

        PointF rb = fitToHeadPose(new PointF(-(startX + width - mPos.x), 1 * (startY + height - mPos.y)), mAngle);
        float rbX = transformCubeFront((int) (mPos.x + rb.x), mVideoWidth);
        float rbY = transformCubeFront((int) (mPos.y + rb.y), mVideoHeight);

        // Corners are written in the order lt, rb, lb, rt, and each pairs with the texture
        // coordinate at the same index, so reordering them mirrors or flips the sticker.
        cubeFloats[0] = ltX;
        cubeFloats[1] = ltY;
        cubeFloats[2] = rbX;
        cubeFloats[3] = rbY;
        cubeFloats[4] = lbX;
        cubeFloats[5] = lbY;
        cubeFloats[6] = rtX;
        cubeFloats[7] = rtY;

        // Rewinds to 0 so the drawer reads all eight floats from the start.
        mGLCubeBuffer.put(cubeFloats).position(0);
    }

    /**
     * 2D rotation by -roll degrees. Roll 90 gives beta -π/2, which turns (1, 0) into (0, -1).
     */
    private PointF fitToHeadPose(PointF pt, float roll) {
        PointF ret = new PointF();
        // 按人脸的roll角旋转坐标
        double beta = (-roll / 180) * PI;
        ret.x = (float) (pt.x * Math.cos(beta) - pt.y * Math.sin(beta));
        ret.y = (float) (pt.y * Math.cos(beta) + pt.x * Math.sin(beta));
        return ret;
    }

    /**
     * Null data or a null bitmap deletes the texture. Before any updatePosition the interocular
     * distance is 0, so the quad built here has zero size.
     */
    public void setData(StickerData data) {
        mStickerData = data;
        if (!isEmpty()) {
            mTextureId = OpenGlUtils.loadTexture(mStickerData.mBitmap, mTextureId, false);

            updateCubeFloat();
        } else {
            destroyTexture();
        }
    }

    private void destroyTexture() {
        if (mTextureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{mTextureId}, 0);
            mTextureId = -1;
        }
    }

    public boolean isHead() {
        return mIsHead;
    }

    public boolean isEmpty() {
        return mStickerData == null || mStickerData.mBitmap == null;
    }

    public void onDraw(FullFrameRect offScreen) {
        if (!isEmpty() && !mHasNoFace) {
            offScreen.drawCoordsFrameWithAlpha(mTextureId, mGLCubeBuffer, mGLTextureBuffer, GlUtil.IDENTITY_MATRIX, -1);
        }
    }

    /**
     * pt is a fraction of the frame, scaled by originWidth and originHeight, and head stickers
     * move down by the interocular distance. For a head sticker, pt (0.5, 0.25) on 720x1280 with
     * interocular 80 gives (360, 400).
     */
    void updatePosition(PointF pt, float interocular, float roll, int originWidth, int originHeight) {
        mAngle = roll;
        mInterocular = interocular;
        mPos.set((int) (pt.x * originWidth), (mIsHead ? ((int) interocular) : 0) + (int) (pt.y * originHeight));
        if (!isEmpty()) {
            updateCubeFloat();
        }
        mHasNoFace = false;
    }

    /**
     * Leaves the texture, quad and interocular distance as they are; only the flag stops drawing
     * until the next updatePosition.
     */
    void invalidatePosition() {
        mAngle = 0.0f;
        mPos = new Point();
        mHasNoFace = true;
    }

    int get68PointsIndex() {
        return m68PointsIndex;
    }
}
