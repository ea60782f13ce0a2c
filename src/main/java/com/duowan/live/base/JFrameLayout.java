/*
 * An abstract FrameLayout that inflates the layout from getContentViewId into itself during
 * construction, then posts onContentLoaded, which by default passes itself to the onContentInit
 * hook. getContentViewId is called from the super constructor chain, before subclass fields are
 * set, so it must not depend on them.
 */
package com.duowan.live.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * FrameLayout that inflates its content from getContentViewId().
 */
public abstract class JFrameLayout extends FrameLayout {

    public JFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout();
    }

    public JFrameLayout(Context context) {
        super(context);
        initLayout();
    }

    public JFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    /**
     * Hook for subclasses to find and wire child views; it receives this view, which already holds
     * the inflated content.
     */
    protected void onContentInit(View contentView) {
    }

    /**
     * Runs from the posted task after construction, so subclass fields set in constructors are
     * ready by then.
     */
    protected void onContentLoaded() {
        onContentInit(this);
    }

    public abstract int getContentViewId();

    /**
     * Inflation happens at once; the callback is posted so it runs only after every constructor
     * has finished.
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
