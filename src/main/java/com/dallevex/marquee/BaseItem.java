/*
 * Base for one marquee message that scrolls across a TextView. Subclasses supply the styled text
 * and the background. show() renders the text and runs one linear slide. A Listener is told when
 * the item is done, either when the animation ends or at once if there is no view.
 */
package com.dallevex.marquee;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.duowan.auk.util.L;
import com.dallevex.mtp.utils.DensityUtil;

public abstract class BaseItem implements Animation.AnimationListener {
    public Listener listener = null;

    /**
     * Null or empty text becomes "", so the span always covers the whole string.
     * INCLUSIVE_EXCLUSIVE colours text inserted at the start but not text appended at the end.
     */
    public SpannableString createSpannableText(int color, String text) {
        if (TextUtils.isEmpty(text))
            text = "";
        SpannableString sb = new SpannableString(text);
        sb.setSpan(new ForegroundColorSpan(color), 0, sb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return sb;
    }

    public abstract SpannableStringBuilder createContent();

    public abstract int getBackgroundResId();

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void show(TextView messageView) {
        if (messageView != null) {
            SpannableStringBuilder content = createContent();
            L.info("BaseItem", "show " + content);
            messageView.setText(content);
            messageView.setVisibility(View.VISIBLE);
            messageView.setBackgroundResource(getBackgroundResId());

            DisplayMetrics dm = messageView.getContext().getResources().getDisplayMetrics();
            // Divides before multiplying: a screen 1080 px wide gives 270 * 3 = 810, so the slide
            // starts three quarters across the screen.
            final int startScrollX = dm.widthPixels / 4 * 3;
            // Measures with no size limit in either direction, so the width is the text's full
            // natural width and is not clipped by the parent.
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            messageView.measure(w, w);
            int messageWidth = messageView.getMeasuredWidth();
            // Ends with all but 10dp of the message shifted off to the left. For example, a 400 px
            // message at density 3 ends at -(400 - 30) = -370.
            final int finishScrollX = -(messageWidth - DensityUtil.dip2px(messageView.getContext(), 10.0f));
            TranslateAnimation animation = new TranslateAnimation(startScrollX, finishScrollX, 0.0F, 0.0F);
            animation.setDuration(8000L);
            animation.setInterpolator(new LinearInterpolator());
            animation.setAnimationListener(this);
            animation.startNow();
            messageView.setAnimation(animation);
            messageView.startAnimation(animation);
        } else {
            // With no view to draw into, the item reports finished at once, so the queue that owns
            // it moves on.
            if (listener != null) {
                listener.onItemFinished(this);
            }
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (listener != null) {
            listener.onItemFinished(this);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    public interface Listener {
        void onItemFinished(BaseItem item);
    }
}
