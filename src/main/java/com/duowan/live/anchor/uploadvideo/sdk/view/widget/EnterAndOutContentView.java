/*
 * Binds to one timeline caption and its CaptionInfo, and lets a SeekBar in steps of STEP ms set
 * the length of one of the caption's animations. bindCaption chooses the animation by type and
 * calls refreshAnimUi, which sizes the bar to the caption's length and shows the current duration.
 * A user drag calls setDuration, which writes the timeline animation, the matching TextAnimation
 * in the record, the label and then the listener, in that order.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.duowan.live.anchor.uploadvideo.sdk.data.CaptionInfo;
import com.duowan.live.anchor.uploadvideo.sdk.data.TextAnimation;
import com.dallevex.svkit.edit.SvTimelineEnhanceCaption;
import com.dallevex.svkit.enhancetext.EnhanceTextAnimation;

import java.util.Locale;

import app.video.util.CaptionAnimUtil;

/**
 * The caption panel's animation length bar: shown over the animation page for the selected
 * caption, it sets how long its in (or out) animation, or one round of its loop animation, lasts,
 * in tenths of a second up to the caption's length, in the timeline caption and its CaptionInfo.
 */
public class EnterAndOutContentView extends LinearLayout {

    /**
     * TYPE_IN and TYPE_OUT differ only in whether the in or the out animation is preferred;
     * TYPE_LOOP edits the loop animation.
     */
    public static final int TYPE_IN = 1;
    public static final int TYPE_OUT = 2;
    public static final int TYPE_LOOP = 3;

    /** The bar's step, ms. */
    private static final int STEP = 100;

    private final TextView durationText;
    private final SeekBar seekBar;
    private int type = TYPE_IN;
    private SvTimelineEnhanceCaption caption;
    private CaptionInfo info;
    private OnSeekAnimListener onSeekAnimListener;

    public interface OnSeekAnimListener {
        void onSeekAnimChanged();
    }

    public EnterAndOutContentView(Context context) {
        this(context, null);
    }

    public EnterAndOutContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        durationText = new TextView(context);
        addView(durationText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        seekBar = new SeekBar(context);
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Only user drags write, so the setProgress call in refreshAnimUi does not
                    // loop back. Progress 0 still counts as one step, so the shortest duration is
                    // 100 ms; for example, progress 15 gives 1500 ms.
                    setDuration(Math.max(1, progress) * STEP);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        // The bar stays hidden until show is called.
        setVisibility(GONE);
    }

    public void setOnSeekAnimListener(OnSeekAnimListener listener) {
        onSeekAnimListener = listener;
    }

    public void bindCaption(int type, SvTimelineEnhanceCaption caption, CaptionInfo info) {
        this.type = type;
        this.caption = caption;
        this.info = info;
        // The bar refreshes at once, so binding a caption that lacks the chosen animation hides
        // the bar.
        refreshAnimUi();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void clear() {
        caption = null;
        info = null;
        setVisibility(GONE);
    }

    /** The bar follows the bound caption's animation; with none left it hides. */
    public void refreshAnimUi() {
        EnhanceTextAnimation animation = currentAnimation();
        if (animation == null) {
            setVisibility(GONE);
            return;
        }
        // The max is the caption's length in whole steps, at least 1; for example, a 3250 ms
        // caption gives a max of 32.
        seekBar.setMax(Math.max(1, (int) (CaptionAnimUtil.captionLength(caption) / STEP)));
        // Progress drops partial steps while the label shows the exact duration; for example, 1230
        // ms gives progress 12 and the label 1.2s.
        seekBar.setProgress((int) (animation.getAnimationDuration() / STEP));
        showDuration(animation.getAnimationDuration());
    }

    /** The in/out bar edits the in animation, else the out one; the loop bar the loop one. */
    private EnhanceTextAnimation currentAnimation() {
        if (caption == null) {
            return null;
        }
        if (type == TYPE_LOOP) {
            return caption.getAnimationLoop();
        }
        // An in bar with no in animation falls back to the out one, and an out bar with no out
        // animation falls back to the in one, so a non-loop bar hides only when the caption has
        // neither.
        if (type == TYPE_OUT || caption.getAnimationIn() == null) {
            return caption.getAnimationOut() != null ? caption.getAnimationOut() : caption.getAnimationIn();
        }
        return caption.getAnimationIn();
    }

    private void setDuration(float duration) {
        EnhanceTextAnimation animation = currentAnimation();
        if (animation == null) {
            return;
        }
        animation.setAnimationDuration(duration);
        if (info != null) {
            // The edited animation is matched by identity against the caption's loop and out
            // animations, otherwise the in one, and the duration is mirrored into the matching
            // record entry; a missing entry is skipped.
            TextAnimation saved = animation == caption.getAnimationLoop() ? info.getLoopTextAnimation()
                    : animation == caption.getAnimationOut() ? info.getOutTextAnimation() : info.getInTextAnimation();
            if (saved != null) {
                saved.animationDuration = duration;
            }
        }
        showDuration(duration);
        if (onSeekAnimListener != null) {
            onSeekAnimListener.onSeekAnimChanged();
        }
    }

    private void showDuration(float duration) {
        // Locale.US keeps the decimal point a dot; for example, 1500 ms shows as 1.5s.
        durationText.setText(String.format(Locale.US, "%.1fs", duration / 1000f));
    }
}
