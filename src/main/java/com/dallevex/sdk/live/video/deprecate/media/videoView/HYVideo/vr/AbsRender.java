/*
 * Base for renderers that drive a native render context held as a long handle in mPtr. onCreate
 * builds the context through the subclass's createNativeRender, the setters forward size,
 * rotation, style, scale and view modes to it, and onRelease frees it. Every forwarding call is
 * skipped while the handle is zero, so settings given before onCreate or after onRelease are
 * dropped. Each onDrawFrame asks the subclass to draw, then feeds the result into a small state
 * machine that reports render start on the first drawn frame and render stop after a gap in
 * drawing. A decoder callback maps decoder events onto play states.
 */
package com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.vr;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.Surface;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.deprecate.media.decoder.Decoder;
import com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.VideoRenderBase;

import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public abstract class AbsRender extends VideoRenderBase implements IRender {

    private static final String TAG = "AbsRender";
    /**
     * Zero sentinel, compared against both the native handle and mLastFrameTime.
     */
    protected static final long NULL = 0;
    /**
     * Native render context handle; zero means no context exists.
     */
    protected long mPtr = 0;

    protected RenderListener mRenderListener;
    /**
     * Receives renderStart and renderStop from notifyRenderStatusIfNeed; onCreate sets it and
     * onRelease clears it.
     */
    protected RenderListener mStatusListener;
    /**
     * Starts true, so the first drawn frame counts as a start.
     */
    protected boolean mRenderStopped = true;
    /**
     * Elapsed-realtime milliseconds when the current run of undrawn frames began, or zero when no
     * run is being timed.
     */
    protected long mLastFrameTime = 0;
    /**
     * Last known view size, kept so it can be pushed to a native context that is created later.
     */
    private int mWidth = 0;
    private int mHeight = 0;

    public AbsRender(WeakReference<GLSurfaceView> wef) {
        super(wef);
        initRenderListener();
        mWidth = 0;
        mHeight = 0;
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        YCLog.info(TAG, "onSizeChanged w = %d, h = %d", width, height);
        mWidth = width;
        mHeight = height;

        onChanged(width, height);
    }

    /**
     * Builds the listener a subclass can pass to onCreate. On start it re-sends the stored size to
     * the native context and reports play state 101; on stop it reports 102.
     */
    public void initRenderListener() {
        this.mRenderListener = new RenderListener() {
            @Override
            public void renderStart() {
                AbsRender.this.onChanged(mWidth, mHeight);
                mPlayNotify.setPlayState(101);
            }

            @Override
            public void renderStop() {
                mPlayNotify.setPlayState(102);
            }
        };
    }

    /**
     * Resets start/stop tracking before making a new context, so the first frame drawn on it
     * reports a start. The stored size is applied at once because earlier onChanged calls skipped
     * the native call while the handle was zero.
     */
    public void onCreate(RenderListener listener, long style) {
        mRenderStopped = true;
        mLastFrameTime = 0;
        mStatusListener = listener;
        mPtr = createNativeRender(style);
        onChanged(mWidth, mHeight);
        YCLog.info(TAG, "abs render created context = %d , style = %s", mPtr, String.valueOf(style));
    }

    protected abstract long createNativeRender(long style);

    /**
     * The listener is dropped before the zero check, so a repeated release still stops further
     * start/stop reports. The handle is zeroed after freeing so later calls see no context.
     */
    public void onRelease() {
        mStatusListener = null;
        YCLog.info(TAG, "abs render released %d", mPtr);
        if (NULL == mPtr) {
            return;
        }

        ReleaseContext(mPtr);
        mPtr = NULL;
    }

    /**
     * The size is stored even without a context, so onCreate can apply it later.
     */
    public void onChanged(int width, int height) {
        YCLog.debug(TAG, "width = %d , height = %d", width, height);
        mWidth = width;
        mHeight = height;

        if (NULL == mPtr) {
            return;
        }
        SizeChanged(width, height, mPtr);
    }

    public void onDrawFrame() {
        boolean rendered = drawFrame();
        notifyRenderStatusIfNeed(rendered);
    }

    protected abstract boolean drawFrame();

    @Override
    public boolean needConsumeFrame() {
        return false;
    }

    @Override
    public void consumeFrame() {

    }

    public abstract Surface getSurface();

    @Override
    public void setRotate(float x, float y, float z) {
        YCLog.debug(TAG, "x = %f , y = %f, z = %f", x, y, z);
        if (NULL == mPtr) {
            return;
        }
        SetRotate(x, y, z, mPtr);
    }

    public void setStyle(long style) {
        YCLog.debug(TAG, " VideoStyle " + String.valueOf(style));

        if (NULL == mPtr) {
            return;
        }
        SetStyle(style, mPtr);
    }

    public void setScaleType(IRender.ScaleType type) {
        YCLog.debug(TAG, " setScaleType " + type.toString());

        if (NULL == mPtr) {
            return;
        }
        // Native code gets the enum's integer code; for example, ClipOverspread passes 3.
        SetScaleType(type.value(), mPtr);
    }

    @Override
    public void setScale(float scale) {
        if (NULL == mPtr) {
            return;
        }
        SetScale(scale, mPtr);
    }

    /**
     * Returns null when there is no context or when native code yields no buffer.
     */
    public Bitmap captureFrame(int pixelWidth, int pixelHeight) {
        Bitmap bitmap = null;
        if (NULL == mPtr) {
            YCLog.warn(TAG, "capture frame context null");
            return null;
        }
        ByteBuffer frame = CaptureFrame(pixelWidth, pixelHeight, mPtr);
        if (frame == null) {
            YCLog.warn(TAG, "capture frame, frame struct null");
            return null;
        }
        ((Buffer) frame).rewind();
        // The buffer starts with width, then height, four bytes each with the low byte first; the
        // rest is ARGB_8888 pixel data. For example, bytes 80 02 00 00 give 0x80 | 0x02<<8 = 640.
        byte[] intBytes = new byte[4];
        frame.get(intBytes);
        int width = (intBytes[0] & 0x000000FF) | (intBytes[1] << 8 & 0x0000FF00) | (intBytes[2] << 24 >>> 8) | (intBytes[3] << 24);

        frame.get(intBytes);
        int height = (intBytes[0] & 0x000000FF) | (intBytes[1] << 8 & 0x0000FF00) | (intBytes[2] << 24 >>> 8) | (intBytes[3] << 24);

        YCLog.info(TAG, "capture frame width %d, height %d", width, height);

        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Reads from the buffer's current position, which is past the eight header bytes.
        bitmap.copyPixelsFromBuffer(frame);

        // Hands the buffer back to native code once its pixels are copied into the bitmap.
        ReleaseCaptureFrame(frame);
        return bitmap;
    }

    @Override
    public void setUseDoubleScreen(boolean isUse) {
        YCLog.debug(TAG, "setUseDoubleScreen = " + isUse);
        if (NULL == mPtr) {
            return;
        }
        SetUseDoubleScreen(isUse, mPtr);
    }

    @Override
    public void setUseAsteroid(boolean isUse) {
        YCLog.debug(TAG, "setUseAsteroid = " + isUse);
        if (NULL == mPtr) {
            return;
        }
        SetUseAstroid(isUse, mPtr);
    }

    /**
     * A drawn frame while stopped reports the first frame and a start, then clears the timer. An
     * undrawn frame with no timer starts timing. An undrawn frame while running reports a stop
     * once the gap exceeds RenderInterval. Any other case clears the timer.
     */
    private void notifyRenderStatusIfNeed(boolean rendered) {
        if (mRenderStopped && rendered) {

            if (null != mFrameRenderListener) {
                mFrameRenderListener.onFirstFrameRenderEnd(System.currentTimeMillis());
            }

            mRenderStopped = false;
            if (null != mStatusListener) {
                mStatusListener.renderStart();
            }

            mLastFrameTime = 0;
        } else if (!rendered && NULL == mLastFrameTime) {
            mLastFrameTime = SystemClock.elapsedRealtime();
        } else if (!rendered && !mRenderStopped) {
            // Example: the last drawn frame is followed by undrawn calls at 10000 and 16001 ms.
            // The first call records 10000; the second sees 6001 > 6000 and reports a stop.
            if ((SystemClock.elapsedRealtime() - mLastFrameTime) > RenderListener.RenderInterval) {
                if (null != mStatusListener) {
                    mStatusListener.renderStop();
                }
                mRenderStopped = true;
            }
        } else {
            // Reached when a frame is drawn while running, or undrawn while already stopped with a
            // timer set; in the latter case timing restarts on the next call.
            mLastFrameTime = 0;
        }
    }

    public void setmRenderStopped(boolean mRenderStopped) {
        this.mRenderStopped = mRenderStopped;
    }

    private native void ReleaseContext(long ctx);

    private native void SizeChanged(int width, int height, long ctx);

    private native void SetRotate(float x, float y, float z, long ctx);

    private native void SetStyle(long style, long ctx);

    private native void SetScaleType(int scaleType, long ctx);

    private native void SetUseDoubleScreen(boolean isUse, long ctx);

    private native void SetUseAstroid(boolean isUse, long ctx);

    private native void SetScale(float scale, long ctx);

    private native ByteBuffer CaptureFrame(int pixelWidth, int pixelHeight, long ctx);

    private native void ReleaseCaptureFrame(ByteBuffer ctx);

    /**
     * Translates decoder lifecycle and hardware decoder error events into play-state codes. Link
     * and unlink also mark rendering stopped, so the next drawn frame reports a start again.
     */
    public Decoder.DecoderCallback mDecoderCallback = new Decoder.DecoderCallback() {

        @Override
        public void onDecoderLink() {
            mPlayNotify.setPlayState(103);
            setmRenderStopped(true);
        }

        @Override
        public void onDecoderUnlink() {
            mPlayNotify.setPlayState(103);
            setmRenderStopped(true);
        }

        @Override
        public void onDecoderStart(int decoder_mode, boolean switchHard) {
            // State 108 is reported only for this decoder mode after a switch, and comes before
            // the usual 101.
            if (decoder_mode == 1668703592 && switchHard) {
                mPlayNotify.setPlayState(108);
            }
            mPlayNotify.setPlayState(101);
        }

        @Override
        public void onDecoderStop() {
            mPlayNotify.setPlayState(103);
        }

        @Override
        public void onDecoderOpen(int width, int height) {
        }

        @Override
        public void onDecoderClose() {
            mPlayNotify.setPlayState(103);
        }

        @Override
        public void onHardDecoderError(int kind, int decoder_mode, boolean fatal) {
            // For this mode, kinds 0 and 1 add states 109 and 110 before the fatal or non-fatal
            // state; other kinds add nothing.
            if (decoder_mode == 1668703592) {
                if (kind == 0) {
                    mPlayNotify.setPlayState(109);
                } else if (kind == 1) {
                    mPlayNotify.setPlayState(110);
                }
            }
            if (fatal) {
                if (decoder_mode == 1668703592) {
                    mPlayNotify.setPlayState(107);
                } else {
                    mPlayNotify.setPlayState(104);
                }
            } else {
                mPlayNotify.setPlayState(105);
            }
        }

        @Override
        public void onHardDecoderCloseError() {
            mPlayNotify.setPlayState(106);
        }

        @Override
        public void onHardDecoderSlow() {
            mPlayNotify.setPlayState(111);
        }
    };
}
