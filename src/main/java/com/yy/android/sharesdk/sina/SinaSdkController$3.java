/*
 * Chains a login result into posting a status: success builds an access token from the
 * controller's stored token info and calls publishStatus with the held text and picture. Errors
 * and cancels are forwarded to the listener when it is set.
 */
package com.yy.android.sharesdk.sina;

import com.sina.weibo.sdk.android.Oauth2AccessToken;
import com.yy.android.sharesdk.impl.BindInfo;
import com.yy.android.sharesdk.impl.OnActionResultListener;
import com.yy.android.sharesdk.impl.TokenInfo;

class SinaSdkController$3 implements OnActionResultListener {
    String content;

    String picture;

    OnActionResultListener listener;

    SinaSdkController controller;

    @Override
    public void onSuccess(TokenInfo tokenInfo, BindInfo bindInfo, String data) {
        Oauth2AccessToken token = controller.buildOauth2Token();
        controller.publishStatus(content, picture, listener, token);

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
