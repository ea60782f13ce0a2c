/*
 * Connects the app's social login and share interfaces to the WeChat OpenSDK. init creates one
 * process-wide IWXAPI in a static field, and login and share depend on it. Those methods build SDK
 * requests, send them, and store the caller's listener on this object. The static onWxResp then
 * receives the SDK's asynchronous responses and routes them back to those listeners through the
 * static instance captured by the latest constructor call. A successful login trades the returned
 * code for a token over HTTP before reporting. Shares compress thumbnails to a size cap, and
 * images may be written to a file and passed as a FileProvider URI.
 */
package com.dallevex.mtp.social.weixin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import com.dallevex.mtp.social.base.ISocialStrategy;
import com.dallevex.mtp.social.base.NetworkUtil;
import com.dallevex.mtp.social.base.PlatformConfig;
import com.dallevex.mtp.social.base.SocialTool;
import com.brisaria.social.login.listener.OnLoginListener;
import com.brisaria.social.share.ShareParams;
import com.brisaria.social.share.listener.OnShareListener;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import androidx.core.content.FileProvider;

public class WXSocialStrategy implements ISocialStrategy {
    /**
     * Filled in by onWxResp with the configured app id, secret and the auth code from the login
     * response, in that order.
     */
    private static final String TOKEN_URL_FORMAT = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code";

    /**
     * Kilobyte cap for every thumbnail passed through bmpToByteArray. Titles are cut to
     * TITLE_MAX_LENGTH characters, and SHARE_FILE_SIZE is the kilobyte cap for full images.
     */
    private static final int THUMB_MAX_SIZE = 30;
    private static final int TITLE_MAX_LENGTH = 250;
    private static final int SHARE_FILE_SIZE = 10000;
    /**
     * These hold the pending login and share callbacks and the params being shared. onWxResp reads
     * them through instance, so they must be set before sendReq is called.
     */
    private OnLoginListener loginListener = null;
    private OnShareListener shareListener = null;
    private ShareParams shareParams = null;
    /**
     * Static so that init runs the SDK setup only once and the static onWxResp path can reach the
     * same client.
     */
    public static IWXAPI wxApi = null;
    /**
     * Prefixes given to SocialTool.buildTransaction, one per request kind, so each request carries
     * a transaction tag that onWxResp logs.
     */
    public static final String WX_TRANSACTION_AUTH = "neo_wx_auth";
    public static final String WX_TRANSACTION_SHARE_PIC = "neo_wx_share_pic";
    public static final String WX_TRANSACTION_SHARE_LINK = "neo_wx_share_link";
    public static final String WX_TRANSACTION_SHARE_VIDEO = "neo_wx_share_video";
    public static final String WX_TRANSACTION_SHARE_MIN = "neo_wx_share_min";
    /**
     * The object the static response handler reports to. It is replaced by each constructor call
     * and cleared after each login result.
     */
    private static WXSocialStrategy instance = null;

    /**
     * Mutable from outside. The MIN share clamps it, so a value below release or above preview is
     * sent as release.
     */
    public static int wx_min_type = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;//小程序发布类型，默认正式版

    /**
     * Registers the newest object as the target for onWxResp, so responses go to whichever
     * strategy was created last.
     */
    public WXSocialStrategy() {
        instance = this;
    }

    /**
     * Returns null for a null bitmap. Callers rely on this to leave thumbData empty when no
     * thumbnail is given.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, int needThumbLen) {
        if (bmp == null) {
            return null;
        }

        // lower the JPEG quality until the data fits needThumbLen kilobytes
        int quality = 100;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // A lossless PNG is tried first. If it already fits the cap, those PNG bytes are returned
        // unchanged and JPEG is never used.
        bmp.compress(Bitmap.CompressFormat.PNG, quality, output);
        // Integer division means 31743 bytes counts as 30 KB and passes a 30 KB cap, while 31744
        // counts as 31 and keeps looping. Reaching quality 1 stops the loop even if the data is
        // still too large.
        while (output.toByteArray().length / 1024 > needThumbLen && quality != 1) {
            output.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
            // The steps run 100, 90 and so on down to 10, then 9 through 2, for at most 18 JPEG
            // attempts. After quality 2 the value drops to 1 and the loop exits.
            if (quality <= 10) {
                --quality;
            } else {
                quality -= 10;
            }
        }

        // Can still exceed the cap when even quality 2 was too large. The caller receives those
        // oversized bytes.
        return output.toByteArray();
    }

    /**
     * Runs the same search as bmpToByteArray but returns the chosen quality, not the bytes, so a
     * caller can compress straight into a file stream. It returns 100 when the PNG already fits.
     */
    public static int getCompressOptions(final Bitmap bmp, int needThumbLen) {
        int quality = 100;
        int usedQuality = quality;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, quality, output);
        while (output.toByteArray().length / 1024 > needThumbLen && quality != 1) {
            output.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
            // Records the quality just tried, before the decrement, so that on a fit the loop
            // exits with usedQuality holding the value that produced the fitting data.
            usedQuality = quality;
            if (quality <= 10) {
                --quality;
            } else {
                quality -= 10;
            }
        }

