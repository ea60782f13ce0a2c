/*
 * Plays an animated WebP through a GL texture. updateData makes an external-OES texture with a
 * SurfaceTexture and Surface, then starts or reuses a decode helper whose thread calls back into
 * this renderer. Each decoded bitmap arrives in onData, is fitted onto the Surface's canvas and
 * posted, which marks a frame as pending. draw, on the GL thread, latches that frame with
 * updateTexImage and draws the texture into a viewport taken from the prop's rect. Prepare, start,
 * end and failure are relayed to the listener, and runs that do not loop forever are guarded by a
 * 30 s watchdog that onWebpAnimationEnd cancels.
 */
package app.render5;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Surface;

import com.didiglobal.booster.instrument.ShadowThread;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.webp.Listener;
import com.duowan.live.webp.WebpAnimDecodeHelper;
import com.dallevex.anchor.gles.FrameBuffer;
import com.dallevex.anchor.render.AnimationListener;

import app.gles.GlUtil;
import app.gles.OesTextureUtil;
import app.render.BaseRender;
import app.render.PropData;
import math.MathUtils2;

import java.lang.ref.WeakReference;

public class WebpAnimRender extends BaseRender implements Listener, SurfaceTexture.OnFrameAvailableListener {

    static final String TAG = "WebpAnimRender";
    /**
     * Held weakly; once the context is gone, updateData reports a load failure instead of
     * decoding.
     */
    public WeakReference<Context> contextRef;

    public SurfaceTexture surfaceTexture;
    public Surface surface;
    /**
     * -1 means no texture exists, and draw then does nothing.
     */
    public int textureId = -1;

    public WebpAnimDecodeHelper decodeHelper;

    public AnimationListener listener;
    public int width = 0;
    public int height = 0;
    public int gravity = Gravity.CENTER;
    /**
     * Set by onFrameAvailable and onData, and cleared by draw after latching, so updateTexImage
     * runs only when a new frame was posted.
     */
    public boolean frameDirty = false;
    /**
     * Chooses loop count 0 instead of 1 for the helper, and suppresses the 30 s watchdog.
     */
    public boolean loopForever;

