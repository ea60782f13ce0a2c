/*
 * Loads a login URL into an invisible web view so the site can set its cookies, then either
 * forwards the launching intent to WebViewActivity or just closes. The intent supplies the cookie
 * URL, an optional jump URL and an open-web flag, and onCreate builds the load URL from the two
 * URLs with CookieHelper. Whichever comes first ends the activity: a finished page whose URL
 * contains the cookie URL, or a three-second timeout message. Both paths call openWeb and then
 * finish. onDestroy drops any pending timeout and tears down the web view.
 */
package com.duowan.live.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.duowan.auk.util.L;
import com.duowan.live.common.CookieHelper;
import com.duowan.live.common.framework.BaseActivity;
import com.duowan.live.common.webview.TbsWebView;
import com.duowan.live.one.module.yysdk.Properties;

import java.lang.ref.WeakReference;

public class CookieActivity extends BaseActivity {
    public static final String JUMP_URL = "jump_url";
    public static final String COOKIE_URL = "cookie_url";
    public static final String OPEN_WEB = "open_web";
    public static final String BASE_JUMP_SERVICE = "login.example";
    private static final String TAG = "CookieActivityTAG";
    private TimeOutHandler timeOutHandler = new TimeOutHandler(this);
    private TbsWebView mBindWeb;
    private boolean mOpenWeb;
    private String mBaseJumpUrl = BASE_JUMP_SERVICE;

    /**
     * Static handler holding only a weak reference, so a pending delayed message does not keep the
     * activity alive; if the activity is gone or already finishing, the timeout does nothing.
     */
    private static class TimeOutHandler extends Handler {
        public static final int MSG = 0x64;
        private WeakReference<CookieActivity> loginWeakReference;

        public TimeOutHandler(CookieActivity login) {
            loginWeakReference = new WeakReference<>(login);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG: {
                    CookieActivity activity = loginWeakReference.get();
                    // Skips the work when the page-finished path has already finished the
                    // activity.
                    if (activity != null && !activity.isFinishing()) {
                        L.info(TAG, "TimeOutHandler...");
                        activity.openWeb();
                        activity.finish();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    private void openWeb() {
        if (mOpenWeb) {
            // Cleared before starting the activity so that a second call cannot launch
            // WebViewActivity twice.
            mOpenWeb = false;
            L.error(TAG, "mOpenWeb...");
            // Reuses the launching intent with all its extras and only changes the target class,
            // so WebViewActivity receives the same URLs and flag.
            Intent intent = getIntent();
            intent.setClass(this, WebViewActivity.class);
            startActivity(intent);
        }
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String mBaseUrl = getIntent().getStringExtra(COOKIE_URL);
        final String jumpUrl = getIntent().getStringExtra(JUMP_URL);
        // A missing or empty jump URL falls back to the default service.
        if (TextUtils.isEmpty(jumpUrl)) {
            mBaseJumpUrl = BASE_JUMP_SERVICE;
        } else {
            mBaseJumpUrl = jumpUrl;
        }
        mOpenWeb = getIntent().getBooleanExtra(OPEN_WEB, false);
        try {
            mBindWeb = new TbsWebView(this);
            mBindWeb.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    L.error(TAG, "shouldOverrideUrlLoading:%s", url);
                    return false;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (!TextUtils.isEmpty(url)) {
                        // Only a page whose URL contains the cookie URL counts as success; any
                        // other page leaves the timeout running.
                        if (url.contains(mBaseUrl)) {
                            L.info(TAG, "isCookieSet.set(true)...");
                            // The timeout path never sets this shared flag, so it marks only a
                            // confirmed cookie page load.
                            Properties.isCookieSet.set(true);
                            if (!isFinishing()) {
                                // Cancels the pending timeout so it cannot fire after this path
                                // has already handled the result.
                                timeOutHandler.removeMessages(TimeOutHandler.MSG);
                                L.info(TAG, "!finish...");
                                openWeb();
                                finish();
                            }
                        }
                    }
                }
            });

            Message message = Message.obtain();
            message.what = TimeOutHandler.MSG;

            String mLoadUrl = CookieHelper.getLoginUrl(mBaseUrl, mBaseJumpUrl);
            // A transparent background and invisible view: the page is loaded only for its cookies
            // and is never shown.
            mBindWeb.setBackgroundColor(0);
            mBindWeb.setVisibility(View.INVISIBLE);
            setContentView(mBindWeb);

            // Give up waiting for the cookie page after a timeout and continue anyway
            timeOutHandler.sendMessageDelayed(message, 3000);

            mBindWeb.loadUrl(mLoadUrl);

        } catch (Exception e) {
            e.printStackTrace();
            // A failure while setting up the web view closes the activity without forwarding, even
            // when open-web was requested.
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        L.error(TAG, "onDestroy...");
        // Without this, a timeout queued in onCreate could still run after the activity is
        // destroyed.
        timeOutHandler.removeMessages(TimeOutHandler.MSG);
        destroyWebView();
        super.onDestroy();
    }

    private void destroyWebView() {
        if (mBindWeb != null) {
            // Loads a blank page to stop the current one, then detaches the view from its parent
            // before destroying it.
            mBindWeb.loadUrl("about:blank");
            if (mBindWeb.getParent() instanceof ViewGroup) {
                ((ViewGroup) mBindWeb.getParent()).removeView(mBindWeb);
            }
            mBindWeb.destroy();
            mBindWeb = null;
        }
    }
}
