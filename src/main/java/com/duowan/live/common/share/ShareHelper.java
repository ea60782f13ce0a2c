/*
 * Shares a title, message, link and image to QQ, QQ Zone, WeChat, WeChat Moments or Sina Weibo
 * through the Umeng social SDK, and reports the outcome to an OnShareListener. share is the entry
 * point: it checks that QQ is installed when needed and configures the SDK from manifest meta-data
 * on first use. It then builds a ShareAction for the chosen platform. A single static
 * UmengSdkListener serves every call, and each share replaces its callback, so only the most
 * recent caller hears SDK results. The host activity must forward onActivityResult here so the SDK
 * can deliver those results.
 */
package com.duowan.live.common.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.duowan.auk.util.FP;
import com.duowan.auk.util.L;
import com.duowan.auk.util.ResourceUtils;
import com.duowan.auk.util.StringUtils;
import com.duowan.live.R;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 分享的助手类，可分享到腾讯的QQ、QQ空间、微信、微信朋友圈，微博的朋友圈
 * 1，可分享本地或网络的图片
 * 2，可分享文本、一个网络的链接
 * 3，在onActivityResult里添加对分享回调函数的回调
 */
public class ShareHelper {
    /**
     * A Dialog whose show and dismiss do nothing; initUmengShare assigns one to Config.dialog, so
     * the SDK's calls through that field display nothing.
     */
    public static class FakeDialog extends Dialog {
        public FakeDialog(Context context) {
            super(context);
        }

        public FakeDialog(Context context, int theme) {
            super(context, theme);
        }

        protected FakeDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
            super(context, cancelable, cancelListener);
        }

        @Override
        public void show() {

        }

