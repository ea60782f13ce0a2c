/*
 * Connects the ISocialStrategy contract to the Tencent SDK for QQ and QZone login, sharing and
 * mini-program launch. init builds one static Tencent instance from PlatformConfig; login, logout,
 * share and onActivityResult check it before use, so init has to succeed before them. login and
 * share store the caller's callbacks in static volatile fields. onActivityResult, which the host
 * Activity has to forward its results to, passes those results to the SDK so the stored callbacks
 * can fire. share builds a request Bundle from the content type (PIC, LINK, VIDEO, MIN) and the
 * target (QQ or QZone), first saving bitmaps or downloaded images to a file where a local path is
 * needed.
 */
package com.dallevex.mtp.social.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.dallevex.mtp.social.base.ISocialStrategy;
import com.dallevex.mtp.social.base.NetworkUtil;
import com.dallevex.mtp.social.base.PlatformConfig;
import com.dallevex.mtp.social.base.SocialTool;
import com.brisaria.social.login.listener.OnLoginListener;
import com.brisaria.social.share.ShareParams;
import com.brisaria.social.share.listener.OnShareListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state is static, so every instance of this strategy shares one SDK client, one pending login
 * listener and one pending share listener. A second login or share started before the first
 * finishes overwrites the stored callbacks.
 */
public class QQSocialStrategy implements ISocialStrategy {
    /**
     * Wrapper around the caller's login listener. It is replaced on each login call and read by
     * both the login callback and the handleResultData path in onActivityResult. Because the SDK
     * callbacks read this field rather than a captured reference, a result from an earlier login
     * reaches whichever wrapper was stored last.
     */
    private static volatile QQListener mLoginListener;
    /**
     * Null until init succeeds, and reset to null when both creation attempts fail. login, logout,
     * share and onActivityResult test it for null; launchMiniApp calls it directly, so init must
     * have succeeded before a mini app is launched.
     */
    public static Tencent tencentApi;

    /**
     * Permission scope string handed to tencentApi.login when no valid session exists.
     */
    private static final String QQ_LOGIN_SCOPE = "get_simple_userinfo";
    /**
     * Set by share before any request is sent, and read by the onActivityResultData listener in
     * onActivityResult. Each SDK outcome callback sets it and mShareParams back to null, so the
     * null checks in onActivityResult stop a second report of the same share.
     */
    static volatile OnShareListener mShareListener;
    /**
     * Parameters of the share in progress. They are passed back to mShareListener from
     * onActivityResult, because that listener's callbacks receive no ShareParams of their own.
     */
    static volatile ShareParams mShareParams;

