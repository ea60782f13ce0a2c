/*
 * The activity builds an HaWebView in code, adds it to mLlMain and loads the help url wrapped by
 * CookieHelper, as a bind url when Properties.isCookieSet is true and as a login url otherwise.
 * Its chrome and view clients keep the title bar text in line with the page and call setKf on
 * every url change and page finish to toggle the feedback menu. Back from the title bar or from
 * the web view's back key goes through onBackClick, which walks the web history and skips the
 * login redirect page. onDestroy blanks, detaches and destroys the web view.
 */
package com.duowan.live.anchor;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.duowan.auk.ArkValue;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.annotation.IAActivity;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.CookieHelper;
import com.duowan.live.common.StartActivity;
import com.duowan.live.common.framework.BaseActivity;
import com.duowan.live.common.webview.HaWebView;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Properties;

/**
 * Hosts the help site in a web view (HaWebView). The title bar follows the page title, and the feedback menu
 * shows only on help-site pages.
 */
@IAActivity(R.layout.activity_help_center)
public class HelpCenterActivity extends BaseActivity {
    private static final String TAG = "HelpCenterActivity";

    private ArkView<CustomTitleBar> mTitleBar;
    private ArkView<LinearLayout> mLlMain;
    private HaWebView mBindWeb;
    /**
     * Unwrapped help url; setKf uses it as the prefix that marks help-site pages.
     */
    private String mHelpUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Debuggable builds use the test host, release builds the live one.
        mHelpUrl = ArkValue.debuggable() ? "https://test.help.example/h5/helper/index.html" : "https://help.example/h5/helper/index.html";
        initViews();
    }

    private void initViews() {
        // The second left and right buttons are no-ops; the right menu opens the feedback screen
        // and reports a click event.
        mTitleBar.get().setCustomTitleBarClickAction(new CustomTitleBar.CustomTitleBarClickAction() {
            @Override
            public void onClickBack() {
                onBackClick();
            }

            @Override
            public void onclickLeft2() {

            }

            @Override
            public void onclickRight2() {

            }

            @Override
            public void onclickRightMenu() {
                StartActivity.feedback(HelpCenterActivity.this);
                Report.event("Click/Help/Feedback", "点击/帮助中心/反馈");
            }
        });

        // Any exception while setting up the web view is printed, and the activity stays open
        // without a page.
        try {
            mBindWeb = new HaWebView(this);
            mBindWeb.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    // The title is set here when the page reports it, and again from getTitle when
                    // the page finishes.
                    mTitleBar.get().getTitle().setText(title);
                    super.onReceivedTitle(view, title);
                }
            });

            mBindWeb.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // The back key is handled on key up and consumed, since onBackClick always
                    // returns true.
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getAction() == KeyEvent.ACTION_UP) {
                        return onBackClick();
                    }
                    return false;
                }
            });
            mBindWeb.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    L.info(TAG, "shouldOverrideUrlLoading:%s", url);
                    setKf(url);
                    // Returning false lets the web view load the url itself; setKf only updates
                    // the menu.
                    return false;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    L.info(TAG, "onPageFinished:%s", url);
                    setKf(url);
                    // Guards against the field already set to null by destroyWebView.
                    if (mBindWeb != null) {
                        mTitleBar.get().getTitle().setText(mBindWeb.getTitle());
                    }
                    super.onPageFinished(view, url);
                }
            });

            mLlMain.get().addView(mBindWeb, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

            // The cookie-dependent wrapped url is only loaded; setKf compares page urls
            // against the plain help url kept in mHelpUrl.
            String wrappedUrl = Properties.isCookieSet.get() ? CookieHelper.getBindUrl(mHelpUrl) : CookieHelper.getLoginUrl(mHelpUrl);

            mBindWeb.loadUrl(wrappedUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        L.error(TAG, "onDestroy...");
        destroyWebView();
        super.onDestroy();
    }

    /**
     * Blanks the page before removing and destroying the view, then drops the reference so later
     * null checks skip it.
     */
    private void destroyWebView() {
        if (mBindWeb != null) {
            mBindWeb.loadUrl("about:blank");
            mLlMain.get().removeView(mBindWeb);
            mBindWeb.destroy();
            mBindWeb = null;
        }
    }

    /**
     * Always reports the back press as handled. Going back one page only when a previous history
     * entry exists; if that entry's url contains the login redirect path, it steps back and runs
     * the check again so the redirect is not left on screen; with no previous entry the activity
     * finishes.
     */
    private boolean onBackClick() {
        L.info(TAG, "onBackClick:" + mBindWeb.canGoBack());
        if (mBindWeb.canGoBack()) {
            WebBackForwardList mWebBackForwardList = mBindWeb.copyBackForwardList();
            if (mWebBackForwardList.getCurrentIndex() > 0) {
                int curIndex = mWebBackForwardList.getCurrentIndex();
                String upUrl = null;
                if (curIndex - 1 >= 0) {
                    upUrl = mWebBackForwardList.getItemAtIndex(curIndex - 1).getUrl();
                }
                if (upUrl == null) {
                    onBack();
                } else if (upUrl.contains("lgn/jump/authentication.do")) {
                    // the previous page is the login redirect, so step back past it as well
                    goBack();
                    onBackClick();
                } else {
                    goBack();
                }
            } else {
                onBack();
            }
        } else {
            onBack();
        }

        return true;
    }

    private void goBack() {
        mBindWeb.goBack();
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    private void onBack() {
        finish();
    }

    /**
     * Example: the help url followed by a page path shows the feedback menu, while a null url or
     * any url not starting with mHelpUrl hides it.
     */
    private void setKf(String url) {
        if (url != null && url.startsWith(mHelpUrl)) {
            mTitleBar.get().getRightMenu().setVisibility(View.VISIBLE);
        } else {
            mTitleBar.get().getRightMenu().setVisibility(View.GONE);
        }
    }
}
