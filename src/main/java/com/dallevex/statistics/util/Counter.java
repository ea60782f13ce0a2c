/*
 * Counts on an Android Handler's thread. start posts this object as a Runnable, and each run
 * reports the count to the callback, steps it by one up or down, then reposts itself with the fast
 * or normal delay until stop.
 */
package com.dallevex.statistics.util;

import android.os.Handler;

import statsmonitor.DecodeStatusMonitor;

/**
 * 计数器.
 */

public class Counter implements Runnable {
    public static final Callback DEFAULT_CALLBACK = new Callback() {
        @Override
        public void onCount(int count) { }
    };

    public final Handler handler;
    public final int step;
    public Callback callback = DEFAULT_CALLBACK;
    public int count;
    public boolean running = false;
    public boolean fastMode = false;

    /**
     * 计数器.
     *
     * @param handler 处理器
     * @param count   初始值
     * @param fastMode    是否使用快速
     * @param up      是否累加
     */
    public Counter(final Handler handler, final int count, final boolean fastMode, final boolean up) {
        this.handler = handler;
        this.count = count;
        this.step = up ? 1 : -1;
        this.fastMode = fastMode;
    }

    /**
     * 设置回调.
     *
     * @param callback 回调
     */
    public void setCallback(final Callback callback) {
        // Null is replaced by the no-op default.
        this.callback = (null == callback ? DEFAULT_CALLBACK : callback);
    }

    /**
     * 启动.
     *
     * @param delay 延时启动
     * @return 计数器
     */
    public Counter start(final long delay) {
        // Dropping pending posts first keeps a restarted counter from running two chains of ticks
        // at once.
        this.handler.removeCallbacks(this);
        this.running = true;
        this.handler.postDelayed(this, delay);
        return this;
    }

    /**
     * 停止.
     *
     * @return 计数器
     */
    public Counter stop() {
        this.handler.removeCallbacks(this);
        // With running false, any run that still fires skips both the report and the repost.
        this.running = false;
        return this;
    }

    @Override
    public void run() {
        if (this.running) {
            this.callback.onCount(this.count);
            // The callback sees the value before the step. Starting at 5 and counting down, it
            // receives 5, then 4, then 3.
            this.count += this.step;
            this.handler.postDelayed(this, this.fastMode ? DecodeStatusMonitor.FAST_DELAY : DecodeStatusMonitor.NORMAL_DELAY);
        }
    }

    /**
     * 回调.
     */
    public interface Callback {
        /**
         * 计数回调.
         *
         * @param count 计数
         */
        void onCount(int count);
    }
}
