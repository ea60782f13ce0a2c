/*
 * Reports itself as focused at all times, so a TextView marquee, which runs while the view is
 * focused or selected, keeps scrolling after real focus leaves. onFocusChanged always forwards
 * true for the same reason.
 */
package com.duowan.liveroom.channelsetting;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class AlwaysMarquee extends TextView {

    public AlwaysMarquee(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlwaysMarquee(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isFocused() {
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(true, direction, previouslyFocusedRect);
    }
}
