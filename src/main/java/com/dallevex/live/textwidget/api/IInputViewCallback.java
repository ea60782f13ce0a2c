package com.dallevex.live.textwidget.api;

/**
 * Lets an input view ask its host to close it.
 */
public interface IInputViewCallback {
    void onViewClose();
}
