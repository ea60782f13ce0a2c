/*
 * Composites a second video as a movable inset over each frame on both the preview and encode
 * paths, and lets the user drag that inset by touch. While a link runs, drawLinkScreen copies the
 * incoming texture into a per-path output texture through mFrameBuffer. It then draws the link
 * video into a viewport placed at mLinkEncodeRect, taken from a hardware texture with crop
 * coordinates set by setRenderData or else from three YUV plane textures uploaded by
 * doSetLinkRenderData. The inset position lives in two rects guarded by the mLinkScreenRect lock:
 * a screen rect that touches move and clamp, and an encode rect derived from it through the ratio
 * of Utils.scaleScreenSize to the encode size. updateRects places the inset bottom-right once a
 * link size is known and refits its size on later changes. Output textures and programs are made
 * in doSubClassInit and freed in doSubClassDestroy.
 */
package com.yy.hymedia.present.common;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Handler;
import android.view.MotionEvent;

import com.yy.hymedia.Constant;
import com.yy.hymedia.YYMediaSample;
import com.yy.hymedia.gles.FullFrameRect;
import com.yy.hymedia.gles.GlUtil;
import com.yy.hymedia.gles.Texture2dProgram;
import com.yy.hymedia.glyy.GLUtil;
import com.yy.hymedia.glyy.GlManager;
import com.yy.hymedia.glyy.ReadPixelsManager;
import com.yy.hymedia.utils.DensityUtil;
import com.yy.hymedia.utils.Utils;
import com.yy.hymedia.utils.YMFLog;

public class LinkLiveFilterExtra extends BaseLinkLiveFilter {

    private FullFrameRect mOffScreenExt = null;
    private FullFrameRect mLinkScreen = null;
    /**
     * Static, so it is shared by every instance; each doSubClassInit rewrites the same vertical
     * flip into it.
     */
    private final static float[] mLinkTransform = new float[16];

    private int mLinkFrameBuffer = -1;
    private int mPreviewLinkTextureId = -1;
    private int mEncodeLinkTextureId = -1;

    /**
     * Inset position in screen pixels; this final instance is also the lock guarding both rects,
     * so it must not be reassigned.
     */
    private final Rect mLinkScreenRect = new Rect(0, 0, 0, 0);
    /**
     * Inset position in encode pixels: left/top follow the screen rect through toEncodeUnit, width
     * and height come from the link size, and drawLinkScreen reads it to place the viewport.
     */
    private Rect mLinkEncodeRect = new Rect(0, 0, 0, 0);

    private final TouchHandler mTouchHandler = new TouchHandler();

    /**
     * Drag state for one gesture: a down inside the inset arms moves, up or cancel disarms them,
     * and every event returns whether the latest down landed inside the inset.
     */
    public class TouchHandler {
        private float mPreviousX;
        private float mPreviousY;
        private boolean mHasTouchDown = false;
        private boolean mIsContainPos = false;

        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (containsPos(event.getRawX(), event.getRawY())) {
                        mHasTouchDown = true;
                        mIsContainPos = true;
                        mPreviousX = event.getRawX();
                        mPreviousY = event.getRawY();
                    } else {
                        // A down outside makes this and every later event of the gesture return
                        // false until the next down.
                        mIsContainPos = false;
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    mHasTouchDown = false;
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (mHasTouchDown) {
                        // Offsets are truncated to whole pixels and the previous point advances
                        // only by the applied offset. The fraction carries over: two moves of
                        // 0.6 px give 0 + 1.
                        int offsetX = (int) (event.getRawX() - mPreviousX);
                        int offsetY = (int) (event.getRawY() - mPreviousY);
                        mPreviousX += offsetX;
                        mPreviousY += offsetY;
                        moveBy(offsetX, offsetY);
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                    mHasTouchDown = false;
                    break;
            }
            return mIsContainPos;
        }
    }

    public LinkLiveFilterExtra(Context context, GlManager glManager) {
        super(context, glManager);
    }

    // Intentionally a no-op.
    public void getVideoImage(ReadPixelsManager.Listener listener) {
    }

    public Handler getHandler() {
        return null;
    }

    public boolean onTouchEvent(MotionEvent event) {
        return mTouchHandler.onTouchEvent(event);
    }

    /**
     * A null rect keeps the previous screen rect; the base startLink runs either way.
     */
    public void startLink(Rect rect) {
        synchronized (mLinkScreenRect) {
            if (rect != null) {
                mLinkScreenRect.set(rect);
            }
        }
        super.startLink();
    }

