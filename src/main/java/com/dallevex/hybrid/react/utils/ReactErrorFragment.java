package com.dallevex.hybrid.react.utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.dallevex.hybrid.framework.ui.handler.StateViewCreator;

/**
 * The page HYReactRouter opens when a uri names no RN module: it shows the app's error state
 * view.
 */
public class ReactErrorFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout content = new FrameLayout(inflater.getContext());
        StateViewCreator.getStateViewCallback().createErrorView(content, null);
        return content;
    }
}
