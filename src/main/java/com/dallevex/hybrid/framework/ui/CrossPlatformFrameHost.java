package com.dallevex.hybrid.framework.ui;

/**
 * The host's content frame, told about the page load so it shows the loading or error view.
 */
public interface CrossPlatformFrameHost {

    void onLoadStart();

    void onLoadFinished();

    void onLoadError();
}
