/*
 * Hosts a web fragment and wraps it with an action bar; the fragment comes from a shared registry,
 * keyed by a number in the launching Intent. onCreate sets the layout first. initFragment then
 * looks up the fragment, forces its showActionbar argument on, registers this activity for title,
 * load and history callbacks, and shows it. setupActionBar then parses the fragment's url and
 * arguments into a UIConfig that decides the bar's visibility and buttons. Back presses walk the
 * web view's history before closing the screen, action bar clicks map to back, close and refresh,
 * and most load callbacks only log.
 */
package com.dallevex.hybrid.webview.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

import com.duowan.live.R;
import com.dallevex.hybrid.webview.HYWebView;
import com.dallevex.hybrid.webview.fragment.HYWebFragment;
import com.dallevex.hybrid.webview.fragment.IHYWebFragment;
import com.dallevex.hybrid.webview.fragment.UIConfig;
import com.dallevex.hybrid.webview.fragment.view.actionbar.ActionBarConfigs;
import com.dallevex.hybrid.webview.fragment.view.actionbar.ActionBarStyle;
import com.dallevex.hybrid.webview.fragment.view.actionbar.HYWebActionBar;
import com.dallevex.hybrid.webview.fragment.view.actionbar.IHYWebActionBarListener;
import com.dallevex.hybrid.webview.listeners.ITitleListener;
import com.dallevex.hybrid.webview.listeners.IUpdateHistoryListener;
import com.dallevex.hybrid.webview.listeners.IWebViewLoadListener;
import com.dallevex.hybrid.webview.router.HYWebMapManager;
import com.dallevex.hybrid.webview.utils.WebLog;
import com.dallevex.hybrid.webview.utils.WebToast;

import java.util.Map;

/**
 * 已经弃用
 */
