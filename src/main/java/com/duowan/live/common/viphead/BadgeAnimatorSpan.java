/*
 * Draws an animated badge inside text as an ImageSpan built from two frame lists and two optional
 * still bitmaps. The secondary list supplies the base drawable: getDrawable picks its current
 * frame, and that frame's bounds set the span width in getSize and the vertical centring in draw.
 * draw then layers the base frame, the underlay, the current primary frame, the overlay and the
 * optional callback. startAnimation joins the span to a SpanAnimator shared through
 * SpanAnimatorCache and keyed by total duration. setProgress stores the step that indexes both
 * lists and asks the view to redraw.
 */
package com.duowan.live.common.viphead;

import math.MathUtils2;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.span.cache.SpanAnimatorCache;
import app.stream.BadgeConfig;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.webp.bean.DrawableFrame;

import java.lang.ref.WeakReference;
import java.util.List;

import util.SafeLists;

public class BadgeAnimatorSpan extends ImageSpan {
    private static final String TAG = "BadgeAnimatorSpan";
    /**
     * Primary frames, drawn between the underlay and overlay bitmaps; setFrames keeps frameCount
     * in step with this list.
     */
    public List<DrawableFrame> frames;
    public List<DrawableFrame> secondaryFrames;
    public int frameCount;
    public int secondaryFrameCount;

    /**
     * Durations stay at 100 until setFrames sees a non-empty list. A later null or empty list
     * keeps the previous count and duration.
     */
    public int frameDuration = 100;
    public int secondaryFrameDuration = 100;
    /**
     * Current animator step. draw and getDrawable turn it into a frame index for each list
     * separately.
     */
    public int progress = 0;

    /**
     * Length of one step, set by startAnimation. Multiplying progress by it gives elapsed time,
     * which each list divides by its own frame duration.
     */
    public int frameInterval = 100;

    /**
     * Held weakly, so the span does not keep the view reachable. Callers of getView must expect
     * null.
     */
    public WeakReference<View> viewRef;

    public BitmapDrawable overlayBitmap;

    @Nullable
    public BitmapDrawable underlayBitmap;

    public BadgeAnimatorSpan(View view, @Nullable BitmapDrawable overlay, @Nullable BitmapDrawable underlay, List<DrawableFrame> frames, List<DrawableFrame> secondFrames, boolean startAnimation) {
        // No drawable is passed up because getDrawable is overridden to return the current
        // secondary frame.
        super((Drawable) null);
        viewRef = new WeakReference<>(view);
        setFrames(overlay, underlay, frames, secondFrames);
        if (startAnimation) {
            startAnimation();
        }
    }

    /**
     * Scales a BitmapDrawable so its intrinsic height fills its own bounds height, centred on the
     * bounds. Example: bounds 40x40 and an 80x80 bitmap give scale 0.5 about (20,20), with the
     * bitmap at (-20,-20), so it ends up covering 0..40. Null or non-bitmap drawables are logged
     * and skipped.
     */
    public void drawBitmap(Canvas canvas, Drawable item) {
        if (!(item instanceof BitmapDrawable)) {
            Log.e(TAG, "drawBitmap: not bitmap");
            return;
        }
        Rect bounds = item.getBounds();
        int width = bounds.right - bounds.left;
        int height = bounds.bottom - bounds.top;
        int itemWidth = item.getIntrinsicWidth();
        int itemHeight = item.getIntrinsicHeight();

        // 计算缩放比例
        float scale = (float) height / MathUtils2.atLeastFloat(itemHeight, 1.0F);
        // Save and restore keep this layer's scale from affecting the layers drawn after it.
        canvas.save();
        canvas.scale(scale, scale, width / 2f, height / 2f);
        canvas.drawBitmap(((BitmapDrawable) item).getBitmap(), (float) (width - itemWidth) / 2, (float) (height - itemHeight) / 2, null);
        canvas.restore();
    }

    public int getOffsetX() {
        // draw adds this to x. It is 0 here, and a subclass may override it to shift the badge
        // sideways.
        return 0;
    }

