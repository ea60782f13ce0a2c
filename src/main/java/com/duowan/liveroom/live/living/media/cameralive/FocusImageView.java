/*
 * Shows a focus indicator at a touch point: startFocus centres the focusing image there and
 * schedules it to hide, and a later success or failure swaps in the result image and shortens the
 * delay. All hiding goes through one Handler and one Runnable, which is removed before each
 * repost, so only one hide is pending.
 */
package com.duowan.liveroom.live.living.media.cameralive;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.duowan.live.R;

public class FocusImageView extends ImageView {
    public int focusImg = -1;
    public int focusSucceedImg = -1;
    public int focusFailedImg = -1;

    public void setFocusImg(int focusImg) {
        this.focusImg = focusImg;
    }

    public void setFocusSucceedImg(int focusSucceedImg) {
        this.focusSucceedImg = focusSucceedImg;
    }

    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };
    /**
     * Loaded at field initialisation, which runs after the ImageView constructor has set the
     * context.
     */
    public Animation focusAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.hyzs_focusview_show);
    public Handler handler;


    public FocusImageView(Context context) {
        // Starts hidden; the image ids stay -1 until the setters are called.
        super(context);
        setVisibility(GONE);
        handler = new Handler();
    }

    public FocusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler();

        // Indexes into the typed array follow this order: 0 failed, 1 focusing, 2 succeeded.
        final int[] attach =   new int[] { R.attr.focus_fail_id, R.attr.focus_focusing_id, R.attr.focus_success_id};
        TypedArray typedArray = context.obtainStyledAttributes(attrs, attach);
        focusImg = typedArray.getResourceId(1, -1);
        focusSucceedImg = typedArray.getResourceId(2, -1);
        focusFailedImg = typedArray.getResourceId(0, -1);
        typedArray.recycle();

        // If any of the three attributes is missing, construction fails.
        if (focusImg == -1 || focusSucceedImg == -1 || focusFailedImg == -1) {
            throw new RuntimeException("mFocusImg,mFocusSucceedImg,mFocusFailedImg is null");
        }
    }

    /**
     * Shows the focusing image centred on the point and hides it after 3.5 s unless a result comes
     * first.
     */
    public void startFocus(Point point) {
        // Centres by the current size: a point at (300, 400) with an 80x80 view places it at (260,
        // 360).
        setX(point.x - getWidth() / 2f);
        setY(point.y - getHeight() / 2f);
        setImageResource(focusImg);
        setVisibility(VISIBLE);
        startAnimation(focusAnimation);
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 3500);
    }

    public void onFocusSuccess() {
        showResult(focusSucceedImg);
    }

    public void onFocusFailed() {
        showResult(focusFailedImg);
    }

    private void showResult(int resId) {
        setImageResource(resId);
        handler.removeCallbacks(hideRunnable);
        // A result keeps the image visible for 1 s instead of the rest of the 3.5 s window.
        handler.postDelayed(hideRunnable, 1000);
    }
}
