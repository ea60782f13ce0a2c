/*
 * Click listener that runs doClick for the first click and ignores later clicks until a runnable
 * posted on the clicked view sets the enable flag again after the delay.
 */
package com.duowan.kiwi.ui;

import android.view.View;

/**
 * Disable multiple click events.<br/>
 * 在debouncingTime时间内，只触发第一次的点击事件；之后的点击事件将不会被处理，直到debouncingTime过去
 */
public abstract class DebouncingOnClickListener implements View.OnClickListener {

    private boolean mEnable = true;
    private int mDebouncingTime = 0;

    public DebouncingOnClickListener() {

    }

    public DebouncingOnClickListener(int debouncingTime) {
        // Negative delays are clamped to 0. Even at 0 the flag stays off until the posted runnable
        // actually runs.
        if (debouncingTime < 0) {
            debouncingTime = 0;
        }
        mDebouncingTime = debouncingTime;
    }
    
    @Override
    public void onClick(View v) {
        if (mEnable) {
            mEnable = false;

            // Because the re-enable is posted before doClick, the listener recovers even if
            // doClick throws.
            v.postDelayed(mEnableAgain, mDebouncingTime);
            doClick(v);
        }
    }

    public abstract void doClick(View v);

    private final Runnable mEnableAgain = new Runnable() {
        @Override
        public void run() {
            mEnable = true;
        }
    };
}
