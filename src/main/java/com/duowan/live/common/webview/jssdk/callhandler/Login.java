/*
 * Opens the login screen when the page calls showLogin, and returns null.
 */
package com.duowan.live.common.webview.jssdk.callhandler;

import android.app.Activity;
import android.content.Context;

import com.duowan.live.common.StartActivity;
import com.duowan.live.common.webview.jssdk.callhandler.base.HandlerBase;

/**
 * 登录操作
 *
 * <pre>
 * 回调数据
 * <code>
 * null
 * </code>
 * </pre>
 */
public class Login extends HandlerBase {
    @Override
    public Object call(Object data, Context context) {
        // Only an Activity can start the login screen, so a null or non-Activity context makes the
        // call do nothing.
        if (context != null && context instanceof Activity) {
            StartActivity.login((Activity) context);
        }
        return null;
    }

    @Override
    public String getFuncName() {
        return "showLogin";
    }
}
