/*
 * Launches URIs as implicit intents, mainly for non-web schemes handed over from web content.
 * isQqGroupUri checks for one fixed scheme prefix so that openExternalUri can pick which failure
 * toast to show. Every launching method ends in startUri, which parses the string, optionally adds
 * FLAG_ACTIVITY_NEW_TASK and starts the activity. startUri turns any exception into a log line
 * plus an optional toast. openExternalUri always launches through the global ArkValue.gContext, so
 * it always requests a new task.
 */
package com.duowan.live.user;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.duowan.auk.ArkValue;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;

public class ExternalUriHelper {

    /**
     * Length of the scheme prefix compared in isQqGroupUri, counted character by character.
     */
    public static final int qqGroupSchemeLength = 30;

    public static boolean isQqGroupUri(String uri) {
        boolean result = false;
        if (uri != null) {
            result = uri.length() > qqGroupSchemeLength
                    && uri.substring(0 , qqGroupSchemeLength).equalsIgnoreCase("mqqopensdkapi://bizAgent/qm/qr");
        }
        return result;
    }

    public static boolean openInstallQqGroup(Context activity, String uri) {
        return startUri(activity, uri, false,
                ArkValue.gContext.getString(R.string.hyzs_install_qq_group_tips));
    }

    //true 内部处理
    public static boolean openExternalUri(String uri) {
        // URLs that URLUtil.isValidUrl accepts, such as http and https, return false and are left
        // to the caller. Only other schemes are launched here.
        if (URLUtil.isValidUrl(uri)) {
            return false;
        }

        boolean open = false;

        if (isQqGroupUri(uri)) {
            // ArkValue.gContext is passed with NEW_TASK set, which startActivity requires when the
            // context is not an Activity.
            open = startUri(ArkValue.gContext, uri, true,
                    ArkValue.gContext.getString(R.string.hyzs_install_qq_group_tips));
        } else {
            open = startUri(ArkValue.gContext, uri, true, "加载失败，请稍后重试");
        }

        return open;
    }

    /**
     * 跳转到uri,跳转失败显示“加载失败，请稍后重试”
     * @param activity 上下文
     * @param uri 跳转链接
     * @return boolean
     */
    public static boolean openUriWithLoadError(Context activity, String uri) {
        return startUri(activity,uri,false,"加载失败，请稍后重试");
    }

    /**
     * 跳转到uri,
     * @param activity 上下文
     * @param uri 跳转链接
     * @param NEWTASK 是否加FLAG_ACTIVITY_NEW_TASK
     * @param msgOnFail 跳转失败显示的提示信息
     * @return boolean
     */
    public static boolean startUri(Context activity , String uri ,
                                boolean NEWTASK , String msgOnFail) {

        final Intent intent = new Intent();
        try {
            intent.setData(Uri.parse(uri));
            if (NEWTASK) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            L.error("", "runOtherAppUri: %s", uri);
            if (!TextUtils.isEmpty(msgOnFail)) {
                ArkToast.show(msgOnFail);
            }
        }
        return true;
    }

}
