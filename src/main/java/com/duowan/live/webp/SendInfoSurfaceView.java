package com.duowan.live.webp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.duowan.auk.util.L;
import com.duowan.live.one.util.ThreadPoolUtil;
import com.dallevex.live.utils.image.ImageLoaderListener;
import com.dallevex.mtp.utils.StringUtils2;

import app.live.gift.GiftBannerDrawer;

import image.ImageLoader;

/**
 * Draws the sender banner once for each start() call. run() does the drawing on a pool thread.
 */
public class SendInfoSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable{

    private static final String TAG = "SendInfoSurfaceView";
    private int mCount;
    private String mAvatar;
    private String mSendText;
    private Paint mPaint;
    private boolean mAlive;
    private Bitmap mAvatarBitmap = null;
    private int mNobleLevel;

    public SendInfoSurfaceView(Context context) {
        super(context);
        init(context, null);
    }

    public SendInfoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        getHolder().addCallback(this);
        // Draw the surface above the window
        setZOrderOnTop(true);
        // Translucent surface
        getHolder().setFormat(PixelFormat.TRANSLUCENT);

        mPaint = new Paint();
    }

    @Override
    public void run() {
        // Shares the lock with the surface callbacks, so the surface cannot be marked destroyed
        // between the mAlive check and unlockCanvasAndPost.
        synchronized (this) {
            if (!mAlive) return;
            SurfaceHolder holder = getHolder();
            Canvas canvas = holder.lockCanvas();
            // lockCanvas gives null when the surface is not ready; that draw is then skipped.
            if (canvas != null) {
                GiftBannerDrawer.drawBanner(getContext(), canvas, mPaint, mCount, mSendText, mNobleLevel, mAvatar, mAvatarBitmap, true);
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }

    public SendInfoSurfaceView setAvatar(String avatar) {
        // Clears the cached bitmap only when the URL changes, so a new avatar never draws with the
        // previous one's image.
        if (!StringUtils2.equals(mAvatar, avatar)) {
            mAvatarBitmap = null;
        }
        mAvatar = avatar;

        return this;
    }

    public SendInfoSurfaceView setCount(int count) {
        mCount = count;
        return this;
    }

    public SendInfoSurfaceView setNobleLevel(int nobleLevel) {
        mNobleLevel = nobleLevel;
        return this;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        synchronized (this) {
            // Drawing is allowed only once the surface exists.
            mAlive = true;
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        synchronized (this) {
            mAlive = false;
        }
    }

    public SendInfoSurfaceView setSendText(String sendText) {
        mSendText = sendText;
        return this;
    }

    public void start() {

        L.debug(TAG, "start: %s %d ", mSendText, mCount);
        // Without an avatar URL the banner draws at once. On a load failure it draws with the
        // current mAvatarBitmap, which is null after a URL change.
        if(!TextUtils.isEmpty(mAvatar)) {
            final String avatar = mAvatar;
            ImageLoader.load(getContext(), mAvatar, new ImageLoaderListener() {
                @Override
                public void onLoadSuccess(Object o) {
                    // The loader may hand back either a BitmapDrawable or a Bitmap.
                    Bitmap bitmap = o instanceof BitmapDrawable ? ((BitmapDrawable) o).getBitmap() : (Bitmap) o;

                    // Avatar loaded and the banner is still shown
                    if (o != null && StringUtils2.equals(avatar, mAvatar) && (isAttachedToWindow() || getVisibility() == VISIBLE)) {
                        mAvatarBitmap = bitmap;
                        ThreadPoolUtil.executorAsync(SendInfoSurfaceView.this);

                    }
                }


                @Override
                public void onFail() {
                    ThreadPoolUtil.executorAsync(SendInfoSurfaceView.this);
                }
            });
        }else {
            ThreadPoolUtil.executorAsync(SendInfoSurfaceView.this);
        }
    }
}
