package com.duowan.live.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The circular avatar image of the newer layouts; it draws as CircleImageView does.
 */
public class NewCircleImageView extends CircleImageView {

    public NewCircleImageView(Context context) {
        super(context);
    }

    public NewCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
