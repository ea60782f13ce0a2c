/*
 * A LinearLayout that holds the setup for a dot indicator. It reads the normal and selected dot
 * drawables from XML attributes. It also converts the spacing and dot size from dp to pixels once,
 * in the constructor.
 */
package com.duowan.live.anchor.uploadvideo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.duowan.live.R;
import com.dallevex.live.utils.DensityUtil;

public class IndicatorView extends LinearLayout {

    public int normalImageRes;
    public int selectImageRes;

    public int spacingDp = 6;
    public int spacingPx;

    public int dotSizeDp = 15;
    public int dotSizePx;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Converted once here, so changing spacingDp or dotSizeDp later does not update the pixel
        // values.
        spacingPx = DensityUtil.dpToPx(context, spacingDp);
        dotSizePx = DensityUtil.dpToPx(context, dotSizeDp);

        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[]{R.attr.normalImg, R.attr.selectImg}, 0, 0);
        try {
            // The indices follow the order of the attribute array above, and 0 is stored when an
            // attribute is absent. recycle sits in finally so the TypedArray is released even if a
            // read throws.
            normalImageRes = a.getResourceId(0, 0);
            selectImageRes = a.getResourceId(1, 0);
        } finally {
            a.recycle();
        }
    }
}
