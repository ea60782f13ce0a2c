/*
 * Answers the page's getAppInfo bridge call with the Android release string and the app's version
 * name. The two values go into a map that WrapUtils.wrap packs with the status text "ok". The
 * incoming data argument is ignored.
 */
package com.duowan.live.common.webview.jssdk.callhandler;

import android.content.Context;
import android.os.Build;

import com.dallevex.mtp.utils.VersionUtil;
import com.duowan.live.common.webview.jssdk.callhandler.base.HandlerBase;
import com.duowan.live.common.webview.jssdk.callhandler.base.WrapUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取系统版本和应用版本
 *
 * <pre>
 * 回调数据
 * <code>
 * {
 *  systemVersion: string,//系统版本
 *  appVersion: string//应用版本
 * }
 * </code>
 * </pre>
 */
public class GetAppInfo extends HandlerBase {
    @Override
    public Object call(Object data, Context context) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("systemVersion", Build.VERSION.RELEASE);
        map.put("appVersion", VersionUtil.getVersionName(context));
        return WrapUtils.wrap(map, "ok");
    }

    @Override
    public String getFuncName() {
        // Name the web page uses to reach this handler.
        return "getAppInfo";
    }
}
