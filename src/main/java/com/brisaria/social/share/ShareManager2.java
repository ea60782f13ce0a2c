/*
 * Routes a share request to a platform strategy: WeChat (including collect and moments), Weibo, QQ
 * (including QZone) or Douyin. share() checks the listener, the parameters, the activity and SDK
 * initialization in turn, and each failed check reports to the listener or the log and stops.
 * Picture shares may first need storage permission. The strategy that takes a share is kept in the
 * static field strategy, so handleActivityResult or handleWxResp can forward that share's result
 * to it and then clear it.
 */
package com.brisaria.social.share;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.social.base.ISocialStrategy;
import com.dallevex.mtp.social.base.SocialTool;
import com.dallevex.mtp.social.weixin.WXSocialStrategy;
import com.brisaria.social.login.SocialInfo;
import com.brisaria.social.share.listener.OnShareListener;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import social.login2.SocialLoginManager;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

/**
 * 分享代理类
 */
public class ShareManager2 {

    /**
     * Set only after a strategy's share() has been called, and cleared after one result is
     * forwarded. It is a single static slot, so a second share replaces it before the first result
     * comes back.
     */
    public static ISocialStrategy strategy;

    /**
     * Forwards the activity result to the pending strategy once, then drops it so a later,
     * unrelated result is not sent to it. A Throwable from the strategy is logged rather than
     * rethrown, and strategy then stays set, because the clear comes after the call.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (strategy != null) {
                strategy.onActivityResult(requestCode, resultCode, data);
                strategy = null;
            } else {
                SocialTool.debugLog("onActivityResult share strategy is null");

            }

        } catch (Throwable e) {
            MTPApi.LOGGER.error("SocialSDK", "onShareActivityResult error:" + e.getMessage());
        }
    }

    /**
     * WeChat replies come through a static callback, so they are forwarded only while the pending
     * strategy is a WXSocialStrategy. instanceof is false for null, so with no pending share the
     * reply is ignored and strategy is left as it is.
     */
    public static void handleWxResp(BaseResp baseResp) {
        if (strategy instanceof WXSocialStrategy) {
            WXSocialStrategy.onWxResp(baseResp);
            strategy =null;
        }
    }

    /* 保存等待权限结果的分享 */
    public static Activity activity;
    /**
     * Together with activity and listener, this holds a picture share that is waiting for
     * permission. All three are written only in the permission branch of share(), and nothing in
     * this class reads or clears them.
     */
    public static ShareParams shareParams;
    public static OnShareListener listener;

    /**
     * Synchronized on the class, so share() calls run one at a time. The two result handlers are
     * not synchronized and can run alongside it.
     */
    synchronized static public void share(Activity context, ShareParams params, OnShareListener onShareListener) {

        // With no listener there is nowhere to report a result, so the call only logs and returns.
        if (onShareListener == null) { // 首先需要监听不然没法知道结果
            SocialTool.debugLog("share error listener is null");
            return;
        }

        // When params is the null value, onFailed receives that null as its first argument.
        if (params == null || context == null) {
            onShareListener.onFailed(params, OnShareListener.ShareErrorType.INVALID_PARAMETER);
            if (params == null) {
                SocialTool.debugLog("share error shareParams is null");
            } else {
                SocialTool.debugLog("share error actvity is null");
            }
            return;
        }


        if (!SocialLoginManager.ensureInitialized(context)) {
            onShareListener.onFailed(params, OnShareListener.ShareErrorType.RUNTIME_ERROE);
            SocialTool.errorLog("share --> init fail");
            return;
        }
        //-------------------图片分享且分享文件有问题 单独处理
        if (ShareParams.ContentType.PIC.equals(params.contentType)) {
            // Permission is checked only when the content is a picture and file sharing is
            // reported unsupported. A permission result handler must match the request code 11946
            // to find this request.
            if (SocialLoginManager.isShareFileUnsupported()) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // 请求权限
                    ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            11946);
                    // 保存现场
                    ShareManager2.activity = context;
                    ShareManager2.listener = onShareListener;
                    ShareManager2.shareParams = params;
                    // This path calls no listener method. The share goes no further from this
                    // call, and its state stays in the static fields.
                    return;
                }
            }

        }

        switch (params.type) {

            case WeiXin:
            case WXCollect:
            case Circle:
                // Each WeChat variant first checks that the WeChat package is installed. If it is
                // not, the listener gets NOT_INSTALL and no strategy is looked up.
                if (!SocialTool.packageIsExist(context, "com.tencent.mm")) {
                    onShareListener.onFailed(params, OnShareListener.ShareErrorType.NOT_INSTALL);
                } else {
                    ISocialStrategy socialShareStrategy = SocialLoginManager.getSocialStrategyInstance(SocialInfo.PlaformType.TYPE_WE_CHAT);
                    if (socialShareStrategy != null) {
                        socialShareStrategy.share(context, params, onShareListener);
                        strategy = socialShareStrategy;
                    } else {
                        SocialTool.errorLog("wx sdk not include");
                        onShareListener.onFailed(params, OnShareListener.ShareErrorType.RUNTIME_ERROE);
                    }
                }
                break;

            // Unlike the other branches, Weibo has no installed-package check. Only a missing
            // strategy instance fails, with RUNTIME_ERROE.
            case SinaWeibo:
                ISocialStrategy socialShareStrategy = SocialLoginManager.getSocialStrategyInstance(SocialInfo.PlaformType.TYPE_WEI_BO);
                if (socialShareStrategy != null) {
                    socialShareStrategy.share(context, params, onShareListener);
                    strategy = socialShareStrategy;
                } else {
                    SocialTool.errorLog("weibo sdk not include");
                    onShareListener.onFailed(params, OnShareListener.ShareErrorType.RUNTIME_ERROE);
                }
                break;

            case QQ:
            case QZone:
                if (!SocialTool.packageIsExist(context, "com.tencent.mobileqq")) {
                    onShareListener.onFailed(params, OnShareListener.ShareErrorType.NOT_INSTALL);
                } else {
                    ISocialStrategy shareStrategy = SocialLoginManager.getSocialStrategyInstance(SocialInfo.PlaformType.TYPE_QQ);
                    if (shareStrategy != null) {
                        shareStrategy.share(context, params, onShareListener);
                        strategy = shareStrategy;
                    } else {
                        SocialTool.errorLog("qq sdk not include");
                        onShareListener.onFailed(params, OnShareListener.ShareErrorType.RUNTIME_ERROE);
                    }
                }
                break;

            case DouYin:
                if (!SocialTool.packageIsExist(context, "com.ss.android.ugc.aweme")) {
                    onShareListener.onFailed(params, OnShareListener.ShareErrorType.NOT_INSTALL);
                } else {
                    ISocialStrategy shareStrategy = SocialLoginManager.getSocialStrategyInstance(SocialInfo.PlaformType.TYPE_DOUYIN);
                    if (shareStrategy != null) {
                        shareStrategy.share(context, params, onShareListener);
                        strategy = shareStrategy;
                    } else {
                        SocialTool.errorLog("douyin sdk not include");
                        onShareListener.onFailed(params, OnShareListener.ShareErrorType.RUNTIME_ERROE);
                    }
                }
                break;

            // Types without a case are only logged; the listener is never called and strategy is
            // not changed.
            default:
                SocialTool.debugLog("not support logout");

        }


    }

}
