package com.duowan.live.anchor.uploadvideo.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.duowan.live.common.widget.CircleProgressView;

/**
 * The change-play screen's upload ring: a CircleProgressView whose current value (0 to 100) is
 * set as its percent.
 */
public class VeCircleProgress extends CircleProgressView {

    public VeCircleProgress(Context context) {
        super(context);
    }

    public VeCircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VeCircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCurrent(int current) {
        setPercent(current);
    }
}
