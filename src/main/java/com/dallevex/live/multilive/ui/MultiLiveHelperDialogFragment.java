/*
 * Shows a multi-live help page in a web view inside a centred dialog with a close button. Callers
 * get the fragment through getInstance, which reuses one already added under TAG, and then call
 * show and hide. The mShown flag, checked together with isAdded, keeps a second show or hide from
 * reaching the fragment manager. The dialog closes whenever the fragment pauses, and its size and
 * slide animation follow the screen orientation.
 */
package com.dallevex.live.multilive.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.duowan.live.R;
import com.duowan.live.common.webview.KiwiWeb;
import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;

import common.util.StatusBarUtils;

public class MultiLiveHelperDialogFragment extends BaseSupportDialogFragment {
    public static final String TAG = MultiLiveHelperDialogFragment.class.getSimpleName();
    private static final String Url = "https://help.example/multi-live/mobile/index.html";

    /**
     * True from show until a dismiss path runs; dismiss and onDismiss both reset it, so show works
     * again afterwards.
     */
    private boolean mShown = false;

    public static MultiLiveHelperDialogFragment getInstance(FragmentManager supportFragmentManager) {
        // Looks up the same tag that show uses, so a dialog already in the manager is reused
        // rather than duplicated.
        MultiLiveHelperDialogFragment dialog = (MultiLiveHelperDialogFragment) supportFragmentManager.findFragmentByTag(TAG);
        if (dialog == null) {
            dialog = new MultiLiveHelperDialogFragment();
        }
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.HyzsComnBgDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hyzs_multi_live_helper_view, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        KiwiWeb mWeb = (KiwiWeb) view.findViewById(R.id.web_helper);
        mWeb.loadUrl(Url);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mShown = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog is not kept across a pause; it closes and has to be shown again.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists only once the dialog is created, so sizing waits for onStart
        // and is skipped when either part is missing.
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setDimAmount(0.6f);
        window.setGravity(Gravity.CENTER);
        // Landscape gets a taller window, 278 by 346 dp against 278 by 300 dp in portrait, and
        // also sets the status bar mode on that window.
        if (isLandscape()) {
            window.setLayout(DisplayUtil.dpToPx(278f), DisplayUtil.dpToPx(346f));
            StatusBarUtils.setWindowStatusBarMode(window, false);
        } else {
            window.setLayout(DisplayUtil.dpToPx(278f), DisplayUtil.dpToPx(300f));
        }
        // The window background is cleared, so only the inflated layout draws.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void dismiss() {
        // Uses the state-loss variant, so a close from onPause or a click after the state is saved
        // does not throw.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Landscape slides in from the right and portrait from the bottom; this is set once
            // the dialog exists.
            getDialog().getWindow().getAttributes().windowAnimations =
                    isLandscape() ?
                            R.style.hyzs_anim_right_slide_inout :
                            R.style.hyzs_anim_bottom_slide_inout;
        }
    }

    public void show(FragmentManager fm) {
        // Shows only when the fragment is not yet added and not marked shown, so a double tap does
        // not add it twice.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fm, TAG);
        }
    }

    public void hide() {
        // Dismisses only a dialog that is both added and marked shown.
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    public boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public boolean isShow() {
        return mShown;
    }

}
