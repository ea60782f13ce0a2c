/*
 * Shows a right-side, full-height dialog holding LandBeautySettingContainer, which closes the
 * dialog when its empty area is tapped. One instance is reused through the fragment tag, and
 * mShown blocks repeated show and hide calls. It also decides in onDismiss whether a
 * visible(false) broadcast is still owed. Every close broadcasts GiftListDialogDismiss from
 * onDismiss, as the other setting panels do.
 */
package com.duowan.live.live.living.settingboard;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.live.living.settingboard.beauty.LandBeautySettingContainer;
import com.duowan.live.one.module.live.LiveInterface;

/**
 * Right-side beauty settings panel. show() and hide() broadcast OnBeautyFragmentVisible, and so
 * does onDismiss for a close by back key or outside touch.
 */
public class LandBeautySettingDialogFragment extends BaseDialogFragment {

    private static final String TAG = LandBeautySettingDialogFragment.class.getSimpleName();
    /**
     * hide() clears this before it dismisses, so onDismiss finds it false and does not send a
     * second visible(false).
     */
    private boolean mShown = false;

    public static LandBeautySettingDialogFragment getInstance(FragmentManager fm) {
        LandBeautySettingDialogFragment fragment = (LandBeautySettingDialogFragment)fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new LandBeautySettingDialogFragment();
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.Pub_Widget_Land_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.land_beauty_setting_dialog_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Each level is checked before the animation is set, so a missing dialog, window or
            // attributes skips it.
            if (getDialog().getWindow().getAttributes() != null) {
                getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_right_slide_inout;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Full-height panel on the right with a transparent window background, so only the
            // layout's own background shows.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setGravity(Gravity.RIGHT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LandBeautySettingContainer beautySettingContainer = (LandBeautySettingContainer) findViewById(R.id.land_beauty_container);

        // A tap on the container's empty area closes the panel through dismiss(), not hide().
        beautySettingContainer.setClickEmptyListener(new LandBeautySettingContainer.ClickEmptyAreaListener() {
            @Override
            public void onClickEmptyArea() {
                dismiss();
            }
        });
    }

    public void show(FragmentManager fm) {
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fm, TAG);
            // The visible(true) broadcast is sent right after the show request, which the fragment
            // manager carries out later, so listeners may hear it before the dialog appears.
            com.duowan.auk.ArkUtils.send(new LiveEvent.OnBeautyFragmentVisible(true));
        }
    }

    public void hide() {
        // Sends visible(false). A close by back key or outside touch sends it from onDismiss;
        // closing through dismiss() or onPause does not send it.
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
            com.duowan.auk.ArkUtils.send(new LiveEvent.OnBeautyFragmentVisible(false));
        }
    }

    public boolean isShow() {
        return mShown;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the panel whenever the host pauses, unless the fragment is hidden, so it does not
        // reappear on resume.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mShown) {
            ArkUtils.send(new LiveEvent.OnBeautyFragmentVisible(false));
        }
        mShown = false;
        // Sent on every dismiss callback, whatever the value of mShown.
        ArkUtils.send(new LiveInterface.GiftListDialogDismiss());
    }

}
