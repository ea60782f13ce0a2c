/*
 * Supplies the loading and error placeholders for a hybrid page by inflating a fixed layout for
 * each straight into the parent view. A null parent makes the call do nothing, and the extra
 * argument is ignored.
 */
package com.dallevex.live.talnoto.impl;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.duowan.live.R;
import com.dallevex.hybrid.framework.ui.handler.StateViewCreator;

public class StateViewHandler implements StateViewCreator.IStateViewCallback {

    @Override
    public void createLoadingView(ViewGroup parentView, Object extra) {
        if (parentView == null) {
            return;
        }

        // Passing parentView as the root attaches the inflated layout to it at once.
        LayoutInflater.from(parentView.getContext()).inflate(R.layout.hyzs_hy_react_activity_loading_view, parentView);
    }

    @Override
    public void createErrorView(ViewGroup parentView, Object extra) {
        if (parentView == null) {
            return;
        }

        LayoutInflater.from(parentView.getContext()).inflate(R.layout.hyzs_hy_react_activity_error_view, parentView);
    }
}
