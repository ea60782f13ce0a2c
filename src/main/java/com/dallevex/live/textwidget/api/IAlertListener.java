package com.dallevex.live.textwidget.api;

/**
 * Answer of an alert shown by the plugin dialog manager.
 */
public interface IAlertListener {
    void onPositiveClick();

    void onNegativeClick();
}
