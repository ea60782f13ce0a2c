/*
 * A FrameLayout that offers every key event to an optional listener before normal dispatch. If the
 * listener returns true the event is consumed; otherwise the default FrameLayout dispatch runs.
 */
package com.dallevex.live.textwidget.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

public class KeyEventFrameLayout extends FrameLayout {

    public interface KeyEventListener{
        boolean onKeyEvent(KeyEvent event);
    }

    public KeyEventListener keyEventListener;

    public KeyEventFrameLayout(Context context) {
        super(context);
    }

    public KeyEventFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyEventFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // When no listener is set, every event takes the default path, just as in a plain
        // FrameLayout.
        if (null != keyEventListener && keyEventListener.onKeyEvent(event))
            return true;
        else
            return super.dispatchKeyEvent(event);
    }

    public void setKeyEventListener(KeyEventListener keyEventListener) {
        this.keyEventListener = keyEventListener;
    }
}
