/*
 * Portrait-mode bottom dialog where the streamer adjusts music volume, voice volume and tone,
 * picks a sound effect and toggles in-ear monitoring. Values flow from VolumePresenter's LiveData
 * into the seek bars, labels, effect list and monitor switch, and user input goes back to the
 * presenter through this class's listener callbacks. mShown tracks whether the dialog is up,
 * alongside the fragment's added state; show sets it once, and each dismissal path clears it.
 * isFromMusicPanel must be set before the view is created, because onViewCreated uses it to show
 * or hide the volume rows and the reset button.
 */
package com.duowan.live.music.fragment;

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
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.LiveConfigManager;
import app.menu2.MusicConfig2;
import app.report4.ReportUtils2;

import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.music.adapter.SoundEffectAdapter;
import com.duowan.live.music.entity.SoundEffectBean;
import com.duowan.live.music.presenter.VolumePresenter;
import com.duowan.live.music.widget.HiddenTextSeekBar;
import com.duowan.live.one.util.ToastHelper;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Description: 竖屏音量与音效调节界面
 */
public class StarShowPortVolumeFragment extends BaseSupportDialogFragment implements
        CompoundButton.OnCheckedChangeListener,
        HiddenTextSeekBar.SeekBarProgressListener,
        BaseRecyclerAdapter.OnItemClick<SoundEffectBean>,
        View.OnClickListener {

    private static final String TAG = "StarShowPortVolumeFragment";

    private Switch mCbMonitor;

    private TextView mTvMusicVol;
    private TextView mTvSoundVol;
    private TextView mTvToneVol;
    private LinearLayout mLlMusicVol;
    private LinearLayout mLlSoundVol;
    private LinearLayout mLlToneVol;
    private TextView mTvMonitor;
    private TextView mTvReset;

    private HiddenTextSeekBar mSbMusicVol;
    private HiddenTextSeekBar mSbSoundVol;
    private HiddenTextSeekBar mSbTone;
    private RecyclerView mRvSoundEffect;

    private SoundEffectAdapter mAdapter;
    private VolumePresenter mPresenter;

    /**
     * True from the moment show() adds the dialog until dismiss, hide or onDismiss runs; read
     * through isShow().
     */
    private boolean mShown = false;
    //是否是从音乐面板进来的
    private boolean isFromMusicPanel = false;

    /**
     * Reuses the fragment already registered under the tag that show() passes, so repeated calls
     * give the same dialog instead of stacking a second one.
     */
    public static StarShowPortVolumeFragment getInstance(FragmentManager fragmentManager) {
        StarShowPortVolumeFragment instance;
        Fragment fragment = fragmentManager.findFragmentByTag("StarShowPortVolumeFragment");
        if (fragment == null) {
            instance = new StarShowPortVolumeFragment();
        } else {
            instance = (StarShowPortVolumeFragment) fragment;
        }

        return instance;
    }

    /**
     * Called from onCreate, before any view exists; this works because LiveData delivers to an
     * owner only once it is at least STARTED, which is after onViewCreated has bound the widgets.
     * If the presenter is still null here, no observers are registered at all.
     */
    private void observeData() {
        if (mPresenter == null) {
            return;
        }
        mPresenter.getMusicVolume().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer musicVolume) {
                // setProgress from here reaches onProgress with fromUser false, so presenter
                // updates are not reported as user clicks.
                mSbMusicVol.setProgress(musicVolume);
                mTvMusicVol.setText(String.format(Locale.CHINA, "%d", musicVolume));
            }
        });
        mPresenter.getSoundVolume().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer soundVolume) {
                // Voice volume is shown only in dual-stream mode; otherwise the bar and label are
                // pinned to 0 whatever value the presenter holds.
                if (LiveConfigManager.getInstance().isDualStream()) {
                    mSbSoundVol.setProgress(soundVolume);
                    mTvSoundVol.setText(String.format(Locale.CHINA, "%d", soundVolume));
                } else {
                    mSbSoundVol.setProgress(0);
                    mTvSoundVol.setText(String.format(Locale.CHINA, "%d", 0));
                }
            }
        });
        mPresenter.getToneVolume().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer toneVolume) {
                mSbTone.setProgress(toneVolume);
                mTvToneVol.setText(String.valueOf(toneVolume));
            }
        });
        mPresenter.getSoundEffects().observe(this, new Observer<ArrayList<SoundEffectBean>>() {
            @Override
            public void onChanged(ArrayList<SoundEffectBean> soundEffectBeans) {
                mAdapter.setDatas(soundEffectBeans);
                mAdapter.notifyDataSetChanged();
            }
        });

        mPresenter.getHeadsetPlugged().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isVisible) {
                // The monitor switch and its label appear only when the headset LiveData is true
                // and render capture is enabled; either condition false hides both.
                if (isVisible && MusicConfig2.renderCaptureEnabled.get()) {
                    mCbMonitor.setVisibility(View.VISIBLE);
                    mTvMonitor.setVisibility(View.VISIBLE);
                } else {
                    mCbMonitor.setVisibility(View.GONE);
                    mTvMonitor.setVisibility(View.GONE);
                }
            }
        });

        mPresenter.getMonitorEnabled().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean checked) {
                // setChecked notifies onCheckedChanged only when the state actually changes, which
                // passes the value back to presenter.setMonitorEnabled.
                mCbMonitor.setChecked(checked);
            }
        });

    }

    @Override
    public void dismiss() {
        // Allowing state loss keeps dismissal from throwing when it runs after the activity has
        // saved its state, as it can from onPause.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    public void hide() {
        if (!isAdded() || !mShown) {
            return;
        }
        // Cleared before dismiss() even though dismiss clears it too, so the flag is already false
        // while the dismissal runs.
        mShown = false;
        dismiss();
    }

    public boolean isShow() {
        return mShown;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the dialog exists, so the slide-in/out animation is applied to the window
        // before it is shown in onStart.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.hyzs_anim_bottom_slide_inout;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Fires for programmatic setChecked as well as user taps; the toast and report live in
        // onClick, so they happen only on real clicks.
        if (mPresenter != null) {
            mPresenter.setMonitorEnabled(isChecked);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_reset) {
            if (mPresenter != null) {
                mPresenter.resetVolumes();
            }
        } else if (id == R.id.cb_monitor) {
            // By the time a CompoundButton's click listener runs, the toggle has already happened,
            // so isChecked() here is the new state, e.g. switching on gives the "open monitor"
            // toast and action "on".
            int tipsRes = mCbMonitor.isChecked() ? R.string.hyzs_notify_open_monitor : R.string.hyzs_notify_close_monitor;
            ToastHelper.showResToastShort(tipsRes);
            try {
                JSONObject json = new JSONObject();
                json.put("rotate", "V");
                json.put("gid", LiveConfigManager.getInstance().getSeqNo());
                json.put("action", mCbMonitor.isChecked() ? "on" : "off");
                json.put("src", isFromMusicPanel ? "music" : "tuner");
                ReportUtils2.reportEventWithFields("usr/click/audio-monitor/live", "用户/点击/监听开关/开播中", "", json.toString());
            } catch (Exception e) {
                L.error(e.getMessage());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.HyzsCommDialog);
        // Observers are attached once per fragment instance, here rather than in onViewCreated, so
        // recreating the view does not add duplicates.
        observeData();
    }

    @Override
    public void onCreatePresenter() {
        mPresenter = new VolumePresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hyzs_port_volume_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mShown = false;
        if (mPresenter != null) {
            // Every dismissal, whether by tap outside, back key, hide() or onPause, ends here and
            // lets the presenter send its reset signal.
            mPresenter.sendResetSignal();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen closes the dialog unless the fragment is merely hidden.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void onProgress(HiddenTextSeekBar seekBar, int progress, boolean fromUser) {
        // Copied to a local once so every branch below uses the same presenter reference.
        VolumePresenter presenter = mPresenter;
        if (presenter == null) {
            return;
        }

        // Stays empty if the callback comes from a bar other than the three known ones; in that
        // case no presenter call is made, though a user change is still reported.
        String action = "";
        if (seekBar == mSbSoundVol) {
            // Each bar maps to a fixed key string the presenter uses to tell the channels apart;
            // fromUser is passed along too.
            presenter.applyVolumeChange("key_sound_vol", progress, fromUser);
            action = "voice";
        } else if (seekBar == mSbMusicVol) {
            presenter.applyVolumeChange("key_music_vol", progress, fromUser);
            action = "music";
        } else if (seekBar == mSbTone) {
            presenter.applyVolumeChange("key_tone_vol", progress, fromUser);
            action = "tone";
        }

        try {
            // Only user drags are reported, under the tone-change event for all three bars with
            // action voice, music or tone; rotate follows the current orientation, unlike the
            // fixed "V" used elsewhere.
            if (fromUser) {
                JSONObject json = new JSONObject();
                json.put("rotate", LiveConfigManager.getInstance().isLandscape() ? "H" : "V");
                json.put("gid", LiveConfigManager.getInstance().getSeqNo());
                json.put("action", action);
                ReportUtils2.reportEventWithFields("usr/click/tone-change/live", "用户/点击/音调调节/开播中", "", json.toString());
            }
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Full width, content height and bottom gravity anchor the panel to the screen bottom;
            // the transparent window background lets the layout's own background show.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCbMonitor = (Switch) view.findViewById(R.id.cb_monitor);
        // The switch has both listeners: checked changes drive the presenter, while clicks only
        // toast and report.
        mCbMonitor.setOnCheckedChangeListener(this);
        mCbMonitor.setOnClickListener(this);

        mTvMusicVol = (TextView) view.findViewById(R.id.tv_music_vol);
        mTvSoundVol = (TextView) view.findViewById(R.id.tv_sound_vol);
        mTvToneVol = (TextView) view.findViewById(R.id.tv_tone);
        mLlMusicVol = (LinearLayout) view.findViewById(R.id.ll_music_vol);
        mLlSoundVol = (LinearLayout) view.findViewById(R.id.ll_sound_vol);
        mLlToneVol = (LinearLayout) view.findViewById(R.id.ll_tone_vol);

        mTvMonitor = (TextView) view.findViewById(R.id.tv_monitor);
        mTvReset = (TextView) view.findViewById(R.id.tv_reset);
        mTvReset.setOnClickListener(this);

        mSbMusicVol = (HiddenTextSeekBar) view.findViewById(R.id.sb_music_vol);
        mSbSoundVol = (HiddenTextSeekBar) view.findViewById(R.id.sb_sound_vol);
        mSbTone = (HiddenTextSeekBar) view.findViewById(R.id.sb_tone);
        // Volume bars run 0 to 100; the tone bar is set to -12 to 12, so tone values are signed
        // steps around 0.
        mSbMusicVol.setMax(100);
        mSbMusicVol.setProgressListener(this);
        mSbSoundVol.setMax(100);
        mSbSoundVol.setProgressListener(this);
        mSbTone.setProgressListener(this);
        mSbTone.setMax(12);
        mSbTone.setMin(-12);

        mRvSoundEffect = (RecyclerView) view.findViewById(R.id.rv_sound_effect);
        mAdapter = new SoundEffectAdapter();
        mAdapter.setOnItemClick(this);
        // Horizontal layout makes the sound effect list a single scrolling row.
        mAdapter.setPaddingEnabled(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvSoundEffect.setLayoutManager(layoutManager);
        mRvSoundEffect.setAdapter(mAdapter);

        //进入来源不同
        if (isFromMusicPanel) {
            //音乐面板
            mLlToneVol.setVisibility(View.VISIBLE);
            mLlSoundVol.setVisibility(View.VISIBLE);
            mLlMusicVol.setVisibility(View.VISIBLE);
            mTvReset.setVisibility(View.VISIBLE);
        } else {
            //其他面板
            mLlToneVol.setVisibility(View.GONE);
            mLlSoundVol.setVisibility(View.GONE);
            mLlMusicVol.setVisibility(View.GONE);
            mTvReset.setVisibility(View.GONE);
        }
    }

    /**
     * Must be called before show(); onViewCreated and the reports read the flag.
     */
    public void setFromMusicPanel(boolean fromMusicPanel) {
        isFromMusicPanel = fromMusicPanel;
    }

    public void show(FragmentManager fm) {
        // The page-show event is reported on every call, even when the dialog is already added and
        // the call returns early below.
        try {
            JSONObject json = new JSONObject();
            json.put("rotate", "V");
            json.put("gid", LiveConfigManager.getInstance().getSeqNo());
            json.put("src", isFromMusicPanel ? "music" : "tuner");
            ReportUtils2.reportEventWithFields("sys/pageshow/tuner/live", "系统/页面展示/音效面板/开播中", "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }

        // An already added fragment is not added again, which avoids an IllegalStateException from
        // FragmentManager.
        if (isAdded()) {
            return;
        }

        if (!mShown) {
            mShown = true;
            // Uses the same tag that getInstance looks up, so the two stay paired.
            super.show(fm, "StarShowPortVolumeFragment");
        }
    }

    @Override
    public void onItemClick(SoundEffectBean bean, int position) {
        if (mPresenter != null) {
            // Passes the tapped bean straight through; the presenter's updated list then comes
            // back through the effects observer, which refreshes the whole adapter.
            mPresenter.selectSoundEffect(bean);
        }
    }
}
