/*
 * Shows a right-docked, full-height dialog with two 0–100 seek bars for music and speaker volume.
 * Every change of either bar is broadcast as a live event, and when the dialog closes the final
 * bar positions are written back into the presenter's live config. The presenter is held weakly
 * and should be set with setLivingPresenter before show(); it supplies the starting bar values,
 * enables the back button and receives the saved volumes. show(), hide() and the mShown flag keep
 * the dialog from being added twice, and onPause closes it with state loss allowed.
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
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ui.ArkToast;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.live.living.ILivingPresenter;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.report.Report;

import java.lang.ref.WeakReference;

public class LandVolumeFragment extends BaseDialogFragment implements CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {

    private TextView mTvBack;
    private FrameLayout mFlTitle;
    private SeekBar mSbMusicVol, mSbSoundVol;
    /**
     * Weak so the dialog does not keep the presenter alive; every use checks both the reference
     * and get() for null, and when the presenter is gone that step is skipped.
     */
    private WeakReference<ILivingPresenter> mLivingPresenter;
    private static final String TAG = "LandVolumeFragment";
    /**
     * True from show() until any close path clears it; show() refuses to add the dialog again
     * while it is set.
     */
    private boolean mShown = false;
    private boolean mReportMusic;
    private boolean mReportSound;

    /**
     * Reuses the instance the manager already holds under TAG, so repeated calls return the same
     * dialog; a newly built one has no presenter until setLivingPresenter is called.
     */
    public static LandVolumeFragment getInstance(FragmentManager manager) {
        LandVolumeFragment fragment = (LandVolumeFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new LandVolumeFragment();
        }
        return fragment;
    }

    public void setLivingPresenter(ILivingPresenter livingPresenter) {
        mLivingPresenter = new WeakReference<>(livingPresenter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Pub_Widget_Land_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.land_volume_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads getDialog() and its window without null checks, unlike onStart.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_right_slide_inout;
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            // Width wraps content and height fills the screen, docked to the right;
            // ColorDrawable(0) is fully transparent, so only the layout's own background shows.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setGravity(Gravity.RIGHT);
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
                // The back button does nothing once the presenter is gone; otherwise it closes
                // this dialog and opens the portrait settings board with the same presenter.
                if (mLivingPresenter != null && mLivingPresenter.get() != null) {
                    hide();
                    PortSettingBoardFragment portSettingBoardFragment = PortSettingBoardFragment.getInstance(getFragmentManager());
                    portSettingBoardFragment.setLivingPresenter(mLivingPresenter.get());
                    portSettingBoardFragment.show(getFragmentManager());
                }
            }
        });
        mFlTitle = (FrameLayout) view.findViewById(R.id.fl_title);
        mSbMusicVol = (SeekBar) view.findViewById(R.id.sb_music_vol);
        mSbSoundVol = (SeekBar) view.findViewById(R.id.sb_sound_vol);

        // Defaults of 100 are set before the listener is attached, so they send no events.
        mSbMusicVol.setMax(100);
        mSbMusicVol.setProgress(100);
        mSbMusicVol.setOnSeekBarChangeListener(this);

        mSbSoundVol.setMax(100);
        mSbSoundVol.setProgress(100);
        mSbSoundVol.setOnSeekBarChangeListener(this);

        // The listeners are already attached here, so when a stored volume differs from 100 this
        // setProgress fires onProgressChanged and broadcasts that stored value.
        if (mLivingPresenter != null && mLivingPresenter.get() != null) {
            mSbMusicVol.setProgress(mLivingPresenter.get().getLiveConfig().getMusicVol());
            mSbSoundVol.setProgress(mLivingPresenter.get().getLiveConfig().getSpeakerVol());
        }
    }

    /**
     * Toggles beauty through the presenter, then reads the new state back from the config to
     * choose both the toast text and the report event.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (mLivingPresenter != null && mLivingPresenter.get() != null) {
            mLivingPresenter.get().onSwitchBeauty();
            if (mLivingPresenter.get().getLiveConfig() != null) {
                ArkToast.show(mLivingPresenter.get().getLiveConfig().isBeautyOn() ? R.string.anchor_beauty_on : R.string.anchor_beauty_off);
                if (mLivingPresenter.get().getLiveConfig().isBeautyOn()) {
                    Report.event("Click/Preview/WhiteningOn", "点击/预览页/打开美白");
                } else {
                    Report.event("Click/Preview/WhiteningOff", "点击/预览页/关闭美白");
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for drags and programmatic setProgress alike; fromUser is ignored, so every change
        // is broadcast.
        if (seekBar == mSbSoundVol) {
            if (!mReportSound) {
                mReportSound = true;
            }
            ArkUtils.send(new LiveEvent.SetSpeakerVol(progress));
        } else if (seekBar == mSbMusicVol) {
            if (!mReportMusic) {
                mReportMusic = true;
            }
            // The music event carries two volumes: the config's second-music volume first (100 if
            // the presenter is gone) and the bar position second, e.g. stored 80 and a drag to 40
            // send SetMusicVol(80, 40).
            int mainVol = 100;
            if (mLivingPresenter != null && mLivingPresenter.get() != null) {
                mainVol = mLivingPresenter.get().getLiveConfig().getSecondMusicVol();
            }
            ArkUtils.send(new LiveEvent.SetMusicVol(mainVol, progress));
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Adds the dialog only when it is neither attached nor flagged as shown.
     */
    public void show(FragmentManager manager) {
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(manager, TAG);
        }
    }

    public void hide() {
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    public boolean isShow() {
        return mShown;
    }

    //===============================Override for fragment===========================================

    /**
     * It is necessary to call #dismissAllowingStateLoss()
     */
    @Override
    public void onPause() {
        super.onPause();
        // Closes the dialog whenever the host pauses unless it is hidden, so it does not outlive
        // the foreground screen.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // State loss is allowed because this also runs from onPause, which can come after the
        // host's state is saved.
        super.dismissAllowingStateLoss();
        mShown = false;

        // Tells the presenter the beauty panel is closed, on every dismiss() call.
        if (mLivingPresenter != null && mLivingPresenter.get() != null) {
            mLivingPresenter.get().onBeautyFragment(false);
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for every close, including the back key, so volumes are persisted here rather than
        // in dismiss().
        super.onDismiss(dialog);
        mShown = false;
        ArkUtils.send(new LiveInterface.GiftListDialogDismiss());

        // Only saves when the bars were created and the presenter is still alive; otherwise the
        // config keeps its previous volumes.
        if (mSbSoundVol != null && mLivingPresenter != null && mLivingPresenter.get() != null) {
            mLivingPresenter.get().getLiveConfig().setSpeakerVol(mSbSoundVol.getProgress());
        }

        if (mSbMusicVol != null && mLivingPresenter != null && mLivingPresenter.get() != null) {
            mLivingPresenter.get().getLiveConfig().setMusicVol(mSbMusicVol.getProgress());
        }
    }
}
