/*
 * Hosts at most one video view as its only child and keeps the layout state that view needs: its
 * own size, the scale mode, the video index and the SurfaceView z-order flags. Size arrives
 * through onSizeChanged, and mode and index through the setters; each is forwarded to the current
 * view when one is attached. addVideoView replays all three to a newly added view, so for these
 * values it does not matter whether they are set before or after attaching. Screenshots come from
 * whichever view type is attached, asynchronously for a SurfaceView and synchronously for a
 * TextureView.
 */
package com.dallevex.hyrender.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLES20;
import android.opengl.GLException;
import android.util.AttributeSet;
import android.view.PixelCopy;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.nio.IntBuffer;

import app.render7.Logger;

public class HYMVideoLayout extends FrameLayout {
    private String TAG = "HYCMediaPlayer/VideoLayout";
    private HYMVideoView mVideoView;
    /**
     * Applied only in addVideoView, so setZOrderOnTop and setZOrderMediaOverlay must be called
     * before the view is added to take effect.
     */
    private boolean mIsMediaOverlay = false;
    private boolean mIsOnTop = false;

    /**
     * Hold the last size from onSizeChanged, zero before the first layout.
     */
    private int mWidth;
    private int mHeight;
    private int mScaleType = 0;
    private int mVideoIndex = 0;

    public HYMVideoLayout(Context ctx) {
        super(ctx);
        init(true);
    }

    public HYMVideoLayout(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        init(true);
    }

    public HYMVideoLayout(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        init(true);
    }

    public HYMVideoLayout(Context ctx, boolean keepScreenOn) {
        super(ctx);
        init(keepScreenOn);
    }

    public HYMVideoLayout(Context ctx, AttributeSet attrs, boolean keepScreenOn) {
        super(ctx, attrs);
        init(keepScreenOn);
    }

    public HYMVideoLayout(Context ctx, AttributeSet attrs, int defStyle, boolean keepScreenOn) {
        super(ctx, attrs, defStyle);
        init(keepScreenOn);
    }

    /**
     * Black fills the area until the video draws; the screen stays on unless the caller passed
     * false.
     */
    private void init(boolean keepScreenOn) {
        if (keepScreenOn) {
            setKeepScreenOn(true);
        }
        setBackgroundColor(Color.BLACK);
    }

    public void addVideoView(HYMVideoView videoView) {
        mVideoView = videoView;
        // Drops any previous child so the layout never holds two video views.
        removeAllViews();

        // SurfaceView z-order has to be set before the view is attached to a window, hence before
        // addView below.
        if (mVideoView instanceof SurfaceView) {
            Logger.d(TAG, "addVideoView setZOrderOnTop:" + mIsOnTop + " setZOrderMediaOverlay:" + mIsMediaOverlay + " parent:" + getParent());
            ((SurfaceView) mVideoView).setZOrderOnTop(mIsOnTop);
            ((SurfaceView) mVideoView).setZOrderMediaOverlay(mIsMediaOverlay);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(mVideoView.getView(), params);

        // Replays the stored state so a view added after a resize or mode change starts in step,
        // e.g. a layout already sized 1080x1920 passes that size to the new view at once.
        mVideoView.setParentSize(mWidth, mHeight);
        mVideoView.setVideoScaleMode(mScaleType);
        mVideoView.setVideoIndex(mVideoIndex);
    }

    /**
     * Compares size, scale type and the video view, but not the index or the z-order flags;
     * hashCode below mixes the same fields.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            HYMVideoLayout that = (HYMVideoLayout)o;
            if (this.mWidth != that.mWidth) {
                return false;
            } else if (this.mHeight != that.mHeight) {
                return false;
            } else {
                if (this.mVideoView != null) {
                    if (!this.mVideoView.equals(that.mVideoView)) {
                        return false;
                    }
                } else if (that.mVideoView != null) {
                    return false;
                }

                return this.mScaleType == that.mScaleType;
            }
        } else {
            return false;
        }
    }

    /**
     * The listener is called only when the attached view is one of these two types; with no view
     * or another type it is never called.
     */
    public void getScreenShot(final HYCMediaPlayer.OnScreenshotListener listener) {
        if (mVideoView instanceof HYMSurfaceView) {
            Logger.d(TAG, "get screen shot : HYMSurfaceView");

            // Sized from the view's current dimensions, so the view must already be laid out,
            // since Bitmap.createBitmap rejects a zero width or height.
            final Bitmap bitmap = Bitmap.createBitmap(((HYMSurfaceView) mVideoView).getWidth(), ((HYMSurfaceView) mVideoView).getHeight(), Bitmap.Config.ARGB_8888);
            // PixelCopy works asynchronously and calls back on the view's handler, passing the
            // bitmap on success and null on any other result code.
            PixelCopy.request(((HYMSurfaceView) mVideoView), bitmap, new PixelCopy.OnPixelCopyFinishedListener() {
                @Override
                public void onPixelCopyFinished(int i) {
                    if (i == PixelCopy.SUCCESS) {
                        listener.onScreenshot(bitmap);
                    } else {
                        listener.onScreenshot(null);
                    }
                }
            }, ((HYMSurfaceView)mVideoView).getHandler());
        } else if (mVideoView instanceof HYMTextureView) {
            Logger.d(TAG, "get screen shot: HYMTextureView");

            // getBitmap returns the current content directly. The listener gets null when no
            // bitmap comes back.
            Bitmap bitmap = ((HYMTextureView) mVideoView).getBitmap();
            if (bitmap != null) {
                listener.onScreenshot(bitmap);
            } else {
                listener.onScreenshot(null);
            }
        }
    }

    public int getVideoIndex() {
        return mVideoIndex;
    }

    public int hashCode() {
        int result = this.mVideoView != null ? this.mVideoView.hashCode() : 0;
        result = 31 * result + this.mWidth;
        result = 31 * result + this.mHeight;
        result = 31 * result + this.mScaleType;
        return result;
    }

    /**
     * Forwards the new size at once; the view stores it and uses it in its next surface report.
     */
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        if (mVideoView != null) {
            mVideoView.setParentSize(w, h);
        }
    }

