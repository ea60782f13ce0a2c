package com.duowan.live.webview.api;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * The interface Web view service.
 */
public interface IWebViewService {
    /**
     * Open web view activity.
     *
     * @param context the context
     * @param url     the url
     * @param title   the title
     */
    void openWebViewActivity(Context context, String url, String title);

    /**
     * Open web view activity.
     *
     * @param context     the context
     * @param url         the url
     * @param isBindLogin the is bind login
     */
    void openWebViewActivity(Context context, String url, boolean isBindLogin);

    /**
     * Open web view activity.
     *
     * @param context     the context
     * @param url         the url
     * @param title       the title
     * @param isBindLogin the is bind login
     */
    void openWebViewActivity(Context context, String url, String title, boolean isBindLogin);

    /**
     * Open web view activity.
     *
     * @param context the context
     * @param url     the url
     * @param title   the title
     */
    void openWebViewActivity(Context context, String url, int title);

    /**
     * Open web view activity.
     *
     * @param context the context
     * @param info    the info
     */
    void openWebViewActivity(Context context, WebViewInfo info);

    /**
     * Open privacy web activity.
     *
     * @param context the context
     * @param url     the url
     * @param title   the title
     */
    void openPrivacyWebActivity(Context context, String url, String title);

    /**
     * Add web nav interceptor.
     *
     * @param interceptor the interceptor
     */
    void addWebNavInterceptor(INavWebInterceptor interceptor);


    /**
     * Remove web nav interceptor.
     *
     * @param interceptor the interceptor
     */
    void removeWebNavInterceptor(INavWebInterceptor interceptor);


    /**
     * Open web view activity for result.
     *
     * @param context     the context
     * @param info        the info
     * @param requestCode the request code
     */
    void openWebViewActivityForResult(Activity context, WebViewInfo info, int requestCode);

    /**
     * Open webview dialog fragment
     *
     * @param fragmentActivity the fragment activity
     * @param url              the url
     */
    void openWebViewDialog(FragmentActivity fragmentActivity, String url);

    /**
     * Open webview dialog fragment
     *
     * @param manager the fragment manager
     * @param url     the url
     */
    void openWebViewDialog(FragmentManager manager, String url);


    /**
     * Open webview dialog fragment
     *
     * @param manager  the fragment manager
     * @param url      the url
     * @param callback the web callback
     */
    void openWebViewDialog(FragmentManager manager, String url, IWebCallback callback);
}
