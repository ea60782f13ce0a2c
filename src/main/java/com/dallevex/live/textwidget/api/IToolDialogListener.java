package com.dallevex.live.textwidget.api;

/**
 * Told when a tool dialog is destroyed, so its owner can drop its reference.
 */
public interface IToolDialogListener {

    void onDialogDestroy();
}
