/*
 * A TextView that always reports focus, so marquee scrolling keeps running without real focus.
 */
package com.dallevex.live.channelsetting;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class AlwaysMarquee extends TextView
{
    public AlwaysMarquee(Context context)
    {
        super(context);
    }

    public AlwaysMarquee(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public AlwaysMarquee(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isFocused()
    {
        // TextView only runs its marquee while focused or selected.
        return true;
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect)
    {
        // Forwards true regardless of the actual focus change.
        super.onFocusChanged(true, direction, previouslyFocusedRect);
    }
}
