/*
 * Bottom-anchored dialog with two 0–100 sliders, one for speaker (voice) volume and one for
 * background music volume. Slider moves go to MusicVolumePresenterImpl, which broadcasts them as
 * events. Values are read from LiveConfigManger when the views are built and written back to it
 * when the dialog is dismissed. show() must run before any slider callback, because it is the only
 * place mLiveConfigManger is assigned. mShown tracks visibility across show, hide, dismiss and
 * onDismiss.
 */
package com.duowan.live.live.living.voicechat.musicvolume;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.liveconfig.LiveConfigManger;

public class MusicVolumeDialogFragment extends BaseDialogFragment implements IMusicVolumeView, SeekBar.OnSeekBarChangeListener {

    public static final String TAG = "MusicVolumeDialogFragment";


    private SeekBar mSbSoundVol; //人声音量
    private SeekBar mSbMusicVol; //背景音乐

    /**
     * Assigned only in show(); onProgressChanged and onDismiss read it, so both depend on show()
     * having run first.
     */
    LiveConfigManger mLiveConfigManger;
    private boolean mShown = false;
    private IMusicVolumePresenter mPresenter;

    //复用仍然存在的同一个dialog，找不到时新建
    public static MusicVolumeDialogFragment getInstance(FragmentManager manager) {
        // Looks up by the same simple-name tag that show() uses, so a dialog still attached to the
        // manager is reused instead of stacking a new one.
        MusicVolumeDialogFragment fragment = (MusicVolumeDialogFragment) manager
                .findFragmentByTag(MusicVolumeDialogFragment.class.getSimpleName());
        if (fragment == null) {
            fragment = new MusicVolumeDialogFragment();
        }
        return fragment;
    }

    @Override
    protected void onCreatePresenter() {
        // Guarded so a repeated call keeps the existing presenter rather than creating and
        // starting a second one.
        if (mPresenter == null) {
            mPresenter = new MusicVolumePresenterImpl(this);
            mPresenter.onCreate();
        }
    }

    @Override
    protected void onDestroyPresenter() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NORMAL, R.style.Pub_Widget_Land_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.voice_chat_music_volume_dialog_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Set here rather than in onCreate because getDialog() only returns the dialog after
        // onCreate has finished.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_bottom_slide_inout;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            int matchParent = WindowManager.LayoutParams.MATCH_PARENT;
            int wrapContent = WindowManager.LayoutParams.WRAP_CONTENT;
            // Stretches the window across the full width, pins it to the bottom and clears the
            // default background, so only the layout's own drawing shows.
            dialog.getWindow().setLayout(matchParent, wrapContent);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
    }

    private void initViews() {
        mSbMusicVol = ((SeekBar) findViewById(R.id.sb_music_vol));
        mSbSoundVol = ((SeekBar) findViewById(R.id.sb_sound_vol));

        // Both sliders span 0..100; they start at 100 and are then overwritten by the stored
        // values below.
        mSbMusicVol.setMax(100);
        mSbMusicVol.setProgress(100);
        mSbMusicVol.setOnSeekBarChangeListener(this);

        mSbSoundVol.setMax(100);
        mSbSoundVol.setProgress(100);
        mSbSoundVol.setOnSeekBarChangeListener(this);

        // Listeners are already attached, so a stored value that differs from 100 fires
        // onProgressChanged with fromUser false. That pushes the value through the presenter and
        // reads mLiveConfigManger.
        LiveConfigManger liveConfigManger = LiveConfigManger.getInstance();
        mSbMusicVol.setProgress(liveConfigManger.getSecondMusicVol());
        mSbSoundVol.setProgress(liveConfigManger.getSpeakerVol());
    }

    public void show(FragmentManager fragmentManager) {
        mLiveConfigManger = LiveConfigManger.getInstance();

        // isAdded() stays false until the show transaction executes, so mShown is what blocks a
        // second show() in that gap.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fragmentManager, MusicVolumeDialogFragment.class.getSimpleName());
        }
    }

    public void hide() {
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // dismissAllowingStateLoss avoids the exception a plain dismiss throws once the host's
        // state has been saved; onPause also calls this.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mPresenter != null) {
            mPresenter.onPause();
        }

        // The dialog closes whenever the host pauses, so it never stays open across a pause;
        // onDismiss then saves the slider values.
        if (!isHidden()) {
            dismiss();
        }
    }

    public boolean isShow() {
        return mShown;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so programmatic setProgress calls are forwarded just like drags.
        if(seekBar == mSbSoundVol){
            mPresenter.SetSpeakerVol(progress);
        }else if(seekBar == mSbMusicVol){
            // The music slider only sets the second volume; the main volume comes unchanged from
            // config. For example, a stored 80 with the slider at 40 sends SetMusicVol(80, 40).
            int mainVol = mLiveConfigManger.getMusicVol();
            L.info(TAG, "mainVol = %d", mainVol);
            mPresenter.SetMusicVol(mainVol, progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mShown = false;
        // Broadcast on every dismissal, whichever path closed the dialog.
        ArkUtils.send(new LiveInterface.GiftListDialogDismiss());

        // The null checks cover a dismissal before onViewCreated has built the sliders. The values
        // saved here are what initViews restores next time.
        if(mSbSoundVol != null){
            mLiveConfigManger.setSpeakerVol(mSbSoundVol.getProgress());
        }
        if(mSbMusicVol != null){
            mLiveConfigManger.setSecondMusicVol(mSbMusicVol.getProgress());
        }
    }
}
