/*
 * Chains a login result into a user-info fetch: success calls the controller's fetchUserInfo with
 * the wrapped listener, while errors and cancels pass straight to that listener when it is set.
 */
package com.yy.android.sharesdk.qzone;

import com.yy.android.sharesdk.impl.BindInfo;
import com.yy.android.sharesdk.impl.OnActionResultListener;
import com.yy.android.sharesdk.impl.TokenInfo;

class QZoneV2Controller$1 implements OnActionResultListener {
    OnActionResultListener listener;

    QZoneV2Controller controller;

    @Override
    public void onSuccess(TokenInfo tokenInfo, BindInfo bindInfo, String data) {
        // The token and bind info passed in are ignored; fetchUserInfo reads the token from the
        // controller instead.
        controller.fetchUserInfo(listener);
    }

    @Override
    public void onError(int error) {
        if (listener != null) {
            listener.onError(error);
        }
    }

    @Override
    public void onCancel() {
        if (listener != null) {
            listener.onCancel();
        }
    }

}
