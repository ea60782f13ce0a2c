/*
 * An abstract LinearLayout that inflates getContentViewId into itself when constructed and posts
 * onContentLoaded, which calls onContentInit with itself. Subclasses override getContentViewId
 * without using their own fields, since it runs from the super constructor.
 */
package com.duowan.live.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

/**
 * LinearLayout that inflates its content from getContentViewId().
 */
public abstract class JLinearLayout extends LinearLayout {

    public JLinearLayout(Context context) {
        super(context);
        initLayout();
    }

    public JLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    /**
     * Hook for subclasses to wire child views; it receives this view holding the inflated content.
     */
    protected void onContentInit(View contentView) {
    }

    protected void onContentLoaded() {
        onContentInit(this);
    }

    public abstract int getContentViewId();

    /**
     * The callback is posted so subclass constructors finish before onContentLoaded runs.
     */
    private void initLayout() {
        inflateLayout();
        post(new Runnable() {
            @Override
            public void run() {
                onContentLoaded();
            }
        });
    }

    private void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(getContentViewId(), this);
    }
}