    public Rect getLinkScreenRect() {
        synchronized (mLinkScreenRect) {
            return mLinkScreenRect;
        }
    }

    @Override
    protected void doSubClassInit(boolean isReInit) {
        // Both output textures are encode-sized because drawLinkScreen renders the whole frame
        // into them.
        mPreviewLinkTextureId = GLUtil.genTexture(GLES20.GL_TEXTURE_2D, mVideoConfig.mEncodeWidth,
                mVideoConfig.mEncodeHeight);
        mEncodeLinkTextureId = GLUtil.genTexture(GLES20.GL_TEXTURE_2D, mVideoConfig.mEncodeWidth,
                mVideoConfig.mEncodeHeight);
        // The external-texture and YUV programs are only built when isReInit is true.
        if (isReInit) {
            mOffScreenExt = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));
            mLinkScreen = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_YUV));
        }

        // Rotating 180 degrees about X and then translating by -1 in Y maps a texture y to 1 - y,
        // so 0 becomes 1 and 1 becomes 0, with x unchanged.
        Matrix.rotateM(mLinkTransform, 0, Constant.mtxIdentity, 0, 180.0f, 1.0f, 0.0f, 0.0f);
        Matrix.translateM(mLinkTransform, 0, 0.0f, -1.0f, 0.0f);
    }

    @Override
    protected void doSubClassDestroy(boolean doReleaseGl) {
        // Programs are freed only when GL objects are to be released, but the two output textures
        // below are deleted in every case.
        if (doReleaseGl) {
            if (mOffScreenExt != null) {
                mOffScreenExt.release(false);
                mOffScreenExt = null;
            }

            if (mLinkScreen != null) {
                mLinkScreen.release(false);
                mLinkScreen = null;
            }
        }

        // A positive id marks a live texture; resetting to -1 keeps a second destroy from deleting
        // it again.
        if (mPreviewLinkTextureId > 0) {
            int[] textures = new int[1];
            textures[0] = mPreviewLinkTextureId;
            GLES20.glDeleteTextures(1, textures, 0);
            mPreviewLinkTextureId = -1;
        }

        if (mEncodeLinkTextureId > 0) {
            int[] textures = new int[1];
            textures[0] = mEncodeLinkTextureId;
            GLES20.glDeleteTextures(1, textures, 0);
            mEncodeLinkTextureId = -1;
        }
    }

    @Override
    protected boolean needProcessFBODraw(YYMediaSample sample, Object drawFrameResult) {
        return mStartLink.get();
    }

    /**
     * Returns the texture the next stage should use: the input unchanged when no link runs,
     * otherwise outputTexId after the input is copied into it and the inset drawn on top.
     */
    private int drawLinkScreen(YYMediaSample sample, int textureID, int outputTexId) {
        int destTextureId = textureID;

        if (mStartLink.get()) {
            GLES20.glViewport(0, 0, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, outputTexId, 0);
            // The base frame is copied first so the inset drawn next lands over it in the same
            // attachment.
            mOffScreen.drawFrame(textureID, GlUtil.IDENTITY_MATRIX, -1);

            // mLinkWidth is 0 until a link frame size has been set, so until then only the base
            // frame is drawn.
            if (mLinkWidth != 0) {
                int finalWidth = Utils.linkWidth(mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight,
                        mLinkWidth, mLinkHeight);
                int finalHeight = Utils.linkHeight(mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight,
                        mLinkWidth, mLinkHeight);
                Point screenSize = Utils.screenSizeNotNavigation(mContext);
                int screenWidth = screenSize.x;
                int screenHeight = screenSize.y;
                Point scaleScreenSize = Utils.scaleScreenSize(screenWidth, screenHeight,
                        mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);
                // marginX is how far, in screen pixels, the scaled frame overflows each side of
                // the screen, and dividing by scaleX turns it into encode pixels. Example: scaled
                // width 1200 on a 1080 screen gives marginX 60; with encode width 600, scaleX is
                // 2.0, so 30 encode pixels are hidden per side, and a 150 wide inset gets newX at
                // most 600 - 30 - 150 = 420.
                int marginX = (scaleScreenSize.x - screenWidth) / 2;
                float scaleX = scaleScreenSize.x * 1.0f / mVideoConfig.mEncodeWidth;
                int newX = range(0, mLinkEncodeRect.left,
                        mVideoConfig.mEncodeWidth - (int)(marginX / scaleX) - finalWidth);
                // GL viewport origin is bottom-left, so flip the top coordinate
                int newY = range(0, mVideoConfig.mEncodeHeight - finalHeight - mLinkEncodeRect.top,
                        mVideoConfig.mEncodeHeight - finalHeight);
                // Example of the flip: encode height 960, inset height 200 and top 100 give newY
                // 960 - 200 - 100 = 660, within the range 0 to 760.
                GLES20.glViewport(newX, newY, finalWidth, finalHeight);

                // The hardware path is used once setRenderData has stored a texture id and built
                // crop coordinates; otherwise the YUV planes from doSetLinkRenderData are drawn,
                // both with the vertical flip.
                if (mHardTextureId != -1 && mLinkTexCoords != null) {
                    mOffScreenExt.drawFrame(mHardTextureId, mLinkTexCoords, mLinkTransform, -1);
                } else {
                    mLinkScreen.drawYUVFrame(mYTex, mUTex, mVTex, mLinkTransform);
                }
            }
            destTextureId = outputTexId;
        }

        return destTextureId;
    }

    @Override
    protected int drawPreviewLinkScreen(YYMediaSample sample, int textureID) {
        return drawLinkScreen(sample, textureID, mPreviewLinkTextureId);
    }

    @Override
    protected int drawEncodeLinkScreen(YYMediaSample sample, int textureID) {
        return drawLinkScreen(sample, textureID, mEncodeLinkTextureId);
    }

    /**
     * Returns false while not initialised or not linking, so the touch handler ignores the
     * gesture; coordinates are truncated to int and Rect.contains excludes the right and bottom
     * edges.
     */
    public boolean containsPos(float x, float y) {
        if (mInited.get() && mStartLink.get()) {
            synchronized (mLinkScreenRect) {
                return mLinkScreenRect.contains((int)x, (int)y);
            }
        }
        return false;
    }

    public void moveBy(int offsetX, int offsetY) {
        if (mInited.get() && mStartLink.get()) {
            synchronized (mLinkScreenRect) {
                // Width and height are saved before the shift so the clamp bounds below can keep
                // the inset's size.
                int linkScreenWidth = mLinkScreenRect.width();
                int linkScreenHeight = mLinkScreenRect.height();
                mLinkScreenRect.left += offsetX;
                mLinkScreenRect.top += offsetY;
                mLinkScreenRect.right += offsetX;
                mLinkScreenRect.bottom += offsetY;
                Point screenSize = Utils.screenSizeNotNavigation(mContext);
                int screenWidth = screenSize.x;
                int screenHeight = screenSize.y;
                Point scaleSize = Utils.scaleScreenSize(screenWidth, screenHeight,
                        mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);
                int marginX = (scaleSize.x - screenWidth) / 2;
                int marginY = (scaleSize.y - screenHeight) / 2;

                // Each edge is clamped to the band from the margin to the scaled size minus the
                // margin, offset by the inset's size, so the inset stays in that band at its size.
                // Example: margin 60, scaled width 1200 and width 300 let left run from 60 to 840
                // and right from 360 to 1140.
                mLinkScreenRect.left = range(marginX, mLinkScreenRect.left,
                        scaleSize.x - marginX - linkScreenWidth);
                mLinkScreenRect.top = range(marginY, mLinkScreenRect.top,
                        scaleSize.y - marginY - linkScreenHeight);
                mLinkScreenRect.right = range(marginX + linkScreenWidth, mLinkScreenRect.right,
                        scaleSize.x - marginX);
                mLinkScreenRect.bottom = range(marginY + linkScreenHeight, mLinkScreenRect.bottom,
                        scaleSize.y - marginY);

                float scaleX = scaleSize.x * 1.0f / mVideoConfig.mEncodeWidth;
                float scaleY = scaleSize.y * 1.0f / mVideoConfig.mEncodeHeight;
                int finalWidth = Utils.linkWidth(mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight,
                        mLinkWidth, mLinkHeight);
                int finalHeight = Utils.linkHeight(mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight,
                        mLinkWidth, mLinkHeight);
                // Only left/top are converted; right/bottom are rebuilt from the link size, so the
                // encode size never drifts with rounding.
                mLinkEncodeRect.left = toEncodeUnit(mLinkScreenRect.left, scaleX);
                mLinkEncodeRect.top = toEncodeUnit(mLinkScreenRect.top, scaleY);
                mLinkEncodeRect.right = mLinkEncodeRect.left + finalWidth;
                mLinkEncodeRect.bottom = mLinkEncodeRect.top + finalHeight;
            }
        }
    }

    /**
     * Clamps pos to startMargin..endMargin. If the bounds cross, a pos below startMargin returns
     * startMargin and any other pos returns endMargin.
     */
    private int range(int startMargin, int pos, int endMargin) {
        if (pos < startMargin) {
            return startMargin;
        }
        if (pos > endMargin) {
            return endMargin;
        }
        return pos;
    }

    /**
     * Both conversions truncate toward zero, so a round trip can lose a pixel: encode 101 at scale
     * 1.5 gives screen 151, which converts back to encode 100.
     */
    private int toScreenUnit(int encodeUnit, float scale) {
        return (int)(encodeUnit * scale);
    }

    private int toEncodeUnit(int screenUnit, float scale) {
        return (int)(screenUnit / scale);
    }

    @Override
    protected void doSetLinkRenderData(int realWidth, int realHeight, long timestampNs) {
        // Rewinding makes each upload read its plane from the start.
        mYData.rewind();
        mUData.rewind();
        mVData.rewind();
        // On a size change the old planes are deleted rather than passed back into
        // genYUVTexture.
        if (mLinkWidth != realWidth || mLinkHeight != realHeight) {
            // The same size fields are compared by setRenderData, so either path refits the rects
            // on a size change.
            mLinkWidth = realWidth;
            mLinkHeight = realHeight;
            updateRects();
            // Only mYTex is checked, so the three planes are treated as created and deleted
            // together.
            if (mYTex > 0) {
                GLES20.glDeleteTextures(3, new int[]{mYTex, mUTex, mVTex}, 0);
            }
            mYTex = -1;
            mUTex = -1;
            mVTex = -1;
        }
        // Without a size change the existing ids are passed back in. Chroma planes are half size
        // both ways: a 640x480 link uploads 320x240 U and V planes.
        mYTex = GLUtil.genYUVTexture(realWidth, realHeight, mYData, mYTex);
        mUTex = GLUtil.genYUVTexture(realWidth / 2, realHeight / 2, mUData, mUTex);
        mVTex = GLUtil.genYUVTexture(realWidth / 2, realHeight / 2, mVData, mVTex);
    }


    @Override
    public void setRenderData(int textureID, int inputRealWidth, int inputRealHeight,
                              int realWidth, int realHeight) {
        // Calls from any other thread are logged and dropped, leaving the hardware id and crop
        // unchanged.
        if (mGlManager.checkSameThread()) {
            // The id is stored on every call, while crop coordinates are rebuilt only on a size
            // change.
            mHardTextureId = textureID;
            boolean sizeChanged = mLinkWidth != realWidth || mLinkHeight != realHeight;
            if (sizeChanged) {
                mLinkWidth = realWidth;
                mLinkHeight = realHeight;
                // The crop is the share of the input texture holding the link image: a 720 wide
                // link in a 1280 wide input gives 0.5625, or 0.5525 after the cropped-edge pull-in
                // below.
                float right = realWidth * 1.0f / inputRealWidth;
                // When cropped, pull the edge in slightly to stay inside the cropped area
                if (inputRealWidth != realWidth) {
                    right -= (1.0f / 100);
                }
                mLinkTexCoordsArr[2] = mLinkTexCoordsArr[6] = right; // X right
                float bottom = realHeight * 1.0f / inputRealHeight;
                if (inputRealHeight != realHeight) {
                    bottom -= (1.0f / 100);
                }
                // Entries 5 and 7 take the bottom value; a new buffer is built from the array so
                // drawing sees it through mLinkTexCoords.
                mLinkTexCoordsArr[5] = mLinkTexCoordsArr[7] = bottom;
                mLinkTexCoords = GlUtil.createFloatBuffer(mLinkTexCoordsArr);
                updateRects();
            }
        } else {
            YMFLog.error(this, "setRenderData not in GlManager thread.");
        }
    }

    /**
     * While the screen rect is empty, places the inset at the bottom-right: 10dp from the right
     * and 60dp plus mLinkScreenMarginBottom from the bottom, both converted to encode pixels plus
     * the overflow margin. It computes the encode rect first and derives the screen rect from it.
     * Once placed, the user's screen position is kept and the size follows the new link size.
     */
    private void updateRects() {
        Point screenSize = Utils.screenSizeNotNavigation(mContext);
        int screenWidth = screenSize.x;
        int screenHeight = screenSize.y;
        Point scaleSize = Utils.scaleScreenSize(screenWidth, screenHeight,
                mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);
        float scaleX = scaleSize.x * 1.0f / mVideoConfig.mEncodeWidth;
        float scaleY = scaleSize.y * 1.0f / mVideoConfig.mEncodeHeight;
        int finalWidth = Utils.linkWidth(mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight,
                mLinkWidth, mLinkHeight);
        int finalHeight = Utils.linkHeight(mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight,
                mLinkWidth, mLinkHeight);
        synchronized (mLinkScreenRect) {
            if (mLinkScreenRect.isEmpty()) {
                int marginX = (scaleSize.x - screenWidth) / 2;
                int marginY = (scaleSize.y - screenHeight) / 2;

                // The 10dp gap becomes a fraction of the scaled width applied to the encode width,
                // plus the hidden overflow marginX / scaleX. Example: 10dp = 30 px, scaled width
                // 1200, encode width 600 and marginX 60 give 600 * 0.025 + 30 = 45 encode pixels
                // from the right.
                float portRateX = DensityUtil.dip2px(mContext, 10) * 1.0f / scaleSize.x;
                int devMarginX = (int) (mVideoConfig.mEncodeWidth * portRateX + marginX / scaleX);
                float portRateY = (DensityUtil.dip2px(mContext, 60) + mLinkScreenMarginBottom) * 1.0f /
                        scaleSize.y;
                int devMarginY = (int) (mVideoConfig.mEncodeHeight * portRateY + marginY / scaleY);

                mLinkEncodeRect.right = mVideoConfig.mEncodeWidth - devMarginX;
                mLinkEncodeRect.bottom = mVideoConfig.mEncodeHeight - devMarginY;
                mLinkEncodeRect.left = mLinkEncodeRect.right - finalWidth;
                mLinkEncodeRect.top = mLinkEncodeRect.bottom - finalHeight;

                // The screen rect is derived from the encode rect so both start consistent.
                mLinkScreenRect.left = toScreenUnit(mLinkEncodeRect.left, scaleX);
                mLinkScreenRect.top = toScreenUnit(mLinkEncodeRect.top, scaleY);
                mLinkScreenRect.right = toScreenUnit(mLinkEncodeRect.right, scaleX);
                mLinkScreenRect.bottom = toScreenUnit(mLinkEncodeRect.bottom, scaleY);
            } else {
                // A placed inset keeps its left/top; right/bottom of both rects are rebuilt from
                // the link size, so a size change grows or shrinks it from the top-left corner.
                mLinkEncodeRect.left = toEncodeUnit(mLinkScreenRect.left, scaleX);
                mLinkEncodeRect.top = toEncodeUnit(mLinkScreenRect.top, scaleY);
                mLinkEncodeRect.right = mLinkEncodeRect.left + finalWidth;
                mLinkEncodeRect.bottom = mLinkEncodeRect.top + finalHeight;
                mLinkScreenRect.right = toScreenUnit(mLinkEncodeRect.right, scaleX);
                mLinkScreenRect.bottom = toScreenUnit(mLinkEncodeRect.bottom, scaleY);
            }
        }
    }

    @Override
    public void setLinkScreenMarginBottom(int screenMargin) {
        super.setLinkScreenMarginBottom(screenMargin);

        synchronized (mLinkScreenRect) {
            // An unplaced inset is not moved here; updateRects reads mLinkScreenMarginBottom when
            // it first places it.
            if (!mLinkScreenRect.isEmpty()) {
                Point screenSize = Utils.screenSizeNotNavigation(mContext);
                int screenWidth = screenSize.x;
                int screenHeight = screenSize.y;

                // maxY uses the unscaled screen height. Example: height 1920, 60dp = 180 px and
                // margin 100 give 1640, so a bottom at 1700 moves the inset up by 60 with its
                // height kept.
                int maxY = screenHeight - DensityUtil.dip2px(mContext, 60) - mLinkScreenMarginBottom;
                if (mLinkScreenRect.bottom > maxY) {
                    int offsetY = mLinkScreenRect.bottom - maxY;
                    mLinkScreenRect.top -= offsetY;
                    mLinkScreenRect.bottom = maxY;

                    Point scaleSize = Utils.scaleScreenSize(screenWidth, screenHeight,
                            mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);
                    float scaleY = scaleSize.y * 1.0f / mVideoConfig.mEncodeHeight;
                    // Only the vertical encode bounds are refreshed; left and right stay as they
                    // were.
                    mLinkEncodeRect.top = toEncodeUnit(mLinkScreenRect.top, scaleY);
                    mLinkEncodeRect.bottom = toEncodeUnit(mLinkScreenRect.bottom, scaleY);
                }
            }
        }
    }
}
