/*
 * Presents a bottom-anchored volume panel with two sliders, one for the speaker and one for the
 * second music channel. Each change is applied live by sending ArkUtils events. The sliders start
 * from values read from LiveConfigManger and are written back to it only when the dialog closes,
 * so closing is what saves a setting. getInstance returns the fragment registered under TAG when
 * one exists, and mShown guards show and hide against repeats. A pause of the host closes the
 * panel, and that close also saves the values.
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
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.liveconfig.LiveConfigManger;

public class StarShowPortVolumeFragment extends BaseDialogFragment implements CompoundButton.OnCheckedChangeListener,
        SeekBar.OnSeekBarChangeListener {
    private static final String TAG = "StarShowPortVolumeFragment";
    private boolean mShown = false;
    private TextView mTvBack;
    private FrameLayout mFlTitle;

    private SeekBar mSbSoundVol, mSbMusicVol;

    private boolean mReportMusic;
    private boolean mReportSound;

    /**
     * Reuses the instance found under TAG, and otherwise builds a new one.
     */
    public static StarShowPortVolumeFragment getInstance(FragmentManager fragmentManager) {
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        StarShowPortVolumeFragment beautySettingDialogFragment = null;
        if (fragment == null) {
            beautySettingDialogFragment = new StarShowPortVolumeFragment();
        } else {
            beautySettingDialogFragment = (StarShowPortVolumeFragment) fragment;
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
        return inflater.inflate(R.layout.port_volume_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_bottom_slide_inout;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Full width and content height, pinned to the bottom edge, with a transparent window
            // background.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvBack = view.findViewById(R.id.tv_back);
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hide acts only while the panel is attached and shown, so a second tap is
                // ignored.
                hide();
            }
        });
        mFlTitle = view.findViewById(R.id.fl_title);

        mSbMusicVol = view.findViewById(R.id.sb_music_vol);
        mSbSoundVol = view.findViewById(R.id.sb_sound_vol);

        // Both bars run from 0 to 100. They are set to 100 before any listener is attached, so
        // this step sends no event.
        mSbMusicVol.setMax(100);
        mSbMusicVol.setProgress(100);
        mSbMusicVol.setOnSeekBarChangeListener(this);

        mSbSoundVol.setMax(100);
        mSbSoundVol.setProgress(100);
        mSbSoundVol.setOnSeekBarChangeListener(this);

        // The listeners are attached by now, and SeekBar calls them only when progress actually
        // changes. Loading a stored value other than 100 therefore sends the matching volume event
        // at once. Values outside 0 to 100 are clamped.
        mSbMusicVol.setProgress(LiveConfigManger.getInstance().getSecondMusicVol());
        mSbSoundVol.setProgress(LiveConfigManger.getInstance().getSpeakerVol());

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for user drags and for programmatic setProgress alike, because fromUser is not
        // checked.
        if (seekBar == mSbSoundVol) {
            if (!mReportSound) {
                mReportSound = true;
            }
            ArkUtils.send(new LiveEvent.SetSpeakerVol(progress));
        } else if (seekBar == mSbMusicVol) {
            if (!mReportMusic) {
                mReportMusic = true;
            }
            // Only the second volume follows this bar. The main music volume is read again from
            // config each time and sent unchanged; with main volume 80 and the bar at 40,
            // SetMusicVol(80, 40) is sent.
            int mainVol = LiveConfigManger.getInstance().getMusicVol();
            ArkUtils.send(new LiveEvent.SetMusicVol(mainVol, progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public void show(FragmentManager manager) {
        // The commit is asynchronous, so mShown stops a second show before isAdded turns true.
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

    @Override
    public void onPause() {
        super.onPause();
        // Every pause closes the panel unless the fragment is hidden, and onDismiss then saves the
        // slider values.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Allowing state loss keeps this from throwing once the host has saved its state.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mShown = false;
        ArkUtils.send(new LiveInterface.GiftListDialogDismiss());
        // Saving happens here, so the values are stored however the dialog closes. The null checks
        // cover a dialog that closes before onViewCreated has found the bars.
        if (mSbSoundVol != null)
        LiveConfigManger.getInstance().setSpeakerVol(mSbSoundVol.getProgress());
        if (mSbMusicVol != null)
        LiveConfigManger.getInstance().setSecondMusicVol(mSbMusicVol.getProgress());
    }
}
