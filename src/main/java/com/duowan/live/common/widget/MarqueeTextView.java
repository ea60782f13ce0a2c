/*
 * Lets a text view run its marquee without real focus: the focus getter and callbacks report
 * marqueeEnabled instead of the actual focus, and setMarqueeEnable switches between scrolling text
 * and text cut off with an end ellipsis.
 */
package com.duowan.live.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView extends AppCompatTextView {
    public boolean marqueeEnabled = false;

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context) {
        super(context);
    }

    public boolean getMarqueeEnabled() {
        return marqueeEnabled;
    }

    @Override
    public boolean isFocused() {
        // TextView animates a marquee only while it reports focus, so this returns the flag
        // instead.
        return marqueeEnabled;
    }

    @Override
    public void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {
        super.onFocusChanged(marqueeEnabled, direction, previouslyFocusedRect);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(marqueeEnabled);
    }

    public void setMarqueeEnable(boolean enabled) {
        if (enabled) {
            setEllipsize(TextUtils.TruncateAt.MARQUEE);
        } else {
            setEllipsize(TextUtils.TruncateAt.END);
        }

        if (marqueeEnabled != enabled) {
            marqueeEnabled = enabled;
            // Pushes the new flag through the window-focus path so scrolling starts or stops now;
            // this is skipped when the flag is unchanged.
            onWindowFocusChanged(enabled);
        }
    }
}
