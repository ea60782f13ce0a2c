/*
 * Chains a post onto a successful login: on success it builds a WeiboAPI from the controller's
 * access token and calls controller.sendWeibo with the stored content and picture. The post's
 * outcome is then reported through the controller's shared callback and the controller's own
 * listener field, not through this object's listener. Errors and cancels from the login step go to
 * the wrapped listener.
 */
package com.yy.android.sharesdk.qqweibo;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.weibo.android.api.WeiboAPI;
import com.tencent.weibo.android.model.AccountModel;
import com.yy.android.sharesdk.impl.BindInfo;
import com.yy.android.sharesdk.impl.OnActionResultListener;
import com.yy.android.sharesdk.impl.TokenInfo;
import com.yy.android.sharesdk.log.LogUtil;

class QWeiboSdkController$2 implements OnActionResultListener {
    Activity activity;
    String content;
    String pic;
    OnActionResultListener listener;
    QWeiboSdkController controller;

    @Override
    public void onSuccess(TokenInfo tokenInfo, BindInfo bindInfo, String reponse) {
        String accessToken = controller.getAccessToken();
        // Both null and empty tokens count as missing here, and in that case only a log line is
        // written.
        if (TextUtils.isEmpty(accessToken)) {
            LogUtil.info(" QWeiobo accessToken == null");
        } else {
            AccountModel accountModel = new AccountModel(accessToken);
            WeiboAPI weiboAPI = new WeiboAPI(accountModel);
            if (weiboAPI != null) {
                controller.sendWeibo(activity, content, pic, weiboAPI);
            } else {
                LogUtil.info("QWeibo  weiboAPI = null");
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
