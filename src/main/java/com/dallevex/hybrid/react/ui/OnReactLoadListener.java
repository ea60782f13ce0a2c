package com.dallevex.hybrid.react.ui;

/**
 * Load state of an RN page, for the host that shows loading and error views.
 */
public interface OnReactLoadListener {

    void onLoadStart();

    void onLoadError(String what);

    void onLoadFinished();
}
