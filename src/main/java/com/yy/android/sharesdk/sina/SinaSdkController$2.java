/*
 * Chains a login result into loading the user's profile: success calls loadUserInfo with the held
 * activity and listener and ignores the token passed in. Errors and cancels go straight to the
 * listener when it is set.
 */
package com.yy.android.sharesdk.sina;

import android.app.Activity;

import com.yy.android.sharesdk.impl.BindInfo;
import com.yy.android.sharesdk.impl.OnActionResultListener;
import com.yy.android.sharesdk.impl.TokenInfo;

class SinaSdkController$2 implements OnActionResultListener {

    Activity activity;

    OnActionResultListener listener;

    SinaSdkController controller;

    @Override
    public void onSuccess(TokenInfo tokenInfo, BindInfo bindInfo, String data) {
        controller.loadUserInfo(activity, listener);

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
