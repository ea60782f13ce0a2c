/*
 * Base renderer for a GLSurfaceView that keeps the shared view settings (scale type, rotation,
 * offsets and surface size) and passes each real change to abstract hooks that a subclass applies
 * to its drawing objects. Subclasses create the render agent through init, draw in onDrawFrame and
 * call super.onDrawFrame so the shared frame counter and periodic log run. Frame capture waits for
 * the first drawn frame: captureFrame either captures at once or stores the request, and
 * onFirstFrameOut serves it when the subclass reports that frame. Captured pixels travel in a
 * direct buffer with an eight-byte width and height header, which doCaptureFrame turns into a
 * Bitmap.
 */
package com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.RenderFrameBuffer;
import com.dallevex.sdk.live.video.deprecate.Image;
import com.dallevex.sdk.live.video.deprecate.api.IRenderController;
import com.dallevex.sdk.live.video.deprecate.api.IVideoPlayer;
import com.dallevex.sdk.live.video.deprecate.media.proxy.RenderAgent;
import com.dallevex.sdk.live.video.deprecate.media.videoView.IRenderListener;
import com.dallevex.sdk.live.video.deprecate.media.videoView.PlayNotify;
import com.dallevex.sdk.live.video.util.glutils.utils.CatchError;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

abstract public class VideoRenderBase implements GLSurfaceView.Renderer, IRenderController {
    protected static String TAG = "[KWMediaModule]Render";
    /**
     * Divided by 25 this gives 240, the period in frames of the draw and frame-available log
     * lines.
     */
    protected static final long   KRenderInterval      = 6000;

    /**
     * 视频缩放类型
     */
    private Image.ScaleType mScaleType = Image.ScaleType.Fit;

    /**
     * 视频旋转角度
     */
    private float mAngle = 0;

    /**
     * Current offsets and surface size. The offsets reach subclasses through the getters and
     * onOffsetChanged, while the size is set only in onSurfaceChanged and sizes captureScreen.
     */
    private int mOffsetRight  = 0;
    private int mOffsetLeft   = 0;
    private int mOffsetTop    = 0;
    private int mOffsetButtom = 0;
    private int mWidth        = 0;
    private int mHeight       = 0;

    public int mRenderType;

    protected PlayNotify mPlayNotify;

    protected WeakReference<GLSurfaceView> mGLSurfaceView;

    protected RenderAgent mRenderAgent;
    public IRenderListener   mFrameRenderListener;

    public RenderFrameBuffer mFrameBuffer;

    /**
     * Counts onDrawFrame calls for the periodic log. mFirstFrameDrawn gates capture and is cleared
     * on each new surface.
     */
    protected long mDrawIndex = 0;
    protected boolean mFirstFrameDrawn = false;
    /**
     * Capture request stored by captureFrame. The flag is set only when a request arrives before
     * the first frame, and onFirstFrameOut clears it when serving that request.
     */
    private boolean mRequestCaptureFrame = false;
    private int mPreferredWidth;
    private int mPreferredHeight;
    private IVideoPlayer.CaptureFrameCallback mCaptureFrameCallback;

    /**
     * Must run before the surface callbacks, because subclasses use mRenderAgent when the surface
     * is created.
     */
    public void init() {
        YCLog.debug(TAG, "createRenderAgent");
        createRenderAgent();
    }

    public void setRenderListener(IRenderListener listener) {
        mFrameRenderListener = listener;
    }

    protected VideoRenderBase(WeakReference<GLSurfaceView> renderView) {
        mGLSurfaceView = renderView;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // A new surface waits again for a first frame. A pending capture request is kept and served then.
        mFirstFrameDrawn = false;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        mDrawIndex++;
        // With KRenderInterval at 6000 the divisor is 240, so a line is logged at draws 240, 480
        // and so on.
        if ((mDrawIndex % (KRenderInterval / 25)) == 0) {
            YCLog.info(TAG, "drawFrame %d", mDrawIndex);
        }
    }

    protected abstract void refreshFrame();

    protected abstract void onGLContextDestroy();

    public abstract void release();

    protected abstract void createRenderAgent();

    protected abstract void onScaleTypeChanged(Image.ScaleType scaleType);

    @Override
    public void setVideoScaleType(IVideoPlayer.ScaleType scaleType) {

    }

    public void setVideoScaleType(Image.ScaleType scaleType) {
        // Equal values are ignored, so onScaleTypeChanged runs only on a real change.
        if (scaleType != mScaleType) {
            mScaleType = scaleType;
            onScaleTypeChanged(scaleType);
        }
    }

    @Override
    public void setScale(float scale) {

    }

    @Override
    public void setRenderType(int Type) {
        mRenderType = Type;
    }

    public void setVideoRotate(float angle) {
        // Same rule as the scale type: onRotateChanged runs only when the angle differs from the
        // stored one.
        if (angle != mAngle) {
            mAngle = angle;
            onRotateChanged(angle);
        }
    }

    @Override
    public void setRotate(float angle, float x, float y) {

    }

    protected abstract void onRotateChanged(float angle);

