/*
 * Draws a circular progress indicator with the percentage as text in the middle. Two cosine
 * "water" waves are filled below a water line and painted into an offscreen square bitmap, and a
 * BitmapShader shows that bitmap through a circle on the view canvas. onMeasure (exact specs only)
 * and onSizeChanged set the sizes; onSizeChanged also caches the padding, derives the wave height
 * and builds the bitmap, canvas, shader and gradient. Each onDraw advances the wave phases through
 * updateWavePath and, while loop is true, posts the next frame after postDelayed milliseconds.
 * setPercent moves the water line, and setBgColors and setBgColorsPercent feed createGradient.
 */
package com.duowan.live.anchor.uploadvideo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.duowan.live.R;

/**
 * 波纹进度条View
 */

public class WaveLoadingView extends View {
    // 渐变色数组
    public int bgColors[];
    // 颜色渐变的方向
    public int bgColorAngle;
    // 渐变色的位置
    public float bgColorsPercent[];
    /**
     * Foreground shader built by createGradient; null when bgColorAngle is not a multiple of 45,
     * and foregroundPaint then falls back to its solid foreColor.
     */
    public LinearGradient gradient;
    // 是否循环
    public boolean loop = true;
    // 循环时间
    public int postDelayed = 40;
    // 每次刷新波纹移动的距离
    public int waveStep = 4;

    /**
     * A tenth of the padded height. The cosine amplitude in updateWavePath is half of it in
     * integer division, so 35 gives 17.
     */
    public int waveHeight;
    /**
     * Phase of the foreground wave in pixels; grows by 2*waveStep per frame (8 with the default
     * step) and wraps to 0 at bitmapSize.
     */
    public float waveOffset1;
    /**
     * Phase of the background wave; grows by 1.4*waveStep (5.6 by default), so the two waves drift
     * at different speeds.
     */
    public float waveOffset2;
    /**
     * Inner width plus 2, set at the end of onSizeChanged; used as one full cosine period and as
     * the upper bound of the x loop.
     */
    public int bitmapSize;


    /**
     * Only updated when the measure spec is EXACTLY; otherwise the previous value (initially 0) is
     * kept and reported as the measured size.
     */
    public int viewWidth;
    public int viewHeight;


    /**
     * Padding cached in onSizeChanged; the wave paths are built inside these insets.
     */
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;

    public int percent;
    /**
     * Y of the still water line in view pixels, where a smaller value means fuller. It starts at
     * the bottom inner edge and setPercent moves it.
     */
    public int waterY;

    /**
     * Offscreen square target, inner width on each side, that onDraw paints the waves into;
     * circlePaint samples it through bitmapShader.
     */
    public Bitmap bitmap;
    public BitmapShader bitmapShader;
    public Canvas canvas;
    public Paint foregroundPaint;
    public Paint backgroundPaint;
    public Paint textPaint;
    public Path foregroundPath;
    public Path backgroundPath;
    public Paint circlePaint;
    public int bgColor = Color.parseColor("#70FFC11B");
    public int foreColor = Color.parseColor("#FFFFA900");
    public int textColor = Color.parseColor("#FFFFFFFF");
    public float textSize = 40;
    /**
     * Half the measured size; centerX also serves as the circle radius in onDraw.
     */
    public int centerX;
    public int centerY;

    public WaveLoadingView(Context context) {
        this(context, null);
    }

    public WaveLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveLoadingView(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read first so the paints below pick up any styled colors and text size.
        initAttrs(context, attrs, defStyleAttr);

        foregroundPaint = new Paint();
        foregroundPaint.setStrokeWidth(1);
        foregroundPaint.setAntiAlias(true);
        foregroundPaint.setColor(foreColor);

        backgroundPaint = new Paint();
        backgroundPaint.setStrokeWidth(1);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(bgColor);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);

