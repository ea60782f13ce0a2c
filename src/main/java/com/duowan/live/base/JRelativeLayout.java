package com.duowan.live.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that inflates its content from getContentViewId(), as JFrameLayout and
 * JLinearLayout do: the content is there once the constructor returns, and onContentViewCreated
 * runs posted, after the subclass's fields are set.
 */
public abstract class JRelativeLayout extends RelativeLayout {

    public JRelativeLayout(Context context) {
        super(context);
        initLayout();
    }

    public JRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public abstract int getContentViewId();

    /** The content is inflated into this view, so the layout itself is passed as its root. */
    protected void onContentViewCreated(View contentView) {
    }

    /** Padding around the content, in pixels. */
    public void setContentPadding(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }

    private void initLayout() {
        LayoutInflater.from(getContext()).inflate(getContentViewId(), this);
        post(new Runnable() {
            @Override
            public void run() {
                onContentViewCreated(JRelativeLayout.this);
            }
        });
    }
}
