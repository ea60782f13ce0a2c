/*
 * Shows the portrait beauty settings panel as a full-width dialog anchored to the bottom, and
 * tells the rest of the app over the ArkUtils bus when it opens and closes. getInstance reuses the
 * fragment already registered under TAG, so callers drive a single instance through show and hide.
 * The mShown flag holds the requested state. show, hide, dismiss and onDismiss keep it in step and
 * check it to decide whether a visibility-false event still has to be sent. A pause of the host
 * closes the panel.
 */
package com.duowan.live.live.living.settingboard;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.one.module.live.LiveInterface;

public class PortBeautySettingDialogFragment extends BaseDialogFragment {
    private static final String TAG = PortBeautySettingDialogFragment.class.getSimpleName();

    /**
     * Looks up an existing instance by TAG first, so repeated calls return the same fragment
     * rather than stacking a second dialog.
     */
    public static PortBeautySettingDialogFragment getInstance(FragmentManager fragmentManager) {
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        PortBeautySettingDialogFragment beautySettingDialogFragment;
        if (fragment == null) {
            beautySettingDialogFragment = new PortBeautySettingDialogFragment();
        } else {
            beautySettingDialogFragment = (PortBeautySettingDialogFragment) fragment;
        }
        return beautySettingDialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Pub_Widget_Land_Dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.port_beauty_setting_dialog_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Gives the dialog window the bottom slide-in and slide-out animation.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_bottom_slide_inout;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Full screen width and content height, pinned to the bottom edge, with a transparent
            // window background so only the inflated layout's own background shows.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private boolean mShown;

    public void show(FragmentManager manager) {
        // Fragment transactions commit asynchronously, so isAdded can still be false right after a
        // show; mShown blocks a second show in that gap.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(manager, TAG);
            ArkUtils.send(new LiveEvent.OnBeautyFragmentVisible(true));
        }
    }

    public void hide() {
        // Acts only when the fragment is both attached and marked shown, so calling hide on a
        // panel that is not open does nothing.
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    /**
     * Reports the requested state held in mShown, not whether the fragment is attached right now.
     */
    public boolean isShow() {
        return mShown;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every pause closes the panel unless the fragment is hidden.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Allowing state loss keeps this from throwing when it runs after the host has saved its
        // state, for example from onPause.
        super.dismissAllowingStateLoss();
        mShown = false;
        // Closing by back key or outside touch goes through onDismiss only, which sends this false
        // event itself while mShown is still set.
        ArkUtils.send(new LiveEvent.OnBeautyFragmentVisible(false));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Sends the false event only when dismiss has not already cleared the flag.
        if (mShown) {
            ArkUtils.send(new LiveEvent.OnBeautyFragmentVisible(false));
        }
        mShown = false;
        // Sent on every close, whichever path closed the dialog.
        ArkUtils.send(new LiveInterface.GiftListDialogDismiss());
    }
}
