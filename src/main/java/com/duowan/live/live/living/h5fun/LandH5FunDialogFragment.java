/*
 * Shows a web page in a dialog docked to the right edge, full height and content width, with a
 * slide-in animation. getInstance returns the fragment already registered under TAG, which is the
 * same tag show uses, or a new one. Set the URL before showing: the page is loaded once, in
 * onActivityCreated. mShown keeps show and hide from acting twice. It is cleared by hide, dismiss,
 * onDismiss and, through dismiss, by onPause. The fragment is registered with ArkUtils from
 * onStart to onStop.
 */
package com.duowan.live.live.living.h5fun;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.common.webview.KiwiWeb;
import com.duowan.live.common.webview.jssdk.SimpleWebJump;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;

public class LandH5FunDialogFragment extends BaseSupportDialogFragment {
    private static final String TAG = "LandH5FunDialogFragment";

    /**
     * True from show until the dialog is dismissed. It guards against showing or hiding twice.
     */
    private boolean mShown = false;

    private KiwiWeb mWebView = null;
    private String mUrl = "";

    public static LandH5FunDialogFragment getInstance(FragmentManager mgr) {
        LandH5FunDialogFragment f = (LandH5FunDialogFragment) mgr.findFragmentByTag(TAG);
        if (f == null) {
            return new LandH5FunDialogFragment();
        } else {
            return f;
        }
    }

    /**
     * dismissAllowingStateLoss lets this run after the activity has saved its state without
     * throwing, which matters when it is called from onPause.
     */
    @Override
    public void dismiss() {
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    /**
     * Does nothing unless the fragment is attached and marked shown, so repeated calls are
     * harmless.
     */
    public void hide() {
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    public boolean isShow() {
        return mShown;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The animation is set here because the dialog's window exists only after the dialog is
        // created.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.hyzs_anim_right_slide_inout;

        mWebView = (KiwiWeb) findViewById(R.id.webView);

        // A quit request from the page closes the dialog the same way hide does.
        mWebView.setWebJump(new SimpleWebJump(mWebView) {
            @Override
            public void onQuit() {
                hide();
            }
        });

        // With an empty URL the web view stays blank.
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.HyzsCommDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hyzs_h5_fun_land_dialog_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mWebView stays null if the view was never created, so the check avoids a crash on early
        // destruction.
        if(mWebView!=null){
            mWebView.destroy();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mShown = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen closes the dialog instead of keeping it for later.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        ArkUtils.register(this);

        Dialog dialog = getDialog();
        if (null != dialog) {
            // Content width, full height, pinned right, on a transparent background so that only
            // the inflated layout is visible.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setGravity(Gravity.RIGHT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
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
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void show(FragmentManager manager) {
        // mShown is set before super.show, so a second call made before the fragment is attached
        // returns early.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(manager, "LandH5FunDialogFragment");
        }
    }

}
