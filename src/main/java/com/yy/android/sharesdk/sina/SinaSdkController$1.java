/*
 * Implements WeiboAuthListener for a Weibo login. On completion it builds a SinaTokenInfo from the
 * bundle's access_token, expires_in and uid and stamps the auth time. It stores the token on the
 * controller, saves it through recordListener when one is present, and reports success with no
 * bind info. Exceptions and dialog errors map to codes 6 and 8, and a cancel is forwarded
 * unchanged.
 */
package com.yy.android.sharesdk.sina;

import android.os.Bundle;

import com.sina.weibo.sdk.android.WeiboAuthListener;
import com.sina.weibo.sdk.android.WeiboDialogError;
import com.sina.weibo.sdk.android.WeiboException;
import com.yy.android.sharesdk.impl.OnActionResultListener;
import com.yy.android.sharesdk.log.LogUtil;

class SinaSdkController$1 implements WeiboAuthListener {
    OnActionResultListener listener;

    SinaSdkController controller;

    @Override
    public void onComplete(Bundle bundle) {

        String token = bundle.getString("access_token");
        String expires_in = bundle.getString("expires_in");
        String uid = bundle.getString("uid");

        // 单位：秒
        long createAt = System.currentTimeMillis() / 1000;

        LogUtil.info(" expires_in = %s , uid = %s,createAt = %s",
                expires_in, uid, createAt);

        // expires_in is kept as the raw string; SinaTokenInfo.isNotExpired later parses it and
        // compares it against the auth time.
        controller.tokenInfo = new SinaTokenInfo();
        controller.tokenInfo.setUid(uid);
        controller.tokenInfo.setExpiresIn(expires_in);
        controller.tokenInfo.setToken(token);
        controller.tokenInfo.setAuthTime(createAt);

        if (controller.recordListener != null) {
            controller.recordListener.saveToken(controller.tokenInfo);
        }

        if (listener != null) {
            listener.onSuccess(controller.tokenInfo, null, null);
        }

    }

    @Override
    public void onWeiboException(WeiboException exception) {
        if (listener != null) {
            listener.onError(6);
        }

    }

    @Override
    public void onError(WeiboDialogError arg0) {
        if (listener != null) {
            listener.onError(8);
        }

    }

    @Override
    public void onCancel() {
        if (listener != null) {
            listener.onCancel();
        }

    }

}
