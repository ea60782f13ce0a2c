/*
 * Callbacks the nickname screen implements so its presenter can report success, status, web pages,
 * low balance, a verification code and network failure.
 */
package com.duowan.live.anchor.nickname;

import com.duowan.HUYA.ModifyUserNickRsp;
import com.duowan.HUYA.UserNickStatusRsp;

public interface IModifyNickNameView {
    void onModifySuccess(ModifyUserNickRsp response);
    void showNickStatus(UserNickStatusRsp nickStatus);
    void openWebView(String params);
    void showMoneyNotEnough();
    void onVerifyCodeReceived(String queryUdbToken);
    void showNetworkError();
}
