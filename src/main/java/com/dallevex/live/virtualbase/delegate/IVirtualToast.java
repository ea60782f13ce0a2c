package com.dallevex.live.virtualbase.delegate;

/**
 * Shows a short message to the user.
 */
public interface IVirtualToast {
    void showToast(String msg);
}