    public View getView() {
        return viewRef.get();
    }


    /**
     * Assigns all four inputs, but recomputes a count and duration only for a non-empty list. The
     * duration of a list is taken from its first frame, on the assumption that every frame has
     * that same duration.
     */
    public final void setFrames(@Nullable BitmapDrawable overlayBitmap, @Nullable BitmapDrawable underlayBitmap, List<DrawableFrame> frames, List<DrawableFrame> secondaryFrames) {
        this.frames = frames;
        this.secondaryFrames = secondaryFrames;
        this.overlayBitmap = overlayBitmap;
        this.underlayBitmap = underlayBitmap;
        if (this.frames != null && !this.frames.isEmpty()) {
            this.frameCount = this.frames.size();
            DrawableFrame first = SafeLists.get(this.frames, 0, null);
            this.frameDuration = first.frameDuration;
        }
        if (this.secondaryFrames != null && !this.secondaryFrames.isEmpty()) {
            this.secondaryFrameCount = this.secondaryFrames.size();
            DrawableFrame first = SafeLists.get(this.secondaryFrames, 0, null);
            this.secondaryFrameDuration = first.frameDuration;
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas, @Nullable CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable imgDrawable = getDrawable();
        // With no current secondary frame, nothing is drawn at all, and getSize reports width 0 to
        // match.
        if (imgDrawable == null) {
            return;
        }

        canvas.save();
        //由于默认ImagSpan 文字不居中，需要根据默认文字字体、长度等设置偏移
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Centres the image on the text's vertical midpoint. Example: y=100, ascent=-30,
        // descent=10 gives midpoint 90, and a 40px-high image is then translated to 70.
        int transY = y + fm.descent - (fm.descent - fm.ascent) / 2 - (imgDrawable.getBounds().bottom - imgDrawable.getBounds().top) / 2;
        canvas.translate(x + getOffsetX(), transY);
        drawBitmap(canvas, imgDrawable);
        // 底层静图
        if (underlayBitmap != null) {
            drawBitmap(canvas, underlayBitmap);
        }

        // Reads the field once, so the null check and the lookup see the same list even if
        // setFrames swaps it.
        List<DrawableFrame> frames = this.frames;
        if (frames != null) {
            // Example: progress 5, frameInterval 50 and frameDuration 100 give 250/100 = 2, then 2
            // % frameCount 4 = frame 2. The atLeast guards keep both divisors at least 1.
            int index = progress * frameInterval / MathUtils2.atLeast(frameDuration, 1) % MathUtils2.atLeast(frameCount, 1);
            DrawableFrame drawable = SafeLists.get(frames, index, null);
            // A missing frame becomes null, which drawBitmap logs and skips.
            drawBitmap(canvas, drawable != null ? drawable.drawable : null);
        }

        // 顶层静图
        if (overlayBitmap != null) {
            drawBitmap(canvas, overlayBitmap);
        }

        // The callback gets the canvas still translated to the badge's top-left corner, plus the
        // base frame's size.
        if (callback != null) {
            Rect bounds = imgDrawable.getBounds();
            int width = bounds.right - bounds.left;
            int height = bounds.bottom - bounds.top;
            callback.onDraw(canvas, width, height);
        }
        canvas.restore();
    }

    public Callback callback;

    public BadgeAnimatorSpan setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public interface Callback {
        void onDraw(Canvas canvas, int vipLevelWidth, int vipLevelHeight);
    }

    /**
     * After replacing the frames, asks the view to measure again so getSize runs against the new
     * base frame.
     */
    public void updateFrames(@Nullable BitmapDrawable overlayBitmap, @Nullable BitmapDrawable underlayBitmap, List<DrawableFrame> frames, List<DrawableFrame> secondaryFrames) {
        setFrames(overlayBitmap, underlayBitmap, frames, secondaryFrames);
        View view = viewRef != null ? viewRef.get() : null;
        if (view != null) {
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                // Re-setting the TextView's own text makes it lay the spans out again.
                textView.setText(textView.getText());
            } else {
                view.requestLayout();
            }
        }
    }


