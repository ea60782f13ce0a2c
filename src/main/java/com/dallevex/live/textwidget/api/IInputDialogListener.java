package com.dallevex.live.textwidget.api;

/**
 * Told when a text or sticker input dialog goes away.
 */
public interface IInputDialogListener {
    void hideDialog();
}
