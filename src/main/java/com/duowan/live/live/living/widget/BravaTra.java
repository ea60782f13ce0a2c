/*
 * Shows a floating tip popup with a single text message centered over the parent view's window.
 * The text is captured in the constructor and applied when init calls createView, so it must be
 * supplied before init.
 */
package com.duowan.live.live.living.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.duowan.live.R;

public class BravaTra extends BaseFloatingView{
    private String mTips;

    public BravaTra(Context context, View parent, String tips) {
        super(context, parent);
        mTips = tips;
    }

    @Override
    protected View createView() {
        // The view is inflated with no parent, so its size comes from the unconstrained measure in
        // init.
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_tips_view, null, false);
        TextView tvTips = (TextView) view.findViewById(R.id.tv_tips);
        tvTips.setText(mTips);
        return view;
    }

    @Override
    public void show() {
        showAtLocation(mParent, Gravity.CENTER, 0, 0);
    }

}
