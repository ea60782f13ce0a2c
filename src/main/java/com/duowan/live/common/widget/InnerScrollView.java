/*
 * A ScrollView that stops parentScrollView from intercepting touches from the moment a finger goes
 * down on it until the gesture ends. Drags inside it therefore scroll it rather than the outer
 * page.
 */
package com.duowan.live.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A scroll view inside another (parentScrollView): while a finger is on it, the parent leaves the
 * drag to it.
 */
public class InnerScrollView extends ScrollView {
    public ScrollView parentScrollView;

    public InnerScrollView(Context context) {
        super(context);
    }

    public InnerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InnerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setParentScrollAble(false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setParentScrollAble(true);
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Release is also handled here because once this view takes the gesture itself, its own
        // onInterceptTouchEvent is no longer called for the rest of it. Without this, the up or
        // cancel would leave the parent unable to intercept.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setParentScrollAble(true);
        }
        return super.onTouchEvent(ev);
    }

    private void setParentScrollAble(boolean able) {
        // With no parent set, the view behaves as a plain ScrollView.
        if (parentScrollView != null) {
            parentScrollView.requestDisallowInterceptTouchEvent(!able);
        }
    }
}
