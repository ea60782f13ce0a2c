/*
 * Loads a login jump URL built from a target URL, then watches finished page loads. When a
 * finished URL contains the target, it marks the cookie as set through SubWebviewApi and fires the
 * LoadCompleted callback once. Cache loading is turned off in the settings as well.
 */
package com.duowan.live.common.webview;

import common.util.LoginUrlBuilder;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import com.duowan.auk.util.L;
import com.dallevex.hybrid.webview.IWebViewLoadListenerAIDL;
import com.dallevex.live.webview.api.SubWebviewApi;

public class CookieWebView extends BaseWebview {

    private final String TAG = "CookieWebView";

    private String mBaseUrl;
    private LoadCompleted loadCompleted;

    public CookieWebView(Context context) {
        super(context);
        init();
    }

    public CookieWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CookieWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Runs after the parent constructor in every constructor; it is skipped in the layout editor.
     */
    private void init() {
        if (isInEditMode()) {
            return;
        }
        getSettings().setCacheMode((WebSettings.LOAD_NO_CACHE));
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        setHYLoadListener(new IWebViewLoadListenerAIDL.Stub() {


            @Override
            public void onPageStarted(String url) throws RemoteException {

            }

            @Override
            public void onPageFinished(String url) throws RemoteException {
                // Matches by substring, so a redirect that still contains the target URL also
                // counts as completion.
                if (!TextUtils.isEmpty(url) && url.contains(mBaseUrl)) {
                    SubWebviewApi.setCookieIsSet(true);
                    if (loadCompleted != null) {
                        loadCompleted.onLoadCompleted();
                        // Clearing the callback makes it one-shot, so later page finishes still
                        // set the cookie flag but do not notify again until a new callback is set.
                        loadCompleted = null;
                    }
                }
            }

            @Override
            public void onReceivedError(int errorCode, String description, String failingUrl) throws RemoteException {

            }

            @Override
            public void onProgressChanged(int progress) {

            }

            @Override
            public void onDomContentLoaded(String url) throws RemoteException {

            }
        });
    }

    public void cookieUrl(String url) {
        // Stored before loading so that onPageFinished has a value to match against.
        mBaseUrl = url;
        String mLoadUrl = LoginUrlBuilder.buildJumpUrl(url);
        L.info(TAG, "mLoadUrl:%s", mLoadUrl);
        loadUrl(mLoadUrl);
    }


    @Override
    public void destroy() {
        // Dropped before the parent teardown so that no completion callback can fire on a
        // destroyed view.
        loadCompleted = null;
        super.destroy();
        L.info(TAG, "destroy:...");
    }

    public void setLoadCompleted(LoadCompleted loadCompleted) {
        this.loadCompleted = loadCompleted;
    }

    public interface LoadCompleted {
        public void onLoadCompleted();
    }
}
