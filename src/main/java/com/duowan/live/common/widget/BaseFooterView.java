package com.duowan.live.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The footer of a LoadMoreListView: the list switches it between its three load states.
 */
public abstract class BaseFooterView extends FrameLayout {

    public BaseFooterView(Context context) {
        super(context);
    }

    public BaseFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** More can be loaded on a click. */
    public abstract void onClickToLoad();

    /** Everything is loaded. */
    public abstract void onLoadAll();

    /** A page is being loaded. */
    public abstract void onLoading();
}
