package com.duowan.live.beauty.newui.api;

/**
 * A beauty panel page told when the user switches to its tab.
 */
public interface TabCallback {

    void onSwitchBeautyTab();
}
