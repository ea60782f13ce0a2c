/*
 * Asks the user to confirm removing one song and, on confirmation, sends RemoveMusicHolder with
 * that song. One instance is reused through the fragment manager tag. mShown keeps show and hide
 * from running twice while a transaction is still pending, and every dismissal path clears it. The
 * song must be set with setMusicData before show, since the title is built from it when the view
 * is created.
 */
package com.duowan.live.music.fragment;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.music.MusicData;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;

import app.menu2.RemoveMusicHolder;

public class DeleteMusicDialogFragment extends BaseSupportDialogFragment implements View.OnClickListener {

    public static String TAG = "DeleteMusicDialogFragment";

    private TextView mTvTitle;

    private boolean mShown = false;

    private MusicData mMusicData = null;

    /**
     * Returns the fragment already added under TAG when there is one, otherwise a new instance
     * that is not yet added.
     */
    public static DeleteMusicDialogFragment getInstance(FragmentManager fragmentManager) {
        DeleteMusicDialogFragment musicDeleteFragment = null;
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        if (fragment != null) {
            musicDeleteFragment = (DeleteMusicDialogFragment) fragment;
        } else {
            musicDeleteFragment = new DeleteMusicDialogFragment();
        }
        return musicDeleteFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().getAttributes().windowAnimations = R.style.hyzs_anim_bottom_slide_inout;
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return inflater.inflate(R.layout.hyzs_delete_music_dialog_fragment, container);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate because a DialogFragment's style has to be chosen before its dialog is
        // created.
        setStyle(STYLE_NORMAL, R.style.HyzsWidget_FullScreenDialog);
        setCancelable(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the dialog whenever the host pauses, so it does not come back by itself.
        if (!isHidden()) {
            this.dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mShown = false;
    }

    @Override
    public void dismiss() {
        // Allowing state loss lets the dismissal go through even after the host has saved its
        // state, for example from onPause.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    public boolean isShow() {
        return mShown;
    }

    public void show(FragmentManager fragmentManager) {
        // mShown is set before the transaction, so a second call made before the fragment is added
        // is ignored.
        if (!this.isAdded() && !this.mShown) {
            this.mShown = true;
            super.show(fragmentManager, TAG);
        }
    }

    public void hide() {
        if (this.isAdded() && this.mShown) {
            this.mShown = false;
            dismiss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        // A null song gives an empty name in the title.
        mTvTitle.setText(getString(R.string.hyzs_confirm_delete_music, mMusicData != null ? mMusicData.musicName : ""));
        findViewById(R.id.rl_main).setOnClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A tap on any of the three views closes the dialog; only the delete button sends the
        // removal.
        if (v.getId() == R.id.btn_delete) {
            ArkUtils.send(new RemoveMusicHolder(mMusicData));
        }
        this.dismissAllowingStateLoss();
    }

    public void setMusicData(MusicData musicData) {
        this.mMusicData = musicData;
    }
}
