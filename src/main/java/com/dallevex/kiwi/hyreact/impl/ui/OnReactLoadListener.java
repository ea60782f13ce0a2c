/*
 * Callbacks through which a React page reports that loading started, succeeded or failed.
 */
package com.dallevex.kiwi.hyreact.impl.ui;

public interface OnReactLoadListener {

    void onLoadStart();
    void onLoadSuccess();
    void onLoadError();

}
