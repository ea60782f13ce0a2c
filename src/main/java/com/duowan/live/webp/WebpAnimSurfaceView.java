/*
 * Plays an animated WebP in a SurfaceView: startAnimation hands the path to a
 * WebpAnimDecodeHelper, whose callbacks come back through this view's Listener methods. Each
 * callback is passed on to the outside listener set by setListener. onData and onWebpAnimationEnd
 * also draw into the surface, and the end callback clears it. Loop mode and gravity are kept in
 * fields, so they carry over to a new decoder and apply to the next frame drawn.
 */
package com.duowan.live.webp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * SurfaceView that plays an animated WebP: WebpAnimDecodeHelper decodes the frames on its own
 * thread and each frame is drawn into the surface, scaled to fit and placed by the gravity.
 */
public class WebpAnimSurfaceView extends SurfaceView implements SurfaceHolder.Callback, IWebpAnimView, Listener {

    /**
     * This is replaced whenever it is null or stopped; pause, resume and stop go to whichever
     * decoder is current.
     */
    private WebpAnimDecodeHelper mHelper;
    private Listener mListener;
    private boolean mLoop = false;
    private int mGravity = Gravity.CENTER;
    /**
     * The last non-empty path started, kept for restart.
     */
    private String mPath;

    public WebpAnimSurfaceView(Context context) {
        super(context);
        init();
    }

    public WebpAnimSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getHolder().addCallback(this);
        // On top with a translucent format, so cleared pixels show what lies beneath.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public void setPlayLoop(boolean loop) {
        mLoop = loop;
        if (mHelper != null) {
            // Loop true gives the decoder a count of 0, and false gives it 1; startAnimation
            // applies the same mapping again.
            mHelper.setLoopCount(loop ? 0 : 1);
        }
    }

    @Override
    public void setGravity(int gravity) {
        mGravity = gravity;
    }

    @Override
    public void startAnimation(String path) {
        // An empty path goes straight to onLoadFail, and both the decoder and mPath stay as they
        // were.
        if (TextUtils.isEmpty(path)) {
            onLoadFail();
            return;
        }
        mPath = path;
        // A stopped decoder thread cannot run again, so a new one is made.
        if (mHelper == null || mHelper.isStopped()) {
            mHelper = new WebpAnimDecodeHelper();
            mHelper.setListener(this);
        }
        mHelper.setLoopCount(mLoop ? 0 : 1);
        mHelper.setSource(path);
        // A decoder that is already running just takes the new source and loop count; start is
        // called only once per decoder.
        if (!mHelper.isStarted()) {
            mHelper.start();
        }
    }

    @Override
    public void stopAnimation() {
        if (mHelper != null) {
            mHelper.stopAnimation();
        }
    }

    @Override
    public void restart() {
        // Before the first startAnimation, mPath is null and restart does nothing.
        if (mPath != null) {
            stopAnimation();
            startAnimation(mPath);
        }
    }

    @Override
    public void onPause() {
        if (mHelper != null) {
            mHelper.onPause();
        }
    }

    @Override
    public void onResume() {
        if (mHelper != null) {
            mHelper.onResume();
        }
    }

    @Override
    public void onLoadFail() {
        if (mListener != null) {
            mListener.onLoadFail();
        }
    }

    @Override
    public void onLoadSuccess(int width, int height) {
        if (mListener != null) {
            mListener.onLoadSuccess(width, height);
        }
    }

    @Override
    public void onStart(int loopCount) {
        if (mListener != null) {
            mListener.onStart(loopCount);
        }
    }

    @Override
    public void onData(Bitmap bitmap) {
        // The listener sees each frame before it is drawn.
        if (mListener != null) {
            mListener.onData(bitmap);
        }
        drawFrame(bitmap);
    }

    @Override
    public void onWebpAnimationEnd() {
        // Clearing the surface at the end leaves no last frame on screen.
        drawFrame(null);
        if (mListener != null) {
            mListener.onWebpAnimationEnd();
        }
    }

    /**
     * Drawn on the decoder thread; the frame is dropped while no surface exists (null canvas).
     */
    private void drawFrame(Bitmap bitmap) {
        SurfaceHolder holder = getHolder();
        Canvas canvas = holder.lockCanvas();
        if (canvas == null) {
            return;
        }
        // Clearing first stops transparent areas of a frame from showing the previous frame; a
        // null bitmap leaves only this cleared surface.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
            // Fit scale example: a 540x540 frame in a 1080x1920 view gives min(2.0, 3.56) = 2, so
            // it draws at 1080x1080, centred with top 420. TOP gravity moves it to 0 and BOTTOM to
            // 840.
            float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
            float w = bitmap.getWidth() * scale;
            float h = bitmap.getHeight() * scale;
            float left = (getWidth() - w) / 2f;
            float top = (getHeight() - h) / 2f;
            int horizontal = mGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            int vertical = mGravity & Gravity.VERTICAL_GRAVITY_MASK;
            if (horizontal == Gravity.LEFT) {
                left = 0;
            } else if (horizontal == Gravity.RIGHT) {
                left = getWidth() - w;
            }
            if (vertical == Gravity.TOP) {
                top = 0;
            } else if (vertical == Gravity.BOTTOM) {
                top = getHeight() - h;
            }
            // Translating before scaling puts the frame's top-left corner at left, top in view
            // pixels while the frame draws at its scaled size.
            canvas.translate(left, top);
            canvas.scale(scale, scale);
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
        holder.unlockCanvasAndPost(canvas);
    }

    /**
     * Nothing is needed here because drawFrame checks for a surface on each frame.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
