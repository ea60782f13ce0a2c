/*
 * Plays an animated WebP by drawing each decoded frame straight onto a transparent SurfaceView
 * placed above other windows. startAnimation passes the path on unchanged to a
 * WebpAnimationSurfaceDecodeHelper. A helper that has stopped is thrown away and replaced, so each
 * new animation starts cleanly. Frames arrive through the Listener methods: they are forwarded to
 * the optional outside listener, then drawn on the calling thread by locking the surface canvas,
 * clearing it and drawing a fitted, centred bitmap. onEnd draws nothing after the clear, which
 * empties the surface.
 */
package com.duowan.kiwi.webp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.lang.ref.WeakReference;

public class WebpAnimSurfaceDecodeView extends SurfaceView implements SurfaceHolder.Callback, IWebpAnimView, Listener {
    private WebpAnimationSurfaceDecodeHelper mWebpShowHelper;

    private WeakReference<Context> mContext;
    private Listener mListener = null;

    private static final String TAG = "WebpAnimImageView";

    public WebpAnimSurfaceDecodeView(Context context) {
        super(context);
        init(context);
    }

    public WebpAnimSurfaceDecodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = new WeakReference<Context>(context);

        // Z-order on top together with the translucent format lets the cleared, transparent areas
        // show what lies beneath, instead of black.
        getHolder().addCallback(this);
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
    }

    private void initHelper() {
        if (mWebpShowHelper == null) {
            mWebpShowHelper = new WebpAnimationSurfaceDecodeHelper();
            mWebpShowHelper.setListener(this);
        }
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    @Override
    public void setPlayLoop(boolean loop) {
    }

    @Override
    public boolean playLoop() {
        return false;
    }

    @Override
    public void startAnimation(String path) {
        if (TextUtils.isEmpty(path) || mContext.get() == null) {
            onLoadFail();
            return;
        }

        // A helper that has been stopped is not reused. Dropping the reference makes initHelper
        // build a new one with this view as its listener.
        if (mWebpShowHelper != null && mWebpShowHelper.isStopped()) {
            mWebpShowHelper = null;
        }
        initHelper();

        mWebpShowHelper.setSource(path);

        // A stopped helper is replaced above, so a fresh helper is started here.
        if (!mWebpShowHelper.isStarted() && !mWebpShowHelper.isStopped()) {
            mWebpShowHelper.start();
        }
    }

    @Override
    public void stopAnimation() {
        if (mWebpShowHelper != null)
            mWebpShowHelper.stopAnimation();
    }

    @Override
    public void onData(final Bitmap bitmap) {
        if (mListener != null) {
            mListener.onData(bitmap);
        }

        setImageBitmap(bitmap);
    }

    /**
     * lockCanvas returns null while the surface does not exist, and then the frame is skipped. The
     * CLEAR fill removes the previous frame first; without it, transparent pixels would keep
     * showing the old image.
     */
    private void setImageBitmap(final Bitmap bitmap) {
        SurfaceHolder holder = getHolder();
        Canvas canvas = holder.lockCanvas();
        if (canvas != null) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            drawBitmap(canvas, bitmap);
            holder.unlockCanvasAndPost(canvas);
        }
    }

    private void drawBitmap(Canvas canvas, Bitmap bitmap) {
        if (bitmap != null) {
            int width = getWidth();
            int height = getHeight();

            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();

            // Fits the whole bitmap inside the view, keeping its shape. For a 1000x500 view and a
            // 200x200 bitmap, the view's ratio (2) is above the bitmap's (1), so the scale is
            // 500/200 = 2.5. The bitmap is placed centred at (400, 150) and scaled about (500,
            // 250), so it covers 500x500 in the middle.
            float scaleWidth = width / (float) height;
            float scaleBitmapWidth = bitmapWidth / (float) bitmapHeight;
            float scale = (scaleWidth < scaleBitmapWidth) ? width / (float) bitmapWidth : height / (float) bitmapHeight;
            canvas.scale(scale, scale, width / 2f, height / 2f);
            canvas.drawBitmap(bitmap, (width - bitmapWidth) / 2f, (height - bitmapHeight) / 2f, null);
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

    /**
     * Draws a null bitmap, which leaves only the clear, so the surface is empty before the
     * listener is told.
     */
    @Override
    public void onEnd() {
        setImageBitmap(null);

        if (mListener != null) {
            mListener.onEnd();
        }
    }

    @Override
    public void onStart() {
        if (mListener != null) {
            mListener.onStart();
        }
    }

    public void onPause() {
        if (mWebpShowHelper != null) {
            mWebpShowHelper.onPause();
        }
    }

    public void onResume() {
        if (mWebpShowHelper != null) {
            mWebpShowHelper.onResume();
        }
    }

    /**
     * The surface lifecycle is not tracked; drawing relies on lockCanvas returning null when no
     * surface exists.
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
