package com.dallevex.live.textwidget.api;

/**
 * Told when the sticker tab dialog is hidden, and when it saves.
 */
public interface ITabListener {
    void onHide();

    void onSave();
}
