/*
 * Activity that hosts the web fragment through the cross-platform framework. createController
 * plugs in OAKWebFragmentController, and as IWebCompatActivity it gets title, load and history
 * callbacks from that fragment. Back presses first walk the WebView history, and the activity
 * finishes only when no history is left. The toolbar style comes from the fragment's arguments,
 * which are parsed into mUIConfig. Received titles are shortened before they reach the toolbar
 * host. Most page-load callbacks only log.
 */
package com.dallevex.hybrid.webview.activity.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.duowan.live.R;
import com.dallevex.hybrid.framework.ui.CrossPlatformFragmentController;
import com.dallevex.hybrid.framework.ui.CrossPlatformFragmentHostCallback;
import com.dallevex.hybrid.framework.ui.CrossPlatformHostActivity;
import com.dallevex.hybrid.framework.ui.CrossPlatformToolbarHost;
import com.dallevex.hybrid.framework.ui.CrossPlatformToolbarStyle;
import com.dallevex.hybrid.webview.HYWebView;
import com.dallevex.hybrid.webview.activity.IWebCompatActivity;
import com.dallevex.hybrid.webview.fragment.HYWebFragment;
import com.dallevex.hybrid.webview.fragment.UIConfig;
import com.dallevex.hybrid.webview.utils.WebLog;
import com.dallevex.hybrid.webview.utils.WebStringUtil;
import com.dallevex.hybrid.webview.utils.WebToast;

/**
 * Description：跨端WebView宿主Activity
 */
public class OAKWebViewHostActivity extends CrossPlatformHostActivity implements IWebCompatActivity {
    private static final String TAG = "OAKWebViewHostActivity";
    /**
     * One instance is reused, and parse is called on it again each time onGetToolbarStyle runs.
     */
    private UIConfig mUIConfig = new UIConfig();

    private static String getLimitLengthTitle(String title) {
        return WebStringUtil.checkAndInterceptWithTail(title, 12);
    }

    /**
     * Returns quietly if the view or the service is missing; otherwise it hides the keyboard for
     * the WebView's window with flags 0.
     */
    private void hideSoftInputIfNeed(HYWebView webView) {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (webView == null || manager == null) {
            return;
        }
        WebLog.debug(TAG, "onHideSoftInput");
        manager.hideSoftInputFromWindow(webView.getWindowToken(), 0);
    }

    @Override
    public CrossPlatformFragmentController createController(CrossPlatformFragmentHostCallback fragmentHostCallback) {
        return new OAKWebFragmentController(fragmentHostCallback);
    }

    @Override
    public CrossPlatformToolbarHost createToolbarHost() {
        // Empty anonymous subclass, so the toolbar uses AbsCrossPlatformToolbarHost's behaviour
        // unchanged.
        return new AbsCrossPlatformToolbarHost() {
        };
    }

    @Override
    public void doUpdateVisitedHistory(String url, boolean isReload) {
    }

    public HYWebFragment getWebFragment() {
        CrossPlatformFragmentController controller = getCrossPlatformFragmentController();
        if (controller != null) {
            // Yields null when the controller's onCreate bailed out, because the controller's
            // fragment field is then unset.
            return (HYWebFragment) controller.getFragment();
        }
        return null;
    }

    @Override
    public void onBackButtonClick(View view) {
        super.onBackButtonClick(view);
    }

    @Override
    public void onBackPressed() {
        try {
        HYWebFragment webFragment = getWebFragment();
        // Going back happens only when the WebView has history; a null fragment or a null view
        // falls through to finish.
        if (webFragment != null && webFragment.getWebView() != null && webFragment.getWebView().canGoBack()) {
            HYWebView webView = webFragment.getWebView();
            // The keyboard is hidden first, so it does not stay open over the previous page.
            hideSoftInputIfNeed(webView);
            webView.goBack();
            CrossPlatformFragmentController controller = getCrossPlatformFragmentController();
            if (controller != null) {
                CrossPlatformToolbarHost crossPlatformToolbarHost = controller.getToolbarHost();
                if (crossPlatformToolbarHost != null) {
                    // After one step back, the close button is shown so the user can leave without
                    // stepping through all the history.
                    crossPlatformToolbarHost.setCloseButtonVisible(true);
                }
            }
        } else {
            // Ends the activity directly rather than through the default back handling.
            finish();
        }

        } catch (Exception e) {
            // On any exception thrown above, it logs and falls back to the framework's default
            // back handling.
            WebLog.error(TAG, e);
            super.onBackPressed();
        }
    }