    public void setVideoOffset(int left, int right, int top, int bottom) {
        // Only a change in any offset stores the offsets and notifies the subclass.
        if (left != mOffsetLeft || right != mOffsetRight || top != mOffsetTop || bottom != mOffsetButtom) {

            mOffsetLeft = left;
            mOffsetRight = right;
            mOffsetTop = top;
            mOffsetButtom = bottom;
            onOffsetChanged(mOffsetLeft, mOffsetRight, mOffsetTop, mOffsetButtom);
        }
    }

    protected abstract void onOffsetChanged(int left, int right, int top, int bottom);

    protected abstract void onSizeChanged(int x, int y,int w,int h);

    protected abstract void setPlayNotify(PlayNotify playNotify);


    @Override
    public void captureFrame(int preferredWidth, int preferredHeight, IVideoPlayer.CaptureFrameCallback callback) {
        // Each request overwrites the stored one, so a deferred capture uses the last size and
        // callback given before the first frame.
        mPreferredWidth = preferredWidth;
        mPreferredHeight = preferredHeight;
        mCaptureFrameCallback = callback;

        // Before the first frame there is nothing to read, so the request is parked until
        // onFirstFrameOut.
        if (mFirstFrameDrawn) {
            doCaptureFrame(preferredWidth, preferredHeight, callback);
        } else {
            mRequestCaptureFrame = true;
        }
    }

    /**
     * Returns null here, which makes doCaptureFrame fall back to captureScreen. An override must
     * return the same layout: width, height, then RGBA pixels.
     */
    public ByteBuffer captureFBO(int preferredWidth, int preferredHeight) {
        return null;
    }

    public ByteBuffer captureScreen() {
        ByteBuffer buffer = null;
        // Without a known surface size, that is before onSurfaceChanged has stored one, null is
        // returned.
        if (mWidth > 0 && mHeight > 0) {
            // Four bytes per pixel plus an eight-byte header. For 1280 by 720 that is 1280*720*4 +
            // 8 = 3686408 bytes; Float.BYTES is 4, the size of one RGBA pixel.
            buffer = ByteBuffer.allocateDirect(mWidth * mHeight * Float.BYTES + 4 * 2);
            buffer.order(ByteOrder.nativeOrder());
            buffer.rewind();
            buffer.putInt(mWidth);
            buffer.putInt(mHeight);
            // Writing the two ints left the position at 8, so the pixels are stored after the
            // header. They are read from the current GL framebuffer on the calling thread.
            GLES20.glReadPixels(0, 0, mWidth, mHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
            // Rewound so that a reader starts at the width.
            buffer.rewind();
            String log2 = String.format("capture full frame width %d,height %d", mWidth, mHeight);
            CatchError.catchError(log2);
            YCLog.info(TAG, "capture full frame width:%d,height %d", mWidth, mHeight);
        }

        return buffer;
    }

    public void doCaptureFrame(int preferredWidth, int preferredHeight, IVideoPlayer.CaptureFrameCallback callback) {
        YCLog.info(TAG, "capture frame begin preferred width:%d height:%d", preferredWidth, preferredHeight);
        // The subclass FBO capture is preferred; the screen read is used only when it yields null.
        ByteBuffer buffer = captureFBO(preferredWidth, preferredHeight);
        if (buffer == null) {
            buffer = captureScreen();
        }
        int width = 0;
        int height = 0;
        Bitmap bmp = null;
        if (buffer != null) {
            // Reads the header written by captureScreen, then moves to byte 8, where the RGBA
            // pixels begin, for copyPixelsFromBuffer.
            width = buffer.getInt();
            height = buffer.getInt();
            buffer.rewind();
            buffer.position(8);
            bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bmp.copyPixelsFromBuffer(buffer);
        }
        // The callback is invoked even when nothing was captured, and then receives a null Bitmap.
        callback.onCaptureFrame(bmp);
        YCLog.info(TAG, "capture frame end width:"+width +" height:"+height);
    }

    /**
     * Subclasses call this when a frame is available. Only the first call after a surface creation
     * marks the frame and runs a parked capture; later calls do nothing.
     */
    protected void onFirstFrameOut() {
        if (!mFirstFrameDrawn) {
            YCLog.info(TAG, "first frame out");
            mFirstFrameDrawn = true;
            if (mRequestCaptureFrame) {
                mRequestCaptureFrame = false;
                doCaptureFrame(mPreferredWidth, mPreferredHeight, mCaptureFrameCallback);
            }
        }
    }

    protected Image.ScaleType getScaleType() {
        return mScaleType;
    }

    protected float getRotate() {
        return mAngle;
    }

    protected int getOffsetLeft() {
        return mOffsetLeft;
    }

    protected int getOffsetRight() {
        return mOffsetRight;
    }

    protected int getOffsetTop() {
        return mOffsetTop;
    }

    protected int getOffsetBottom() {
        return mOffsetButtom;
    }

    public RenderAgent getRenderAgent() {
        return mRenderAgent;
    }

    public RenderFrameBuffer getFrameBuffer() {
        return mFrameBuffer;
    }
}
