package com.dallevex.live.talnoto.common.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A view that hosts the web page of a mini app (ext): WebExtHelper puts the page's fragment into
 * it, under the view id given with setResId.
 */
public class TalnoToWebContainer extends FrameLayout {

    public TalnoToWebContainer(Context context) {
        super(context);
    }

    public TalnoToWebContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResId(int resId) {
        setId(resId);
    }

    public int getResId() {
        return getId();
    }
}