        // If even quality 2 did not fit, quality is now 1, so the result is 1 even though 1 was
        // never tried.
        if (output.toByteArray().length / 1024 > needThumbLen) {
            usedQuality = quality;
        }
        SocialTool.normalLog("need Compress options:" + usedQuality);
        return usedQuality;
    }

    /**
     * Static entry point for SDK responses. Auth responses go to loginListener and send-message
     * responses go to shareListener, both read from the static instance.
     */
    public static void onWxResp(BaseResp response) {
        if (response == null) {
            return;
        }

        SocialTool.debugLog("wx resp transaction:" + response.transaction);

        switch (response.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                SendAuth.Resp sendAuthResp = (SendAuth.Resp) response;
                switch (sendAuthResp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        SocialTool.debugLog("wx auth result success , start get token");
                        // The code in the auth response is exchanged for an access token. The
                        // login listener learns the outcome only after this HTTP call returns.
                        String tokenUrl = String.format(TOKEN_URL_FORMAT, PlatformConfig.wxAppId, PlatformConfig.wxSecret, sendAuthResp.code);
                        NetworkUtil.get(new NetworkUtil.CallBack() {
                            @Override
                            public void onImageResult(byte[] img) {
                            }

                            @Override
                            public void onSuccess(String result) {
                                SocialTool.debugLog("get token success");
                                if (instance != null && instance.loginListener != null) {
                                    SocialTool.parserOauth2Result(result, instance.loginListener, "wx");
                                } else {
                                    SocialTool.debugLog("wx instance null");
                                }
                                // Clearing instance after each login outcome means a later share
                                // response finds no target until another strategy is constructed.
                                instance = null;
                            }

                            @Override
                            public void onFailed(String errorMessage) {
                                SocialTool.debugLog("get token failed reason:" + errorMessage);
                                if (instance != null && instance.loginListener != null) {
                                    instance.loginListener.onAuthFail(OnLoginListener.LoginErrorType.RUNTIME_ERROE, errorMessage);
                                } else {
                                    SocialTool.debugLog("wx instance null");
                                }
                                instance = null;
                            }
                        }, tokenUrl, 1);
                        break;
                    // Auth error codes other than OK, denied and cancel match no case here, so no
                    // listener is called and instance is kept.
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        SocialTool.debugLog("wx user refuse");
                        if (instance != null && instance.loginListener != null) {
                            instance.loginListener.onAuthFail(OnLoginListener.LoginErrorType.NORMAL_ERROE, "user refuse");
                        } else {
                            SocialTool.debugLog("wx instance null");
                        }
                        instance = null;

                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        SocialTool.debugLog("wx user cancel");
                        if (instance != null && instance.loginListener != null) {
                            instance.loginListener.onAuthFail(OnLoginListener.LoginErrorType.NORMAL_ERROE, "user cancel");
                        } else {
                            SocialTool.debugLog("wx instance null");
                        }
                        instance = null;
                        break;
                }
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                switch (response.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        if (instance != null && instance.shareListener != null) {
                            instance.shareListener.onSuccess(instance.shareParams);
                            // Each share branch clears shareListener after one call, so a
                            // duplicate or late response cannot report the same share twice.
                            instance.shareListener = null;
                        }
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        if (instance != null && instance.shareListener != null) {
                            instance.shareListener.onCancel(instance.shareParams);
                            instance.shareListener = null;
                        }
                        break;
                    // Denied and unrecognized codes are reported as cancel, not failure. Only
                    // ERR_UNSUPPORT reaches onFailed, as INVALID_PARAMETER.
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        if (instance != null && instance.shareListener != null) {
                            instance.shareListener.onCancel(instance.shareParams);
                            instance.shareListener = null;
                        }
                        break;
                    case BaseResp.ErrCode.ERR_UNSUPPORT:
                        if (instance != null && instance.shareListener != null) {
                            instance.shareListener.onFailed(instance.shareParams, OnShareListener.ShareErrorType.INVALID_PARAMETER);
                            instance.shareListener = null;
                        }
                        break;
                    default:
                        if (instance != null && instance.shareListener != null) {
                            instance.shareListener.onCancel(instance.shareParams);
                            instance.shareListener = null;
                        }
                        break;
                }
                break;
            default:
                break;

        }
    }

    @Override
    public boolean init(Context context) {
        // init is idempotent. Once a client exists, later calls return true without touching the
        // context or app id.
        if (wxApi != null) {
            return true;
        }
        try {
            // Uses PlatformConfig.wxAppId, so that value must be set before the first init call.
            wxApi = WXAPIFactory.createWXAPI(context, PlatformConfig.wxAppId, true);
            wxApi.registerApp(PlatformConfig.wxAppId);
            return true;
        } catch (Exception e) {
            // On any exception the field is reset, so share reports RUNTIME_ERROE and a later init
            // can try again.
            wxApi = null;
            return false;
        }

    }

    @Override
    public void share(final Activity activity, final ShareParams shareParams, final OnShareListener listener) {
        // Null params fail at once with INVALID_PARAMETER. A missing client fails with
        // RUNTIME_ERROE. Neither case reaches onStart.
        if (shareParams == null) {
            SocialTool.errorLog("wx share error , params null");
            if (listener != null) {
                listener.onFailed(shareParams, OnShareListener.ShareErrorType.INVALID_PARAMETER);
            }
            return;
        } else if (wxApi == null) {
            SocialTool.errorLog("wx share error , wxApi null");
            if (listener != null) {
                listener.onFailed(shareParams, OnShareListener.ShareErrorType.RUNTIME_ERROE);
            }
            return;
        }
        // Only Circle, WeiXin and WXCollect set a scene. Any other type leaves -1 here, and the
        // MIN branch ignores this value.
        int wxShareScene = -1;
        switch (shareParams.type) {
            case Circle:


                // The timeline scene depends on the installed app's API level. If that level is
                // too low, the share fails as UN_SUPPORT_MEDIA_TYPE before onStart.
                if (wxApi.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.TIMELINE_SUPPORTED_SDK_INT) {
                    if (listener != null) {
                        listener.onFailed(shareParams, OnShareListener.ShareErrorType.UN_SUPPORT_MEDIA_TYPE);
                    }
                    SocialTool.debugLog("wx share error , wx version not support time line");
                    return;
                } else {
                    wxShareScene = SendMessageToWX.Req.WXSceneTimeline;
                }

                break;
            case WeiXin:
                wxShareScene = SendMessageToWX.Req.WXSceneSession;
                break;
            case WXCollect:
                wxShareScene = SendMessageToWX.Req.WXSceneFavorite;
                break;
        }

        // onStart fires before the content is checked, so later INVALID_PARAMETER results in this
        // method arrive after onStart.
        if (listener != null) {
            listener.onStart(shareParams);
        }
        // The listener and params are kept so that onWxResp can report the SDK's asynchronous
        // result against them.
        shareListener = listener;
        this.shareParams = shareParams;
        switch (shareParams.contentType) {
            case LINK:
                WXWebpageObject webpageObject = new WXWebpageObject();
                webpageObject.webpageUrl = shareParams.url;
                final WXMediaMessage webMsg = new WXMediaMessage(webpageObject);
                webMsg.title = shareParams.title;
                // Titles longer than 250 characters are cut to their first 250, and the same cut
                // is applied to video and mini-program titles.
                if (webMsg.title != null && webMsg.title.length() > TITLE_MAX_LENGTH) {
                    webMsg.title = webMsg.title.substring(0, TITLE_MAX_LENGTH);
                }
                webMsg.description = shareParams.content;
                Bitmap thumb = null;

                // The request is fully built before the thumbnail is known. Only thumbData is
                // filled in later, either synchronously or inside the download callback.
                final SendMessageToWX.Req webReg = new SendMessageToWX.Req();
                webReg.transaction = SocialTool.buildTransaction(WX_TRANSACTION_SHARE_LINK);
                webReg.message = webMsg;
                webReg.scene = wxShareScene;
                // Thumbnail sources are tried in order: downloaded imageUrl, then bitmap, then
                // thumb. With none of them, the link is not sent.
                if (!SocialTool.isNullOrEmpty(shareParams.imageUrl)) {
                    SocialTool.debugLog("wx LINK share start download Image");
                    NetworkUtil.getImage(new NetworkUtil.CallBack() {
                        @Override
                        public void onImageResult(byte[] img) {
                            try {
                                Bitmap bitmap = BitmapFactory.decodeByteArray(img, 0, img.length);
                                webMsg.thumbData = bmpToByteArray(bitmap, THUMB_MAX_SIZE);
                                wxApi.sendReq(webReg);
                            } catch (Exception e) {
                                SocialTool.debugLog("wx LINK share download Image error:" + e.getMessage());
                                listener.onFailed(shareParams, OnShareListener.ShareErrorType.RUNTIME_ERROE);
                            }

                        }

                        @Override
                        public void onSuccess(String result) {
                            SocialTool.debugLog("wx LINK share download Image onSuccess:" + result);
                            // A text result from an image download is treated as a failure, since
                            // only onImageResult carries usable image bytes.
                            listener.onFailed(shareParams, OnShareListener.ShareErrorType.RUNTIME_ERROE);
                        }

                        @Override
                        public void onFailed(String errorMessage) {
                            SocialTool.debugLog("wx LINK share download Image Failed:" + errorMessage);
                            listener.onFailed(shareParams, OnShareListener.ShareErrorType.RUNTIME_ERROE);
                        }
                    }, shareParams.imageUrl, shareParams.imageDownloadOption);
                } else if (shareParams.bitmap != null) {
                    // The full share bitmap doubles as the link thumbnail after being compressed
                    // to the 30 KB cap.
                    thumb = shareParams.bitmap;
                    webMsg.thumbData = bmpToByteArray(thumb, THUMB_MAX_SIZE);
                    wxApi.sendReq(webReg);
                } else if (shareParams.thumb != null) {
                    thumb = shareParams.thumb;
                    webMsg.thumbData = bmpToByteArray(thumb, THUMB_MAX_SIZE);
                    wxApi.sendReq(webReg);
                } else {
                    listener.onFailed(shareParams, OnShareListener.ShareErrorType.INVALID_PARAMETER);
                }
                break;
            case PIC: {

                // A ready bitmap takes priority over imageUrl. With a bitmap, a URL is never
                // downloaded.
                final Bitmap shareBitmap = shareParams.bitmap;
                if (shareBitmap != null) {
                    final int shareBitmapScene = wxShareScene;
                    // The file route writes the bitmap to app-specific external storage and passes
                    // a content URI, instead of placing the image bytes in the request.
                    if (checkFileProviderEnable()) {
                        SocialTool.normalLog("need to use FileProvider");
                        //需要使用FileProvider
                        File file = new File(activity.getExternalFilesDir(null) + PlatformConfig.shareFilePath);
                        // The file name is fixed, so each image share overwrites the previous
                        // temporary file.
                        File img = new File(file, "/tem.jpg");//随便取一个临时文件名就行
                        FileOutputStream fileOutputStream = null;
                        try {
                            if (!file.exists()) {
                                SocialTool.normalLog("mkdirs");
                                file.mkdirs();
                            }
                            fileOutputStream = new FileOutputStream(img);
                            // Quality comes from getCompressOptions with a 10000 KB cap, so the
                            // PNG-trial search runs once before this JPEG is written.
                            shareBitmap.compress(Bitmap.CompressFormat.JPEG, getCompressOptions(shareBitmap, SHARE_FILE_SIZE), fileOutputStream);// output image data
                            fileOutputStream.flush();
                            fileOutputStream.close();
                            // getFileUri also grants the receiving app read access. It returns
                            // null if the file was not written.
                            String uri = getFileUri(activity, img);
                            shareImageToWx(uri, shareBitmapScene, shareParams.thumb);
                        } catch (Exception e) {
                            SocialTool.normalLog("user FileProvider error:" + e.getMessage());
                            e.printStackTrace();
                            // Any I/O or provider error falls back to putting the Bitmap in the
                            // request directly, so the share is still attempted.
                            shareImageToWx(shareBitmap, shareBitmapScene, shareParams.thumb);
                        }
                    } else {
                        // Without the file route, wxShareScene is passed directly. The copy in
                        // shareBitmapScene exists only for the branch above.
                        shareImageToWx(shareBitmap, wxShareScene, shareParams.thumb);
                    }
                } else if (!SocialTool.isNullOrEmpty(shareParams.imageUrl)) {
                    // A prefix check separates remote URLs, which are downloaded, from local file
                    // paths, which are passed as they are.
                    if (shareParams.imageUrl.startsWith("http")) {
                        //网络图片
                        SocialTool.debugLog("wx share image , start get net image");
                        final int scene = wxShareScene;
                        NetworkUtil.getImage(new NetworkUtil.CallBack() {
                            @Override
                            public void onImageResult(byte[] img) {
                                SocialTool.debugLog("wx share image , get net image data");
                                // The downloaded bytes are decoded and then follow the same
                                // file-or-direct choice as a supplied bitmap. The fallback here
                                // sends compressed bytes instead of a Bitmap.
                                Bitmap bitmap = BitmapFactory.decodeByteArray(img, 0, img.length);
                                // save bitmap
                                if (checkFileProviderEnable()) {
                                    SocialTool.normalLog("need to use FileProvider");
                                    //需要使用FileProvider
                                    File file = new File(activity.getExternalFilesDir(null) + PlatformConfig.shareFilePath);
                                    File tem = new File(file, "/tem.jpg");//随便取一个临时文件名就行
                                    FileOutputStream fileOutputStream = null;
                                    try {
                                        if (!file.exists()) {
                                            SocialTool.normalLog("mkdirs");
                                            file.mkdirs();
                                        }
                                        fileOutputStream = new FileOutputStream(tem);
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, getCompressOptions(bitmap, SHARE_FILE_SIZE), fileOutputStream);// output image data
                                        fileOutputStream.flush();
                                        fileOutputStream.close();
                                        String uri = getFileUri(activity, tem);
                                        shareImageToWx(uri, scene, shareParams.thumb);
                                    } catch (Exception e) {
                                        SocialTool.normalLog("user FileProvider error:" + e.getMessage());
                                        e.printStackTrace();
                                        shareImageToWx(bmpToByteArray(bitmap, SHARE_FILE_SIZE), scene, shareParams.thumb);
                                    }
                                } else {
                                    shareImageToWx(bmpToByteArray(bitmap, SHARE_FILE_SIZE), scene, shareParams.thumb);
                                }


                            }

                            @Override
                            public void onSuccess(String result) {
                                // Both download failures report RUNTIME_ERROE and clear the stored
                                // listener, so no later response reaches it.
                                listener.onFailed(shareParams, OnShareListener.ShareErrorType.RUNTIME_ERROE);
                                instance.shareListener = null;
                            }

                            @Override
                            public void onFailed(String errorMessage) {
                                SocialTool.debugLog("wx share image , get net image error reason:" + errorMessage);
                                listener.onFailed(shareParams, OnShareListener.ShareErrorType.RUNTIME_ERROE);
                                instance.shareListener = null;
                            }
                        }, shareParams.imageUrl, shareParams.imageDownloadOption);
                    } else {
                        // The path must exist at share time. A missing file gives
                        // INVALID_PARAMETER and no request.
                        String localPath = shareParams.imageUrl;
                        File file = new File(localPath);
                        if (!file.exists()) {
                            SocialTool.debugLog("wx share image , local image not exist");
                            listener.onFailed(shareParams, OnShareListener.ShareErrorType.INVALID_PARAMETER);
                            return;
                        }
                        //本地图片
                        shareImageToWx(localPath, wxShareScene, shareParams.thumb);
                    }
                }
            }
            break;
            case VIDEO: {
                WXVideoObject video = new WXVideoObject();
                video.videoUrl = "视频url";
                final WXMediaMessage videoMsg = new WXMediaMessage(video);
                videoMsg.title = shareParams.title;
                if (videoMsg.title != null && videoMsg.title.length() > TITLE_MAX_LENGTH) {
                    videoMsg.title = videoMsg.title.substring(0, TITLE_MAX_LENGTH);
                }
                videoMsg.description = shareParams.content;
                // The video thumbnail comes only from shareParams.thumb. Without one,
                // bmpToByteArray returns null and thumbData stays empty.
                videoMsg.thumbData = bmpToByteArray(shareParams.thumb, THUMB_MAX_SIZE);

                SendMessageToWX.Req videoReq = new SendMessageToWX.Req();
                videoReq.transaction = SocialTool.buildTransaction(WX_TRANSACTION_SHARE_VIDEO);
                videoReq.message = videoMsg;
                videoReq.scene = wxShareScene;
                wxApi.sendReq(videoReq);
            }
            break;
            case MIN:
                WXMiniProgramObject minData = new WXMiniProgramObject();
                minData.webpageUrl = shareParams.url; // 兼容低版本的网页链接

                // Out-of-range values of the public wx_min_type fall back to the release type, so
                // callers cannot send an invalid mini-program type.
                minData.miniprogramType = wx_min_type < WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE || wx_min_type > WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW ? WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE : wx_min_type;

                minData.userName = shareParams.miniProgramId; // 小程序原始id
                minData.path = shareParams.miniProgramPath; // 小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
                final WXMediaMessage minMsg = new WXMediaMessage(minData);
                minMsg.title = shareParams.title;
                if (minMsg.title != null && minMsg.title.length() > TITLE_MAX_LENGTH) {
                    minMsg.title = minMsg.title.substring(0, TITLE_MAX_LENGTH);
                }
                minMsg.description = shareParams.content;
                Bitmap minThumb = null;

                final SendMessageToWX.Req minReg = new SendMessageToWX.Req();
                minReg.transaction = SocialTool.buildTransaction(WX_TRANSACTION_SHARE_MIN);
                minReg.message = minMsg;
                // Mini-program shares always go to a chat session, whatever share type was chosen
                // above.
                minReg.scene = SendMessageToWX.Req.WXSceneSession;
                // When imageUrl is set, the request is sent only from the download callback. The
                // break below skips the unconditional sendReq.
                if (!SocialTool.isNullOrEmpty(shareParams.imageUrl)) {
                    SocialTool.debugLog("wx min share start download Image");
                    NetworkUtil.getImage(new NetworkUtil.CallBack() {
                        @Override
                        public void onImageResult(byte[] img) {
                            try {
                                Bitmap bitmap = BitmapFactory.decodeByteArray(img, 0, img.length);
                                minMsg.thumbData = bmpToByteArray(bitmap, THUMB_MAX_SIZE);
                                wxApi.sendReq(minReg);
                            } catch (Exception e) {
                                SocialTool.debugLog("wx min share download Image error:" + e.getMessage());
                                listener.onFailed(shareParams, OnShareListener.ShareErrorType.RUNTIME_ERROE);
                            }

                        }

                        @Override
                        public void onSuccess(String result) {
                            SocialTool.debugLog("wx min share download Image onSuccess:" + result);
                            listener.onFailed(shareParams, OnShareListener.ShareErrorType.RUNTIME_ERROE);
                        }

                        @Override
                        public void onFailed(String errorMessage) {
                            SocialTool.debugLog("wx min share download Image Failed:" + errorMessage);
                            listener.onFailed(shareParams, OnShareListener.ShareErrorType.RUNTIME_ERROE);
                        }
                    }, shareParams.imageUrl, shareParams.imageDownloadOption);
                    break;
                } else if (shareParams.thumb != null) {
                    minThumb = shareParams.thumb;
                    minMsg.thumbData = bmpToByteArray(minThumb, THUMB_MAX_SIZE);
                }
                // Reached only without imageUrl. The mini program is sent with the thumb if one
                // exists, otherwise with no thumbnail.
                wxApi.sendReq(minReg);
                break;
            default:
                SocialTool.debugLog("wx share error , params null");
                // Content types with no case here report INVALID_PARAMETER after onStart has
                // already fired.
                listener.onFailed(shareParams, OnShareListener.ShareErrorType.INVALID_PARAMETER);
                break;
        }
    }

    @Override
    public void login(Activity activity, OnLoginListener listener) {
        login(listener);
    }

    @Override
    public void launchMiniApp(Activity activity, String originId, String path, String typeParam) {
    }

    @Override
    public void logout(Activity activity) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Requires a successful init, because wxApi is used without a check. The result comes back
     * later through onWxResp, using the stored loginListener.
     */
    private void login(OnLoginListener listener) {
        loginListener = listener;
        final SendAuth.Req req = new SendAuth.Req();
        // The scope asks for user-info access. The state string is sent with the request as given.
        req.scope = "snsapi_userinfo";
        req.state = "hySocialSDK";
        req.transaction = SocialTool.buildTransaction(WX_TRANSACTION_AUTH);
        wxApi.sendReq(req);
    }

    /**
     * Only this overload skips sending when the bitmap or client is null, and in that case no
     * listener is notified.
     */
    private void shareImageToWx(Bitmap sharedBitmap, int shareScene, Bitmap miniThumb) {
        if (sharedBitmap != null && wxApi != null) {
            WXImageObject imageObject = new WXImageObject(sharedBitmap);
            WXMediaMessage mediaMessage = new WXMediaMessage();
            mediaMessage.mediaObject = imageObject;
            mediaMessage.thumbData = bmpToByteArray(miniThumb, THUMB_MAX_SIZE);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = SocialTool.buildTransaction(WX_TRANSACTION_SHARE_PIC);
            req.message = mediaMessage;
            req.scene = shareScene;
            wxApi.sendReq(req);
        }
    }

    /**
     * The string is passed as imagePath, either as a content URI from getFileUri or as a local
     * file path from share.
     */
    private void shareImageToWx(String fileUri, int shareScene, Bitmap miniThumb) {
        WXImageObject imageObject = new WXImageObject();
        imageObject.imagePath = fileUri;
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = imageObject;
        mediaMessage.thumbData = bmpToByteArray(miniThumb, THUMB_MAX_SIZE);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = SocialTool.buildTransaction(WX_TRANSACTION_SHARE_PIC);
        req.message = mediaMessage;
        req.scene = shareScene;
        wxApi.sendReq(req);
    }

    /**
     * Used by the downloaded-image paths, whose bytes are compressed to the 10000 KB cap by
     * bmpToByteArray.
     */
    private void shareImageToWx(byte[] sharedImg, int wxShareScene, Bitmap miniThumb) {
        WXImageObject imageObject = new WXImageObject(sharedImg);
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = imageObject;
        mediaMessage.thumbData = bmpToByteArray(miniThumb, THUMB_MAX_SIZE);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = SocialTool.buildTransaction(WX_TRANSACTION_SHARE_PIC);
        req.message = mediaMessage;
        req.scene = wxShareScene;
        wxApi.sendReq(req);
    }

    public boolean checkFileProviderEnable() {
        // The file route is used only when all four hold: the installed app reports a high enough
        // API level, both the share file path and the provider authority are configured, and the
        // device runs Android API 30 or later.
        boolean canUseProvider = wxApi.getWXAppSupportAPI() >= 654314752
                && !SocialTool.isNullOrEmpty(PlatformConfig.shareFilePath)
                && !SocialTool.isNullOrEmpty(PlatformConfig.shareFileAuthorities)
                && Build.VERSION.SDK_INT >= 30;
        return canUseProvider;
    }

    /**
     * Returns null for a missing or absent file. Otherwise the path is mapped through the
     * configured provider authority and returned as a content URI string.
     */
    public String getFileUri(Context context, File file) {
        String fileUri = null;
        if (file != null && file.exists()) {
            Uri uri = FileProvider.getUriForFile(context, PlatformConfig.shareFileAuthorities, file);
            // The receiving app needs an explicit read grant for the URI, because it cannot read
            // this app's provider files otherwise.
            context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            fileUri = uri.toString();
        }
        return fileUri;
    }
}
