/*
 * Draws a badge inside text as a primary image plus an optional secondary image to its right; each
 * image is either an animated frame list or a static drawable. updateFrames and refreshFrames
 * replace the sources under the object's lock. getCurrentDrawable and getSecondaryDrawable read
 * those sources under the same lock and index them with progress. getSize picks the span width and
 * sets iconWidth and secondaryOffset from badgeType, so it must run before draw for those values
 * to apply. startAnimation attaches the span to a shared SpanAnimator, which advances progress
 * through setProgress.
 */
package com.duowan.live.common.viphead;

import math.MathUtils2;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.span.cache.SpanAnimatorCache;
import app.stream.BadgeConfig;

import com.duowan.live.one.util.ScreenUtil2;
import com.duowan.live.webp.bean.DrawableFrame;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import util.SafeLists;

public class CommonBadageAnimatorSpan extends ImageSpan {

    /**
     * Width preset: "3" selects the wider sizes in getSize, and any other value selects the
     * default sizes.
     */
    public String badgeType = "2";

    public List<DrawableFrame> frames = new ArrayList<>();

    public int frameDuration = 0;

    public int frameCount = 0;


    /**
     * The frame lists are never null. updateFrames replaces them with fresh empty lists when no
     * frames are given.
     */
    public List<DrawableFrame> secondaryFrames = new ArrayList<>();

    public int secondaryFrameDuration = 0;

    public int secondaryFrameCount = 0;

    // 默认 40
    public float secondaryOffset = 40;
    /**
     * Only widens the span in getSize and is passed to the callback. It does not decide whether
     * the secondary image is drawn.
     */
    public boolean hasSecondary = false;

    // 计数时长
    public int period = 100;

    /**
     * Current animator step. Each list uses it directly as a frame index, modulo that list's
     * count.
     */
    public int progress = 0;
    // 默认 32dp
    public float iconWidth = 32;

    //主drawable
    public Drawable staticDrawable;
    //副drawable
    public Drawable secondaryStaticDrawable;
    public final WeakReference<View> viewRef;

    public CommonBadageAnimatorSpan(View view,
                                    Drawable primaryStaticDrawable,
                                    List<DrawableFrame> primaryframes,
                                    Drawable secondaryStaticDrawable,
                                    List<DrawableFrame> secondaryframes,
                                    String badgeType, boolean startAnimation, boolean hasSecondary) {
        // The transparent drawable only satisfies the ImageSpan constructor, since getDrawable is
        // overridden.
        super(new ColorDrawable(Color.TRANSPARENT));
        viewRef = new WeakReference<>(view);
        this.hasSecondary = hasSecondary;
        updateFrames(primaryStaticDrawable, primaryframes, secondaryStaticDrawable, secondaryframes, badgeType);
        if (startAnimation) {
            startAnimation();
        }
    }

    /**
     * With frames present, returns the frame at progress modulo the count. It falls back to
     * staticDrawable for an empty or null frame, which is itself null whenever frames were
     * supplied.
     */
    public final Drawable getCurrentDrawable() {
        synchronized (this) {
            if (frameCount <= 0) {
                return staticDrawable;
            }
            int index = progress % MathUtils2.atLeast(frameCount, 1);
            DrawableFrame list_get = SafeLists.get(frames, index, null);
            return list_get != null && list_get.drawable != null ? list_get.drawable :
                    staticDrawable;
        }
    }

    /**
     * Duration of the first frame, or 0 when the list yields no first frame, which startAnimation
     * treats as unknown.
     */
    public final int getFrameDuration(@Nullable List<DrawableFrame> frames) {
        DrawableFrame frame = SafeLists.get(frames, 0, null);
        if (frame != null) {
            return frame.frameDuration;
        } else {
            return 0;
        }

    }