@Deprecated
public class HYWebActivity extends FragmentActivity
        implements IWebActivity, IHYWebActionBarListener, IWebViewLoadListener, ITitleListener,
        IUpdateHistoryListener {

    private static final String TAG = "WebActivity";

    private HYWebFragment mFragment;
    private HYWebActionBar mActionbar;
    private Bundle mArgs;
    private String mOriginalUrl;
    /**
     * setupActionBar fills this from the fragment's url and arguments; with no fragment it keeps
     * its initial state.
     */
    private UIConfig mUIConfig = new UIConfig();

    private void findView() {
        mActionbar = (HYWebActionBar) findViewById(R.id.hy_web_fragment_actionbar);
    }

    private void initFragment() {
        Intent intent = getIntent();
        // A key of 0, the default when the extra is absent, counts as no fragment and leads to
        // showError.
        if (intent != null && intent.getLongExtra("hyWebFragment", 0) != 0){
            long key = intent.getLongExtra("hyWebFragment", 0);
            mFragment = HYWebMapManager.get().getFragment(key);
            if (mFragment != null) {
                Bundle bundle = mFragment.getArguments();
                if (bundle != null) {
                    // The flag is written into the existing bundle in place, so it is present when
                    // setupActionBar parses these arguments.
                    bundle.putBoolean("showActionbar", true);
                } else {
                    bundle = new Bundle();
                    bundle.putBoolean("showActionbar", true);
                    mFragment.setArguments(bundle);
                }
                mFragment.setTitleListener(this);
                mFragment.setLoadListener(this);
                mFragment.setUpdateHistoryListener(this);
            }
            // When the key is set but the registry returns null, addFragment ignores it and
            // showError is not reached.
            addFragment(mFragment);
            return;
        }
        showError();
    }

    private void addFragment(IHYWebFragment fragment) {
        if (fragment == null) {
            return;
        }
        fragment.show(getSupportFragmentManager(), R.id.hy_web_fragment_container);
    }

    private void showError() {

    }

    /**
     * 配置actionbar
     */
    private void setupActionBar() {

        if (mFragment != null) {
            mArgs = mFragment.getArguments();
            // initFragment gives a found fragment an arguments bundle before this runs, which is
            // what mArgs relies on here.
            mOriginalUrl = mArgs.getString("url", "");
            mUIConfig.parse(mOriginalUrl, mArgs);
        }

        if (mActionbar != null) {
            if (mUIConfig.showActionbar()) {
                mActionbar.setVisibility(View.VISIBLE);
                String title = "";
                if (mArgs != null) {
                    title = mArgs.getString("title", "");
                }
                ActionBarStyle actionBarStyle = getActionBarStyle();
                // A null from getActionBarStyle, as this class returns, falls back to the
                // builder's default style.
                if (actionBarStyle == null) {
                    actionBarStyle = new ActionBarStyle.ActionBarStyleBuilder().build();
                }
                mActionbar
                        .setup(new ActionBarConfigs(title, mUIConfig.showShareBtn(), mUIConfig.showRefreshBtn()),
                                actionBarStyle);
                mActionbar.setClickListener(this);
            } else {
                mActionbar.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 子类可以通过重写这个方法来设置自己的actionBarStyle
     *
     * @return 返回null，框架会自动创建默认样式
     */
    public ActionBarStyle getActionBarStyle() {
        return null;
    }

    public HYWebView getWebView() {
        return mFragment != null ? mFragment.getWebView() : null;
    }

    public String getPageTitle() {
        return mActionbar != null ? mActionbar.getTitle() : "";
    }

    public Map<String, Object> getExtraData() {
        return mFragment != null ? mFragment.getExtraData() : null;
    }

    public Bundle getRouterParams() {
        return mFragment != null ? mFragment.getRouterParams() : null;
    }

    public HYWebActionBar getActionbar() {
        return mActionbar;
    }

    @Override
    public void setNavigationBarTranslucent(boolean translucent) {
        if (mActionbar != null) {
            mActionbar.setNavigationBarTranslucent(translucent);
        }
    }

    @Override
    public void doUpdateVisitedHistory(String url, boolean isReload) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.oakweb_sdk_activity);

        // This must run before setupActionBar, which reads mFragment's arguments; findView in turn
        // needs setContentView to have run first so it can find the action bar.
        initFragment();

        findView();
        setupActionBar();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mFragment != null) {
            // Forwards results so that activities started by the fragment report back to it.
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onReceivedTitle(String title) {

        if (mActionbar != null){
            mActionbar.onReceivedTitle(title);
        }

    }

    @Override
    public void onBackPressed() {

        try {

            // Example: after navigating from page A to page B, back returns to A and reveals the
            // close button, which finishes the activity in one tap; on A with no history, back
            // finishes the activity directly.
            if (mFragment != null && mFragment.getWebView() != null && mFragment.getWebView().canGoBack()) {
                HYWebView webView = mFragment.getWebView();
                // Hides the keyboard tied to the web view's window before navigating back.
                hideSoftInputIfNeed(webView);
                webView.goBack();
                if (mActionbar != null && mActionbar.getVisibility() == View.VISIBLE)
                    mActionbar.showClosBtn();
            } else {
                finish();
            }
        } catch (Exception e) {
            WebLog.error(TAG, e);
            super.onBackPressed();
        }
    }

    private void hideSoftInputIfNeed(HYWebView webView) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (webView != null && imm != null) {
            WebLog.debug(TAG, "onHideSoftInput");
            imm.hideSoftInputFromWindow(webView.getWindowToken(), 0);
        }
    }

    /* ------------------IHYWebActionBarListener----------------- */

    @Override
    public void onBackBtnClick(View v) {
        // Takes the same path as the hardware back key, so it goes back in web history before
        // closing.
        onBackPressed();
    }

    @Override
    public void onCloseBtnClick(View v) {
        finish();
    }

    @Override
    public void onRefreshBtnClick(View v) {

        if (mFragment != null) {
            mFragment.refresh();
        } else {
            // Without a fragment there is nothing to reload, so the user sees a failure toast.
            WebToast.show(this, R.string.oakweb_sdk_refresh_fail);
        }
    }

    @Override
    public void onShareBtnClick(View v) {

        WebLog.debug(TAG, "do share");
        //TODO do share
    }

    /* ------------------IWebViewLoadListener----------------- */
    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        WebLog.debug(TAG, "onPageStarted, url = %s", url);
    }

    @Override
    public void onPageFinished(String url) {
        WebLog.debug(TAG, "onPageFinished, url = %s", url);
    }

    @Override
    public void onDomContentLoaded(String url) {

        WebLog.debug(TAG, "onDomContentLoaded, url = %s", url);
    }

    @Override
    public void onProgressChanged(int newProgress) {

        WebLog.debug(TAG, "onProgressChanged, new progress = %s", newProgress);
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {

        WebLog.debug(TAG, "onReceivedError, errorCode = %s, desc = %s, url = %s",
                errorCode, description, failingUrl);
    }

}
