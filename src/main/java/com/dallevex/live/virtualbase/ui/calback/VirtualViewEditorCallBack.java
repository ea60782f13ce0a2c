package com.dallevex.live.virtualbase.ui.calback;

/**
 * Told when the virtual model editor view is entered and left.
 */
public interface VirtualViewEditorCallBack {
    void enter();

    void exit();
}