    /**
     * Watchdog posted 30 s after each start that does not loop forever. If onWebpAnimationEnd has not removed it, the decode
     * thread is taken as dead: the helper is stopped and dropped, and the end is reported.
     */
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            L.error(TAG, "decode thread has dead");
            if (decodeHelper != null) {
                decodeHelper.stopAnimation();
                decodeHelper = null;
            }
            if (listener != null)
                listener.onAnimEnd();
            playing = false;
        }
    };

    public WebpAnimRender(Context context, int w, int h) {
        contextRef = new WeakReference<>(context);
        width = w;
        height = h;
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    /**
     * Edges given as fractions of the output size; draw multiplies them by the frame's width and
     * height.
     */
    public RectF clipRect = new RectF();

    @Override
    public void updateData(PropData data) {
        L.debug(TAG, "updateData");
        // Runs before the source is checked and does nothing once a Surface exists, so repeated
        // updates reuse the same texture.
        createTexture(width, height);
        String source = "";
        if (data instanceof WebpAnimData) {
            source = ((WebpAnimData) data).source;
        }
        clipRect = data.rect;
        // onLoadFail reports the failure and also destroys the texture just created.
        if (TextUtils.isEmpty(source) || contextRef.get() == null) {
            onLoadFail();
            return;
        }
        ensureDecodeHelper();
        L.debug(TAG, "startAnimation: stated:" + decodeHelper.isStarted() + " stop:" + decodeHelper.isStopped());
        // There are three helper states. A fresh helper is configured and started on a new thread.
        // A running helper only takes the new source and loop count, with no new thread. A
        // stopped, never-started helper is replaced by a new one. A helper reporting both started
        // and stopped matches no branch, so nothing is configured.
        if (!decodeHelper.isStarted() && !decodeHelper.isStopped()) {
            decodeHelper.setSource(source);
            decodeHelper.setLoopCount(loopForever ? 0 : 1);
            if (listener != null)
                listener.onAnimPrepare();
            ShadowThread.setThreadName(decodeHelper,"\u200bcom.huya.live.common.ui.render.webp.WebpAnimRender").start();
            // Posted on the main handler; if it runs before onWebpAnimationEnd removes it, the
            // helper is dropped.
            if (!loopForever)
                ArkValue.gMainHandler.postDelayed(timeoutTask, 30000);
        } else if (decodeHelper.isStarted() && !decodeHelper.isStopped()) {
            decodeHelper.setSource(source);
            decodeHelper.setLoopCount(loopForever ? 0 : 1);
            if (listener != null)
                listener.onAnimPrepare();
            if (!loopForever)
                ArkValue.gMainHandler.postDelayed(timeoutTask, 30000);
        } else if (!decodeHelper.isStarted() && decodeHelper.isStopped()) {
            decodeHelper = new WebpAnimDecodeHelper();
            decodeHelper.setListener(this);
            decodeHelper.setSource(source);
            decodeHelper.setLoopCount(loopForever ? 0 : 1);
            if (listener != null)
                listener.onAnimPrepare();
            ShadowThread.setThreadName(decodeHelper,"\u200bcom.huya.live.common.ui.render.webp.WebpAnimRender").start();
            if (!loopForever)
                ArkValue.gMainHandler.postDelayed(timeoutTask, 30000);
        }
    }

    @Override
    public void release() {
        // Stops decoding and clears the listener, so callbacks that still arrive report to no one.
        destroyTexture();
        if (decodeHelper != null) {
            decodeHelper.stopAnimation();
        }
        listener = null;
    }

    @Override
    public void onError(String errorMsg) {
        if (listener != null) {
            listener.onAnimLoadFailed(errorMsg);
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    public boolean playing = false;

    @Override
    public void draw(FrameBuffer srcFrame, FrameBuffer dstFrame, int w, int h) {
        // Nothing is drawn until onData has posted at least one frame, which sets playing.
        if (textureId != -1) {
            if (!playing) {
                return;
            }
            if (surfaceTexture != null) {
                if (frameDirty) {
                    surfaceTexture.updateTexImage();
                    frameDirty = false;
                }

                // For example, w 1000, h 500 and clipRect (0.1, 0.2, 0.5, 0.6) give a viewport at
                // x 100, y 100 of size 400x200.
                int x = (int) (w * clipRect.left);
                int y = (int) (h * clipRect.top);
                int cw = (int) (w * clipRect.right) - x;
                int ch = (int) (h * clipRect.bottom) - y;
                GLES20.glViewport(x, y, cw, ch);
                int texture = textureId;
                dstFrame.drawTexture(texture, GlUtil.DEFAULT_MATRIX, -1);
            }
            return;
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Runs on a thread chosen by the SurfaceTexture, so it only raises the flag; the latch
        // itself happens in draw.
        frameDirty = true;
    }

    @Override
    public void onData(Bitmap bm) {
        // Locks on the same monitor as destroyTexture, so the Surface cannot be released while a
        // canvas is locked on it.
        synchronized (this) {
            if (surface == null) {
                return;
            }
            Canvas canvas = surface.lockCanvas(null);
            if (canvas != null) {
                // Clearing first stops transparent parts of this frame from showing the previous
                // frame.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                drawBitmapToCanvas(canvas, bm);
            }
            try {
                surface.unlockCanvasAndPost(canvas);
                frameDirty = true;
                playing = true;
            } catch (IllegalArgumentException e) {
                L.error(TAG, "unlockCanvasAndPost failed: " + e.getMessage());
            }
        }
    }

    /**
     * The buffer size comes from the constructor's width and height, and drawBitmapToCanvas fits
     * frames to the same size.
     */
    public final void createTexture(int width, int height) {
        if (surface != null)
            return;
        L.info(TAG, "createTexture, width=%d, height=%d", width, height);
        textureId = OesTextureUtil.createTexture();
        surfaceTexture = new SurfaceTexture(textureId);
        surfaceTexture.setDefaultBufferSize(width, height);
        surfaceTexture.setOnFrameAvailableListener(this);
        surface = new Surface(surfaceTexture);
    }

    public final void destroyTexture() {
        L.info(TAG, "destroyTexture");
        synchronized (this) {
            if (surface != null) {
                surface.release();
                surface = null;
            }
        }
        if (surfaceTexture != null) {
            // Detaching touches the GL context, so this is expected to run on the GL thread, like
            // draw.
            surfaceTexture.detachFromGLContext();
            surfaceTexture.release();
            surfaceTexture = null;
        }
        textureId = GlUtil.releaseTexture(textureId);
    }

    @Override
    public void onLoadSuccess(int loopCount, int duration) {

    }

    @Override
    public void onStart(int loopCount) {
        if (listener != null) {
            listener.onAnimStart();
        }
    }

    @Override
    public void onLoadFail() {
        if (listener != null) {
            listener.onAnimLoadFailed("");
        }
        destroyTexture();
    }

    @Override
    public void onWebpAnimationEnd() {
        L.debug(TAG, "onWebpAnimationEnd");
        if (listener != null) {
            listener.onAnimEnd();
        }
        playing = false;
        // Cancels the watchdog so that it cannot report a second end after a normal one.
        ArkValue.gMainHandler.removeCallbacks(timeoutTask);
    }

    /**
     * Fits the whole bitmap inside width x height, keeping its aspect ratio and placing it by
     * gravity.
     */
    public final void drawBitmapToCanvas(Canvas canvas, Bitmap bm) {
        if (bm == null) {
            return;
        }
        int dstWidth = this.width;
        int dstHeight = this.height;

        int srcWidth = bm.getWidth();
        int srcHeight = bm.getHeight();

        float scaleRatio;

        // 以宽为基准，高度自适应
        if (dstWidth / MathUtils2.atLeastFloat(dstHeight, 1) < srcWidth / MathUtils2.atLeastFloat(srcHeight, 1)) {
            scaleRatio = dstWidth / MathUtils2.atLeastFloat(srcWidth, 1f);
        }
        // 以高为基准，宽度自适应
        else {
            scaleRatio = dstHeight / MathUtils2.atLeastFloat(srcHeight, 1f);
        }

        // The fill sizes are the destination measured in bitmap pixels, so the offsets below are
        // in bitmap pixels too. For example, a 400x400 target with an 800x400 bitmap gives scale
        // 400/800 = 0.5 and a fill of 800x800. Centred, left is 0 and top is (800-400)/2 = 200,
        // which is 100 on screen after scaling.
        float fillWidth = dstWidth / scaleRatio;
        float fillHeight = dstHeight / scaleRatio;

        float top, left;
        // The mask test needs every bit of the constant. Gravity.CENTER shares only one bit with
        // LEFT or RIGHT, so it falls through to centring, and likewise for the vertical check.
        if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
            left = 0;
        } else if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
            left = fillWidth - srcWidth;
        } else {
            left = (fillWidth - srcWidth) / 2;
        }
        if ((gravity & Gravity.TOP) == Gravity.TOP) {
            top = 0;
        } else if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
            top = fillHeight - srcHeight;
        } else {
            top = (fillHeight - srcHeight) / 2;
        }
        // Scaling comes before translating, so the translation is applied in bitmap units.
        canvas.scale(scaleRatio, scaleRatio);
        canvas.translate(left, top);
        canvas.drawBitmap(bm, 0, 0, null);
        onDrawOverlay(canvas, srcWidth, srcHeight);
    }

    /**
     * Empty hook for subclasses; the canvas is already scaled and translated, so drawing uses the
     * bitmap's own pixel coordinates.
     */
    public void onDrawOverlay(Canvas canvas, int srcWidth, int srcHeight) {

    }

    /**
     * Creates a helper only when none exists and registers this renderer for its callbacks.
     */
    public final void ensureDecodeHelper() {
        if (decodeHelper == null) {
            decodeHelper = new WebpAnimDecodeHelper();
            decodeHelper.setListener(this);
        }
    }
}
