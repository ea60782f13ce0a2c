/*
 * Bottom dialog with two 0–100 sliders, one for music volume and one for sound, backed by a
 * presenter it creates and destroys through onCreatePresenter and onDestroyPresenter. The sliders
 * start from MusicConfig's second volume and LiveConfigManager's encode quality. Every progress
 * change on either slider is forwarded to the presenter straight away. The mShown flag tracks
 * visibility across show, hide, dismiss and onDismiss, so repeated calls don't stack dialogs. On
 * dismissal the final slider positions are written back to the configs and a VolumeResetEvent is
 * broadcast.
 */
package com.duowan.live.music.musicvolume;

import android.app.Dialog;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import app.core.LiveConfigManager;
import app.event.VolumeResetEvent;
import app.live.music.MusicVolumePresenter;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.music.MusicConfig;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;

public class MusicVolumeDialogFragment extends BaseSupportDialogFragment implements IMusicVolumeView,
        SeekBar.OnSeekBarChangeListener {

    public static final String TAG = "MusicVolumeDialogFragment";

    private static final int PROGRESS_MAX = 100;

    private IMusicVolumePresenter mPresenter;

    private SeekBar mSbMusicVol;
    private SeekBar mSbSoundVol;

    private boolean mShown;

    /**
     * Returns the fragment already registered under TAG if the manager has one, so callers reuse
     * the attached dialog instead of creating a second.
     */
    public static MusicVolumeDialogFragment getInstance(FragmentManager fm) {
        MusicVolumeDialogFragment instance = (MusicVolumeDialogFragment) fm.findFragmentByTag(TAG);
        if (instance == null) {
            instance = new MusicVolumeDialogFragment();
        }
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.HyzsCommDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hyzs_voice_chat_music_volume_dialog_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        mSbMusicVol = (SeekBar) findViewById(R.id.sb_music_vol);
        mSbSoundVol = (SeekBar) findViewById(R.id.sb_sound_vol);

        // The listener is attached before the config values are applied. The later setProgress
        // calls therefore fire onProgressChanged (with fromUser false) whenever the value differs
        // from 100, so the stored volumes reach the presenter at once.
        mSbMusicVol.setMax(PROGRESS_MAX);
        mSbMusicVol.setProgress(PROGRESS_MAX);
        mSbMusicVol.setOnSeekBarChangeListener(this);

        mSbSoundVol.setMax(PROGRESS_MAX);
        mSbSoundVol.setProgress(PROGRESS_MAX);
        mSbSoundVol.setOnSeekBarChangeListener(this);

        MusicConfig musicConfig = MusicConfig.getInstance();
        mSbMusicVol.setProgress(musicConfig.getSecondVolume());
        // The sound slider is seeded from the encode-quality setting, and onDismiss writes its
        // final position back through setSceneMode.
        mSbSoundVol.setProgress(LiveConfigManager.getInstance().getEncodeQuality());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Only the window animation is set here; size, gravity and background are applied later in
        // onStart via adjustWindow.
        lp.windowAnimations = R.style.hyzs_anim_bottom_slide_inout;
    }

    @Override
    public void onStart() {
        super.onStart();
        adjustWindow();
    }

    public void show(FragmentManager fm) {
        // mShown is set before the show transaction commits. A second call in that gap, while
        // isAdded is still false, is therefore ignored.
        if (isAdded() || mShown) return;
        mShown = true;
        super.show(fm, TAG);
    }

    public void hide() {
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // dismissAllowingStateLoss does not throw when dismissing after the host state has been
        // saved. mShown is cleared on every dismissal path, including hide.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    public boolean isShow() {
        return mShown;
    }

    /** Full-width dialog at the bottom of the screen with a transparent background. */
    private void adjustWindow() {
        Dialog dialog = getDialog();
        // Skips the window setup when getDialog returns null.
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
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
        // A pause of the host closes the dialog unless the fragment is hidden, so it does not stay
        // open across a pause.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void onCreatePresenter() {
        // Creates the presenter once; repeated calls keep the existing instance until
        // onDestroyPresenter clears it.
        if (mPresenter == null) {
            mPresenter = new MusicVolumePresenter(this);
            mPresenter.onCreate();
        }
    }

    @Override
    public void onDestroyPresenter() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == mSbSoundVol) {
            mPresenter.setSoundVolume(progress);
        } else if (seekBar == mSbMusicVol) {
            // The music slider only sets a secondary level. The current main music volume is read
            // from MusicConfig on each change and passed along with the progress.
            int mainVol = MusicConfig.getInstance().getMusicVolume();
            L.info(TAG, "mainVol = %d", mainVol);
            mPresenter.setMusicVolume(mainVol, progress);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mShown = false;
        MusicConfig config = MusicConfig.getInstance();

        // The reset event is broadcast before the values are persisted. The null checks cover a
        // dismissal before initViews has run.
        ArkUtils.send(new VolumeResetEvent());

        if (mSbSoundVol != null) {
            LiveConfigManager.getInstance().setSceneMode(mSbSoundVol.getProgress());
        }
        if (mSbMusicVol != null) {
            config.setSecondVolume(mSbMusicVol.getProgress());
        }
    }
}
