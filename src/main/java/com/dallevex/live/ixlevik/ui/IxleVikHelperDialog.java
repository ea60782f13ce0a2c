/*
 * Shows a dialog fragment with a title, a back button and an embedded web view that loads a URL
 * given before it is shown. In portrait it wraps its content at the bottom; in landscape it fills
 * the height on the right. In both cases it slides in from the right. Showing and hiding go
 * through an mShown flag, and pausing while not hidden dismisses it.
 */
package com.dallevex.live.ixlevik.ui;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.common.webview.KiwiWeb;
import com.dallevex.live.ixlevik.R;

public class IxleVikHelperDialog extends BaseDialogFragment {
    private static final String TAG = IxleVikHelperDialog.class.getSimpleName();

    public static final String EXTRA_KEY_TITLE = "extra_key_title";
    private TextView mTextTile;
    private String title;

    /**
     * Reuses the instance registered under TAG. Only a newly created instance gets the title
     * argument; an existing one keeps the title it was made with.
     */
    public static IxleVikHelperDialog getInstance(FragmentManager manager, String title) {
        IxleVikHelperDialog ixleVikHelperDialog = (IxleVikHelperDialog) manager.findFragmentByTag(TAG);
        if (ixleVikHelperDialog == null) {
            ixleVikHelperDialog = new IxleVikHelperDialog();
            Bundle args = new Bundle();
            args.putString(EXTRA_KEY_TITLE, title);
            ixleVikHelperDialog.setArguments(args);
        }
        return ixleVikHelperDialog;
    }

    private boolean mShown = false;

    private KiwiWeb mWebView = null;
    private String mUrl = "";
    /**
     * The URL is read only in onViewCreated, so it must be set before show(); a later call does
     * not reload a view that already exists.
     */
    public void setUrl(String url){
        mUrl = url;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Pub_Widget_Land_Dialog);
        // The title comes from the arguments Bundle that getInstance attaches.
        this.title = getArguments().getString(EXTRA_KEY_TITLE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ixlevik_help_dialog, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_right_slide_inout;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Portrait wraps both dimensions and sits at the bottom; other orientations take the
            // full height and sit on the right.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            } else {
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                dialog.getWindow().setGravity(Gravity.RIGHT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        mTextTile = (TextView) findViewById(R.id.tv_title);
        mWebView = (KiwiWeb) findViewById(R.id.webView);
        // With the default empty URL the web view loads nothing.
        if(!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }
        // The title is applied after the views are looked up, from the value read in onCreate.
        mTextTile.setText(title);
    }

    public void show(FragmentManager manager) {
        // Setting the flag before the asynchronous commit blocks a second add when show() is
        // called twice quickly.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(manager, TAG);
        }
    }

    /**
     * The back button goes through this, so it has an effect only while the dialog is added and
     * flagged as shown.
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
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // State loss is allowed because this may run from onPause, after state has been saved.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clears the flag on any dismissal, including outside touch or back key, so show() works
        // again.
        mShown = false;
    }

}
