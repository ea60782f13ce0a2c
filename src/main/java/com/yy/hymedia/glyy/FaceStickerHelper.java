/*
 * Positions and draws one bitmap sticker over a tracked face point in a video frame. setVideoSize
 * and setData prepare the frame size and the texture. Each updatePosition call then turns a
 * normalized landmark position, the eye distance and a head angle into four quad corners in
 * normalized device coordinates, held in mGLCubeBuffer. onDraw draws the texture on that quad only
 * while a bitmap is set and after a position has arrived, and invalidatePosition hides it until
 * the next update. Texture loading and drawing go through GLES20, so setData and onDraw need a
 * current GL context on the calling thread.
 */
package com.yy.hymedia.glyy;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.opengl.GLES20;

import com.yy.hymedia.Constant;
import com.yy.hymedia.YYMediaSample;
import com.yy.hymedia.gles.FullFrameRect;
import com.yy.hymedia.gpuimage.OpenGlUtils;
import com.yy.hymedia.gpuimage.util.TextureRotationUtil;
import com.yy.hymedia.utils.VideoEntities;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class FaceStickerHelper {
    private static final double PI = 3.141592653589793;

    private FloatBuffer mGLCubeBuffer;
    private FloatBuffer mGLTextureBuffer;

    /**
     * Placeholder quad whose corner order is the one updateCubeFloat writes; the constructor
     * copies it in, and the first computed position overwrites it.
     */
    private static final float CUBE[] = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };

    private StickerData mStickerData = null;
    /**
     * A value of -1 means no texture. setData passes the current id to loadTexture and sets it
     * back to -1 after deleting.
     */
    private int mTextureId = -1;
    private float mAngle = 0;
    private int m68PointsIndex = 0;
    private Point mPos = new Point();
    /**
     * Eye distance in pixels; the sticker width is mInterocular * mSizeScale.
     */
    private float mInterocular = 0.0f;
    /**
     * Starts true, so nothing is drawn before the first updatePosition.
     */
    private boolean mHasNoFace = true;
    private boolean mIsHead = false;

    private int mVideoWidth = 0;
    private int mVideoHeight = 0;

    FaceStickerHelper(int ksm49pointIndex, boolean isHead) {
        m68PointsIndex = ksm49pointIndex;
        mIsHead = isHead;
        // Vertex data handed to GL must sit in direct, native-order buffers, and position(0)
        // rewinds after put so drawing reads from the first float.
        mGLCubeBuffer = ByteBuffer.allocateDirect(CUBE.length * 4).order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        ((Buffer) mGLCubeBuffer.put(CUBE)).position(0);
        mGLTextureBuffer = ByteBuffer
                .allocateDirect(TextureRotationUtil.FULL_RECTANGLE_TEX_COORDS.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        ((Buffer) mGLTextureBuffer.put(TextureRotationUtil.FULL_RECTANGLE_TEX_COORDS))
                .position(0);
    }

    void setVideoSize(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
    }

    /**
     * Maps a pixel coordinate into -1..1 around the middle. With w = 720, center is 360, so 540
     * gives (540 - 360) / 360 = 0.5 and 0 gives -1. A w of 0 or 1 makes center 0, and the float
     * division yields an infinite or NaN value.
     */
    private float transformCubeFront(int xOry, int w) {
        int center = w / 2;
        return (xOry - center) * 1.0f / center;
    }

    /**
     * Example: interocular 100 and mSizeScale 1.5 give widthAbs 150, a 200×100 bitmap gives
     * heightAbs 75, and anchor (0.5, 0.5) puts the top-left at mPos minus (75, 37). For each
     * corner, the offset from mPos has its x negated, is rotated by fitToHeadPose, is added back
     * to mPos and is mapped to -1..1. setVideoSize must have run first.
     */
    private void updateCubeFloat() {

        float[] rv = new float[8];
        // absolute width and height
        int widthAbs = (int) (mInterocular * mStickerData.mSizeScale);
        int heightAbs = ((widthAbs * mStickerData.mBitmap.getHeight()) / mStickerData.mBitmap
                .getWidth());
        // relative position to mPos
        int leftUpX = mPos.x - (int) (widthAbs * mStickerData.mAnchorPoint.x);
        // An anchor y of 0 puts the bottom edge on mPos and 1 puts the top edge there.
        int leftUpY = mPos.y - (int) (heightAbs * (1.0f - mStickerData.mAnchorPoint.y));

        {
            // Corners at leftUpY + heightAbs fill entries 0 to 3 and those at leftUpY fill entries
            // 4 to 7, so each one pairs with the same entry of mGLTextureBuffer.
            PointF res = fitToHeadPose(new PointF((leftUpX - mPos.x) * -1f,
                    (leftUpY - mPos.y) * 1f), mAngle);
            rv[4] = transformCubeFront((int) (mPos.x + res.x), mVideoWidth);
            rv[5] = transformCubeFront((int) (mPos.y + res.y), mVideoHeight);
        }

        {
            PointF res = fitToHeadPose(new PointF((leftUpX + widthAbs - mPos.x) * -1f,
                    (leftUpY - mPos.y) * 1f), mAngle);
            rv[6] = transformCubeFront((int) (mPos.x + res.x), mVideoWidth);
            rv[7] = transformCubeFront((int) (mPos.y + res.y), mVideoHeight);
        }

        {
            PointF res = fitToHeadPose(new PointF((leftUpX - mPos.x) * -1f,
                    (leftUpY + heightAbs - mPos.y) * 1f), mAngle);
            rv[0] = transformCubeFront((int) (mPos.x + res.x), mVideoWidth);
            rv[1] = transformCubeFront((int) (mPos.y + res.y), mVideoHeight);
        }

        {
            PointF res = fitToHeadPose(new PointF((leftUpX + widthAbs - mPos.x) * -1f,
                    (leftUpY + heightAbs - mPos.y) * 1f), mAngle);
            rv[2] = transformCubeFront((int) (mPos.x + res.x), mVideoWidth);
            rv[3] = transformCubeFront((int) (mPos.y + res.y), mVideoHeight);
        }

        ((Buffer) mGLCubeBuffer.put(rv)).position(0);
    }

    /**
     * Rotates pt about the origin by -angle degrees. Example: angle 90 gives alfa = -π/2, so (1,
     * 0) becomes (0, -1).
     */
    private PointF fitToHeadPose(PointF pt, float angle) {
        PointF rawPt = new PointF();
        double alfa = -angle / 180.0f * PI;
        rawPt.x = (float) (pt.x * Math.cos(alfa) - pt.y * Math.sin(alfa));
        rawPt.y = (float) (pt.y * Math.cos(alfa) + pt.x * Math.sin(alfa));
        return rawPt;
    }

    /**
     * Null data, or data without a bitmap, deletes the texture. Otherwise the bitmap is uploaded
     * with the old id passed to loadTexture, and the quad is rebuilt from the last stored
     * position.
     */
    public void setData(StickerData stickerData) {
        mStickerData = stickerData;

        if (!isEmpty()) {
            mTextureId = OpenGlUtils.loadTexture(mStickerData.mBitmap, mTextureId, false);
            updateCubeFloat();
        } else {
            GLES20.glDeleteTextures(1, new int[] {
                mTextureId
            }, 0);
            mTextureId = -1;
        }
    }

    public boolean isHead() {
        return mIsHead;
    }

    public boolean isEmpty() {
        return (mStickerData == null || mStickerData.mBitmap == null);
    }

    public void onDraw(YYMediaSample yySample, FullFrameRect fullFrameRect,
            VideoEntities.VideoConfig videoConfig) {
        if (!isEmpty() && !mHasNoFace) {
            fullFrameRect.drawCoordsFrameWithAlpha(mTextureId, mGLCubeBuffer, mGLTextureBuffer,
                    Constant.mtxIdentity,
                    -1);
        }
    }

    /**
     * pos is normalized to the fit size. Example: (0.5, 0.25) on 720×1280 gives (360, 320), and a
     * head sticker with interocular 100 gets (360, 420).
     */
    void updatePosition(PointF pos, float interocular, float angle, int fitWidth, int fitHeight) {
        mAngle = angle;
        mInterocular = interocular;
        // asume pos's range is from 0 to 1
        // Np: mInterocular is NPixels, because interocular is distance between two eyes
        mPos.set((int) (pos.x * fitWidth), (int) (pos.y * fitHeight)
                + (mIsHead ? (int) interocular : 0));
        if (!isEmpty()) {
            updateCubeFloat();
        }
        mHasNoFace = false;
    }

    /**
     * The quad buffer keeps its last corners, but onDraw skips it until updatePosition runs again.
     */
    void invalidatePosition() {
        mAngle = 0;
        mPos = new Point();
        mHasNoFace = true;
    }

    int get68PointsIndex() {
        return m68PointsIndex;
    }

    /**
     * The anchor is a fraction of the sticker size, with x measured from the left and y from the
     * bottom.
     */
    public static class StickerData {
        public Bitmap mBitmap = null;
        PointF mAnchorPoint = null;
        float mSizeScale = 1.0f;

        public StickerData(Bitmap bitmap, PointF anchorPoint, float sizeScale) {
            mBitmap = bitmap;
            mAnchorPoint = anchorPoint;
            mSizeScale = sizeScale;
        }
    }

}
