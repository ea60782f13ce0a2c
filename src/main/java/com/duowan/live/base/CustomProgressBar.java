/*
 * A ProgressBar that writes its current progress as centered white percent text over the bar. Each
 * setProgress call stores the text, and onDraw measures it and draws it at the middle of the view
 * after the bar itself.
 */
package com.duowan.live.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 自定义进度条
 *
 */
public
class CustomProgressBar extends ProgressBar {

    private Paint textPaint;
    /**
     * Holds the progress as text, for example "42%"; it is null until the first setProgress call,
     * and onDraw reads it.
     */
    private String text;

    public
    CustomProgressBar(Context context) {
        super(context);
        initPaint();
    }

    public
    CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public
    CustomProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    /**
     * Matches ProgressBar's synchronized setProgress, then refreshes the text so the next draw
     * shows the new value.
     */
    @Override
    public synchronized
    void setProgress(int progress) {
        super.setProgress(progress);
        // 更新进度显示
        setTextProgress(progress);
    }

    @Override
    protected synchronized
    void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bounds are measured relative to the baseline, so subtracting centerX and centerY
        // moves the text's middle onto the view's middle. For example, height 40 and bounds top
        // -13, bottom 0 give centerY -6 and a baseline at y 26.
        Rect rect = new Rect();
        // 测量进度文字的边界
        textPaint.getTextBounds(text, 0, text.length(), rect);
        // 设置文字大小
        textPaint.setTextSize(18);
        // 文字居中绘制
        canvas.drawText(text, getWidth() / 2 - rect.centerX(), getHeight() / 2 - rect.centerY(), textPaint);
    }

    //初始化画笔
    private
    void initPaint() {
        // 初始化文字显示的
        textPaint = new Paint();
        textPaint.setAntiAlias(true); //去掉锯齿
        textPaint.setColor(Color.WHITE); //设置颜色
    }

    // 设置进度百分比
    private
    void setTextProgress(int progress) {
        // Adds a percent sign to the raw progress value whatever the bar's max is, so "50%" means
        // half only when max is 100.
        this.text = String.valueOf(progress) + "%";
    }

}
