/*
 * Routes message-related clicks. Action URLs go to the action service. Web links first pass
 * through handleByHYApplet, which opens Talnoto applet URLs as a global extension on the
 * activity's fragment manager. Any other link opens in the web view. Each public entry returns
 * early on a null activity, and each service call is skipped when ServiceManager returns no
 * service.
 */
package com.hy.component.im.utils;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.duowan.live.webview.api.DialogInfo;
import com.duowan.live.webview.api.IWebViewService;
import com.duowan.live.webview.api.WebViewInfo;
import com.dallevex.live.action.IHyActionService;
import com.dallevex.live.talnoto.api.IReactService;
import com.dallevex.live.talnoto.utils.ReactAppletHelper;
import com.dallevex.live.service.ServiceManager;

import java.util.HashMap;
import java.util.Map;

import util.SafeMaps;

public class MsgNavHelper {
    public static void handleHyAction(FragmentActivity activity, String url, String returnUrl) {
        if (activity == null) {
            return;
        }
        if (url == null) {
            return;
        }
        IHyActionService service = ServiceManager.getInstance().getService(IHyActionService.class);
        if (null != service) {
            // The source tag "MsgNav" and returnUrl go to the action service; the three trailing
            // arguments are passed as null.
            service.jumpUrl(url, "MsgNav", activity, returnUrl, null, null, null);
        }
    }
    
    public static void handleJumpUrlClick(FragmentActivity activity, String jumpUrl, String title) {
        if (activity == null) {
            return;
        }

        // 拦截网页链接，对于跳转小程序的进行处理
        if (handleByHYApplet(activity, jumpUrl)) {
            return;
        }

        IWebViewService service = ServiceManager.getInstance().getService(IWebViewService.class);
        if (null != service) {
            service.openWebViewActivity(activity, jumpUrl, title);
        }
    }

    public static void handleJumpUrlClick(FragmentActivity activity, String jumpUrl, String title, boolean isLandScape, String jumpUrlAfterLogin, DialogInfo customDialogInfo, boolean hasBackground) {
        if (activity == null) {
            return;
        }

        // 拦截网页链接，对于跳转小程序的进行处理
        if (handleByHYApplet(activity, jumpUrl)) {
            return;
        }

        IWebViewService service = ServiceManager.getInstance().getService(IWebViewService.class);
        if (null != service) {
            // The web view is built with the given URL, title, post-login jump URL and dialog
            // info, with a dynamic title; isLandScape is passed to setBindLogin.
            service.openWebViewActivity(activity, new WebViewInfo.Builder().setUrl(jumpUrl).setTitle(title).setDynamicTitle(true).setBindLogin(isLandScape).setJumpUrl(jumpUrlAfterLogin).setDialogInfo(customDialogInfo).build());
        }   
    }

    /**
     * Returns true for every applet URL, even when the React service is missing or appId is empty;
     * in those cases the caller opens nothing.
     */
    private static boolean handleByHYApplet(FragmentActivity activity, String jumpUrl) {
        // 拦截网页链接，对于跳转小程序的进行处理
        if (ReactAppletHelper.isTalnotoApplet(jumpUrl)) {
            IReactService reactService = ServiceManager.getInstance().getService(IReactService.class);
            if (null != reactService) {

                Map<String, String> paramMap = ReactAppletHelper.getUrlParamMap(jumpUrl);
                // appId must be present and non-empty before anything is opened.
                if (paramMap != null && !TextUtils.isEmpty(SafeMaps.get(paramMap, "appId", ""))) {
                    String appId = SafeMaps.get(paramMap, "appId", "");
                    Map<String, Object> extraConfig = new HashMap<>();
                    // Copies every URL parameter, appId included, into the config passed to the
                    // extension.
                    for (String key : paramMap.keySet()) {
                        extraConfig.put(key, paramMap.get(key));
                    }
                    // These keys are written after the copy, so they override same-named URL
                    // parameters; a link with needTransparent=true still sends "false".
                    // containerWidth is a Double, while the other two values are strings.
                    extraConfig.put("containerWidth", 1d);
                    extraConfig.put("hadNativeNavBar", "false");
                    extraConfig.put("needTransparent", "false");
                    reactService.getGlobalExtManager().openGlobalExt(activity.getSupportFragmentManager(), appId, true, extraConfig);
                }
            }
            return true;
        }
        return false;
    }
}
