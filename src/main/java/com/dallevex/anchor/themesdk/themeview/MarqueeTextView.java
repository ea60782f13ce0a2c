/*
 * Scrolls its text as a marquee without real focus: when marqueeEnabled is set, the view reports
 * itself focused and passes that flag instead of the real focus state. setMarqueeEnable sets the
 * ellipsize mode and updates the flag. The flag is read by isFocused, onFocusChanged and onLayout,
 * so change it through setMarqueeEnable to also get the window-focus call.
 */
package com.dallevex.anchor.themesdk.themeview;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 实现跑马灯选中效果
 */
public class MarqueeTextView extends AppCompatTextView {
    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean marqueeEnabled = false;

    @Override
    public boolean isFocused() {
        return marqueeEnabled;
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Passing the flag instead of the real state means losing actual focus does not stop an
        // enabled marquee.
        super.onFocusChanged(marqueeEnabled, direction, previouslyFocusedRect);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (marqueeEnabled) {
            // Re-sends window focus after each layout while enabled, so the marquee is
            // re-evaluated after size or text changes.
            onWindowFocusChanged(true);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    public void setMarqueeEnable(boolean enable) {
        if (enable) {
            setEllipsize(TextUtils.TruncateAt.MARQUEE);
            setSingleLine(true);
        } else {
            setEllipsize(TextUtils.TruncateAt.END);
        }
        // -1 repeats the scroll without limit; it is set in both branches but only has an effect
        // in marquee mode.
        setMarqueeRepeatLimit(-1);
        // Only a real change of state triggers the window-focus call, so repeating the same value
        // only resets ellipsize.
        if (this.marqueeEnabled != enable) {
            this.marqueeEnabled = enable;
            onWindowFocusChanged(enable);
        }
    }
}
