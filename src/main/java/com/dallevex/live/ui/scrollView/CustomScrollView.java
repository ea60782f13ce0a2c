package com.dallevex.live.ui.scrollView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.duowan.live.R;

/**
 * <p>
 * A scrollview whose height is limited to maxContentHeight; when the content is taller it
 * behaves as a scrollview, otherwise it behaves like wrap_content.
 * <p>
 * via app:maxContentHeight
 */
public class CustomScrollView extends ScrollView {
    /**
     * Pixels. It stays 0 without app:maxContentHeight, which caps the height at 0 whenever the
     * child has any height.
     */
    public float maxContentHeight = 0f;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //read the attribute values
        readAttributes(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        // getDimension returns the attribute already converted to pixels.
        TypedArray arr = context.getTheme().obtainStyledAttributes(attrs, new int[]{R.attr.maxContentHeight}, 0, 0);
        try {
            maxContentHeight = arr.getDimension(0, 0);
        } finally {
            arr.recycle();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View scrollViewchild = getChildAt(0);
        // Compares only the child's height, not this view's padding. The cap is rounded, so 300.6
        // px becomes 301 px.
        if (scrollViewchild != null && scrollViewchild.getMeasuredHeight() > maxContentHeight) {
            setMeasuredDimension(getMeasuredWidth(), Math.round(maxContentHeight));
        }
    }
}