    /**
     * Decides whether saved images go under a FileProvider directory. It returns true only when
     * both config values are non-empty and the device runs API level R or higher. For example, API
     * 29 with both values set gives false, and API 30 with an empty shareFileAuthorities gives
     * false.
     */
    public boolean checkFileProviderEnable() {
        // Both values are needed on the provider path: shareFilePath is appended to the external
        // files directory, and shareFileAuthorities is passed to Tencent.createInstance.
        if (SocialTool.isNullOrEmpty(PlatformConfig.shareFilePath) ||
                SocialTool.isNullOrEmpty(PlatformConfig.shareFileAuthorities)) {
            return false;
        }
        // android 11 及以上返回true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return true;
        }
        return false;
    }

    @Override
    public boolean init(Context context) {

        // Makes init idempotent: once an instance exists, later calls return true without building
        // another one or rereading PlatformConfig.
        if (null != tencentApi) {
            return true;
        }

        try {
            // Uses the application context, so the static instance holds no reference to the
            // calling Activity. The app id and FileProvider authority come from PlatformConfig,
            // which must be filled in before this call.
            tencentApi = Tencent.createInstance(PlatformConfig.qqAppId, context.getApplicationContext(), PlatformConfig.shareFileAuthorities);
        } catch (Throwable e) {
            // When the first creation throws anything, including an Error, a second attempt runs
            // with the same arguments. When that also throws, tencentApi is reset to null and
            // false is returned, and later login or share calls report RUNTIME_ERROE.
            try {
                tencentApi = Tencent.createInstance(PlatformConfig.qqAppId, context.getApplicationContext(), PlatformConfig.shareFileAuthorities);
            } catch (Throwable ex) {
                tencentApi = null;
                return false;
            }
        }

        return true;
    }

    @Override
    public void launchMiniApp(Activity activity, String appId, String miniPath, String miniType) {
        // The SDK permission flag is set to true right before each SDK call in this class; login
        // and share do the same.
        Tencent.setIsPermissionGranted(true);
        int ret = tencentApi.startMiniApp(activity, appId, miniPath, miniType);
        // A non-zero return is shown as a short toast. -1 adds a message that the mini program ID
        // is empty, and -4 adds one that it is not numeric. Other codes show only the number; for
        // example, ret -2 produces "start miniapp failed. error:-2 ".
        if (ret != 0) {
            String toastStr = "start miniapp failed. error:" + ret + " ";
            if (ret == -1) {
                toastStr += "小程序ID为空";
            } else if (ret == -4) {
                toastStr += "小程序ID为非数字";
            }
            Toast.makeText(activity, toastStr, Toast.LENGTH_SHORT).show();
        } else {
            SocialTool.debugLog("qq launchMiniApp failed ret" + ret);
        }
    }

    @Override
    public void login(Activity activity, final OnLoginListener listener) {
        // Without an SDK instance the caller gets an immediate RUNTIME_ERROE and nothing is stored
        // in mLoginListener.
        if (tencentApi == null) {
            if (listener != null) {
                listener.onAuthFail(OnLoginListener.LoginErrorType.RUNTIME_ERROE, "qq init error");
            }
            return;
        }
        // Wraps the caller's listener so that only the first outcome is forwarded. This happens
        // before the session check, so it is stored even when no login request is sent.
        mLoginListener = new QQSocialStrategy.QQListener(listener);
        Tencent.setIsPermissionGranted(true);
        // An SDK login is started only when the current session is invalid. With a valid session,
        // no request is sent and none of the callbacks below run from this call.
        if (!tencentApi.isSessionValid()) {
            // The SDK delivers the login result to this listener, or through onActivityResult when
            // the login screen returns a result, which is why both paths report to the same static
            // mLoginListener.
            int loginResult = tencentApi.login(activity, QQ_LOGIN_SCOPE, new AbsUiListener() {
                @Override
                public void onComplete(Object object) {
                    // A completion object that isn't a JSONObject is ignored, and the listener
                    // gets no callback.
                    if (object instanceof JSONObject) {
                        JSONObject loginObj = (JSONObject) object;
                        SocialTool.debugLog("qq login successful");
                        try {
                            // getString throws JSONException when a key is missing, which leads to
                            // onAuthFail with RUNTIME_ERROE. Here expires_in is required, unlike
                            // the onActivityResult path, where it defaults to an empty string.
                            String openid = loginObj.getString("openid");
                            String token = loginObj.getString("access_token");
                            String expires_time = loginObj.getString("expires_in");
                            // The access token is masked in the log, while the openid and expiry
                            // are logged as they are.
                            SocialTool.debugLog("get token result:\nopenid:" + openid + "|access_token:***" + "|expires_time:" + expires_time + "|scope:" + "|unionid:");
                            if (mLoginListener != null) {
                                // The openid is passed as both openid and userId, and the refresh
                                // token is an empty string, because this response provides no
                                // separate user id or refresh token.
                                mLoginListener.onAuthSuccess(token, openid, openid, "", expires_time);
                            }
                        } catch (JSONException e) {
                            SocialTool.debugLog("token parser error");
                            e.printStackTrace();
                            if (mLoginListener != null) {
                                mLoginListener.onAuthFail(OnLoginListener.LoginErrorType.RUNTIME_ERROE, "qq: parar token result error");
                            }
                        }
                    }
                }

                @Override
                public void onCancel() {
                    if (mLoginListener != null) {
                        // A user cancel is reported as NORMAL_CANCEL with the fixed message
                        // "userCancel".
                        mLoginListener.onAuthFail(OnLoginListener.LoginErrorType.NORMAL_CANCEL, "userCancel");
                    }

                }

                @Override
                public void onError(UiError e) {
                    if (mLoginListener != null) {
                        // Only errorMessage reaches the caller; errorCode and errorDetail appear
                        // only in the debug log below.
                        mLoginListener.onAuthFail(OnLoginListener.LoginErrorType.NORMAL_ERROE, e.errorMessage);
                    }
                    SocialTool.debugLog("qq login error: code:" + e.errorCode + "|detail:" + e.errorDetail + "|message:" + e.errorMessage);
                }
            });
            // The return code of tencentApi.login is only logged. No case changes control flow,
            // and codes not listed are ignored silently.
            switch (loginResult) {
                case 2:
                    SocialTool.debugLog("qq login with h5 or download");
                    break;
                case 1:
                    SocialTool.debugLog("qq login with Activity");
                    break;
                case 0:
                    SocialTool.debugLog("qq login normal");
                    break;
                case -1:
                    SocialTool.debugLog("qq login error");
                    break;
            }
        }
    }

    @Override
    public void logout(Activity activity) {
        // Does nothing before init succeeds.
        if (tencentApi != null) {
            tencentApi.logout(activity);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The host Activity must forward its onActivityResult here. Without that, shares and
        // logins that go through an external screen never reach their stored listeners.
        SocialTool.debugLog("qq onActivityResult");
        if (tencentApi != null) {
            // Sends every result to the SDK with a listener that reports to the stored share
            // listener. Each branch nulls the stored listener and params after reporting, so a
            // result arriving after the share already finished is only logged.
            Tencent.onActivityResultData(requestCode, resultCode, data, new AbsUiListener() {
                @Override
                public void onCancel() {
                    SocialTool.debugLog("qq Tencent.onActivityResultData cancel");
                    if (mShareListener != null) {
                        mShareListener.onCancel(mShareParams);
                        mShareListener = null;
                        mShareParams = null;
                    }
                }

                @Override
                public void onComplete(Object o) {
                    SocialTool.debugLog("qq Tencent.onActivityResultData object:" + o);
                    if (mShareListener != null) {
                        // mShareParams is read before being cleared, so the caller gets back the
                        // same ShareParams object it passed to share.
                        mShareListener.onSuccess(mShareParams);
                        mShareListener = null;
                        mShareParams = null;
                    }
                }

                @Override
                public void onError(UiError e) {
                    SocialTool.debugLog("qq Tencent.onActivityResultData error: code:" + e.errorCode + "|detail:" + e.errorDetail + "|message:" + e.errorMessage);
                    if (mShareListener != null) {
                        // Every SDK error on this path becomes ShareErrorType.UNKNOWN; the code
                        // and detail go only to the debug log.
                        mShareListener.onFailed(mShareParams, OnShareListener.ShareErrorType.UNKNOWN);
                        mShareListener = null;
                        mShareParams = null;
                    }
                }
            });

            // Results with request code 11101 also go to handleResultData, which sends login
            // results to mLoginListener. The same result is therefore also seen by the share
            // listener set up above.
            if (requestCode == 11101) {
                Tencent.handleResultData(data, new AbsUiListener() {
                    @Override
                    public void onCancel() {
                        if (mLoginListener != null) {
                            mLoginListener.onAuthFail(OnLoginListener.LoginErrorType.NORMAL_CANCEL, "userCancel");
                        }

                    }

                    @Override
                    public void onComplete(Object object) {
                        SocialTool.debugLog("qq Tencent.onActivityResultData2 object received");
                        if (object instanceof JSONObject) {
                            JSONObject loginObj = (JSONObject) object;
                            SocialTool.debugLog("qq login successful");
                            try {
                                String openid = loginObj.getString("openid");
                                String token = loginObj.getString("access_token");
                                // On this path expires_in is optional: a missing key leaves the
                                // empty string. openid and access_token are still required and
                                // lead to onAuthFail when absent.
                                String expires_time = "";
                                try {
                                    expires_time = loginObj.getString("expires_in");
                                } catch (Exception exception) {
                                    SocialTool.debugLog("expires_time is null");
                                }


                                SocialTool.debugLog("get token result:\nopenid:" + openid + "|access_token:***" + "|expires_time:" + expires_time + "|scope:" + "|unionid:");
                                if (mLoginListener != null) {
                                    // Same argument order as the direct login callback: openid
                                    // twice and an empty refresh token. QQListener makes sure that
                                    // only one of the two paths reaches the caller.
                                    mLoginListener.onAuthSuccess(token, openid, openid, "", expires_time);
                                }
                            } catch (JSONException e) {
                                SocialTool.debugLog("token parser error");
                                e.printStackTrace();
                                if (mLoginListener != null) {
                                    mLoginListener.onAuthFail(OnLoginListener.LoginErrorType.RUNTIME_ERROE, "qq: parar token result error");
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(UiError e) {
                        SocialTool.debugLog("qq Tencent.onActivityResultData2 error: code:" + e.errorCode + "|detail:" + e.errorDetail + "|message:" + e.errorMessage);
                        if (mLoginListener != null) {
                            // The caller receives only errorMessage, as in the direct login error
                            // branch.
                            mLoginListener.onAuthFail(OnLoginListener.LoginErrorType.NORMAL_ERROE, e.errorMessage);
                        }
                    }
                });
            }
        } else if (requestCode == 11103) {
            // This chain of request-code checks runs only when tencentApi is null, and each branch
            // only writes a debug log.
            SocialTool.debugLog("qq onActivityResult code:REQUEST_OLD_SHARE");
        } else if (requestCode == 11104) {
            SocialTool.debugLog("qq onActivityResult code:REQUEST_OLD_QZSHARE");
        } else if (requestCode == 10103) {
            SocialTool.debugLog("qq onActivityResult code:REQUEST_QQ_SHARE");
        } else if (requestCode == 10104) {
            SocialTool.debugLog("qq onActivityResult code:REQUEST_QZONE_SHARE");
        } else if (requestCode == 10105) {
            SocialTool.debugLog("qq onActivityResult code:REQUEST_QQ_FAVORITES");
        } else if (requestCode == 11103) {
            SocialTool.debugLog("qq onActivityResult code:REQUEST_OLD_SHARE");
        }
    }

    @Override
    public void share(Activity activity, final ShareParams params, final OnShareListener listener) {

        // Checked first, because every branch below reads fields of params. The listener gets
        // onFailed with the null params and INVALID_PARAMETER.
        if (params == null) {
            SocialTool.errorLog("qq share error , params null");
            if (listener != null) {
                listener.onFailed(params, OnShareListener.ShareErrorType.INVALID_PARAMETER);
            }
            return;
        }

        // The SDK instance is checked before any static state is set, so an early failure leaves
        // any earlier pending share unchanged.
        if (tencentApi == null) {
            SocialTool.errorLog("qq share error , tencentApi null");
            if (listener != null) {
                listener.onFailed(params, OnShareListener.ShareErrorType.RUNTIME_ERROE);
            }
            return;
        }
        Tencent.setIsPermissionGranted(true);
        final Bundle paramSet = new Bundle();
        // Stored before onStart and before any SDK call, so an activity result that arrives while
        // the share is running can find its listener and params.
        mShareParams = params;
        mShareListener = listener;
        // onStart is the only place in the dispatch below that checks listener for null. The later
        // branches call listener directly, so a listener is needed for every path past these two
        // early returns.
        if (listener != null) {
            listener.onStart(params);
        }
        // Picks the request by content type and then by target type. A target other than QQ or
        // QZone, or an unknown content type, ends in INVALID_PARAMETER.
        switch (params.contentType) {
            case PIC: {
                // For QQ, a picture share with both title and content empty is sent as image only.
                // When either one is present, it is sent as image and text instead.
                if (params.type == ShareParams.Type.QQ) {
                    if (SocialTool.isNullOrEmpty(params.title) && SocialTool.isNullOrEmpty(params.content)) {
                        SocialTool.debugLog("qq pic share onlyImage");
                        // The image-only request takes its picture from the imageLocalUrl key.
                        // That key is filled from a local path, a downloaded file or a saved
                        // bitmap in the branches below.
                        paramSet.putInt("req_type", 5);

                        // A non-empty imageUrl takes precedence over params.bitmap; the bitmap is
                        // used only when imageUrl is null or empty.
                        if (params.imageUrl != null && params.imageUrl.length() > 0) {
                            // The prefix test is plain text, so "https" addresses also take the
                            // download path, while any other value is treated as a local file
                            // path.
                            if (params.imageUrl.startsWith("http")) {
                                // The download runs asynchronously: the image is decoded, saved to
                                // a file and only then shared. For this reason the case ends with
                                // the break below instead of reaching the shareToQQ call after the
                                // branches.
                                NetworkUtil.getImage(new NetworkUtil.CallBack() {
                                    @Override
                                    public void onImageResult(byte[] bytes) {
                                        // The downloaded bytes are decoded in full into a Bitmap,
                                        // which saveImage then writes to a file.
                                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                        // With a provider available, the file directory is the
                                        // external files directory plus shareFilePath. Otherwise
                                        // an empty path is registered together with false, and
                                        // saveImage receives false.
                                        boolean hasProvider = checkFileProviderEnable();
                                        if (hasProvider) {
                                            // The path is joined by string concatenation, so
                                            // shareFilePath needs its own leading separator. For
                                            // example, "/data/files" plus "/qq" gives
                                            // "/data/files/qq", while "qq" without the separator
                                            // gives "/data/filesqq".
                                            File dir = new File(activity.getExternalFilesDir(null) + PlatformConfig.shareFilePath);
                                            String path = dir.getPath();
                                            SocialTool.setFileProviderPath(true, path);
                                        } else {
                                            SocialTool.setFileProviderPath(false, "");
                                        }
                                        SocialTool.saveImage(activity, bitmap, hasProvider, new SocialTool.ISaveCallback() {
                                            @Override
                                            public void onSuccess(String filePath) {
                                                SocialTool.debugLog("qq pic share save success:" + filePath);
                                                // paramSet is filled here, inside the save callback,
                                                // after share has returned; the shareToQQ call below
                                                // uses the Bundle with this key added.
                                                paramSet.putString("imageLocalUrl", filePath);
                                                tencentApi.shareToQQ(activity, paramSet, new AbsUiListener() {
                                                    @Override
                                                    public void onCancel() {
                                                        SocialTool.debugLog("qq pic share onCancel");
                                                        // After each outcome, cleanCacheImageFile runs once
                                                        // the listener is told, so the saved image stays on
                                                        // disk until the SDK reports.
                                                        listener.onCancel(params);
                                                        mShareListener = null;
                                                        mShareParams = null;
                                                        SocialTool.cleanCacheImageFile();
                                                    }

                                                    @Override
                                                    public void onComplete(Object o) {
                                                        SocialTool.debugLog("qq pic share onComplete");
                                                        listener.onSuccess(params);
                                                        mShareListener = null;
                                                        mShareParams = null;
                                                        SocialTool.cleanCacheImageFile();
                                                    }

                                                    @Override
                                                    public void onError(UiError e) {
                                                        SocialTool.debugLog("qq pic share onError:" + e.errorMessage + "|" + e.errorDetail);
                                                        listener.onFailed(params, OnShareListener.ShareErrorType.RUNTIME_ERROE);
                                                        mShareListener = null;
                                                        mShareParams = null;
                                                        SocialTool.cleanCacheImageFile();
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onFail() {
                                                // A failed save reports failure to the caller and
                                                // clears the pending share state.
                                                SocialTool.debugLog("qq pic share save fail:");
                                                listener.onFailed(params, OnShareListener.ShareErrorType.RUNTIME_ERROE);
                                                mShareListener = null;
                                                mShareParams = null;
                                            }
                                        });
                                    }

                                    @Override
                                    public void onSuccess(String content) {
                                        // In this download callback, a String result counts as a
                                        // failure: the share goes on only through onImageResult
                                        // with bytes.
                                        SocialTool.errorLog("qq pic share download Image onSuccess:" + content);
                                        listener.onFailed(params, OnShareListener.ShareErrorType.RUNTIME_ERROE);
                                    }

                                    @Override
                                    public void onFailed(String content) {
                                        SocialTool.errorLog("qq pic share download Image Failed:" + content);
                                        listener.onFailed(params, OnShareListener.ShareErrorType.RUNTIME_ERROE);
                                    }
                                }, params.imageUrl, params.imageDownloadOption);
                                // Leaves the switch, so the shareToQQ call after the branches is
                                // not made for a downloaded image.
                                break;
                            } else {
                                // A value not starting with "http" is taken as a local path and
                                // falls through to the shareToQQ call below.
                                paramSet.putString("imageLocalUrl", params.imageUrl);
                            }
                        } else if (params.bitmap != null) {

                            // Same provider set-up and save as the download branch, but using the
                            // caller's bitmap directly without a download.
                            boolean hasProvider = checkFileProviderEnable();
                            if (hasProvider) {
                                File dir = new File(activity.getExternalFilesDir(null) + PlatformConfig.shareFilePath);
                                String path = dir.getPath();
                                SocialTool.setFileProviderPath(true, path);
                            } else {
                                SocialTool.setFileProviderPath(false, "");
                            }

                            SocialTool.saveImage(activity, params.bitmap, hasProvider, new SocialTool.ISaveCallback() {
                                @Override
                                public void onSuccess(String filePath) {
                                    SocialTool.debugLog("qq pic share save success:" + filePath);
                                    paramSet.putString("imageLocalUrl", filePath);
                                    tencentApi.shareToQQ(activity, paramSet, new AbsUiListener() {
                                        @Override
                                        public void onCancel() {
                                            SocialTool.debugLog("qq pic share onCancel");
                                            listener.onCancel(params);
                                            mShareListener = null;
                                            mShareParams = null;
                                            SocialTool.cleanCacheImageFile();
                                        }

                                        @Override
                                        public void onComplete(Object o) {
                                            SocialTool.debugLog("qq pic share onComplete");
                                            listener.onSuccess(params);
                                            mShareListener = null;
                                            mShareParams = null;
                                            SocialTool.cleanCacheImageFile();
                                        }

                                        @Override
                                        public void onError(UiError e) {
                                            SocialTool.debugLog("qq pic share onError:" + e.errorMessage + "|" + e.errorDetail);
                                            listener.onFailed(params, OnShareListener.ShareErrorType.RUNTIME_ERROE);
                                            mShareListener = null;
                                            mShareParams = null;
                                            SocialTool.cleanCacheImageFile();
                                        }
                                    });
                                }

                                @Override
                                public void onFail() {
                                    SocialTool.debugLog("qq pic share save fail:");
                                    listener.onFailed(params, OnShareListener.ShareErrorType.RUNTIME_ERROE);
                                    mShareListener = null;
                                    mShareParams = null;
                                }
                            });
                            // Leaves the switch so the bitmap is shared only from the save
                            // callback, not by the shareToQQ call below.
                            break;
                        } else {
                            // Image-only was requested but there is neither an imageUrl nor a
                            // bitmap, so the share fails as INVALID_PARAMETER.
                            listener.onFailed(params, OnShareListener.ShareErrorType.INVALID_PARAMETER);
                            break;
                        }
                    } else {
                        SocialTool.debugLog("qq pic share Image and Text");
                        // Image-and-text request: title, summary, target URL and image are sent as
                        // plain strings, and imageUrl is sent unchanged whether it is a web
                        // address or a path.
                        paramSet.putInt("req_type", 1);
                        paramSet.putString("title", params.title);
                        paramSet.putString("summary", params.content);
                        paramSet.putString("targetUrl", params.url);
                        paramSet.putString("imageUrl", params.imageUrl);
                    }
                    // Reached by the local-path image-only branch and by the image-and-text
                    // branch. No temporary file was created on these paths, so these callbacks
                    // don't call cleanCacheImageFile.
                    tencentApi.shareToQQ(activity, paramSet, new AbsUiListener() {
                        @Override
                        public void onCancel() {
                            SocialTool.debugLog("qq pic share onCancel");
                            listener.onCancel(params);
                            mShareListener = null;
                            mShareParams = null;
                        }

                        @Override
                        public void onComplete(Object o) {
                            SocialTool.debugLog("qq pic share onComplete");
                            listener.onSuccess(params);
                            mShareListener = null;
                            mShareParams = null;
                        }

                        @Override
                        public void onError(UiError e) {
                            SocialTool.debugLog("qq pic share onError:" + e.errorMessage + "|" + e.errorDetail);
                            listener.onFailed(params, OnShareListener.ShareErrorType.RUNTIME_ERROE);
                            mShareListener = null;
                            mShareParams = null;
                        }
                    });
                } else if (params.type == ShareParams.Type.QZone) {
                    // For QZone, a picture share without a title is sent through publishToQzone
                    // with req_type 3. With a title, it goes through shareToQzone with req_type 1.
                    if (TextUtils.isEmpty(params.title)) {
                        // A non-empty imageUrls list takes precedence over params.bitmap. It is
                        // copied into a new ArrayList because putStringArrayList accepts only an
                        // ArrayList.
                        if (params.imageUrls != null && params.imageUrls.size() > 0) {
                            paramSet.putString("summary", params.content);
                            paramSet.putInt("req_type", 3);
                            paramSet.putStringArrayList("imageUrl", new ArrayList<String>(params.imageUrls));
                            tencentApi.publishToQzone(activity, paramSet, new AbsUiListener() {
                                @Override
                                public void onCancel() {
                                    SocialTool.debugLog("qzone public pic share onCancel");
                                    listener.onCancel(params);
                                    mShareListener = null;
                                    mShareParams = null;
                                }

                                @Override
                                public void onComplete(Object o) {
                                    SocialTool.debugLog("qzone public pic share onComplete");
                                    listener.onSuccess(params);
                                    mShareListener = null;
                                    mShareParams = null;
                                }

                                @Override
                                public void onError(UiError e) {
                                    SocialTool.debugLog("qzone public pic share onError:" + e.errorMessage + "|" + e.errorDetail);
                                    listener.onFailed(params, OnShareListener.ShareErrorType.RUNTIME_ERROE);
                                    mShareListener = null;
                                    mShareParams = null;
                                }
                            });
                            // Leaves the switch so the bitmap branch below is not also run.
                            break;
                        }
                        // Without imageUrls, the caller's bitmap is saved to a file and published
                        // as a one-element image list.
                        if (params.bitmap != null) {
                            paramSet.putString("summary", params.content);
                            paramSet.putInt("req_type", 3);

                            boolean hasProvider = checkFileProviderEnable();
                            if (hasProvider) {
                                File dir = new File(activity.getExternalFilesDir(null) + PlatformConfig.shareFilePath);
                                String path = dir.getPath();
                                SocialTool.setFileProviderPath(true, path);
                            } else {
                                SocialTool.setFileProviderPath(false, "");
                            }

                            SocialTool.saveImage(activity, params.bitmap, hasProvider, new SocialTool.ISaveCallback() {
                                @Override
                                public void onSuccess(String filePath) {
                                    // The saved file path becomes a single-item list, because the
                                    // QZone request reads imageUrl as a list, not as a single
                                    // string as in the QQ branches.
                                    paramSet.putStringArrayList("imageUrl", new ArrayList<String>(Arrays.asList(filePath)));
                                    tencentApi.publishToQzone(activity, paramSet, new AbsUiListener() {
                                        @Override
                                        public void onCancel() {
                                            SocialTool.debugLog("qzone pic share onCancel");
                                            listener.onCancel(params);
                                            mShareListener = null;
                                            mShareParams = null;
                                        }

                                        @Override
                                        public void onComplete(Object o) {
                                            SocialTool.debugLog("qzone pic share onComplete");
                                            listener.onSuccess(params);
                                            mShareListener = null;
                                            mShareParams = null;
                                        }

                                        @Override
                                        public void onError(UiError e) {
                                            SocialTool.debugLog("qzone pic share onError:" + e.errorMessage + "|" + e.errorDetail);
                                            listener.onFailed(params, OnShareListener.ShareErrorType.RUNTIME_ERROE);
                                            mShareListener = null;
                                            mShareParams = null;
                                        }
                                    });
                                }

                                @Override
                                public void onFail() {
                                    SocialTool.debugLog("qzone pic share save fail:");
                                    listener.onFailed(params, OnShareListener.ShareErrorType.RUNTIME_ERROE);
                                    mShareListener = null;
                                    mShareParams = null;
                                }
                            });
                        } else {
                            // Neither an image list nor a bitmap was given for a QZone publish
                            // without a title.
                            listener.onFailed(params, OnShareListener.ShareErrorType.INVALID_PARAMETER);
                            mShareListener = null;
                            mShareParams = null;
                        }
                        // With no title, no imageUrls and no bitmap, the share fails as
                        // INVALID_PARAMETER.
                        break;
                    } else {
                        // Titled QZone picture share: a link-style request that carries title,
                        // summary and target URL, plus one image taken from imageUrl or from the
                        // saved bitmap.
                        paramSet.putInt("req_type", 1);
                        paramSet.putString("title", params.title);
                        paramSet.putString("summary", params.content);
                        paramSet.putString("targetUrl", params.url);

                        if (params.imageUrl != null && params.imageUrl.length() > 0) {
                            // The single imageUrl is wrapped in a one-element list; for this
                            // branch it takes precedence over params.bitmap.
                            paramSet.putStringArrayList("imageUrl", new ArrayList<String>(Arrays.asList(params.imageUrl)));
                            tencentApi.shareToQzone(activity, paramSet, new AbsUiListener() {
                                @Override
                                public void onCancel() {
                                    SocialTool.debugLog("qzone pic share onCancel");
                                    listener.onCancel(params);
                                    mShareListener = null;
                                    mShareParams = null;
                                }

                                @Override
                                public void onComplete(Object o) {
                                    SocialTool.debugLog("qzone pic share onComplete");
                                    listener.onSuccess(params);
                                    mShareListener = null;
                                    mShareParams = null;
                                }

                                @Override
                                public void onError(UiError e) {
                                    SocialTool.debugLog("qzone pic share onError:" + e.errorMessage + "|" + e.errorDetail);
                                    listener.onFailed(params, OnShareListener.ShareErrorType.RUNTIME_ERROE);
                                    mShareListener = null;
                                    mShareParams = null;
                                }
                            });
                            break;
                        } else if (params.bitmap != null) {


                            // Bitmap fallback for a titled QZone share; the file location is
                            // chosen the same way as in the QQ bitmap branch.
                            boolean hasProvider = checkFileProviderEnable();
                            if (hasProvider) {
                                File dir = new File(activity.getExternalFilesDir(null) + PlatformConfig.shareFilePath);
                                String path = dir.getPath();
                                SocialTool.setFileProviderPath(true, path);
                            } else {
                                SocialTool.setFileProviderPath(false, "");
                            }

                            SocialTool.saveImage(activity, params.bitmap, hasProvider, new SocialTool.ISaveCallback() {
                                @Override
                                public void onSuccess(String filePath) {
                                    // As in the untitled branch, the saved file goes in as a
                                    // one-element imageUrl list, but it is sent through
                                    // shareToQzone rather than publishToQzone.
                                    paramSet.putStringArrayList("imageUrl", new ArrayList<String>(Arrays.asList(filePath)));
                                    tencentApi.shareToQzone(activity, paramSet, new AbsUiListener() {
                                        @Override
                                        public void onCancel() {
                                            SocialTool.debugLog("qzone pic share onCancel");
                                            listener.onCancel(params);
                                            mShareListener = null;
                                            mShareParams = null;
                                        }

                                        @Override
                                        public void onComplete(Object o) {
                                            SocialTool.debugLog("qzone pic share onComplete");
                                            listener.onSuccess(params);
                                            mShareListener = null;
                                            mShareParams = null;
                                        }

                                        @Override
                                        public void onError(UiError e) {
                                            SocialTool.debugLog("qzone pic share onError:" + e.errorMessage + "|" + e.errorDetail);
                                            listener.onFailed(params, OnShareListener.ShareErrorType.RUNTIME_ERROE);
                                            mShareListener = null;
                                            mShareParams = null;
                                        }
                                    });
                                }

                                @Override
                                public void onFail() {
                                    SocialTool.debugLog("qzone pic share save fail:");
                                    listener.onFailed(params, OnShareListener.ShareErrorType.RUNTIME_ERROE);
                                    mShareListener = null;
                                    mShareParams = null;
                                }
                            });

                            // With a title but neither imageUrl nor bitmap, the share fails as
                            // INVALID_PARAMETER in the branch below.
                            break;
                        } else {
                            listener.onFailed(params, OnShareListener.ShareErrorType.INVALID_PARAMETER);
                            mShareListener = null;
                            mShareParams = null;
                            break;
                        }
                    }
                } else {
                    // A picture share whose target is neither QQ nor QZone.
                    listener.onFailed(params, OnShareListener.ShareErrorType.INVALID_PARAMETER);
                    mShareListener = null;
                    mShareParams = null;
                }
                break;
            }
            case LINK: {
                if (params.type == ShareParams.Type.QQ) {
                    // A QQ link share uses the same keys and req_type as the image-and-text
                    // picture share. imageUrl is sent as a single string, even when it is null.
                    paramSet.putInt("req_type", 1);
                    paramSet.putString("title", params.title);
                    paramSet.putString("summary", params.content);
                    paramSet.putString("targetUrl", params.url);
                    paramSet.putString("imageUrl", params.imageUrl);
                    tencentApi.shareToQQ(activity, paramSet, new AbsUiListener() {
                        @Override
                        public void onCancel() {
                            SocialTool.debugLog("qq link share onCancel");
                            listener.onCancel(params);
                            mShareListener = null;
                            mShareParams = null;
                        }

                        @Override
                        public void onComplete(Object o) {
                            SocialTool.debugLog("qq link share onComplete");
                            listener.onSuccess(params);
                            mShareListener = null;
                            mShareParams = null;
                        }

                        @Override
                        public void onError(UiError e) {
                            SocialTool.debugLog("qq link share onError:" + e.errorMessage + "|" + e.errorDetail);
                            listener.onFailed(params, OnShareListener.ShareErrorType.RUNTIME_ERROE);
                            mShareListener = null;
                            mShareParams = null;
                        }
                    });
                } else if (params.type == ShareParams.Type.QZone) {
                    // QZone link share. Both image sources write the same key, so a non-empty
                    // imageUrls replaces the single imageUrl. For example, imageUrl "a" with
                    // imageUrls ["b", "c"] sends ["b", "c"].
                    paramSet.putInt("req_type", 1);
                    paramSet.putString("targetUrl", params.url);
                    paramSet.putString("summary", params.content);
                    paramSet.putString("title", params.title);
                    if (params.imageUrl != null && params.imageUrl.length() > 0) {
                        paramSet.putStringArrayList("imageUrl", new ArrayList<>(Arrays.asList(params.imageUrl)));
                    }
                    // When both are empty, the request is sent without any image key.
                    if (params.imageUrls != null && params.imageUrls.size() > 0) {
                        paramSet.putStringArrayList("imageUrl", new ArrayList<>(params.imageUrls));
                    }
                    tencentApi.shareToQzone(activity, paramSet, new AbsUiListener() {
                        @Override
                        public void onCancel() {
                            SocialTool.debugLog("qzone link share onCancel");
                            listener.onCancel(params);
                            mShareListener = null;
                            mShareParams = null;
                        }

                        @Override
                        public void onComplete(Object o) {
                            SocialTool.debugLog("qzone link share onComplete");
                            listener.onSuccess(params);
                            mShareListener = null;
                            mShareParams = null;
                        }

                        @Override
                        public void onError(UiError e) {
                            SocialTool.debugLog("qzone link share onError:" + e.errorMessage + "|" + e.errorDetail);
                            listener.onFailed(params, OnShareListener.ShareErrorType.RUNTIME_ERROE);
                            mShareListener = null;
                            mShareParams = null;
                        }
                    });
                } else {
                    listener.onFailed(params, OnShareListener.ShareErrorType.INVALID_PARAMETER);
                    mShareListener = null;
                    mShareParams = null;
                }
            }
            break;
            case VIDEO: {
                if (params.type == ShareParams.Type.QQ) {
                    // QQ has no video share here; the call fails at once with
                    // UN_SUPPORT_MEDIA_TYPE and the stored state is cleared.
                    listener.onFailed(params, OnShareListener.ShareErrorType.UN_SUPPORT_MEDIA_TYPE);
                    mShareListener = null;
                    mShareParams = null;
                } else if (params.type == ShareParams.Type.QZone) {
                    paramSet.putInt("req_type", 1);
                    // The title goes under the summary key, and params.content is not sent.
                    // videoPath is passed as given, with no download or save step.
                    paramSet.putString("summary", params.title);
                    paramSet.putString("videoPath", params.videoPath);
                    tencentApi.shareToQzone(activity, paramSet, new AbsUiListener() {
                        @Override
                        public void onCancel() {
                            SocialTool.debugLog("qzone video share onCancel");
                            listener.onCancel(params);
                            mShareListener = null;
                            mShareParams = null;
                        }

                        @Override
                        public void onComplete(Object o) {
                            SocialTool.debugLog("qzone video share onComplete");
                            listener.onSuccess(params);
                            mShareListener = null;
                            mShareParams = null;
                        }

                        @Override
                        public void onError(UiError e) {
                            SocialTool.debugLog("qzone video share onError:" + e.errorMessage + "|" + e.errorDetail);
                            listener.onFailed(params, OnShareListener.ShareErrorType.RUNTIME_ERROE);
                            mShareListener = null;
                            mShareParams = null;
                        }
                    });
                } else {
                    listener.onFailed(params, OnShareListener.ShareErrorType.INVALID_PARAMETER);
                    mShareListener = null;
                    mShareParams = null;
                }
            }
            break;
            case MIN: {
                if (params.type == ShareParams.Type.QQ) {
                    // Mini-program shares build a new Bundle instead of paramSet. The type comes
                    // from PlatformConfig.qq_min_type, turned into a string, rather than from the
                    // ShareParams.
                    Bundle params2 = new Bundle();
                    params2.putString("title", params.title);
                    params2.putString("summary", params.content);
                    params2.putString("targetUrl", params.url);
                    params2.putString("imageUrl", params.imageUrl);
                    params2.putString("mini_program_appid", params.miniProgramId);
                    params2.putString("mini_program_path", params.miniProgramPath);
                    params2.putString("mini_program_type", String.valueOf(PlatformConfig.qq_min_type));
                    params2.putInt("req_type", 7);
                    tencentApi.shareToQQ(activity, params2, new AbsUiListener() {
                        @Override
                        public void onCancel() {
                            SocialTool.debugLog("qq miniprogram share onCancel");
                            listener.onCancel(params);
                            mShareListener = null;
                            mShareParams = null;
                        }

                        @Override
                        public void onComplete(Object o) {
                            SocialTool.debugLog("qq miniprogram share onComplete");
                            listener.onSuccess(params);
                            mShareListener = null;
                            mShareParams = null;
                        }

                        @Override
                        public void onError(UiError e) {
                            SocialTool.debugLog("qq miniprogram share onError:" + e.errorMessage + "|" + e.errorDetail);
                            listener.onFailed(params, OnShareListener.ShareErrorType.RUNTIME_ERROE);
                            mShareListener = null;
                            mShareParams = null;
                        }
                    });
                } else if (params.type == ShareParams.Type.QZone) {
                    // The QZone mini-program request carries the same keys as the QQ one except
                    // targetUrl, which is left out.
                    Bundle params2 = new Bundle();
                    params2.putString("title", params.title);
                    params2.putString("summary", params.content);
                    params2.putString("imageUrl", params.imageUrl);
                    params2.putString("mini_program_appid", params.miniProgramId);
                    params2.putString("mini_program_path", params.miniProgramPath);
                    params2.putString("mini_program_type", String.valueOf(PlatformConfig.qq_min_type));
                    params2.putInt("req_type", 7);
                    tencentApi.shareToQzone(activity, params2, new AbsUiListener() {
                        @Override
                        public void onCancel() {
                            SocialTool.debugLog("qzone miniprogram share onCancel");
                            listener.onCancel(params);
                            mShareListener = null;
                            mShareParams = null;
                        }

                        @Override
                        public void onComplete(Object o) {
                            SocialTool.debugLog("qzone miniprogram share onComplete");
                            listener.onSuccess(params);
                            mShareListener = null;
                            mShareParams = null;
                        }

                        @Override
                        public void onError(UiError e) {
                            SocialTool.debugLog("qzone miniprogram share onError:" + e.errorMessage + "|" + e.errorDetail);
                            listener.onFailed(params, OnShareListener.ShareErrorType.RUNTIME_ERROE);
                            mShareListener = null;
                            mShareParams = null;
                        }
                    });
                } else {
                    listener.onFailed(params, OnShareListener.ShareErrorType.INVALID_PARAMETER);
                    mShareListener = null;
                    mShareParams = null;
                }
            }
            break;
            default: {
                // A content type not handled above fails as INVALID_PARAMETER and clears the
                // stored share state.
                listener.onFailed(params, OnShareListener.ShareErrorType.INVALID_PARAMETER);
                mShareListener = null;
                mShareParams = null;
                break;
            }
        }


    }

    /**
     * Forwards at most one login outcome to the wrapped listener: each method nulls the reference
     * after forwarding, and both are synchronized, so the direct callback and the onActivityResult
     * path cannot both get through. For example, onAuthFail followed by onAuthSuccess delivers
     * only the failure.
     */
    public static class QQListener implements OnLoginListener {

        /**
         * Null once an outcome has been forwarded, and also when a null listener was passed in;
         * either way, later calls do nothing.
         */
        private OnLoginListener listener;

        public QQListener(OnLoginListener listener) {
            this.listener = listener;
        }

        /**
         * 授权失败
         */
        @Override
        synchronized public void onAuthFail(LoginErrorType error, String errorMsg) {
            // Forwards only while the reference is still set; a second call after the first
            // outcome, or with a null listener, is dropped.
            if (listener != null) {
                listener.onAuthFail(error, errorMsg);
            }
            // Cleared even when it was already null, so this wrapper can forward at most one
            // outcome.
            listener = null;
        }

        /**
         * 授权成功
         */
        @Override
        synchronized public void onAuthSuccess(String accessToken, String openid, String userId, String refreshToken, String expires_in) {
            // Same one-time forwarding as onAuthFail; after either method runs, neither forwards
            // again.
            if (listener != null) {
                listener.onAuthSuccess(accessToken, openid, userId, refreshToken, expires_in);
            }
            listener = null;
        }
    }

}
