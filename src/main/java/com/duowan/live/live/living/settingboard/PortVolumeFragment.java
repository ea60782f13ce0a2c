/*
 * A bottom-anchored dialog with two 0–100 sliders, one for speaker volume and one for second music
 * volume. When the view is created, the sliders are loaded from the presenter's live config. Each
 * progress change is then broadcast as a LiveEvent through ArkUtils. When the dialog closes,
 * onDismiss writes the slider positions back into that config, so the next opening starts where
 * the user left off. The back label swaps this dialog for the portrait setting board, passing
 * along the same presenter. show and hide both check mShown together with isAdded, so repeated
 * calls neither add nor dismiss the fragment twice.
 */
package com.duowan.live.live.living.settingboard;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.live.living.ILivingPresenter;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.one.module.live.LiveInterface;

import java.lang.ref.WeakReference;

public class PortVolumeFragment extends BaseDialogFragment implements CompoundButton.OnCheckedChangeListener,
        SeekBar.OnSeekBarChangeListener {

    private static final String TAG = "PortVolumeFragment";
    /**
     * Held weakly so the dialog does not keep the presenter alive; every use checks both the
     * reference and its referent, and when the presenter is gone the config-related work is simply
     * skipped.
     */
    private WeakReference<ILivingPresenter> mLivingPresenter;
    private TextView mTvBack;
    private FrameLayout mFlTitle;
    private SeekBar mSbMusicVol;
    private SeekBar mSbSoundVol;
    private boolean mReportMusic, mReportSound;

    /**
     * Set before the show transaction commits, because isAdded can still be false right after
     * show(); without this, a second show() in between would add the fragment again.
     */
    private boolean mShown = false;

    /**
     * Reuses the instance already registered under TAG if there is one; otherwise it returns a
     * fresh fragment that is not added until show() is called.
     */
    public static PortVolumeFragment getInstance(FragmentManager fm) {
        PortVolumeFragment fragment = (PortVolumeFragment) fm.findFragmentByTag(TAG);
        if (fragment ==null) {
            fragment = new PortVolumeFragment();
        }
        return fragment;
    }

    public void setLivingPresenter(ILivingPresenter mLivingPresenter) {
        this.mLivingPresenter = new WeakReference<>(mLivingPresenter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.Pub_Widget_Land_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.port_volume_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window animation makes the dialog slide in and out from the bottom, matching the
        // bottom gravity set in onStart.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_bottom_slide_inout;
    }

    @Override
    public void onStart() {
        super.onStart();

        final Dialog dialog = getDialog();
        if (dialog != null) {
            // Full width and content height at the bottom edge; the transparent background lets
            // the layout's own background show instead of the default dialog frame.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTvBack = (TextView) view.findViewById(R.id.tv_back);
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no live presenter, back does nothing, because the setting board it opens
                // needs one.
                if (mLivingPresenter == null || mLivingPresenter.get() == null) {
                    return;
                }

                PortVolumeFragment.this.hide();
                PortSettingBoardFragment portSettingBoardFragment = PortSettingBoardFragment.getInstance
                        (getFragmentManager());
                portSettingBoardFragment.setLivingPresenter(mLivingPresenter.get());
                portSettingBoardFragment.show(getFragmentManager());
            }
        });
        mFlTitle = (FrameLayout) view.findViewById(R.id.fl_title);
        mSbMusicVol = (SeekBar) view.findViewById(R.id.sb_music_vol);
        mSbSoundVol = (SeekBar) view.findViewById(R.id.sb_sound_vol);

        // Listeners are attached after the default of 100 is set, so that default fires no event;
        // the config values below are set after the listener, so they fire onProgressChanged
        // whenever they differ from 100.
        mSbMusicVol.setMax(100);
        mSbMusicVol.setProgress(100);
        mSbMusicVol.setOnSeekBarChangeListener(this);
        mSbSoundVol.setMax(100);
        mSbSoundVol.setProgress(100);
        mSbSoundVol.setOnSeekBarChangeListener(this);

        if (mLivingPresenter != null && mLivingPresenter.get() != null) {
            mSbMusicVol.setProgress(mLivingPresenter.get().getLiveConfig().getSecondMusicVol());
            mSbSoundVol.setProgress(mLivingPresenter.get().getLiveConfig().getSpeakerVol());
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == mSbSoundVol) {
            if (!mReportSound) {
                mReportSound = true;
            }
            ArkUtils.send(new LiveEvent.SetSpeakerVol(progress));
        } else if (seekBar == mSbMusicVol) {
            if (!mReportMusic) {
                mReportMusic = true;
            }
            // The main music volume is sent along with the slider value; for example, slider 40
            // with a config music volume of 80 sends SetMusicVol(80, 40).
            int mainVol = 100;     //主播默认是100
            if (mLivingPresenter != null && mLivingPresenter.get() != null) {
                mainVol = mLivingPresenter.get().getLiveConfig().getMusicVol();
            }
            ArkUtils.send(new LiveEvent.SetMusicVol(mainVol, progress));
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public void show(FragmentManager fm) {
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fm, TAG);
        }
    }

    public void hide() {
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    public boolean isShow(){
        return mShown;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Closes the dialog whenever the host pauses, unless the fragment is hidden.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Allowing state loss keeps a dismiss after onSaveInstanceState, such as one from onPause,
        // from throwing; the presenter is then told this panel is closed.
        super.dismissAllowingStateLoss();
        mShown = false;
        if(mLivingPresenter!=null && mLivingPresenter.get()!=null){
            mLivingPresenter.get().onBeautyFragment(false);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        mShown = false;

        ArkUtils.send(new LiveInterface.GiftListDialogDismiss());
        // The views may be null if the dialog closes before onViewCreated, so each slider is
        // checked before its progress is saved.
        if (mSbSoundVol != null && mLivingPresenter != null && mLivingPresenter.get() != null) {
            mLivingPresenter.get().getLiveConfig().setSpeakerVol(mSbSoundVol.getProgress());
        }
        if (mSbMusicVol != null && mLivingPresenter != null && mLivingPresenter.get() != null) {
            mLivingPresenter.get().getLiveConfig().setSecondMusicVol(mSbMusicVol.getProgress());
        }
    }
}
