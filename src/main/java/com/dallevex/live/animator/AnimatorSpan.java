/*
 * Draws an animated image inside text by changing which frame's drawable the span returns.
 * startAnimation runs a ValueAnimator over frame indices, and each update stores the index through
 * setCurrentFrame, which schedules a redraw of the host view. The draw and getSize calls that
 * follow read that frame's drawable. Every frame uses the duration of the first frame, and the
 * vertical alignment value decides both where draw places the drawable and how getSize stretches
 * the line's font metrics.
 */
package com.dallevex.live.animator;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.view.View;

import com.duowan.live.webp.bean.DrawableFrame;

import java.util.List;

import app.stream.BadgeConfig;

/**
 * ValueAnimator 属性动画更新 TextView 中的 DrawableSpan
 */

public class AnimatorSpan extends ImageSpan {
    /**
     * View whose redraw is scheduled on every frame change; the span has no way to refresh itself.
     */
    public View hostView;
    public List<DrawableFrame> frames;
    public int currentFrame;
    /**
     * Milliseconds per frame: 100 when the list is null or empty, otherwise the first frame's
     * duration, applied to all frames.
     */
    public int frameDuration;
    public int startFrame;

    public AnimatorSpan(View hostView, List<DrawableFrame> frames, boolean isStart) {
        // Defaults the alignment to 4, which draw and getSize treat as centering the drawable on
        // the line.
        this(hostView, frames, isStart, 4);
    }

    public AnimatorSpan(View hostView, List<DrawableFrame> frames, boolean startNow, int verticalAlignment) {
        // The null drawable is never used, because getDrawable is overridden to read from the
        // frame list.
        super((Drawable) null, verticalAlignment);
        this.startFrame = 0;
        this.currentFrame = 0;
        this.frameDuration = 100;
        this.hostView = hostView;
        this.frames = frames;
        if (frames != null && !frames.isEmpty()) {
            this.frameDuration = frames.get(0).frameDuration;
        }

        if (startNow) {
            this.startAnimation();
        }

    }

    public final void setCurrentFrame(int frame) {
        this.currentFrame = frame;
        this.hostView.postInvalidateOnAnimation();
    }

    public void startAnimation() {
        // Animates the index from 0 to the last frame. Total time is the per-frame duration times
        // the frame count, so 10 frames at 100 ms give 1000 ms per pass, repeated the configured
        // number of times.
        ValueAnimator animator = ValueAnimator.ofInt(0, this.frames.size() - 1);
        animator.setDuration((long) (this.frameDuration * this.frames.size()));
        animator.setRepeatCount(BadgeConfig.dyBadgeAnimCountOld.get());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                AnimatorSpan.this.setCurrentFrame((Integer) valueAnimator.getAnimatedValue());
            }
        });
        animator.start();
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = this.getDrawable();
        Rect bounds = drawable.getBounds();
        float transY;
        // Alignment 1 puts the drawable's bottom on baseline y, 3 puts its top at the line top, 4
        // centers it between top and bottom, and any other value puts its bottom at the line
        // bottom. Example for 4: top 0, bottom 40 and height 20 give transY 10.
        if (this.mVerticalAlignment != 1) {
            if (this.mVerticalAlignment != 3) {
                if (this.mVerticalAlignment != 4) {
                    transY = (float) (bottom - bounds.height());
                } else {
                    transY = (float) ((bottom - top - bounds.height()) / 2 + top);
                }
            } else {
                transY = (float) top;
            }
        } else {
            transY = (float) (y - bounds.height());
        }

        // Saving and restoring keeps the translation from shifting later text drawing.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public Drawable getDrawable() {
        return this.frames != null ? this.frames.get(this.currentFrame).drawable : null;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Reports bounds.right as the span width. When metrics are requested, it moves ascent and
        // descent so the drawable fits under the same alignment rules as draw, and keeps top and
        // bottom at the font's original distance beyond them.
        Rect bounds = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            float topOffset = fontMetrics.top - fontMetrics.ascent;
            float bottomOffset = fontMetrics.bottom - fontMetrics.descent;
            int height = bounds.height();
            if (this.mVerticalAlignment != 1) {
                if (this.mVerticalAlignment != 3) {
                    if (this.mVerticalAlignment != 4) {
                        float newAscent = fontMetrics.descent - (float) height;
                        fm.ascent = (int) newAscent;
                        fm.top = (int) (newAscent + topOffset);
                    } else {
                        // Centers on the middle of the font's ascent-to-descent range. Ascent -30
                        // and descent 10 give center -10, and a height of 20 then gives ascent -20
                        // and descent 0. height / 2 is integer division, so an odd height loses
                        // one pixel.
                        float center = fontMetrics.descent - (fontMetrics.descent - fontMetrics.ascent) / 2.0F;
                        float halfHeight = (float) (height / 2);
                        float newAscent = center - halfHeight;
                        float newDescent = center + halfHeight;
                        fm.ascent = (int) newAscent;
                        fm.top = (int) (newAscent + topOffset);
                        fm.descent = (int) newDescent;
                        fm.bottom = (int) (newDescent + bottomOffset);
                    }
                } else {
                    float newDescent = (float) height + fontMetrics.ascent;
                    fm.descent = (int) newDescent;
                    fm.bottom = (int) (newDescent + bottomOffset);
                }
            } else {
                fm.ascent = -height;
                fm.top = (int) ((float) fm.ascent + topOffset);
            }
        }

        return bounds.right;
    }

    public interface Callback {
    }

}
