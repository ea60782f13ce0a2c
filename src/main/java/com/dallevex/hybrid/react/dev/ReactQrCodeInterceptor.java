/*
 * Routes scanned QR-code links by their prefix to development actions. A qr: link reports the
 * device to a debug server and opens the bundle URL it returns, either in an extension mock screen
 * loaded by reflection or through the React router. A biz: link fetches a module list and opens it
 * in a module-list bundle served from the same host. Links to the config-hook web page are
 * rewritten into ConfigHook's prefix; every other link goes to ConfigHook, whose return value
 * decides whether the link was handled. Network work is asynchronous, and UI steps are posted to
 * handlers.
 */
package com.dallevex.hybrid.react.dev;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.dallevex.hybrid.react.HYReactRouter;
import com.dallevex.hybrid.react.ReactLog;
import com.dallevex.hybrid.react.utils.HttpRequestManager;
import com.dallevex.hybrid.react.utils.ThreadCenter;

import org.json.JSONObject;

public final class ReactQrCodeInterceptor extends AbsQrCodeInterceptor {

    private static final String TAG = "ReactQrCodeInterceptor";

    /**
     * Holds the singleton so it is created on the first getInstance call.
     */
    public static class Holder {
        private static final ReactQrCodeInterceptor INSTANCE = new ReactQrCodeInterceptor();

        private Holder() {
        }
    }

