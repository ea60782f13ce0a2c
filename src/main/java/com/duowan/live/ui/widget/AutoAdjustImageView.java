package com.duowan.live.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that sizes itself to the aspect ratio of the picture it shows (the IM message
 * image).
 */
public class AutoAdjustImageView extends AppCompatImageView {

    public AutoAdjustImageView(Context context) {
        this(context, null);
    }

    public AutoAdjustImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoAdjustImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAdjustViewBounds(true);
    }
}