    /**
     * Same selection as getCurrentDrawable, but for the secondary list and
     * secondaryStaticDrawable. It returns null when neither exists.
     */
    public final Drawable getSecondaryDrawable() {

        Drawable secondaryDrawable = null;
        synchronized (this) {
            if (secondaryFrameCount <= 0) {
                if (secondaryStaticDrawable != null) {
                    secondaryDrawable = secondaryStaticDrawable;
                }
                return secondaryDrawable;
            }
            int index = progress % MathUtils2.atLeast(secondaryFrameCount, 1);
            DrawableFrame d = SafeLists.get(secondaryFrames, index, null);
            secondaryDrawable = d != null && d.drawable != null ? d.drawable : secondaryStaticDrawable;
        }
        return secondaryDrawable;
    }

    public View getView() {
        return viewRef.get();
    }

    @Override
    public void draw(@NonNull Canvas canvas, @Nullable CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        canvas.save();
        //由于默认ImagSpan 文字不居中，需要根据默认文字字体、长度等设置偏移
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        int fontHeight = fontMetrics.descent - fontMetrics.ascent;
        // Vertical midpoint of the text. Example: y=100, ascent=-30, descent=10 gives 90, and a
        // 40px-high image then starts at 70.
        int baseline = y + fontMetrics.descent - fontHeight / 2;

        Drawable imgDrawable = getCurrentDrawable();
        // This uses getCurrentDrawable directly, so the 1x1 placeholder from getDrawable is never
        // drawn; with no image, nothing is drawn.
        if (imgDrawable == null) {
            canvas.restore();
            return;
        }
        int offsetY = baseline - imgDrawable.getBounds().height() / 2;
        canvas.translate(x, offsetY);
        imgDrawable.draw(canvas);
        int currentIconHeight = imgDrawable.getBounds().height();

        //副图
        Drawable secondaryDrawable = getSecondaryDrawable();
        if (secondaryDrawable != null) {
            //计算需要偏移的x轴值
            int translateX = ScreenUtil2.dpToPx(secondaryOffset);
            canvas.translate(translateX, 0);
            //draw 副图
            secondaryDrawable.draw(canvas);
            //canvas回到translateX移动前的坐标
            canvas.translate(-translateX, 0);
        }

        if (callback != null) {
            //获取需求之前的canvas实例然后在这个canvas上继续绘制
            callback.onDraw(canvas, ScreenUtil2.dpToPx(iconWidth), currentIconHeight, hasSecondary);
        }

        canvas.restore();
    }

    /**
     * Synchronized because the getters read these fields under the same lock. A non-empty frame
     * list wins over the static drawable and clears it. A null or empty badgeType keeps the
     * current type.
     */
    public final synchronized void updateFrames(Drawable primaryCommonStaticDrawable, List<DrawableFrame> primaryframes, Drawable secondaryProp, List<DrawableFrame> secondaryframes, String badgeType) {
        if (primaryframes != null && !primaryframes.isEmpty()) {
            this.frames = primaryframes;
            frameCount = primaryframes.size();
            frameDuration = getFrameDuration(frames);
            staticDrawable = null;
        } else {
            staticDrawable = primaryCommonStaticDrawable;
            // Replaces the list rather than clearing it, so a list that came from a caller is
            // left untouched.
            frames = new ArrayList<>();
            frameCount = 0;
            frameDuration = 0;
        }
        if (secondaryframes != null && !secondaryframes.isEmpty()) {
            this.secondaryFrames = secondaryframes;
            secondaryFrameCount = secondaryframes.size();
            secondaryFrameDuration = getFrameDuration(secondaryFrames);
            secondaryStaticDrawable = null;
        } else {
            secondaryStaticDrawable = secondaryProp;
            secondaryFrames = new ArrayList<>();
            secondaryFrameCount = 0;
            secondaryFrameDuration = 0;
        }
        if (badgeType != null && !badgeType.isEmpty()) {
            this.badgeType = badgeType;
        }
    }

    public CommonBadageAnimatorSpan.Callback callback;

    public CommonBadageAnimatorSpan setCallback(CommonBadageAnimatorSpan.Callback callback) {
        this.callback = callback;
        return this;
    }

    public interface Callback {
        void onDraw(Canvas canvas, int vipLevelWidth, int vipLevelHeight, boolean hasSecondary);
    }

