/*
 * Plays an animated WebP in an ImageView. startAnimation turns the path into a key, reads a stored
 * file path for that key from PreferenceManager, and hands the file to a WebpAnimationHelper that
 * is created on first use. The helper calls back through the Listener methods. The view forwards
 * each callback to the optional outside listener and shows frames, or clears them at the end, by
 * posting to the main looper. The loop setting is ignored, and onPause and onResume do nothing
 * until a helper exists.
 */
package com.duowan.kiwi.webp;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.duowan.auk.util.L;

import java.lang.ref.WeakReference;

public class WebpAnimImageView extends ImageView implements IWebpAnimView, Listener {
    private WebpAnimationHelper mWebpShowHelper;

    /**
     * Held weakly, so a destroyed context is not kept alive. Once it is gone, startAnimation
     * reports failure instead of playing.
     */
    private WeakReference<Context> mContext;
    private Listener mListener = null;

    private static final String TAG = "WebpAnimImageView";

    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    public WebpAnimImageView(Context context) {
        super(context);
        init(context);
    }

    public WebpAnimImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = new WeakReference<Context>(context);
    }

    private void initHelper() {
        if (mWebpShowHelper == null) {
            mWebpShowHelper = new WebpAnimationHelper();
            mWebpShowHelper.setListener(this);
        }
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    /**
     * Looping is not supported; the value is discarded and playLoop always reports false.
     */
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

        initHelper();

        // The key is the absolute value of the path's hash code as a decimal string: a hash of
        // -12345 gives "12345". The cached file has to have been stored under this key beforehand.
        // If nothing is stored, the call fails through onLoadFail.
        int id = Math.abs(path.hashCode());
        String key = String.valueOf(id);
        String filePath = PreferenceManager.get(getContext(), key);
        if (TextUtils.isEmpty(filePath)) {
            L.error(TAG, "startAnimation file not found %s", path);
            onLoadFail();
            return;
        }

        mWebpShowHelper.setSource(filePath);

        // A helper that is already running only gets the new source. start is called just once, on
        // a helper that has not started.
        if (!mWebpShowHelper.isStarted()) {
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

        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                setImageBitmap(bitmap);
            }
        });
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
    public void onEnd() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                setImageBitmap(null);
            }
        });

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
}
