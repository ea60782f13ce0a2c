/*
 * Shows a web page in a full-screen dialog with a transparent background. Tapping the rl_main view
 * or the close button hides it, and so does a quit request from the page. getInstance reuses the
 * fragment registered under TAG, the tag show also uses. The URL and an optional pre-URL must be
 * set before the view is created, because onViewCreated loads them once. hide also clears the
 * pre-URL, so the next showing loads it again only if setPreUrl is called again. The fragment is
 * registered with ArkUtils from onStart to onStop.
 */
package com.duowan.live.live.living.h5fun;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.common.webview.KiwiWeb;
import com.duowan.live.common.webview.jssdk.SimpleWebJump;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;

public class PortH5FunDialogFragment extends BaseSupportDialogFragment implements View.OnClickListener {
    private static final String TAG = "PortH5FunDialogFragment";

    /**
     * Set by show and cleared by hide or dismiss. It keeps show and hide from acting twice.
     */
    private boolean mShown = false;

    private KiwiWeb mWebView = null;
    private String mUrl = "";

    /**
     * Passed to loadPreUrl after the main URL is loaded. An empty value skips that step.
     */
    private String mPreUrl = "";

    public static PortH5FunDialogFragment getInstance(FragmentManager mgr) {
        PortH5FunDialogFragment f = (PortH5FunDialogFragment) mgr.findFragmentByTag(TAG);
        if (f == null) {
            return new PortH5FunDialogFragment();
        } else {
            return f;
        }
    }

    @Override
    public void dismiss() {
        // dismissAllowingStateLoss avoids the exception a plain dismiss throws after the activity
        // has saved its state, for example when called from onPause.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    /**
     * Does nothing unless the fragment is attached and marked shown. The pre-URL is reset here,
     * but the main URL is kept.
     */
    public void hide() {
        if (isAdded() && mShown) {
            mShown = false;
            mPreUrl = "";
            dismiss();
        }
    }

    public boolean isShow() {
        return mShown;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onClick(View v) {
        // The rl_main view and btn_close both close the dialog.
        if (v.getId() == R.id.rl_main || v.getId() == R.id.btn_close) {
            hide();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.HyzsCommDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hyzs_h5_fun_port_dialog_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mWebView!=null){
            mWebView.destroy();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen dismisses the dialog instead of keeping it open in the background.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        ArkUtils.register(this);

        Window window = getDialog().getWindow();
        if (null != window) {
            // The window fills the screen and is transparent, so only the inflated layout shows.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        ArkUtils.unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The click listeners are attached here because the views exist only after onCreateView.
        findViewById(R.id.rl_main).setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);

        mWebView = (KiwiWeb) findViewById(R.id.webView);

        // A quit request from the page goes through hide, which resets both mShown and the
        // pre-URL.
        mWebView.setWebJump(new SimpleWebJump(mWebView) {
            @Override
            public void onQuit() {
                hide();
            }
        });

        // loadUrl runs before loadPreUrl. An empty URL leaves the web view blank.
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }
        if (!TextUtils.isEmpty(mPreUrl)) {
            mWebView.loadPreUrl(mPreUrl);
        }
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setPreUrl(String url) {
        mPreUrl = url;
    }

    public void show(FragmentManager manager) {
        // mShown is set before super.show, so a repeated call made before the fragment is attached
        // returns early.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(manager, "PortH5FunDialogFragment");
        }
    }

}
