package com.dallevex.live.textwidget.api;

/**
 * Told when the sticker tab dialog is hidden.
 */
public interface ITabListener {
    void onHide();
}