        foregroundPath = new Path();
        backgroundPath = new Path();


        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
    }

    public final void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        // Missing attributes keep the field defaults; bgColorAngle stays 0 unless the attribute is
        // present.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.WaveLoadingView, defStyleAttr, 0);
        bgColor = ta.getColor(R.styleable.WaveLoadingView_bgColor, bgColor);
        foreColor = ta.getColor(R.styleable.WaveLoadingView_foceColor, foreColor);
        textColor = ta.getColor(R.styleable.WaveLoadingView_proTextColor, textColor);
        textSize = ta.getDimension(R.styleable.WaveLoadingView_proTextSize, 40f);
        postDelayed = ta.getInt(R.styleable.WaveLoadingView_postDelayed, 40);
        if (ta.hasValue(R.styleable.WaveLoadingView_bgColorAngle)) {
            bgColorAngle = ta.getInt(R.styleable.WaveLoadingView_bgColorAngle, 0);
        }
        ta.recycle();
    }

    /**
     * Rebuilds both closed fill paths for one frame. Each starts at the bottom-right inner corner,
     * runs along the surface from right to left, then down the left inset, and closes along the
     * bottom. The offsets advance on every call, so each onDraw moves the waves.
     */
    public final void updateWavePath() {
        foregroundPath.reset();
        backgroundPath.reset();
        waveOffset1 += waveStep * 2;
        waveOffset2 += waveStep * 1.4;
        if (waveOffset1 >= bitmapSize) {
            waveOffset1 = 0;
        }
        if (waveOffset2 >= bitmapSize) {
            waveOffset2 = 0;
        }
        foregroundPath.moveTo(viewWidth - paddingRight, viewHeight - paddingBottom);
        backgroundPath.moveTo(viewWidth - paddingRight, viewHeight - paddingBottom);
        if (loop) {
            // x = bitmapSize - i walks from bitmapSize - paddingLeft down to 1. The foreground
            // adds the cosine and the background subtracts it, so with waterY 100 and amplitude
            // 15, a phase that puts one surface at 115 puts the other at 85.
            for (int i = paddingLeft; i < bitmapSize; i++) {
                foregroundPath.lineTo(bitmapSize - i, (float) (waterY + waveHeight / 2 * Math.cos((i + waveOffset1) /
                        bitmapSize * Math.PI * 2)));
                backgroundPath.lineTo(bitmapSize - i, (float) (waterY - waveHeight / 2 * Math.cos((i + waveOffset2) /
                        bitmapSize * Math.PI * 2)));
            }
        } else {
            // With loop off, the surface is a flat line at waterY and the offsets have no visible
            // effect.
            foregroundPath.lineTo(viewWidth - paddingRight, waterY);
            backgroundPath.lineTo(viewWidth - paddingRight, waterY);
        }
        foregroundPath.lineTo(paddingLeft, waterY);
        foregroundPath.lineTo(paddingLeft, viewHeight - paddingBottom);
        foregroundPath.close();

        backgroundPath.lineTo(paddingLeft, waterY);
        backgroundPath.lineTo(paddingLeft, viewHeight - paddingBottom);
        backgroundPath.close();
    }

    /**
     * 根据Angle创建线性渐变
     */
    public final LinearGradient createGradient() {
        // The reduced angle is stored back into the field, so 405 becomes 45.
        int angle = (bgColorAngle %= 360);// 确保角度在360内
        if ((angle % 45) != 0) {// 角度必须为45的正整数倍，否则不处理
            return null;
        }
        // A length mismatch is only logged. Both arrays still go to LinearGradient, which needs
        // positions to be null or as long as the colors array.
        if ((bgColorsPercent != null) && (bgColors.length != bgColorsPercent.length)) {// 渐变点的百分比存在时数组的长度必须与颜色数组长度相同
            Log.e("WaveLoadingView", "color and colorPercent arrays must be of equal length");
        }
        float x0 = 0;// 起点x
        float y0 = 0;// 起点y
        float x1 = 0;// 终点x
        float y1 = 0;// 终点y
        // Each case picks start and end points. 0 runs left to right, 90 bottom to top, 180 right
        // to left and 270 top to bottom; odd multiples of 45 run corner to corner, e.g. 45 from
        // bottom-left to top-right.
        switch (angle) {
            case 0:
                x1 = viewWidth;
                break;
            case 45:
                x0 = 0;
                y0 = viewHeight;
                x1 = viewWidth;
                break;
            case 90:
                y0 = viewHeight;
                break;
            case 135:
                x0 = viewWidth;
                y0 = viewHeight;
                break;
            case 180:
                x0 = viewWidth;
                break;
            case 225:
                x0 = viewWidth;
                y0 = 0;
                y1 = viewHeight;
                break;
            case 270:
                y1 = viewHeight;
                break;
            case 315:
                x1 = viewWidth;
                y1 = viewHeight;
                break;
        }
        return new LinearGradient(x0, y0, x1, y1, bgColors, bgColorsPercent, Shader.TileMode.CLAMP);
    }

    /**
     * Rebuilds the gradient after colors, positions or angle change, since those setters do not.
     */
    public void updateShader() {
        gradient = createGradient();
        foregroundPaint.setShader(gradient);
    }

    @Override
    public void onDraw(Canvas canvas) {
        updateWavePath();
        // Clears the previous frame to transparent; otherwise earlier wave shapes would stay
        // visible in the bitmap.
        bitmap.eraseColor(0);
        // 波纹先画到位图上，再通过圆形画笔的BitmapShader显示
        this.canvas.drawPath(backgroundPath, backgroundPaint);
        // Drawn into the offscreen bitmap through the field canvas, not the onDraw parameter; only
        // the circle below reaches the view canvas.
        this.canvas.drawPath(foregroundPath, foregroundPaint);
        // The radius is centerX, so the circle's diameter equals the view width, and the bitmap
        // shows only inside it.
        canvas.drawCircle(centerX, centerY, centerX, circlePaint);
        String percentStr = percent + "%";

        float percentWidth = textPaint.measureText(percentStr);

        // Centered horizontally by the measured text width; the baseline sits a fixed 20 px below
        // the center.
        canvas.drawText(percentStr, centerX - percentWidth / 2, centerY +20 , textPaint);

        if (loop) {
            // Self-scheduling frame loop, about 25 frames per second with the default 40 ms; it
            // stops once loop is false.
            postInvalidateDelayed(postDelayed);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Non-exact modes leave the size unchanged, so wrap_content reports the old or zero size.
        if (widthMode == MeasureSpec.EXACTLY) {
            viewWidth = widthSize;
        }
        if (heightMode == MeasureSpec.EXACTLY){
            viewHeight = heightSize;
        }
        centerX = viewWidth / 2;
        centerY = viewHeight / 2;
        setMeasuredDimension(viewWidth, viewHeight);

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();
        // Example: a height of 200 with 10 px top and bottom padding gives waveHeight 18.
        waveHeight = (viewHeight - paddingTop - paddingBottom) / 10;
        waterY = viewHeight - paddingBottom;
        int width = viewWidth - paddingLeft - paddingRight;
        // The bitmap is only built for a nonzero inner width, and circlePaint gets the new shader
        // each time it is rebuilt.
        if (width != 0 && (width != bitmapSize || bitmap == null)) {
            bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            circlePaint.setShader(bitmapShader);
        }
        gradient = createGradient();
        foregroundPaint.setShader(gradient);
        // Set after the bitmap check, so that comparison uses the previous value.
        bitmapSize = width + 2;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        // Posts a redraw so that turning loop back on restarts the frame chain that onDraw
        // stopped.
        postInvalidate();
    }

    public void setPostDelayed(int postDelayed) {
        // Read by onDraw when it posts the next frame.
        this.postDelayed = postDelayed;
    }

    public void setPercent(int perCent) {
        this.percent = perCent;
        // Uses the full viewHeight, not the padded height: height 200 at 30 percent gives 140. No
        // redraw is posted; the next frame shows it. onSizeChanged resets waterY to the bottom, so
        // call this after sizing.
        this.waterY = (int) (viewHeight * (1.0f - perCent / 100f));
    }

    public void setBgColors(int ... colors) {
        // Copied so later changes to the caller's array do not reach the gradient; call
        // updateShader to apply.
        this.bgColors = new int[colors.length];
        System.arraycopy(colors, 0, this.bgColors, 0, colors.length);
    }

    public void setBgColorsPercent(float ... percent) {
        this.bgColorsPercent = new float[percent.length];
        System.arraycopy(percent, 0, this.bgColorsPercent, 0, percent.length);
    }

    public void setTextSize(float textSize) {
        // Only the paint changes; the textSize field keeps its attribute value.
        textPaint.setTextSize(textSize);
    }
}
