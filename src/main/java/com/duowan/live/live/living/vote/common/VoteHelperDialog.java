/*
 * Shows a titled dialog with a web view, opened here as a help page from the vote UI. A caller
 * gets an instance from getInstance, which either reuses the fragment already registered under the
 * class-name tag or builds one with the title in its arguments. The caller then sets the page with
 * setUrl and calls show. The mShown flag is set by show and cleared by dismiss, hide and
 * onDismiss, so a second show while the dialog is up does nothing. The window sits at the bottom
 * in portrait and at full height on the right in landscape, and the dialog closes whenever the
 * fragment pauses.
 */
package com.duowan.live.live.living.vote.common;

import static android.content.res.Configuration.ORIENTATION_PORTRAIT;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.duowan.live.R;
import com.duowan.live.common.webview.KiwiWeb;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;

import common.util.StatusBarUtils;

public class VoteHelperDialog extends BaseSupportDialogFragment{

    /**
     * Argument key that getInstance writes the title under and onCreate reads it back from.
     */
    public final static String EXTRA_KEY_TITLE = "extra_key_title";

    /**
     * Used both as the lookup tag in getInstance and as the add tag in show, which is how a later
     * getInstance finds the same fragment.
     */
    private static final String  TAG = VoteHelperDialog.class.getSimpleName();

    private TextView mTextTile;

    private KiwiWeb mWebView = null;

    private String title;

    /**
     * Read only in onViewCreated, so setUrl must be called before the view is created; a later
     * setUrl does not reload the page. The empty default means nothing is loaded.
     */
    private String mUrl = "";
    /**
     * True from show until any dismissal path; it guards show against double adds and hide against
     * dismissing a dialog that is not up.
     */
    private boolean mShown = false;

    public static VoteHelperDialog getInstance(FragmentManager fm, String title) {
        // When a fragment with the tag already exists, the title passed here is ignored and the
        // old arguments remain.
        VoteHelperDialog voteHelperDialog = (VoteHelperDialog) fm.findFragmentByTag(TAG);
        if (voteHelperDialog == null) {
            voteHelperDialog = new VoteHelperDialog();
            Bundle bundle = new Bundle();
            bundle.putString(EXTRA_KEY_TITLE, title);
            voteHelperDialog.setArguments(bundle);
        }
        return voteHelperDialog;
    }

    @Override
    public void dismiss() {
        // Allowing state loss lets this run after the host saved its state, as it does when called
        // from onPause.
        super.dismissAllowingStateLoss();
        mShown = false;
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

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Unlike the placement chosen in onStart, the animation is the right-slide style in
            // both orientations.
            getDialog().getWindow().getAttributes().windowAnimations = R.style.hyzs_anim_right_slide_inout;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.HyzsCommDialog);
        // Relies on the arguments Bundle that getInstance attaches.
        title = getArguments().getString(EXTRA_KEY_TITLE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hyzs_vote_help_dialog, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // mWebView is set only in onViewCreated, so the null check covers a fragment destroyed
            // before its view was built.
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
        // The dialog is dismissed on every pause while the fragment is not hidden, so it does not
        // survive leaving the screen.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Configuration configuration = getResources().getConfiguration();
            int ori = configuration.orientation;
            // Portrait wraps content at the bottom; landscape wraps the width but fills the
            // height, anchored to the right edge.
            if (ori == ORIENTATION_PORTRAIT) {
                // 竖屏模式下靠底部显示
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                // A color of 0 is fully transparent, so only the inflated layout's own background
                // is seen.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            } else {
                // The status bar mode of the dialog window is changed only in the landscape
                // branch.
                StatusBarUtils.setWindowStatusBarMode(dialog.getWindow(), false);
                //横屏模式下从右方滑出
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                dialog.getWindow().setGravity(Gravity.RIGHT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going through hide rather than dismiss checks isAdded and mShown first, so a
                // stale click does nothing.
                hide();
            }
        });
        mTextTile = (TextView) findViewById(R.id.tv_title);
        mWebView = (KiwiWeb) findViewById(R.id.webView);
        // Loads only when setUrl supplied a non-empty address before this point.
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }
        mTextTile.setText(title);
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void show(FragmentManager fm) {
        // Both checks must pass: already added or already marked shown means the call is skipped.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fm, TAG);
        }
    }

}
