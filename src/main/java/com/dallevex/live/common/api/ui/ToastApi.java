package com.dallevex.live.common.api.ui;

import android.view.View;

/**
 * A toast built step by step (duration, type, action) and then shown.
 */
public interface ToastApi {
    boolean hideToast();

    ToastApi setAction(String action, View.OnClickListener listener);

    ToastApi setAlwaysShow(boolean alwaysShow);

    ToastApi setDuration(int duration);

    ToastApi setType(int type);

    boolean showToast(String toastText);

    boolean showToast(String toastText, boolean forceShowInActivity);
}
