/*
 * Routes requests to open web pages to one of three screens: the main web view activity, a privacy
 * web activity or a dialog fragment. The String and int-title overloads of openWebViewActivity
 * build a WebViewInfo with a dynamic title and pass it to the WebViewInfo overload. That overload
 * offers the request to each registered interceptor and starts the activity only if none claims
 * it. The interceptor list is shared by the open, add and remove methods. onLogout is an IASlot
 * handler, and the service registers with ArkUtils in onCreate and unregisters in onStop.
 */
package com.duowan.live.webview.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.user.PrivacyWebViewActivity;
import com.duowan.live.user.WebViewActivity;
import com.duowan.live.webview.api.INavWebInterceptor;
import com.duowan.live.webview.api.IWebCallback;
import com.duowan.live.webview.api.IWebViewService;
import com.duowan.live.webview.api.WebViewInfo;
import com.dallevex.component.login.api.LoginEvent;
import com.dallevex.hybrid.webview.cookie.HYWebCookieManager;
import com.dallevex.live.service.InitServiceType;
import com.dallevex.live.service.BaseService;
import com.dallevex.live.webview.view.WebViewDialogFragment;

import java.util.concurrent.CopyOnWriteArrayList;

import webconfig.WebConfigProperties;
import util.SafeLists;

/**
 * The type Web view service.
 */
@InitServiceType
public class WebViewService extends BaseService implements IWebViewService {
    private static final String TAG = "WebViewService";

    /**
     * A copy-on-write list lets the open methods iterate over a snapshot, so an interceptor added
     * or removed during dispatch does not throw ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<INavWebInterceptor> mInterceptorList = new CopyOnWriteArrayList<>();

    @Override
    public void openWebViewActivity(Context context, String url, String title) {
        // Delegates with bind login on. This path does not run the empty-url check that the
        // boolean overload does.
        openWebViewActivity(context, url, title, true);
    }

    @Override
    public void openWebViewActivity(Context context, String url, boolean isBindLogin) {
        // A null or empty url is rejected with a log line and a toast, and no WebViewInfo is
        // built.
        if (url == null || url.isEmpty()) {
            L.error("url == null || url.isEmpty()");
            ArkToast.show(R.string.hyzs_url_is_null_or_empty);
            return;
        }
        // Uses an empty title with dynamic title on.
        openWebViewActivity(context, new WebViewInfo.Builder()
                .setUrl(url)
                .setTitle("")
                .setBindLogin(isBindLogin)
                .setDynamicTitle(true)
                .build());
    }

    @Override
    public void openWebViewActivity(Context context, String url, String title, boolean isBindLogin) {
        openWebViewActivity(context, new WebViewInfo.Builder()
                .setUrl(url)
                .setTitle(title)
                .setBindLogin(isBindLogin)
                .setDynamicTitle(true)
                .build());
    }

    @Override
    public void openWebViewActivity(Context context, String url, int title) {
        // Resolves the string resource id through the application-wide context, not the caller's
        // context, then delegates with bind login on.
        String realTitle = ArkValue.gContext.getString(title);
        openWebViewActivity(context, url, realTitle, true);
    }

    @Override
    public void openWebViewActivity(Context context, WebViewInfo info) {
        // Interceptors are asked in registration order. The first one that returns true consumes
        // the request, so later interceptors are not asked and no activity starts.
        for (INavWebInterceptor interceptor : mInterceptorList) {
            if (interceptor.onInterceptor(context, info)) {
                return;
            }
        }

        Intent intent = getWebViewIntent(context, info);
        context.startActivity(intent);
    }

    @Override
    public void openPrivacyWebActivity(Context context, String url, String title) {
        if (url == null || url.isEmpty()) {
            L.error("url == null || url.isEmpty()");
            ArkToast.show(R.string.hyzs_url_is_null_or_empty);
            return;
        }


        // Sends url and title as plain extras instead of a WebViewInfo. Interceptors are not
        // consulted on this path.
        Intent newIntent = new Intent(context, PrivacyWebViewActivity.class);
        newIntent.putExtra("web_url", url);
        newIntent.putExtra("web_title", title);
        context.startActivity(newIntent);
    }

    @Override
    public void addWebNavInterceptor(INavWebInterceptor interceptor) {
        SafeLists.add(mInterceptorList, interceptor);
    }

    @Override
    public void removeWebNavInterceptor(INavWebInterceptor interceptor) {
        SafeLists.remove(mInterceptorList, interceptor);
    }

    @Override
    public void openWebViewActivityForResult(Activity context, WebViewInfo info, int requestCode) {
        if (info == null || TextUtils.isEmpty(info.mUrl)) {
            L.error("url == null || url.isEmpty()");
            ArkToast.show(R.string.hyzs_url_is_null_or_empty);
            return;
        }
        // Changes the caller's own info object before interception: the jump url is cleared and
        // face verify is forced on. Interceptors, the activity and the caller all see these
        // values.
        info.mJumpUrl = "";
        info.supportFaceVerify = true;
        for (INavWebInterceptor interceptor : mInterceptorList) {
            if (interceptor.onInterceptor(context, info)) {
                return;
            }
        }

        Intent intent = getWebViewIntent(context, info);
        // The result is delivered back to this activity under requestCode.
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void openWebViewDialog(FragmentActivity fragmentActivity, String url) {
        openWebViewDialog(fragmentActivity.getSupportFragmentManager(), url);
    }

    @Override
    public void openWebViewDialog(FragmentManager manager, String url) {
        openWebViewDialog(manager, url, null);
    }

    @Override
    public void openWebViewDialog(FragmentManager manager, String url, IWebCallback callback) {
        // Url and callback are set before show. The callback is null when reached through either
        // shorter overload.
        WebViewDialogFragment dialogFragment = WebViewDialogFragment.getInstance(manager);
        dialogFragment.setUrl(url);
        dialogFragment.setWebCallback(callback);
        dialogFragment.show(manager);
        L.info(TAG, "openWebViewDialog");
    }

    private Intent getWebViewIntent(Context context, WebViewInfo info) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // A context that is not an Activity has no task to start into, and Android rejects
        // startActivity from such a context unless FLAG_ACTIVITY_NEW_TASK is set.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("webview_info", info);
        // Each call logs the caller's stack trace at debug level, which shows where the open
        // request came from.
        L.debug(TAG, "getWebViewIntent:" + info.mUrl + ",FROM:" + Log.getStackTraceString(new Throwable()));
        return intent;
    }

    @Override
    public void onCreate() {
        ArkUtils.register(this);
    }

    @Override
    public void onStop() {
        ArkUtils.unregister(this);
    }

    /**
     * On logout.
     *
     * @param logoutRest the logout rest
     */
    @IASlot
    public void onLogout(LoginEvent.LogoutRest logoutRest) {
        HYWebCookieManager.getInstance().clearCookies();
        // After the cookies are cleared, the shared cookieSet flag is reset to false.
        WebConfigProperties.cookieSet.set(Boolean.FALSE);
    }
}
