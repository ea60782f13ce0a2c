/*
 * Callbacks a screen-change view implements for flash-light state and loading.
 */
package com.dallevex.live.channelsetting.presenter;

public interface IChangeScreenContract$IView {
    void updateFlashLightState(boolean b, boolean b2);

    void setFlashLightChecked(boolean b2);

    void showLoading();
}
