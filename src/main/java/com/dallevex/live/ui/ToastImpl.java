/*
 * Implements ToastApi by showing a TopSnackBar on the activity that IActivityLifecycleApi reports
 * as active. The setters only store the duration, type, action and always-show values in fields,
 * and these values carry over to every later showToast call on this instance. The last bar created
 * is kept so hideToast can hide it. Text routed through TipNotifier is not tracked.
 */
package com.dallevex.live.ui;

import android.app.Activity;
import android.view.View;

import com.duowan.auk.util.L;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.lifecycle.IActivityLifecycleApi;
import com.dallevex.live.common.api.ui.ToastApi;
import com.dallevex.mtp.utils.StringUtils2;

public class ToastImpl implements ToastApi {

    public TopSnackBar snackBar;
    public int duration = 3000;
    public int type = 0;
    public String actionText = null;
    public View.OnClickListener actionListener = null;
    public boolean alwaysShow = false;

    @Override
    public boolean hideToast() {
        // Returns false until showToast(String) has created a bar at least once.
        if (snackBar == null) {
            return false;
        }
        return snackBar.hide();
    }

    @Override
    public ToastApi setAction(String action, View.OnClickListener listener) {
        actionText = action;
        actionListener = listener;
        return this;
    }

    @Override
    public ToastApi setAlwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    @Override
    public ToastApi setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    @Override
    public ToastApi setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public boolean showToast(String toastText) {
        // Empty text, a missing lifecycle API or no active activity each make the call return
        // false without showing anything.
        if (StringUtils2.isEmpty(toastText)) {
            return false;
        }
        final Activity activity;
        if (BaseApi.getApi(IActivityLifecycleApi.class) != null) {
            activity = BaseApi.getApi(IActivityLifecycleApi.class).getCurrentActiveActivity();
        } else {
            activity = null;
        }
        if (activity == null) {
            return false;
        }
        L.info("ToastImpl", "showToast: " + toastText);

        // alwaysShow overrides duration by passing indefiniteDuration, so the bar stays until it
        // is hidden.
        final int showDuration = alwaysShow ? TopSnackBar.indefiniteDuration : duration;
        snackBar = TopSnackBar.makeWithText(activity, toastText, showDuration);
        // Type 1 selects the warning style, and any other value selects normal. The type is set
        // before setActionText because that method picks the button colors from the current type.
        snackBar.setType(type == 1 ? TopSnackBar.SnackBarType.TYPE_WARNING : TopSnackBar.SnackBarType.TYPE_NORMAL);
        // An action text without a listener is ignored, so no button appears.
        if (actionListener != null) {
            snackBar.setActionText(actionText, new TopSnackBar.OnActionClickListener() {
                @Override
                public void onActionClick(TopSnackBar topSnackBar, View view) {
                    actionListener.onClick(view);
                }
            });
        }
        return snackBar.show();
    }

    @Override
    public boolean showToast(String toastText, boolean forceShowInActivity) {
        if (!forceShowInActivity) {
            return showToast(toastText);
        } else {
            // Bypasses the snack bar, passes the stored type along and always reports success.
            TipNotifier.show(toastText, true, type);
            return true;
        }
    }
}