    public static ReactQrCodeInterceptor getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Opens the extension mock activity with the bundle URL in the key_ext_test_url extra. The
     * class is looked up by name at run time; when the app lacks it, a toast is shown and nothing
     * starts.
     */
    private static void startReactExtensionMockActivity(Context context, String testUrl) {
        Class mockActivityClass;
        try {
            mockActivityClass = Class.forName("com.duowan.kiwi.react.mock.RNExtensionMockActivity");
        } catch (Exception e) {
            ReactLog.error(TAG, "getReactExtensionMockActivityClass failed,error=%s", e);
            mockActivityClass = null;
        }
        if (mockActivityClass == null) {
            showToast(context, "无法找到小程序调试页面");
            return;
        }
        Intent intent = new Intent(context, mockActivityClass);
        intent.putExtra("key_ext_test_url", testUrl);
        // An Activity context can receive a result; any other context needs FLAG_ACTIVITY_NEW_TASK
        // to start an activity.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 1021);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Returns true for qr:, biz: and config-hook page links once their request is issued; for any
     * other link it returns whatever ConfigHook.intercept returns. The link must not be null,
     * since startsWith is called on it first.
     */
    @Override
    public boolean intercept(final String link) {
        if (link.startsWith("qr:")) {
            ReactLog.info(TAG, "qr link %s", link);
            final String url = link.replaceFirst("qr:", "http://");
            String message = String.format("调试服务器地址:%s", url.substring(0, url.length() - 6));
            showToast(getApplicationContext(), message);
            // The device is reported in the device query parameter as MANUFACTURER(DISPLAY).
            HttpRequestManager.requestGet(String.format("%s/?device=%s",
                    url, String.format("%s(%s)", Build.MANUFACTURER, Build.DISPLAY)),
                    new HttpRequestManager.Callback() {
                        @Override
                        public void onSuccess(int statusCode, byte[] response) {
                            String json = new String(response);
                            String rnextModuleUrl = null;
                            try {
                                JSONObject root = new JSONObject(json);
                                boolean isTalnoTo = root.optBoolean("talnoto", false);
                                String extid = root.optString("extid", null);
                                String sdkVersion = root.optString("sdkVersion", null);
                                String bundleUrl =root.optString("bundleUrl", null);
                                JSONObject bundleUrls = root.optJSONObject("bundleUrls");
                                // A non-null bundleUrls.adr overrides the top-level bundleUrl.
                                if (bundleUrls != null && !bundleUrls.isNull("adr")) {
                                    bundleUrl = bundleUrls.optString("adr");
                                }

                                ReactLog.info("ReactQrCodeInterceptor", "json %b/%s/%s/%s",
                                        isTalnoTo, extid, sdkVersion, bundleUrl);
                                if (isTalnoTo) {
                                    if (!TextUtils.isEmpty(bundleUrl)) {
                                        rnextModuleUrl = bundleUrl;
                                        if (!rnextModuleUrl.contains("rnmodule")) {
                                            rnextModuleUrl = rnextModuleUrl.replaceFirst("module", "rnmodule");
                                        }
                                        rnextModuleUrl += "&platform=android&rnext=1";
                                        final String finalRnextModuleUrl = rnextModuleUrl;
                                        ThreadCenter.postHandler().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                startReactExtensionMockActivity(getApplicationContext(), finalRnextModuleUrl);
                                            }
                                        });
                                    }
                                } else {
                                    // Otherwise the URL only gets platform=android and is opened
                                    // through the router. In both branches an empty bundleUrl
                                    // means nothing is opened and no message is shown.
                                    if (!TextUtils.isEmpty(bundleUrl)) {
                                        rnextModuleUrl = bundleUrl;
                                        rnextModuleUrl += "&platform=android";
                                        final String finalRnextModuleUrl = rnextModuleUrl;
                                        ThreadCenter.postHandler().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                HYReactRouter.openUri(getApplicationContext(), Uri.parse(finalRnextModuleUrl));
                                            }
                                        });
                                    }
                                }
                            } catch (Exception e) {
                                // Malformed JSON ends up here and shows a parse-failure toast.
                                showToast(getApplicationContext(), "调试服务器返回数据解析失败");
                                ReactLog.error(TAG, "%s", e);
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Throwable error) {
                            String message = String.format("请求调试服务器失败[%d]:%s", statusCode,
                                    url.substring(0, url.length() - 6));
                            showToast(getApplicationContext(), message);
                            ReactLog.error(TAG, "request qr failed %d %s", statusCode, error);
                        }
                    });
            return true;
        } else if (link.startsWith("biz:")) {
            ReactLog.info(TAG, "biz link %s", link);

            String ip = link.substring(link.indexOf("biz:") + 4,
                    link.indexOf(":", link.indexOf("biz:") + 4));
            final String moduleList = "http://" + ip;

            final String devMoudleListDebugServer = moduleList + ":8081";

            final String modulelistUrl = devMoudleListDebugServer + "/index.bundle?platform=android&rnmodule=kiwi-ModuleList";
            final String url = link.replaceFirst("biz:", "http://");

            HttpRequestManager.requestGet(url, new HttpRequestManager.Callback() {
                @Override
                public void onSuccess(int statusCode, byte[] response) {
                    String json = new String(response);
                    try {
                        // The raw response body is passed unparsed as moduleListParams, together
                        // with a fixed title.
                        final Bundle bundle = new Bundle();
                        bundle.putString("rntitle", "模块列表");
                        bundle.putString("moduleListParams", json);
                        ThreadCenter.postHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                HYReactRouter.openUri(getApplicationContext(), Uri.parse(modulelistUrl), bundle, null);
                            }
                        });
                    } catch (Exception e) {
                        ReactLog.error(TAG, "%s", e);
                    }
                }

                @Override
                public void onFailure(int statusCode, Throwable error) {
                    String message = String.format("请求业务服务器失败[%d]:%s", statusCode, url);
                    showToast(getApplicationContext(), message);
                    ReactLog.error(TAG, "request biz failed %d %s", statusCode, error);
                }
            });
            return true;
        } else if (link.startsWith(HYRN_CONFIG_HOOK) || link.startsWith(HYRN_CONFIG_HOOK_HTTPS)) {
            String paramUrl = link.substring(HYRN_CONFIG_HOOK.length());
            if (link.startsWith(HYRN_CONFIG_HOOK_HTTPS)) {
                paramUrl = link.substring(HYRN_CONFIG_HOOK_HTTPS.length());
            } else if (link.startsWith(HYRN_CONFIG_HOOK)) {
                paramUrl = link.substring(HYRN_CONFIG_HOOK.length());
            }
            paramUrl = ConfigHook.PREFIX_CONFIG_HOOK + paramUrl;
            return ConfigHook.getInstance().intercept(paramUrl);
        }

        // Any other link goes to ConfigHook, which returns false unless the link starts with
        // confighook:.
        return ConfigHook.getInstance().intercept(link);
    }

    /**
     * Both page prefixes end at recordid=, so whatever follows them in the link is taken as the
     * record id.
     */
    private static final String HYRN_CONFIG_HOOK = "http://hd.app.example/h5/hyrn-config-hook/index.html?recordid=";
    private static final String HYRN_CONFIG_HOOK_HTTPS = "https://hd.app.example/h5/hyrn-config-hook/index.html?recordid=";
}
