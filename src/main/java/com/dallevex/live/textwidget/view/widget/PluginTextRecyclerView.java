/*
 * A RecyclerView that takes every touch from its children and then declines it, so neither the
 * items nor the list respond to touch.
 */
package com.dallevex.live.textwidget.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class PluginTextRecyclerView extends RecyclerView {
    public PluginTextRecyclerView(Context context) {
        super(context);
    }

    public PluginTextRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PluginTextRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Intercepting every event keeps item views from ever receiving a touch.
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returning false on the down event means the rest of that gesture is not delivered here;
        // the parent can handle it instead.
        return false;
    }
}