    public final void refreshFrames(Drawable primaryCommonStaticDrawable, List<DrawableFrame> primaryframes, Drawable secondaryProp, List<DrawableFrame> secondaryframes) {
        synchronized (this) {
            // Either a static secondary drawable or a non-empty frame list counts as having a
            // secondary image.
            hasSecondary = secondaryProp != null
                    || (secondaryframes != null && !secondaryframes.isEmpty());
            // Passing null keeps the current badgeType.
            updateFrames(primaryCommonStaticDrawable, primaryframes, secondaryProp, secondaryframes, null);
        }
        View view = viewRef.get();
        if (view != null) {
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                CharSequence text = textView.getText();
                // Clearing the text, then restoring it with layout requests, forces the TextView
                // to measure the span again with the new hasSecondary width.
                textView.setText(null);
                textView.requestLayout();
                textView.setText(text);
                textView.requestLayout();
                textView.invalidate();
            } else {
                view.requestLayout();
            }
        }
    }

    @Override
    public Drawable getDrawable() {
        // Never returns null: a 1x1 transparent drawable stands in, so getSize gets zero-height
        // bounds rather than null.
        Drawable drawable = getCurrentDrawable();
        if (drawable == null) {
            drawable = new ColorDrawable(Color.TRANSPARENT);
            drawable.setBounds(0, 0, 1, 1);
        }
        return drawable;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        Drawable imgDrawable = getDrawable();
        if (imgDrawable == null) {
            return 0;
        }

        int vipLevelWidth;
        // Example: type "3" with a secondary image gives 70dp; the default type without one gives
        // 49dp. These assignments also set what draw and the callback use next.
        if (Objects.equals(badgeType, "3")) {
            vipLevelWidth = ScreenUtil2.dpToPx(hasSecondary ? 70 : 58);
            iconWidth = 40;
            secondaryOffset = 50;
        } else {
            vipLevelWidth = ScreenUtil2.dpToPx(hasSecondary ? 60 : 49);
            iconWidth = 32;
            secondaryOffset = 40;
        }

        if (fm != null) {
            Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
            int fontHeight = fontMetrics.descent - fontMetrics.ascent;
            int imageHeight = imgDrawable.getBounds().height();

            int imageHalf = imageHeight / 2;
            int offset = fontHeight / 4;
            // Makes the line exactly the image height, raised by a quarter of the font height.
            // Example: image 40, font 48 give ascent -32 and descent 8.
            int textHalf = -(offset + imageHalf);
            fm.top = textHalf;
            fm.ascent = textHalf;
            fm.bottom = imageHalf - offset;
            fm.descent = imageHalf - offset;
        }
        return vipLevelWidth;
    }

    /**
     * Returns false once the view is gone.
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

    /**
     * 启动动画
     */
    public void startAnimation() {

        if (!BadgeConfig.dyBadgeEnabled.get()) {
            return;
        }

        int groupCount = 0;
        synchronized (this) {
            // Static-only badges never get an animator.
            if (frameCount < 1 && secondaryFrameCount < 1) {
                return;
            }
            // The animator cycles over the longer list; the shorter one wraps by modulo. Example:
            // 6 primary and 4 secondary frames give 6 steps.
            groupCount = Math.max(frameCount > 0 ? frameCount : 1, secondaryFrameCount > 0 ? secondaryFrameCount : 1);
            // The shorter positive duration sets the step, or the only positive one; 100 is used
            // when both are unknown. Example: 80 and 120 give 80, so the total is 480.
            if (frameDuration > 0 && secondaryFrameDuration > 0) {
                period = Math.min(frameDuration, secondaryFrameDuration);
            } else {
                period = Math.max(frameDuration, secondaryFrameDuration);
            }
            if (period <= 0) {
                period = 100;
            }
        }

        int singleDuration = period;
        int totalDuration = singleDuration * groupCount;

        final SpanAnimatorCache instance = SpanAnimatorCache.getInstance();
        // Spans with equal total durations share one cached animator, which counts 0..groupCount-1
        // linearly and endlessly.
        SpanAnimator animator = instance.getAnimator(totalDuration);
        if (animator == null) {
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
        } else {
            animator.addSpan(this);
        }
    }

}