    @Override
    public void onCloseButtonClick(View view) {
        finish();
    }

    @Override
    public void onDomContentLoaded(String url) {
        WebLog.debug(TAG, "onDomContentLoaded, url = %s", url);
    }

    @Override
    public CrossPlatformToolbarStyle onGetToolbarStyle() {
        CrossPlatformToolbarStyle crossPlatformToolbarStyle = CrossPlatformToolbarStyle.DEFAULT;
        CrossPlatformFragmentController fragmentController = getCrossPlatformFragmentController();
        Fragment fragment = null;
        if (fragmentController != null) {
            fragment = fragmentController.getFragment();
        }
        // If no fragment was set up, instanceof is false and DEFAULT is returned.
        if (fragment instanceof HYWebFragment) {
            // Not null here, because the controller only keeps a fragment after making sure it has
            // arguments.
            Bundle arguments = fragment.getArguments();
            String url = arguments.getString("url", "");
            // Both the url and the arguments go to mUIConfig, which decides the share and refresh
            // button flags below.
            mUIConfig.parse(url, arguments);
            String title = arguments.getString("title", "");
            // Only the title and the share and refresh flags vary here; the other positional flags
            // are fixed. The title defaults to "" when the argument is absent.
            return new CrossPlatformToolbarStyle(title, false, false, false, true, false, mUIConfig.showShareBtn(), false, mUIConfig.showRefreshBtn());
        }
        return crossPlatformToolbarStyle;
    }

    @Override
    public void onMoreButtonClick(View view) {
        super.onMoreButtonClick(view);
    }

    @Override
    public void onPageFinished(String url) {
        WebLog.debug(TAG, "onPageFinished, url = %s", url);
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        WebLog.debug(TAG, "onPageStarted, url = %s", url);
    }

    @Override
    public void onProgressChanged(int progress) {
        WebLog.debug(TAG, "onProgressChanged, new progress = %s", Integer.valueOf(progress));
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        WebLog.debug(TAG, "onReceivedError, errorCode = %s, desc = %s, url = %s", Integer.valueOf(errorCode), description, failingUrl);
    }

    @Override
    public void onReceivedTitle(String title) {
        CrossPlatformToolbarHost crossPlatformToolbarHost;
        CrossPlatformFragmentController controller = getCrossPlatformFragmentController();
        if (controller != null && (crossPlatformToolbarHost = controller.getToolbarHost()) != null) {
            // The title is cut to a limit of 12 through WebStringUtil before display; the second
            // style argument is null.
            crossPlatformToolbarHost.setTitleStyle(getLimitLengthTitle(title), null);
        }
    }

    @Override
    public void onRefreshButtonClick(View view) {
        HYWebFragment webFragment = getWebFragment();
        if (webFragment != null) {
            webFragment.refresh();
        } else {
            // A toast is shown when there is no fragment to refresh, for example when the
            // controller failed to set one up.
            WebToast.show(this, R.string.oakweb_sdk_refresh_fail);
        }
    }

    @Override
    public void onShareButtonClick(View view) {
        super.onShareButtonClick(view);
    }

    @Override
    public void setNavigationBarTranslucent(boolean translucent) {
        CrossPlatformToolbarHost crossPlatformToolbarHost;
        CrossPlatformFragmentController controller = getCrossPlatformFragmentController();
        if (controller != null && (crossPlatformToolbarHost = controller.getToolbarHost()) != null) {
            // No-op when either the controller or its toolbar host is missing.
            crossPlatformToolbarHost.setToolbarTranslucent(translucent);
        }
    }
}