        @Override
        public void dismiss() {

        }
    }
    /**
     * Passes activity results to the SDK so it can finish a pending share and fire the listener;
     * any exception is logged and swallowed.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            L.error(ShareHelper.class.getName(), e);
        }
    }
    /**
     * 监听分享的状态
     */
    public interface OnShareListener {
        /**
         * 分享开始
         */
        public void onStart();

        /**
         * 分享结束
         * @param type
         * @param isOk
         */
        public void onEnd(Type type, boolean isOk);
    }

    /**
     * 分享需要的必要的参数
     */
    public static class ShareParams {
        /**
         * Selects the platform branch in shareByUmeng; Unknown has no branch, so it shares nothing
         * and never calls the listener.
         */
        public Type type;
        /**
         * 分享的标题
         */
        public String title;
        /**
         * 分享的消息
         */
        public String message;
        /**
         * 分享内容的地址
         */
        public String url;
        /**
         * 分享的文本、链接相关的图片
         */
        public String imageUrl;
        /**
         * 本地的图片
         */
        public Bitmap image;

        /**
         * Only the platform is required here; the other fields are set directly by the caller.
         */
        public ShareParams(Type type) {
            this.type = type;
        }
    }

    /**
     * 分享到哪里
     */
    public static enum Type {
        Unknown("unknown"),
        WeiXin("weixin"),
        Circle("circle"),
        QQ("qq"),
        QZone("qzone"),
        SinaWeibo("sinaweibo");

        public final String value;

        Type(String value) {
            this.value = value;
        }

        /**
         * Maps SDK platforms back to this enum for the listener callbacks; any platform without a
         * case becomes Unknown, and a null argument makes the switch throw NullPointerException.
         */
        public static Type from(SHARE_MEDIA shareMedia) {
            Type type = Unknown;
            switch (shareMedia) {
                case WEIXIN : type = WeiXin;
                    break;
                case WEIXIN_CIRCLE : type = Circle;
                    break;
                case QQ : type = QQ;
                    break;
                case QZONE : type = QZone;
                    break;
                case SINA : type = SinaWeibo;
                    break;
                default:
                    break;
            }

            return type;
        }

        /**
         * Parses the value strings back to constants; unmatched strings yield Unknown, and a null
         * string throws NullPointerException from the switch on String.
         */
        public static Type from(String value) {
            Type type = Unknown;
            switch (value) {
                case "weixin":
                    type = WeiXin;
                    break;
                case "circle":
                    type = Circle;
                    break;
                case "qq":
                    type = QQ;
                    break;
                case "qzone":
                    type = QZone;
                    break;
                case "unknow":
                    type = Unknown;
                    break;
                case "sinaweibo":
                    type = SinaWeibo;
                default:
                    break;
            }
            return type;
        }
    }

    /**
     * Created once by initUmengShare and reused for every later share; only its callback changes
     * per call.
     */
    private static UmengSdkListener mUmShareListener = null;

    /**
     * 分享
     * @param activity 需要分享的Activity
     * @param shareParams 分享的参数
     * @param cb 分享的回调
     */
    public static synchronized void share(Activity activity, ShareParams shareParams, OnShareListener cb) {
        // Synchronized on the class, so setup and callback replacement from two callers cannot
        // interleave. Any exception from the SDK path is reported to cb as a failed share for the
        // requested type.
        try {
            shareByUmeng(activity, shareParams, cb);
        } catch (Exception e) {
            if (cb != null) {
                cb.onEnd(shareParams.type, false);
            }
        }
    }

    private static void shareByUmeng(Activity activity, ShareParams shareParams, OnShareListener cb) {
        Type type = shareParams.type;
        // If the QQ package is not installed, QQ and QQ Zone shares stop with a toast, and cb is
        // never called.
        if ((type == Type.QQ || type == Type.QZone) && !packageIsExist(activity, "com.tencent.mobileqq")){
            Toast.makeText(activity, R.string.no_install_qq, Toast.LENGTH_SHORT).show();
            return;
        }
        // Setup runs on the first share only, so the app keys are read once, from the first
        // activity passed in.
        if (mUmShareListener == null) {
            initUmengShare(activity);
        }
        mUmShareListener.setListener(cb);

        String imageUrl = shareParams.imageUrl;
        Bitmap image = shareParams.image;
        UMImage umImage = null;
        // A non-empty image URL takes priority over the bitmap; with neither, umImage stays null
        // and is passed to withMedia as is.
        if (!TextUtils.isEmpty(imageUrl)) {
            umImage = new UMImage(activity, imageUrl);
        } else if (image != null) {
            umImage = new UMImage(activity, image);
        }
        switch (type) {
            case WeiXin:{
                // start() runs before the share is issued, so the start toast and onStart come
                // before any result callback.
                mUmShareListener.start();
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withTitle(shareParams.title)
                        .withText(shareParams.message)
                        .withTargetUrl(shareParams.url)
                        .withMedia(umImage)
                        .setCallback(mUmShareListener)
                        .share();}
                break;
            case Circle:{
                mUmShareListener.start();
                // Moments gets the title as its text body as well as its title; the message is not
                // sent.
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withTitle(shareParams.title)
                        .withText(shareParams.title)
                        .withTargetUrl(shareParams.url)
                        .withMedia(umImage)
                        .setCallback(mUmShareListener)
                        .share();}
                break;
            case QQ:{
                mUmShareListener.start();
                new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ)
                        .withTitle(shareParams.title)
                        .withText(shareParams.message)
                        .withTargetUrl(shareParams.url)
                        .withMedia(umImage)
                        .setCallback(mUmShareListener)
                        .share();}
                break;
            case QZone:{
                mUmShareListener.start();
                new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE)
                        .withTitle(shareParams.title)
                        .withText(shareParams.message)
                        .withTargetUrl(shareParams.url)
                        .withMedia(umImage)
                        .setCallback(mUmShareListener)
                        .share();}
                break;
            case SinaWeibo:{
                mUmShareListener.start();
                // Weibo gets no separate title or link: title, message and url are joined into the
                // text, and a null part appears as the string "null". Example: "a", "b" and "c"
                // give the text "abc".
                new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA)
                        .withText(shareParams.title + shareParams.message + shareParams.url)
                        .withMedia(umImage)
                        .setCallback(mUmShareListener)
                        .share();}
                break;
        }
    }

    /**
     * Turns SDK callbacks into OnShareListener calls and toasts; with no listener set, every
     * method does nothing, including the toasts.
     */
    public static class UmengSdkListener implements UMShareListener {
        private OnShareListener mListener = null;
        private Context mContext = null;
        UmengSdkListener(Activity activity){
            if (activity != null) {
                // Only the application context is stored, so this long-lived static listener does
                // not keep a reference to the activity.
                mContext = activity.getApplicationContext();
            }
        }
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            if (mListener != null) {
                if (mContext != null)
                    Toast.makeText(mContext, R.string.share_success, Toast.LENGTH_SHORT).show();
                mListener.onEnd(Type.from(share_media), true);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            if (mListener != null) {
                mListener.onEnd(Type.from(share_media), false);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            if (mListener != null) {
                // Cancelling a QQ Zone share skips the cancel toast but still reports failure to
                // the listener.
                if (mContext != null && share_media != SHARE_MEDIA.QZONE)
                    Toast.makeText(mContext, R.string.share_cancle, Toast.LENGTH_SHORT).show();
                mListener.onEnd(Type.from(share_media), false);
            }
        }

        public void start(){
            if (mListener != null) {
                if (mContext != null)
                    Toast.makeText(mContext, R.string.share_start, Toast.LENGTH_SHORT).show();
                mListener.onStart();
            }
        }
        public void setListener(OnShareListener onShareListener) {
            this.mListener = onShareListener;
        }
    }

    /**
     * Must run before any share, because shareByUmeng uses mUmShareListener right after calling
     * it.
     */
    private static void initUmengShare(Activity activity){
        L.info("initUmengShare", "initUmengShare");
        mUmShareListener = new UmengSdkListener(activity);

        // Each platform is configured only when both its id and its key or secret are non-empty;
        // otherwise an error is logged and that platform stays unconfigured. For QQ and Sina,
        // every occurrence of the meta-data key name is removed from the id, so a value of
        // QQ_APP_ID123 becomes 123.
        String qqAppId = ResourceUtils.getMetaValue(activity, "QQ_APP_ID", "");
        if (!StringUtils.isNullOrEmpty(qqAppId)) {
            qqAppId = qqAppId.replace("QQ_APP_ID", ""); // 去掉配置值里的QQ_APP_ID前缀
        }
        String qqAppKey = ResourceUtils.getMetaValue(activity, "QQ_APP_KEY", "");
        if(FP.empty(qqAppId) || FP.empty(qqAppKey)) {
            L.error(ShareHelper.class, "no qq app id or no qq app key");
        } else {
            PlatformConfig.setQQZone(qqAppId, qqAppKey);
        }

        String wxAppId = ResourceUtils.getMetaValue(activity, "WX_APP_ID", "");
        String wxSecret = ResourceUtils.getMetaValue(activity, "WX_SECRET", "");
        if(FP.empty(wxAppId) || FP.empty(wxSecret)) {
            L.error(ShareHelper.class, "no wx app id or no wx secret");
        } else {
            PlatformConfig.setWeixin(wxAppId, wxSecret);
        }

        String sinaAppId = ResourceUtils.getMetaValue(activity, "SINA_APP_ID", "");
        if (!StringUtils.isNullOrEmpty(sinaAppId)) {
            sinaAppId = sinaAppId.replace("SINA_APP_ID", "");
        }
        String sinaSecret = ResourceUtils.getMetaValue(activity, "SINA_SECRET", "");
        if(FP.empty(sinaAppId) || FP.empty(sinaSecret)) {
            L.error(ShareHelper.class, "no sina app id or no sina secret");
        } else {
            PlatformConfig.setSinaWeibo(sinaAppId, sinaSecret);
        }

        // Uses the application context so the dialog held in this static SDK field does not keep a
        // reference to the activity.
        Config.dialog = new FakeDialog(activity.getApplicationContext());
    }

    /**
     * Reports whether a package is installed; getPackageInfo throws NameNotFoundException for a
     * missing package, and the catch turns that into false.
     */
    private static boolean packageIsExist(Activity activity, String packageName){
        try {
            PackageManager pm = activity.getPackageManager();
            if (pm != null && pm.getPackageInfo(packageName, 0) != null) {
                return true;
            }else {
                return false;
            }
        }catch (Exception e){
            return false;
        }
    }
}
