package com.dallevex.hybrid.webview.fragment.view;

import android.view.ViewGroup;

/**
 * Fills the web fragment's error and loading containers with the app's views.
 */
public interface IWebStateViewCreator {

    void createErrorView(ViewGroup contentViewParent);

    void createLoadingView(ViewGroup contentViewParent);
}