    /**
     * Leaves the stored size, mode and index in place so the next addVideoView can reuse them.
     */
    public void removeVideoView() {
        removeAllViews();
        mVideoView = null;
    }

    /**
     * The stored index survives view changes; the view itself decides whether the change triggers
     * a report.
     */
    public void setVideoIndex(int index) {
        Logger.d(TAG, "setVideoIndex last:"  + mVideoIndex + ", now:" + index);
        mVideoIndex = index;
        if (mVideoView != null) {
            mVideoView.setVideoIndex(mVideoIndex);
        }
    }

    public void setVideoScaleMode(int mode) {
        mScaleType = mode;
        if (mVideoView != null) {
            mVideoView.setVideoScaleMode(mScaleType);
        }
    }

    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        mIsMediaOverlay = isMediaOverlay;
    }

    public void setZOrderOnTop(boolean onTop) {
        mIsOnTop = onTop;
    }

    /**
     * super.hashCode() gives the identity-based value rather than the field-based override, so
     * distinct layouts stay distinguishable in logs.
     */
    public String toString() {
        return "HYMVideoLayout@" + super.hashCode()  + "{mVideoView=" + this.mVideoView + ", mWidth=" + this.mWidth + ", mHeight=" + this.mHeight + ", mScaleType=" + this.mScaleType + ", mVideoIndex=" + mVideoIndex + '}';
    }

    private Bitmap createBitmapFromGLSurface(int x, int y, int w, int h, GLES20 g) throws OutOfMemoryError {
        int[] bitmapBuffer = new int[w * h];
        int[] bitmapSource = new int[w * h];
        IntBuffer intBuffer = IntBuffer.wrap(bitmapBuffer);
        intBuffer.position(0);
        try {
            GLES20.glReadPixels(x, y, w, h, 6408, 5121, intBuffer);
            int offset1, offset2;
            // flip rows vertically and swap red/blue channels (RGBA -> ARGB)
            for(int i = 0; i < h; ++i) {
                offset1 = i * w;
                offset2 = (h - i - 1) * w;

                for(int j = 0; j < w; ++j) {
                    int texturePixel = bitmapBuffer[offset1 + j];
                    int blue = texturePixel >> 16 & 255;
                    int red = texturePixel << 16 & 16711680;
                    bitmapSource[offset2 + j] = texturePixel & -16711936 | red | blue;
                }
            }

            return Bitmap.createBitmap(bitmapSource, w, h, Bitmap.Config.ARGB_8888);
        } catch (GLException e) {
            return null;
        }
    }
}
