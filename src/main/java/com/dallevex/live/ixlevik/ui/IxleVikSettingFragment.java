/*
 * Shows a bottom-sliding settings dialog with a cancel entry and a sound-volume entry. Tapping the
 * volume entry closes the dialog and then notifies the SoundVolumeListener given to setListener.
 * The mShown flag is set by show and cleared by dismiss, hide and onDismiss, and it keeps the
 * dialog from being shown twice. onDismiss also drops the listener, so callers set it again before
 * each show.
 */
package com.dallevex.live.ixlevik.ui;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.live.common.framework.BaseDialogFragment;
import com.dallevex.live.ixlevik.R;
import com.dallevex.live.utils.DensityUtil;

public class IxleVikSettingFragment extends BaseDialogFragment {

    private static final String TAG = "IxleVikSettingFragment";

    private SoundVolumeListener mCallback;
    private boolean mShown = false;

    public static IxleVikSettingFragment getInstance(FragmentManager fragmentManager) {
        // Reuses the instance already registered in the manager under TAG, so a fragment that is
        // still attached or was restored is not duplicated; otherwise a new one is created.
        IxleVikSettingFragment fragment = (IxleVikSettingFragment) fragmentManager.findFragmentByTag(TAG);
        return fragment == null ? new IxleVikSettingFragment() : fragment;
    }

    interface SoundVolumeListener {
        void onSoundVolumeClick();
    }

    public void setListener(SoundVolumeListener listener) {
        mCallback = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog is built, for the dialog to pick it up.
        setStyle(STYLE_NORMAL, R.style.Pub_Widget_Land_Dialog);
        setCancelable(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Window animations can only be set once the dialog exists; the null checks cover a
            // fragment that has no dialog or window.
            dialog.getWindow().getAttributes().windowAnimations = R.style.anim_bottom_slide_inout;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            if (isLandscape()) {
                // In landscape the panel is 375dp wide and wraps its content in height (-2 is
                // WRAP_CONTENT), pinned to the bottom-right corner; in portrait it spans the full
                // width (-1 is MATCH_PARENT) along the bottom.
                dialog.getWindow().setLayout(DensityUtil.dpToPx(getActivity(), 375.0F), -2);
                dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.RIGHT);
            } else {
                dialog.getWindow().setLayout(-1, -2);
                dialog.getWindow().setGravity(Gravity.BOTTOM);
            }
            // A fully transparent window background lets the inflated layout supply the visible
            // panel.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ixlevik_setting_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViewById(R.id.tv_setting_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_setting_sound_volume).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // mCallback may be null if no listener was set or onDismiss has already cleared
                // it, hence the check.
                if (mCallback != null) {
                    mCallback.onSoundVolumeClick();
                }
            }
        });
    }

    public void show(FragmentManager manager) {
        // Shows only when the fragment is neither attached nor already flagged, so repeated calls
        // while a show is pending add nothing.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(manager, TAG);
        }
    }

    public void hide() {
        // Does nothing unless the fragment is both attached and flagged as shown.
        if (!isAdded() || !mShown) {
            return;
        }

        mShown = false;
        dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the host closes the dialog unless the fragment is hidden.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // The state-loss variant lets dismissal go through even after the host's state has been
        // saved, instead of throwing.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    public boolean isShow() {
        return mShown;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        mShown = false;
        // Dropping the listener here means a reused instance needs setListener again before it is
        // next shown.
        mCallback = null;
    }
}
