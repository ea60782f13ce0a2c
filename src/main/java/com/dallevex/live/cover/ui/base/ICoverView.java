/*
 * Callbacks that BaseCoverPresenter calls on its screen for progress display, the real-name prompt
 * and extra info.
 */
package com.dallevex.live.cover.ui.base;

public interface ICoverView {

    public void showUploadProgress(boolean cancelable);

    public void dismissProgress();

    public String getExtraInfo();

    public void showRealNameDialog();
}
