/*
 * Implements login and sharing through the Weibo Android SDK behind the ISocialStrategy interface.
 * Both login and share first call initWeiboSdk, which creates a fresh IWBAPI and stores it, with
 * the calling Activity, in static fields shared by all instances; the result callbacks set wbapi
 * back to null. share builds a WeiboMultiMessage for the requested content type, and when an image
 * URL is given it downloads the image through NetworkUtil before sending. The host must pass
 * activity results to onActivityResult, which gives them to the SDK for login and, while a share
 * is pending, reports the share outcome to the stored OnShareListener.
 */
package com.dallevex.mtp.social.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.social.base.ISocialStrategy;
import com.dallevex.mtp.social.base.NetworkUtil;
import com.dallevex.mtp.social.base.PlatformConfig;
import com.dallevex.mtp.social.base.SocialTool;
import com.brisaria.social.login.listener.OnLoginListener;
import com.brisaria.social.share.ShareParams;
import com.brisaria.social.share.listener.OnShareListener;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.MultiImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoSourceObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class WeiboSocialStrategy implements ISocialStrategy {

    private static final int THUMB_SIZE = 150;

    private static final String TOKEN_URL_FORMAT = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code";

    //微信事务id
    public static final String WX_TRANSACTION_AUTH = "neo_wx_auth";
    public static final String WX_TRANSACTION_SHARE_LINK = "neo_wx_share_link";
    public static final String WX_TRANSACTION_SHARE_MIN = "neo_wx_share_min";
    public static final String WX_TRANSACTION_SHARE_PIC = "neo_wx_share_pic";
    public static final String WX_TRANSACTION_SHARE_VIDEO = "neo_wx_share_video";

    /**
     * Static, so the SDK handle and Activity from the latest login or share call replace those of
     * any earlier call, across all instances; onActivityResult reads both, so it depends on one of
     * those calls having run first.
     */
    private static IWBAPI wbapi;
    private static WeakReference<Activity> wbActivity;
    /**
     * Non-null only while a share is waiting for its result; onActivityResult uses this to tell a
     * share result from a login result, and every share outcome and the MIN case set it back to
     * null.
     */
    private ShareParams mShareParams;

    private OnShareListener mShareListener;

    /**
     * NetworkUtil.getImage only receives a WeakReference to the callback, so this field is the
     * strong reference that keeps the anonymous callback alive until the download finishes; a
     * newer share replaces it.
     */
    private NetworkUtil.CallBack netCallback = null;


    /**
     * Passes the bitmap to the SDK as it is, with no scaling or compression.
     */
    private static ImageObject getImageObj(Bitmap mBitmap) {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageData(mBitmap);
        return imageObject;
    }

    /**
     * 创建多图分享对象
     */
    private static MultiImageObject getMultiImageObject(List<String> pathList) {
        // Each path becomes a file Uri, in list order, and an empty list gives an empty imageList;
        // any exception, such as a null path, is logged and returns null, and share then sets that
        // null as multiImageObject.
        try {
            MultiImageObject multiImageObject = new MultiImageObject();
            ArrayList<Uri> list = new ArrayList<>();
            for (String path : pathList) {
                Uri uri = Uri.fromFile(new File(path));
                list.add(uri);
            }
            multiImageObject.imageList = list;
            return multiImageObject;
        } catch (Exception e) {
            SocialTool.debugLog("wb share getMultiImageObject error:" + e.getMessage());
            return null;
        }
    }

    private static TextObject getTextObj(String text) {
        TextObject textObject = new TextObject();
        textObject.text = text;
        return textObject;
    }

    /**
     * Returns null when building the file Uri throws, for example on a null path; share checks for
     * an empty path before calling this.
     */
    private static VideoSourceObject getVideoObject(String videoPath) {
        try {
            VideoSourceObject videoSourceObject = new VideoSourceObject();
            videoSourceObject.videoPath = Uri.fromFile(new File(videoPath));
            return videoSourceObject;
        } catch (Exception e) {
            SocialTool.debugLog("wb share getVideoObject error:" + e.getMessage());
            return null;
        }
    }

    /**
     * Each call sets a new random UUID as identify, so two shares of the same link never share an
     * identifier; title, description, URL and default text are copied without checks.
     */
    private static WebpageObject getWebpageObj(String title, String desc, String url, Bitmap bitmap, String defaultTxt) {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = UUID.randomUUID().toString();
        mediaObject.title = title;
        mediaObject.description = desc;
        if (bitmap != null) {
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // JPEG at quality 85 of 100; if compression throws, thumbData stays unset and the
                // link is still shared.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, byteArrayOutputStream);
                mediaObject.thumbData = byteArrayOutputStream.toByteArray();
            } catch (Exception e) {
                // share without thumbnail
            }
        }
        mediaObject.actionUrl = url;
        mediaObject.defaultText = defaultTxt;
        return mediaObject;
    }

    /**
     * Catches Throwable, not just Exception, so linkage errors from a missing SDK class also
     * produce false instead of crashing the caller. Each call replaces wbapi and wbActivity, so
     * only the most recent Activity is kept.
     */
    private static boolean initWeiboSdk(Activity context) {
        try {
            AuthInfo authInfo = new AuthInfo(context, PlatformConfig.sinaAppId, PlatformConfig.sinaUrl, "");
            wbapi = WBAPIFactory.createWBAPI(context);
            // A weak reference, so holding it does not keep a finished Activity alive;
            // wbActivity.get() then returns null.
            wbActivity = new WeakReference<>(context);
            wbapi.registerApp(context, authInfo);
            return true;
        } catch (Throwable e) {
            MTPApi.LOGGER.error("SocialSDK", "weibo init error:" + e.getMessage());
            return false;
        }
    }

    @Override
    public boolean init(Context context) {
        // SDK setup needs an Activity and is done on each login or share call in initWeiboSdk, so
        // this only reports success.
        return true;
    }

    @Override
    public void login(final Activity activity, final OnLoginListener listener) {
        // On init failure the listener gets a runtime error and the error log records it.
        if (!initWeiboSdk(activity)) {
            SocialTool.errorLog("weibo login error ,init error");
            listener.onAuthFail(OnLoginListener.LoginErrorType.RUNTIME_ERROE, "init error");
            return;
        }

        SocialTool.debugLog("weibo login start");

        // The SDK reports the result through this listener after the host forwards the activity
        // result to onActivityResult, which calls authorizeCallback.
        wbapi.authorize(activity, new WbAuthListener() {

            @Override
            public void onComplete(Oauth2AccessToken oauth2AccessToken) {
                SocialTool.debugLog("weibo login onComplete");
                if (oauth2AccessToken != null) {
                    // The uid is passed as both the second and third arguments, and the expiry
                    // long is turned into decimal text by string concatenation.
                    listener.onAuthSuccess(oauth2AccessToken.getAccessToken(), oauth2AccessToken.getUid(), oauth2AccessToken.getUid(), oauth2AccessToken.getRefreshToken(), "" + oauth2AccessToken.getExpiresTime());
                } else {
                    listener.onAuthFail(OnLoginListener.LoginErrorType.RUNTIME_ERROE, "微博返回错误");
                }
                // Each of the three outcomes clears the shared handle, so a later onActivityResult
                // needs a new login or share to have run first.
                wbapi = null;
            }

            @Override
            public void onError(UiError uiError) {
                // The SDK's error message goes to the listener, and the code and detail are only
                // logged.
                listener.onAuthFail(OnLoginListener.LoginErrorType.RUNTIME_ERROE, uiError.errorMessage);
                SocialTool.debugLog("weibo login Failure code:" + uiError.errorCode + "|message:" + uiError.errorMessage + "|detail" + uiError.errorDetail);
                wbapi = null;
            }

            @Override
            public void onCancel() {
                listener.onAuthFail(OnLoginListener.LoginErrorType.NORMAL_CANCEL, "cancel");
                SocialTool.debugLog("weibo login cancel");
                wbapi = null;
            }
        });

    }

    @Override
    public void logout(Activity activity) {
        // Weibo logout does nothing here; no token or SDK state is cleared.
        return;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SocialTool.debugLog("wb onActivityResult");
        // Runs for every result, login or share, before the pending-share check; it uses the
        // static wbapi and wbActivity set by the last initWeiboSdk call.
        wbapi.authorizeCallback(wbActivity.get(), requestCode, resultCode, data);
        // No pending share means the result belonged to login, so authorizeCallback above was all
        // it needed.
        if (mShareParams == null) {
            return;
        }

        // The SDK reads the share outcome from the result intent; each branch reports to the
        // stored listener if there is one, then clears mShareParams and wbapi so the next share
        // starts fresh.
        wbapi.doResultIntent(data, new WbShareCallback() {

            @Override
            public void onComplete() {
                if (mShareListener != null) {
                    mShareListener.onSuccess(mShareParams);
                }
                mShareParams = null;
                wbapi = null;
            }

            @Override
            public void onError(UiError error) {
                if (mShareListener != null) {
                    // Every SDK share error is reported as UNKNOWN; the error's code, message and
                    // detail only go to the debug log.
                    mShareListener.onFailed(mShareParams, OnShareListener.ShareErrorType.UNKNOWN);
                }
                mShareParams = null;
                if (error != null) {
                    SocialTool.debugLog("weibo share result error:" + error.errorCode + "|message:" + error.errorMessage + "|detail" + error.errorDetail);
                }

                wbapi = null;
            }

            @Override
            public void onCancel() {
                if (mShareListener != null) {
                    mShareListener.onCancel(mShareParams);
                }
                mShareParams = null;
                wbapi = null;
            }
        });
    }

    @Override
    public void launchMiniApp(Activity activity, String userName, String miniAppPath, String appKey) {
        // Mini app launch is not offered for Weibo; the call does nothing.
        return;
    }

    @Override
    public void share(Activity activity, final ShareParams shareParams, final OnShareListener listener) {
        // The SDK is set up before the parameters are checked, so even a null shareParams replaces
        // the static wbapi.
        if (!initWeiboSdk(activity)) {
            SocialTool.errorLog("weibo share error ,init error");
            if (listener != null) {
                listener.onFailed(shareParams, OnShareListener.ShareErrorType.RUNTIME_ERROE);
            }
            return;
        }

        if (shareParams == null) {
            SocialTool.debugLog("weibo share error , params null");
            if (listener != null) {
                listener.onFailed(shareParams, OnShareListener.ShareErrorType.INVALID_PARAMETER);
            }
            return;
        }

        // Stored before the type switch so onActivityResult can send the SDK's later share result
        // to this listener.
        mShareParams = shareParams;
        mShareListener = listener;

        final WeiboMultiMessage mediaMessage = new WeiboMultiMessage();
        switch (shareParams.contentType) {
            case MIN:
                // Clears the pending share at once because no SDK call is made, so no activity
                // result will follow.
                mShareParams = null;
                listener.onFailed(shareParams, OnShareListener.ShareErrorType.UN_SUPPORT_MEDIA_TYPE);
                return;
            case LINK:
                // Source priority for the link thumbnail: a non-empty imageUrl is downloaded
                // first, otherwise shareParams.bitmap is used, otherwise the link is sent with no
                // thumbnail.
                if (!SocialTool.isNullOrEmpty(shareParams.imageUrl)) {
                    netCallback = new NetworkUtil.CallBack() {
                        @Override
                        public void onFailed(String msg) {
                            listener.onFailed(shareParams, OnShareListener.ShareErrorType.RUNTIME_ERROE);
                            SocialTool.debugLog("weibo link share getImage:" + msg);
                        }

                        @Override
                        public void onImageResult(byte[] imageBytes) {
                            try {
                                // A new message local to this callback; the outer mediaMessage
                                // built before the switch is not used for links.
                                WeiboMultiMessage mediaMessage = new WeiboMultiMessage();
                                // BitmapFactory.decodeByteArray returns null for bytes it cannot
                                // decode, and getWebpageObj then leaves out the thumbnail instead
                                // of failing.
                                WebpageObject mWebpageObjec = getWebpageObj(shareParams.title, shareParams.content, shareParams.url, BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length), "");
                                mediaMessage.mediaObject = mWebpageObjec;
                                listener.onStart(shareParams);
                                wbapi.shareMessage(activity, mediaMessage, false);
                            } catch (Exception e) {
                                listener.onFailed(shareParams, OnShareListener.ShareErrorType.RUNTIME_ERROE);
                                SocialTool.debugLog("weibo link share getImage:" + e.getMessage());
                            }
                        }

                        @Override
                        public void onSuccess(String urlString) {
                            // For a link share, a string result instead of image bytes is handled
                            // as a failed download.
                            listener.onFailed(shareParams, OnShareListener.ShareErrorType.RUNTIME_ERROE);
                            SocialTool.debugLog("weibo link share getImage:" + urlString);
                        }
                    };
                    // The download completes later through the callback, so share returns before
                    // onStart or any failure is reported.
                    NetworkUtil.getImage(new WeakReference<NetworkUtil.CallBack>(netCallback), shareParams.imageUrl,shareParams.imageDownloadOption);
                } else if (shareParams.bitmap != null) {
                    try {
                        WeiboMultiMessage linkMessage = new WeiboMultiMessage();
                        WebpageObject mWebpageObjec = getWebpageObj(shareParams.title, shareParams.content, shareParams.url, shareParams.bitmap, "");
                        linkMessage.mediaObject = mWebpageObjec;
                        listener.onStart(shareParams);
                        // The boolean passed here is false, while the picture and video paths
                        // below pass true.
                        wbapi.shareMessage(activity, linkMessage, false);
                    } catch (Exception e) {
                        listener.onFailed(shareParams, OnShareListener.ShareErrorType.RUNTIME_ERROE);
                        SocialTool.debugLog("weibo link share getImage:" + e.getMessage());
                    }
                } else {
                    WeiboMultiMessage linkMessage = new WeiboMultiMessage();
                    WebpageObject mWebpageObjec = getWebpageObj(shareParams.title, shareParams.content, shareParams.url, null, "");
                    linkMessage.mediaObject = mWebpageObjec;
                    listener.onStart(shareParams);
                    wbapi.shareMessage(activity, linkMessage, false);
                }
                return;
            case PIC:
                // The text object is attached first, so every picture variant (downloaded image,
                // bitmap or multiple images) carries shareParams.content.
                mediaMessage.textObject = getTextObj(shareParams.content);
                if (!SocialTool.isNullOrEmpty(shareParams.imageUrl)) {
                    SocialTool.debugLog("sina pic share start download Image");
                    // Held in a field for the same WeakReference reason as the link callback; a
                    // failed download is logged and reported to the listener as a runtime error.
                    netCallback = new NetworkUtil.CallBack() {
                        @Override
                        public void onSuccess(String urlString) {
                            // Unlike the link callback, a string result is only logged here, and
                            // the listener gets no callback from this branch.
                            SocialTool.debugLog("sina pic share download Image onSuccess:" + urlString);
                        }

                        @Override
                        public void onFailed(String msg) {
                            SocialTool.debugLog("sina pic share download Image Failed:" + msg);
                            listener.onFailed(shareParams, OnShareListener.ShareErrorType.RUNTIME_ERROE);
                        }

                        @Override
                        public void onImageResult(byte[] imageBytes) {
                            try {
                                // Fills in the message created before the switch, which already
                                // holds the text object.
                                mediaMessage.imageObject = getImageObj(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
                                listener.onStart(shareParams);
                                wbapi.shareMessage(activity, mediaMessage, true);
                            } catch (Exception e) {
                                SocialTool.debugLog("sina pic share download Image error:" + e.getMessage());
                                listener.onFailed(shareParams, OnShareListener.ShareErrorType.RUNTIME_ERROE);
                            }
                        }
                    };
                    NetworkUtil.getImage(new WeakReference<NetworkUtil.CallBack>(netCallback), shareParams.imageUrl,shareParams.imageDownloadOption);
                } else {
                    Bitmap bitmap = shareParams.bitmap;

                    // A bitmap takes priority over imageUrls; multiple images are used only when
                    // no bitmap is set.
                    if (bitmap != null) {
                        mediaMessage.imageObject = getImageObj(bitmap);
                        listener.onStart(shareParams);
                        wbapi.shareMessage(activity, mediaMessage, true);
                    } else if (shareParams.imageUrls != null && wbapi.isWBAppSupportMultipleImage()) {
                        mediaMessage.multiImageObject = getMultiImageObject(shareParams.imageUrls);
                        listener.onStart(shareParams);
                        wbapi.shareMessage(activity, mediaMessage, true);
                    } else {
                        // No image URL, no bitmap and no usable multi-image list means the picture
                        // share cannot be built, so it fails without starting.
                        listener.onFailed(shareParams, OnShareListener.ShareErrorType.INVALID_PARAMETER);
                    }
                }
                return;
            case VIDEO:

                // Both a video path and text are required; for example a video path with empty
                // content is rejected here before the SDK is called.
                if (SocialTool.isNullOrEmpty(shareParams.videoPath)
                        || SocialTool.isNullOrEmpty(shareParams.content)) {
                    listener.onFailed(shareParams, OnShareListener.ShareErrorType.INVALID_PARAMETER);
                    return;
                }
                mediaMessage.textObject = getTextObj(shareParams.content);
                // Text and video go together in one message; the video is referenced by its file
                // Uri, not copied.
                mediaMessage.videoSourceObject = getVideoObject(shareParams.videoPath);
                listener.onStart(shareParams);
                wbapi.shareMessage(activity, mediaMessage, true);
                return;
            default:
                // Any other content type is rejected as an invalid parameter; mShareParams stays
                // set from above.
                listener.onFailed(shareParams, OnShareListener.ShareErrorType.INVALID_PARAMETER);
                return;
        }
    }
}
