/*
 * Wraps an Android TextureView so that its SurfaceTexture lifecycle reaches an OnSurfaceListener,
 * with the same listener calls as the SurfaceView-based view. Both availability and size changes
 * forward the texture with the stored size, parent size and scale mode. Destruction is reported
 * either when the view detaches from its window or when the texture is destroyed, whichever comes
 * first, and is reported only once per texture while a listener is set.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.utils.YCLog;

@SuppressLint("ViewConstructor")
public class HYMTextureView extends TextureView implements HYMVideoView {
    private static final String TAG = "HYMediaPlayer/TextureVideoView";
    private int mParentWidth = 0;
    private int mParentHeight = 0;
    private SurfaceTexture mSurfaceTexture;
    private int mWidth = 0;
    private int mHeight = 0;
    private HYConstant.ScaleMode mScaleMode = HYConstant.ScaleMode.AspectFit;
    private OnSurfaceListener mSurfaceListener;
    private String mDescription;

    public HYMTextureView(String description, Context context) {
        super(context);
        mDescription = description;
        setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture st, int w, int h) {
                YCLog.info(TAG, "onSurfaceTextureAvailable w:" + w + " h:" +h+ " surfTex:" + st + " listener:" + mSurfaceListener + mDescription);
                // The size is stored before the null check, so a later scale-mode change can reuse
                // it even if no notice is sent now.
                mSurfaceTexture = st;
                mWidth = w;
                mHeight = h;
                if (mSurfaceTexture == null) {
                    return;
                }
                if (mSurfaceListener != null) {
                    mSurfaceListener.onSurfaceChanged(mSurfaceTexture, mWidth, mHeight, mParentWidth, mParentHeight, mScaleMode);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int w, int h) {
                YCLog.info(TAG, "onSurfaceTextureSizeChanged w:" + w + " h:" +h+ " surfTex:" + surface + " listener:" + mSurfaceListener + mDescription);
                mSurfaceTexture = surface;
                mWidth = w;
                mHeight = h;
                if (mSurfaceTexture == null) {
                    return;
                }
                if (mSurfaceListener != null) {
                    mSurfaceListener.onSurfaceChanged(mSurfaceTexture, mWidth, mHeight, mParentWidth, mParentHeight, mScaleMode);
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                YCLog.info(TAG, "onSurfaceTextureDestroyed surfTex:" + surface + " listener:" + mSurfaceListener + mDescription);
                // If onDetachedFromWindow already reported destruction, it nulled the texture, so
                // this check stops a second notice for the same texture.
                if (mSurfaceListener != null && mSurfaceTexture!= null) {
                    mSurfaceListener.onSurfaceDestroyed(mSurfaceTexture);
                }
                mSurfaceTexture = null;
                // Returning true lets the TextureView release the SurfaceTexture itself once this
                // callback returns.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        YCLog.info(TAG, "onDetachedFromWindow surfTex:" + mSurfaceTexture + " listener:" + mSurfaceListener + mDescription);
        // Destruction is reported while the texture is still held, ahead of the texture-destroyed
        // callback. When no listener is set, nothing is reported and the texture reference is
        // kept.
        if (mSurfaceListener != null && mSurfaceTexture!= null) {
            mSurfaceListener.onSurfaceDestroyed(mSurfaceTexture);
            mSurfaceTexture = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void setSurfaceListener(OnSurfaceListener listener) {
        YCLog.info(TAG, "setSurfaceListener listener:" + listener + mDescription);
        mSurfaceListener = listener;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setParentSize(int w, int h) {
        YCLog.info(TAG, "setParentSize width:" + w + " height:" + h + mDescription);
        // The parent size is only stored here; it is used with the next size notice or scale-mode
        // notice.
        mParentHeight = h;
        mParentWidth = w;
    }

    @Override
    public void setVideoScaleMode(HYConstant.ScaleMode mode) {
        YCLog.info(TAG, "setVideoScaleMode mode:" + mode + " mMode:" + mScaleMode + " surf:" + mSurfaceTexture  + " listener:" + mSurfaceListener + mDescription);
        // A new mode is sent only while both a texture and a listener exist, and it is stored
        // either way so that later size changes carry it.
        if (mScaleMode != mode) {
            if (mSurfaceTexture != null && mSurfaceListener != null ) {
                mSurfaceListener.onSurfaceChanged(mSurfaceTexture, mWidth, mHeight, mParentWidth, mParentHeight, mode);
            }
        }
        mScaleMode = mode;
    }

    @Override
    public void setVideoOffset(int top,int bottom,int left,int right) {
    }
}
