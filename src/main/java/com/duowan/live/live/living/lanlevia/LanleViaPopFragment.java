/*
 * Shows a full-screen, transparent-backed tip dialog with a single acknowledge button; tapping it
 * clears the Video_Point_Success new flag in ChannelConfig and hides the dialog. The mShown flag
 * works alongside isAdded so that repeated show or hide calls do nothing. Every close path goes
 * through dismissAllowingStateLoss, including the automatic close in onPause. Dismissal resets
 * mShown and posts GiftListDialogDismiss on the ArkUtils bus.
 */
package com.duowan.live.live.living.lanlevia;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.one.module.live.LiveInterface;

public class LanleViaPopFragment  extends BaseDialogFragment implements View.OnClickListener{

    public static final String TAG = "LanleViaPopFragment";

    /**
     * Reuses a fragment already registered under TAG in this manager, so a second call does not
     * stack another dialog; a new instance is created only when the lookup returns null.
     */
    public static LanleViaPopFragment getInstance(FragmentManager fm){
        LanleViaPopFragment instance = (LanleViaPopFragment) fm.findFragmentByTag(TAG);
        if (instance == null) {
            instance = new LanleViaPopFragment();
        }
        return instance;
    }

    private TextView mTvIKnown;
    /**
     * Set in show and cleared by hide, dismiss and onDismiss. It blocks a second show in the gap
     * before the asynchronous show transaction makes isAdded true.
     */
    private boolean mShown = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Pub_Widget_Land_Dialog);
        setCancelable(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Stretches the dialog window to the whole screen and makes its background
            // transparent, so only the inflated layout is visible.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    public void onResume() {
        super.onResume();
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_point_video_tip, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        mTvIKnown = (TextView) findViewById(R.id.tv_i_known);
        mTvIKnown.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Records that the tip was acknowledged before closing, so the flag is cleared even though
        // hide may return early.
        ChannelConfig.setNewFlag(ChannelConfig.NewFlag.Video_Point_Success, false);
        hide();
    }

    public void show(FragmentManager fm) {
        if (isAdded() || mShown) {
            return;
        }
        mShown = true;
        super.show(fm, TAG);

    }

    public void hide() {
        // Only dismisses when the fragment is both attached and marked shown; otherwise the call
        // does nothing.
        if (!isAdded() || !mShown) {
            return;
        }
        mShown = false;
        dismiss();
    }

    public void onPause(){
        super.onPause();
        // Closes the tip whenever the host pauses, unless the fragment is hidden.
        if (!isHidden()) {
            dismiss();
        }
    }

    public void dismiss() {
        // The state-loss variant avoids the IllegalStateException that a plain dismiss throws once
        // state is saved, for example when called from onPause.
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
        // Back presses and outside taps also end here because the dialog is cancelable, so all of
        // them broadcast the dismiss event.
        ArkUtils.send(new LiveInterface.GiftListDialogDismiss());
    }
}
