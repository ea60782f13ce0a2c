/*
 * Concrete header variant that supplies the pull label from resources and places the progress area
 * at the bottom centre of the header.
 */
package com.dallevex.live.rn.ui.pulltorefreshloading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import com.duowan.live.R;

public class PullToRefreshHeaderLoading extends PullToRefreshBaseLoading {

    public PullToRefreshHeaderLoading(Context context) {
        super(context);
    }

    public PullToRefreshHeaderLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshHeaderLoading(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    public CharSequence getLabel() {
        // Runs during the base constructor and needs only the resources, so it is safe to call
        // there.
        return getResources().getString(R.string.hyzs_pull_refresh_loading_label);
    }

    @Override
    public int getInnerLayoutLayoutGravity() {
        // Bottom gravity keeps the inner layout against the header's lower edge, centred
        // horizontally.
        return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }
}
