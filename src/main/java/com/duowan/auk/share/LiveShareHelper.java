/*
 * Wraps a social sharing library with install checks, permission handling and user tips. share
 * first calls isAppInstalled, which looks up the target app's package through packageIsExist; a
 * missing app ends in tipAppNotInstall instead of a share. Picture content may first pass through
 * a storage permission request whose grant callback performs the share, while other content goes
 * straight to ShareManager2. initShare hands the platform keys to SocialLoginManager, and
 * onActivityResult forwards results back to ShareManager2.
 */
package com.duowan.auk.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.utils.SystemInfoUtils;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.lifecycle.IActivityLifecycleApi;
import com.dallevex.permissions.Action;
import com.brisaria.social.share.ShareManager2;
import com.brisaria.social.share.ShareParams;
import com.brisaria.social.share.listener.OnShareListener;

import miniprogram.MiniProgramLauncher;
import app.permission9.PermissionHelper2;
import social.login2.SocialLoginManager;

public class LiveShareHelper {
    public static final String PACKAGE_NAME_QQ = "com.tencent.mobileqq";
    public static final String PACKAGE_NAME_WEIBO = "com.sina.weibo";
    public static final String PACKAGE_NAME_WEIXIN = "com.tencent.mm";
    private static final String TAG = "LiveShareHelper";

    public static void initShare(Context context, String wxAppId, String wxAppSecret, String wbAppKey, String wbAppSecret, String wbRedUrl, String qqAppId, String qqAppKey, String scope) {
        SocialLoginManager.configPlatforms(context, wxAppId, wxAppSecret, wbAppKey, wbAppSecret, wbRedUrl, qqAppId, qqAppKey, scope);
    }

    /**
     * Returns false for Unknown, and for QQ, QZone, SinaWeibo, Circle or WeiXin when their package
     * is missing; a type outside these checks returns true without any lookup. For example,
     * SinaWeibo with PACKAGE_NAME_WEIBO present passes every branch and reaches the true
     * assignment.
     */
    public static boolean isAppInstalled(Context context, ShareParams.Type type) {
        boolean z = false;
        // This test fails only for QQ or QZone with PACKAGE_NAME_QQ absent, which drops to the
        // final else.
        if ((type != ShareParams.Type.QQ && type != ShareParams.Type.QZone) || packageIsExist(context, PACKAGE_NAME_QQ)) {
            if (type == ShareParams.Type.SinaWeibo && !packageIsExist(context, PACKAGE_NAME_WEIBO)) {
                L.info(TAG, "not install weibo");
            } else if ((type == ShareParams.Type.Circle || type == ShareParams.Type.WeiXin) && !packageIsExist(context, PACKAGE_NAME_WEIXIN)) {
                L.info(TAG, "not install weixin");
            } else if (ShareParams.Type.Unknown == type) {
                L.info(TAG, "not install unknown type");
            } else {
                z = true;
            }
        } else {
            L.info(TAG, "not install qq");
        }
        return z;
    }

    /**
     * Does nothing when the lifecycle API or an active activity is missing; any exception from the
     * lookup or the launch is logged and swallowed.
     */
    public static void launchWeiXinMiniProgram(String userName, String path) {
        try {
            IActivityLifecycleApi api = BaseApi.getApi(IActivityLifecycleApi.class);
            if (api != null && api.getCurrentActiveActivity() != null) {
                MiniProgramLauncher.launchMiniProgram(api.getCurrentActiveActivity(), userName, path);
            }
        } catch (Exception e) {
            L.error(TAG, "launch weixin mini program failed");
        }
    }

    /**
     * Passes the request code, result code and data on to ShareManager2.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ShareManager2.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns true only when a package manager exists and the info lookup returns non-null; a null
     * manager or any thrown exception leaves ret false.
     */
    private static boolean packageIsExist(Context context, String packageName) {
        boolean ret = false;
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                if (SystemInfoUtils.getPackageInfo(pm, packageName, 0) != null) {
                    ret = true;
                } else {
                    ret = false;
                }
            }
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Synchronized on the class, so concurrent calls enter one at a time; any exception in the
     * body, including one from a null shareParams, is caught below.
     */
    public static synchronized void share(Activity activity, ShareParams shareParams, OnShareListener shareListener) {
        L.info(TAG, "share shareParams：" + shareParams);
        try {
            if (isAppInstalled(activity, shareParams.type)) {
                if (ShareParams.ContentType.PIC.equals(shareParams.contentType)) {
                    // When this returns true, sharing waits on the storage permission: a grant
                    // shares, while a denial shows a toast and never calls the listener.
                    if (SocialLoginManager.isShareFileUnsupported()) {
                        // Picture sharing needs storage permission first
                        PermissionHelper2.forContext(activity).getPermissionOptions()
                                .withKey("key_authorization_photo_share")
                                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                                .onGranted(new Action<Void>() {
                                    // Runs the share from the grant callback, using the activity,
                                    // params and listener captured from the enclosing call.
                                    @Override
                                    public void onAction(Void aVoid) {
                                        L.info(LiveShareHelper.TAG, "onGranted call HYShareHelper.share");
                                        ShareManager2.share(activity, shareParams, shareListener);
                                    }
                                })
                                .onDenied(new Action<Void>() {
                                    @Override
                                    public void onAction(Void voidParam) {
                                        L.info(LiveShareHelper.TAG, "onDenied return");
                                        ArkToast.show(R.string.hyzs_share_storage_permissions_denied);
                                    }
                                })
                                .showRationale(false)
                                .request();
                    } else {
                        L.info(TAG, "onGranted call HYShareHelper.share");
                        ShareManager2.share(activity, shareParams, shareListener);
                    }
                } else {
                    ShareManager2.share(activity, shareParams, shareListener);
                }
            } else {
                // No share happens and the listener is not called; the user sees at most a toast.
                tipAppNotInstall(activity, shareParams.type);
            }
        } catch (Exception e) {
            // The listener, if present, is told of a runtime failure; with a null listener the
            // failure shows only in the log.
            L.error("LiveShareHelper", "huyazs_share failed", e);
            if (shareListener != null) {
                shareListener.onFailed(shareParams, OnShareListener.ShareErrorType.RUNTIME_ERROE);
            }
        }
    }

    /**
     * Shows nothing for a null context or for a type outside the QQ, SinaWeibo and WeiXin groups,
     * such as Unknown.
     */
    public static void tipAppNotInstall(Context context, ShareParams.Type type) {
        if (context != null) {
            L.info(TAG, "tipAppNotInstall toast!");
            if (ShareParams.Type.QQ == type || ShareParams.Type.QZone == type) {
                ArkToast.show(R.string.hyzs_no_install_qq);
            } else if (ShareParams.Type.SinaWeibo == type) {
                ArkToast.show(R.string.hyzs_no_install_sina_weibo);
            } else if (ShareParams.Type.WeiXin == type || ShareParams.Type.Circle == type) {
                ArkToast.show(R.string.hyzs_no_install_weixin);
            }
        }
    }
}
