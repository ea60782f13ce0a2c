/*
 * Shows a dialog that cannot be cancelled and displays the rules page in a web view, falling back
 * to a bundled asset page when the remote page fails or is slow. onViewCreated sets up the web
 * view, arms a five-second timer and loads the remote page. onPageFinished cancels the timer,
 * while a load error or the timer calls loadLocalUrl, which loads the asset page no more than
 * once. The submit button records the agreement and dismisses the dialog. onDismiss destroys the
 * web view and sends RulesDialogDismissedEvent.
 */
package com.dallevex.live.liveroom.rules;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.hybrid.webview.HYWebView;
import com.dallevex.hybrid.webview.IWebViewLoadListenerAIDL;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;

import rules.RulesDialogDismissedEvent;
import appversion.AppVersionUtil;

public class RulesDialogFragment extends BaseSupportDialogFragment implements View.OnClickListener {

    public static String TAG = "RulesDialogFragment";

    private HYWebView mWvHuyaRules;
    private boolean mFirst = true;
    private TextView mSubmit;
    /**
     * Runs on the main handler if the page has not finished within the delay. After dismissal the
     * web view is null, so a late run does nothing.
     */
    private Runnable mRun = new Runnable() {
        @Override
        public void run() {
            L.info(TAG, "timeout");
            loadLocalUrl();
        }
    };

    public static RulesDialogFragment getInstance(FragmentManager fragmentManager) {
        // An instance already added under TAG is reused so repeated calls do not stack dialogs.
        // The cast assumes that no fragment of another type uses the same tag.
        Fragment fragment = fragmentManager.findFragmentByTag(RulesDialogFragment.TAG);
        if (fragment == null) {
            fragment = new RulesDialogFragment();
        }
        return (RulesDialogFragment) fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps cannot close the dialog; only the submit button does.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The window is set up before the layout is inflated because requestWindowFeature must be
        // called before content is added.
        Dialog dialog = getDialog();
        if (null != dialog) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = dialog.getWindow();
            if (null != window) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        View view = inflater.inflate(R.layout.hyzs_fragment_rules, container, false);

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (null != mWvHuyaRules) {
            // The web view loads a blank page before it is destroyed, and the field is cleared so
            // later loadLocalUrl calls skip it.
            mWvHuyaRules.loadUrl("about:blank");
            mWvHuyaRules.destroy();
            mWvHuyaRules = null;
        }
        // The event is sent on every dismissal, whatever caused it.
        ArkUtils.send(new RulesDialogDismissedEvent());

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mWvHuyaRules = (HYWebView) findViewById(R.id.wv_huya_rules);
        mSubmit = (TextView) view.findViewById(R.id.tv_submit);
        mSubmit.setOnClickListener(this);
        WebSettings webSettings = mWvHuyaRules.getSettings();
        // Overview mode with a wide viewport makes the page fit the dialog width.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        mWvHuyaRules.setHYLoadListener(new IWebViewLoadListenerAIDL.Stub() {
            @Override
            public void onPageStarted(String s) throws RemoteException {
            }

            @Override
            public void onPageFinished(String s) throws RemoteException {
                // The callbacks are delivered through an AIDL stub, but this removal reaches the
                // main handler and cancels the pending fallback.
                ArkValue.gMainHandler.removeCallbacks(mRun);
            }

            @Override
            public void onReceivedError(int i, String s, String s1) throws RemoteException {
                // Both a load error and the timeout call this; mFirst ensures that only the first
                // one swaps in the asset page.
                loadLocalUrl();
            }

            @Override
            public void onDomContentLoaded(String url) throws RemoteException {

            }

            @Override
            public void onProgressChanged(int process) {
            }

        });
        // fall back to the bundled rules page if the remote one has not finished loading in time
        ArkValue.gMainHandler.postDelayed(mRun, 5000);
        mWvHuyaRules.loadUrl("https://terms.example/13593/mobile/index.html");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_submit) {
            AppVersionUtil.setRulesAgreed(LoginApi.getUid(), false);
            // Dismissing allowing state loss lets the dialog close even after the activity has
            // saved its state.
            dismissAllowingStateLoss();
        }
    }

    private synchronized void loadLocalUrl() {
        final HYWebView webView = mWvHuyaRules;
        // The method is synchronized and mFirst is checked and cleared inside it, so two triggers
        // arriving together still load the asset page only once.
        if (mFirst && null != webView) {
            mFirst = false;
            webView.loadUrl("file:///android_asset/rules.html");
        }
    }

    public void show(FragmentManager manager, String name, int fullScreen) {
        show(manager, name);
    }
}
