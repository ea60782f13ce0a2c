/*
 * A dialog fragment that shows a web page as a panel sliding in from the right on a landscape
 * screen and from the bottom otherwise. getInstance reuses a fragment already added under the tag,
 * setUrl stores the page that onViewCreated loads, and show and hide guard against repeated calls
 * with isAdded and the mShown flag. Between onStart and onPause it is registered on the ArkUtils
 * event bus, so a quit event from the web page closes it, and on dismissal it posts two dismiss
 * events.
 */
package com.duowan.live.live.living.component;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.common.webview.KiwiWeb;
import com.duowan.live.common.webview.jssdk.callhandler.base.WebEvents;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.webview.event.WebViewEvent;

public class ComponentDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private static final String TAG = "ComponentDialogFragment";

    /**
     * 标识是否已经显示
     */
    private boolean mShown = false;

    private KiwiWeb mWebView = null;
    private String mUrl = "";

    public static ComponentDialogFragment getInstance(FragmentManager fragmentManager) {
        // Uses the same tag that show passes, so a call while the dialog is added returns that
        // instance with its current url and state.
        ComponentDialogFragment fragment = (ComponentDialogFragment) fragmentManager.findFragmentByTag(TAG);
        if(null==fragment){
            fragment = new ComponentDialogFragment();
        }
        return fragment;
    }

    public void setUrl(String url) {
        // The url is read only in onViewCreated, so it must be set before the view is created;
        // setting it later does not reload the page.
        this.mUrl = url;
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Widget_Live_Dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is chosen from the orientation at the moment the view is created.
        int layoutId = isLandscape() ? R.layout.land_component_dialog_fragment : R.layout.component_dialog_fragment;
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (window != null) {
            // Landscape slides in from the right, portrait from the bottom, matching the placement
            // set in onStart.
            window.getAttributes().windowAnimations = isLandscape() ? R.style.anim_right_slide_inout : R.style.anim_bottom_slide_inout;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and unregistered in onPause, so onGetWebQuit is only delivered between
        // the two.
        ArkUtils.register(this);
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();//去除底部黑边
        if (window != null) {
            if (isLandscape()) {
                // Landscape gives a full-height panel at the right edge, portrait a full-width
                // panel at the bottom; both get a transparent background.
                getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                getDialog().getWindow().setGravity(Gravity.RIGHT);
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            } else {
                getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                getDialog().getWindow().setGravity(Gravity.BOTTOM);
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View main = findViewById(R.id.rl_main);
        main.setOnClickListener(this);
        mWebView = (KiwiWeb) findViewById(R.id.webView);
        // An empty url leaves the web view blank.
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }
    }

    public void show(FragmentManager fragmentManager) {
        if (isAdded()) {
            return;
        }
        // mShown also blocks a second show before the fragment reports isAdded, since show commits
        // its transaction asynchronously.
        if (mShown) {
            return;
        }
        mShown = true;
        super.show(fragmentManager, TAG);
    }

    public void hide() {
        if (!isAdded()) {
            return;
        }
        if (!mShown) {
            return;
        }
        mShown = false;
        dismiss();
    }

    public boolean isShow() {
        return this.mShown;
    }

    @Override
    public void onPause() {
        super.onPause();
        ArkUtils.unregister(this);
        // Leaving the screen closes the dialog rather than keeping it across the pause.
        if(!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Allowing state loss lets dismissal run from onPause or from event slots after the state
        // has been saved without throwing.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Both events go out on every dismissal, whether from a tap, a web quit or a pause.
        ArkUtils.send(new LiveInterface.GiftListDialogDismiss());
        ArkUtils.send(new WebViewEvent.ComponentDialogDismiss());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_main:
                // A tap on the rl_main view closes the dialog through hide.
                hide();
                break;
            default:
                break;
        }

    }


    @IASlot(executorID = 1)
    public void onGetWebQuit(WebEvents.OnQuit onQuit){
        // A quit request from the page closes the dialog the same way a tap does.
        hide();
    }
}
