package com.duowan.live.live.living.ad.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * The ad row's "show" button: it shows its default text, and while the ad shows on the stream the
 * seconds left (start), after which the default text comes back.
 */
public class TimeTickerView extends TextView {

    private String mDefaultText = "";
    /** The pushes of the ad that are left. */
    private int mTimes;
    private long mEndTime;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long left = mEndTime - SystemClock.uptimeMillis();
            if (left <= 0) {
                setText(mDefaultText);
                setEnabled(mTimes > 0);
                return;
            }
            setText(String.format(Locale.getDefault(), "%ds", (left + 999) / 1000));
            postDelayed(this, 1000);
        }
    };

    public TimeTickerView(Context context) {
        super(context);
    }

    public TimeTickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeTickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDefaultText(String text) {
        mDefaultText = text == null ? "" : text;
    }

    public void setTimes(int times) {
        mTimes = times;
    }

    /** Counts down the milliseconds left, a second at a time. */
    public void start(long leftTime) {
        removeCallbacks(mTick);
        mEndTime = SystemClock.uptimeMillis() + leftTime;
        mTick.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }
}
