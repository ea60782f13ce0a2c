/*
 * Slides in a full-height, right-aligned dialog that shows a web page from a URL set before it
 * opens. Callers take the instance from getInstance, call setUrl, then show. mShown records the
 * requested visibility, so repeated show or hide calls do nothing. Every way of closing (the back
 * button, pausing, or a plain dismissal) goes through dismissAllowingStateLoss and clears mShown.
 * Each dismissal also broadcasts a GiftListDialogDismiss event through ArkUtils.
 */
package com.duowan.live.live.living.giftvote;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.common.webview.KiwiWeb;
import com.duowan.live.one.module.live.LiveInterface;

public class GiftVoteDetailDialog extends BaseDialogFragment {
    private static final String TAG = GiftVoteDetailDialog.class.getSimpleName();

    /**
     * Set as soon as show is requested, before the fragment transaction has run, so a second show
     * in the meantime is ignored even though isAdded is still false.
     */
    private boolean mShown = false;
    private KiwiWeb mWebView = null;
    private String mUrl = "";

    /**
     * Returns the fragment already registered under TAG when there is one. Otherwise it returns a
     * fresh instance that is not added until show is called.
     */
    public static GiftVoteDetailDialog getInstance(final FragmentManager fm) {
        GiftVoteDetailDialog f = (GiftVoteDetailDialog) fm.findFragmentByTag(TAG);
        if (f == null) {
            f = new GiftVoteDetailDialog();
        }
        return f;
    }

    /**
     * Only read in onViewCreated, so it must be set before the dialog is shown. An empty URL
     * leaves the page blank.
     */
    public void setUrl(String url) {
        this.mUrl = url;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Pub_Widget_Land_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gift_vote_detail_dialog, container, false);
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // The slide animation is applied here, after the dialog window exists.
            getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_right_slide_inout;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        final Dialog dialog = getDialog();

        if (dialog != null && dialog.getWindow() != null) {
            // Wrap-content width and full height, pinned to the right edge. Colour 0 is a fully
            // transparent background, so only the layout's own drawing shows.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setGravity(Gravity.RIGHT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        mWebView = (KiwiWeb) findViewById(R.id.webView);
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }
    }

    /**
     * Adds the fragment only when it is neither attached nor already requested.
     */
    public void show(final FragmentManager fm) {
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fm, TAG);
        }
    }

    public void hide() {
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    public boolean isShow() {
        return mShown;
    }

    /**
     * Closes the dialog whenever its host pauses and the fragment is not hidden, so it never
     * survives a pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            dismiss();
        }
    }

    /**
     * dismissAllowingStateLoss lets a dismissal that happens after the host has saved its state
     * (as in onPause) proceed instead of throwing.
     */
    @Override
    public void dismiss() {
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    /**
     * Reached on every dismissal path, so mShown is cleared and the event is sent even when the
     * dialog closes by itself.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mShown = false;
        ArkUtils.send(new LiveInterface.GiftListDialogDismiss());
    }
}