    @Override
    public Drawable getDrawable() {
        Drawable secondaryDrawable = null;
        List<DrawableFrame> secondaryFrames = this.secondaryFrames;
        if (secondaryFrames != null && !secondaryFrames.isEmpty()) {
            // Uses the same time-to-index mapping as the primary list in draw, but with the
            // secondary duration and count.
            int index = progress * frameInterval / MathUtils2.atLeast(secondaryFrameDuration, 1) % MathUtils2.atLeast(secondaryFrameCount, 1);
            try {
                DrawableFrame d = secondaryFrames.get(index);
                secondaryDrawable = d != null ? d.drawable : null;
            } catch (Exception e) {
                if (ArkValue.debuggable()) {
                    L.warn(TAG, "list_get: list:" + secondaryFrames+" index:"+index);
                }
            }
        }
        return secondaryDrawable;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        Drawable imgDrawable = getDrawable();
        if (imgDrawable == null) {
            return 0;
        }

        Rect bounds = imgDrawable.getBounds();

        if (fm != null) {
            Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
            int fontHeight = fontMetrics.bottom - fontMetrics.top;
            int imageHeight = bounds.bottom - bounds.top;

            int imageHalf = imageHeight / 2;
            int offset = fontHeight / 4;
            // Example: image height 40 and font height 48 give offset 12, so ascent and top are
            // -32 and descent and bottom are 8.
            int textHalf = -(offset + imageHalf);
            fm.top = textHalf;
            fm.ascent = textHalf;
            fm.bottom = imageHalf - offset;
            fm.descent = imageHalf - offset;
        }
        return bounds.right;
    }


    /**
     * 启动动画
     */
    public void startAnimation() {
        // When the dyBadgeEnabled flag is off, no animator is attached and progress stays 0, so
        // the first frames stay shown.
        if (!BadgeConfig.dyBadgeEnabled.get()) {
            return;
        }
        // Steps needed for both lists to realign. Example: 3 secondary and 4 primary frames give
        // 12 steps. If one count is 0, the other count alone is used.
        int groupCount = secondaryFrameCount * frameCount;

        if (groupCount == 0) {
            groupCount = secondaryFrameCount != 0 ? secondaryFrameCount : frameCount;
        }

        // The step is the shorter frame duration, or the longer one if the shorter is 0. Example:
        // 80 and 100 give 80, so 12 steps make a 960 total.
        frameInterval = Math.min(secondaryFrameDuration, frameDuration);

        if (frameInterval == 0) {
            frameInterval = Math.max(secondaryFrameDuration, frameDuration);
        }


        int singleDuration = frameInterval;
        int totalDuration = singleDuration * groupCount;
        // A negative product, from overflow or negative durations, is clamped so the animator gets
        // a non-negative duration.
        if (totalDuration < 0) {
            totalDuration = 0;
        }
        final SpanAnimatorCache instance = SpanAnimatorCache.getInstance();
        // Spans with equal total durations share one animator, so they advance in step.
        SpanAnimator animator = instance.getAnimator(totalDuration);
        if (animator == null) {
            // The animator counts 0..groupCount-1, linearly and endlessly, once per totalDuration.
            animator = SpanAnimator.ofInt(0, groupCount - 1);
            //设置播放时长
            animator.setDuration(totalDuration);
            //设置播放循环次数，为无限次
            animator.setRepeatCount(ValueAnimator.INFINITE);
            //设置匀速播放
            animator.setInterpolator(null);
            instance.addAnimator(totalDuration, animator);
            animator.addSpan(this);
            animator.start();
            L.info(TAG, " startAnimator:  duration:" + totalDuration + " size:" + groupCount+" frameDuration:"+ frameInterval);
        } else {
            animator.addSpan(this);
        }
    }

    /**
     * Returns false when the view is gone, so the caller can tell the span no longer has a view to
     * redraw.
     */
    public boolean setProgress(int progress) {
        this.progress = progress;
        View view = viewRef != null ? viewRef.get() : null;
        if (view != null) {
            view.postInvalidateOnAnimation();
            return true;
        }
        return false;
    }
}
