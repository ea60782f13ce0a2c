/*
 * Chains the profile fetch onto a successful login: on success it reads the controller's access
 * token, wraps it in an AccountModel and UserAPI, and hands them to controller.fetchUserInfo
 * together with the activity and the wrapped listener. Errors and cancels go to the wrapped
 * listener unchanged. The activity, listener and controller fields must be set before any callback
 * arrives.
 */
package com.yy.android.sharesdk.qqweibo;

import android.app.Activity;

import com.tencent.weibo.android.api.UserAPI;
import com.tencent.weibo.android.model.AccountModel;
import com.yy.android.sharesdk.impl.BindInfo;
import com.yy.android.sharesdk.impl.OnActionResultListener;
import com.yy.android.sharesdk.impl.TokenInfo;
import com.yy.android.sharesdk.log.LogUtil;

class QWeiboSdkController$1 implements OnActionResultListener {
    Activity activity;
    OnActionResultListener listener;
    QWeiboSdkController controller;

    @Override
    public void onSuccess(TokenInfo tokenInfo, BindInfo bindInfo, String reponse) {
        String accessToken = controller.getAccessToken();
        // Only a null token is treated as missing here, so an empty token reaches the null check
        // that getAccessToken performs.
        if (accessToken == null) {
            LogUtil.info("QWeibo accessToken == null");
        } else {
            AccountModel accountModel = new AccountModel(accessToken);
            final UserAPI userAPI = new UserAPI(accountModel);
            if (userAPI != null) {
                controller.fetchUserInfo(activity, listener, userAPI);
            } else {
                LogUtil.info("QWeibo userApi == null");
            }
        }
    }

    @Override
    public void onError(int errorCode) {
        if (listener != null) {
            listener.onError(errorCode);
        }
    }

    @Override
    public void onCancel() {
        if (listener != null) {
            listener.onCancel();
        }
    }
}
