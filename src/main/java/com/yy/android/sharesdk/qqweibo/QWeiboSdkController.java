/*
 * Drives the Tencent Weibo login, profile and post flow on top of AbsSdkController.
 * AuthResultListener turns a passed SSO result into a QWeiboTokenInfo, stores it through
 * recordListener and reports success. fetchUserInfo requests the profile and parses the name and
 * nick into bindInfo. sendWeibo sends a post whose outcome arrives in the shared callback, which
 * reports to the listener field through mainHandler. The tokenInfo and bindInfo fields carry state
 * between these steps, and getAccessToken reads tokenInfo, so authentication must finish before a
 * fetch or a post.
 */
package com.yy.android.sharesdk.qqweibo;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.weibo.android.api.UserAPI;
import com.tencent.weibo.android.api.WeiboAPI;
import com.tencent.weibo.android.component.sso.AuthHelper;
import com.tencent.weibo.android.component.sso.OnAuthListener;
import com.tencent.weibo.android.component.sso.WeiboToken;
import com.tencent.weibo.android.model.ModelResult;
import com.tencent.weibo.android.network.HttpCallback;
import com.yy.android.sharesdk.AbsSdkController;
import com.yy.android.sharesdk.impl.OnActionResultListener;
import com.yy.android.sharesdk.impl.OnRecordListener;
import com.yy.android.sharesdk.log.LogUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 腾讯微博分享业务
 */
public class QWeiboSdkController extends AbsSdkController {

    private AuthResultListener authListener;
    private OnActionResultListener listener;
    private QWeiboTokenInfo tokenInfo;
    private QWeiboInfo bindInfo;

    public QWeiboSdkController(OnRecordListener recordListener, int sourceId) {
        super(recordListener, sourceId);
    }

    final void sendWeibo(Activity activity, String content, String pic, WeiboAPI weiboAPI) {
        // The URL test runs first, so a URL is never looked up as a local file; a pic that is
        // neither a URL nor an existing file leads to the call without a picture argument.
        if (isHttpUrl(pic)) {//网络上
            weiboAPI.b(activity, content, "json", 0.0, 0.0, pic, 0, 0, callback,
                    null, 4);
        } else if (isFileExists(pic)) {//本地图片
            weiboAPI.a(activity, content, "json", 0.0, 0.0, pic, 0, 0, callback,
                    null, 4);
        } else {//不包含图片的微博
            weiboAPI.a(activity, content, "json", 0.0, 0.0, 0, 0, callback,
                    null, 4);

        }
    }

    final void fetchUserInfo(final Activity activity, final OnActionResultListener listener, final UserAPI userAPI) {
        // When the response object is non-null and result.c() returns true, result.b() is parsed
        // into bindInfo and onSuccess receives the current tokenInfo. Any other non-null result
        // gives error 19. A null response produces no callback at all.
        userAPI.a(activity.getApplicationContext(), "json", new HttpCallback() {
            @Override
            public void a(Object obj) {
                if (obj != null) {
                    ModelResult result = (ModelResult) obj;
                    if (result != null && result.c()) {
                        String resultString = result.b().toString();
                        LogUtil.debug(" resultString = %s", resultString);
                        // parseUserInfo returns null on malformed JSON, so onSuccess can receive a
                        // null bindInfo.
                        bindInfo = parseUserInfo(resultString);
                        listener.onSuccess(tokenInfo, bindInfo, null);
                    } else {
                        listener.onError(19);
                    }
                }
            }
        }, null, 4);
    }

    /**
     * getAuthListener sets only controller; activity and listener must be assigned by the caller,
     * and the failure path dereferences activity.
     */
    public class AuthResultListener implements OnAuthListener, Serializable {
        Activity activity;
        OnActionResultListener listener;
        QWeiboSdkController controller;

        @Override
        public void a(String result, WeiboToken token) {
            LogUtil.debug("--  onAuthPassed --");
            // A fresh token object replaces any previous one, and it is saved before success is
            // reported.
            controller.tokenInfo = new QWeiboTokenInfo();
            LogUtil.debug("QWeibo expires_in = %s,openId = %s",
                    token.b, token.d);
            controller.tokenInfo.setAccessToken(token.a);
            controller.tokenInfo.setExpiresIn(token.b);
            controller.tokenInfo.setOpenId(token.d);
            controller.tokenInfo.setRefreshToken(token.c);
            controller.tokenInfo.setOmasToken(token.e);
            controller.tokenInfo.setOmasKey(token.f);
            // Auth time is kept in whole seconds; for example, 1,700,123 ms becomes 1,700 s.
            controller.tokenInfo.setAuthTime(System.currentTimeMillis() / 1000);
            controller.recordListener.saveToken(controller.tokenInfo);
            if (listener != null) {
                // bindInfo here is whatever an earlier fetch left, and it is null if no fetch has
                // run.
                listener.onSuccess(controller.tokenInfo, controller.bindInfo, result);
            }
        }

        @Override
        public void a(int error, String msg) {
            LogUtil.debug("-- onAuthFail --");
            // Receives the application context rather than the activity itself; failure is then
            // reported as error code 23.
            AuthHelper.a(activity.getApplicationContext());
            if (listener != null) {
                listener.onError(23);
            }
        }
    }

    /**
     * Created lazily once and then reused, so later calls return the same instance with whatever
     * activity and listener were last assigned.
     */
    public AuthResultListener getAuthListener() {
        if (authListener == null) {
            authListener = new AuthResultListener();
            authListener.controller = this;
        }
        return authListener;
    }

    /**
     * Expects a top-level "data" object with "name" and "nick"; for example,
     * {"data":{"name":"a","nick":"b"}} gives name a and nick b. If any key is missing, a
     * JSONException is thrown and the method returns null.
     */
    private QWeiboInfo parseUserInfo(String result) {
        QWeiboInfo qWeiboUserInfo = null;
        try {
            JSONObject object = new JSONObject(result).getJSONObject("data");
            String name = object.getString("name");
            String nick = object.getString("nick");
            LogUtil.debug(" name = %s , nick = %s ", name, nick);
            qWeiboUserInfo = new QWeiboInfo();
            qWeiboUserInfo.setNick(nick);
            qWeiboUserInfo.setName(name);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return qWeiboUserInfo;
    }

    /**
     * Shared by all three post variants. result.a() is tested before result.c(), so when a() is
     * true the result maps to error 9 even if c() would also be true. A true c() reports success
     * with result.toString(), and anything else maps to error 10. Each outcome is posted to
     * mainHandler, and a null response is ignored.
     */
    private HttpCallback callback = new HttpCallback() {
        @Override
        public void a(Object o) {
            LogUtil.debug("-- HttpCallback onResult  --");
            if (o != null) {
                final ModelResult result = (ModelResult) o;
                if (result.a()) {
                    LogUtil.debug(" --  HttpCallback expires -- ");
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onError(9);
                            }
                        }
                    });
                } else if (result.c()) {
                    LogUtil.debug(" HttpCallback -- success -- ");
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onSuccess(tokenInfo, bindInfo, result.toString());
                            }
                        }
                    });
                } else {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onError(10);
                            }
                        }
                    });
                }
            }
        }
    };

    /**
     * Returns null when there is no token object or its access token is empty; the $1 and $2
     * listeners check for this before building an API object.
     */
    final String getAccessToken(){
        String accessToken = null;
        if (tokenInfo != null && !TextUtils.isEmpty(tokenInfo.getAccessToken())) {
            accessToken = tokenInfo.getAccessToken();
        } else {
            LogUtil.info(" QWeibo token == null ");
        }
        return accessToken;
    }


}
