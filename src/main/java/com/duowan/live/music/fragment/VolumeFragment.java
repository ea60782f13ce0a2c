/*
 * Lets the streamer adjust music volume, voice volume and pitch, pick a sound effect and toggle
 * ear monitoring, all in one dialog. The VolumePresenter holds the values as LiveData: observeData
 * pushes them into the views, and the slider, switch and list callbacks send user changes back
 * through the presenter. The isFromMusicPanel flag picks the mode. In music-panel mode the three
 * sliders and the reset button are shown and bound. Otherwise only the effect list and the monitor
 * switch remain, and in landscape the effects are laid out as a grid. Showing the dialog, toggling
 * the monitor and dragging a slider each post a report event.
 */
package com.duowan.live.music.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.music.adapter.SoundEffectAdapter;
import com.duowan.live.music.entity.SoundEffectBean;
import com.duowan.live.music.presenter.VolumePresenter;
import com.duowan.live.music.widget.HiddenTextSeekBar;
import com.duowan.live.one.util.NavigationUtil;
import com.duowan.live.one.util.ToastHelper;
import com.dallevex.live.ui.CommonDialogFragment;
import com.dallevex.mtp.utils.DensityUtil;
import app.event.MuteState;
import app.core.LiveConfigManager;
import com.duowan.live.music.MusicConfig;
import app.report4.ReportUtils2;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

public class VolumeFragment extends CommonDialogFragment implements HiddenTextSeekBar.SeekBarProgressListener,
        BaseRecyclerAdapter.OnItemClick<SoundEffectBean>, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "VolumeFragment";
    private TextView mTvMusicVol;
    private TextView mTvSoundVol;
    private TextView mTvToneVol;
    private HiddenTextSeekBar mSbMusicVol;
    private HiddenTextSeekBar mSbSoundVol;
    private HiddenTextSeekBar mSbTone;
    private VolumePresenter mPresenter;
    private RecyclerView mRvSoundEffect;
    private SoundEffectAdapter mAdapter;
    /**
     * Read by observeData (from onCreate), by initViews and by the report payloads, so
     * setFromMusicPanel must be called before the fragment is created. The flag is not kept in the
     * arguments Bundle, so an instance rebuilt by the system starts with false.
     */
    private boolean isFromMusicPanel = false;

    private Switch mCbMonitor;
    private TextView mTvMonitor;

    private TextView mTvReset;

    private boolean mReportSound;
    private boolean mReportMusic;

    /**
     * Reuses a fragment already registered under TAG in this manager; otherwise returns a new
     * instance that is not yet added, so callers still have to set the mode and call show.
     */
    public static VolumeFragment getInstance(FragmentManager fm) {
        VolumeFragment fragment = (VolumeFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new VolumeFragment();
        }
        return fragment;
    }

    /**
     * Does nothing if mPresenter is still null when onCreate runs. Every observer is bound to this
     * fragment's lifecycle, so it is removed when the fragment is destroyed.
     */
    private void observeData() {
        if (mPresenter != null) {
            // The three slider observers are registered only in music-panel mode; in effect-only
            // mode those rows are hidden by initViews and never updated.
            if (isFromMusicPanel) {
                mPresenter.getMusicVolume().observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer integer) {
                        mSbMusicVol.setProgress(integer);
                        mTvMusicVol.setText(String.format(Locale.CHINA, "%d", integer));
                    }
                });

                mPresenter.getSoundVolume().observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer integer) {
                        // Without dual stream the voice slider is pinned to 0 whatever value the
                        // presenter holds; for example, a stored 60 still shows as 0.
                        if (LiveConfigManager.getInstance().isDualStream()) {
                            mSbSoundVol.setProgress(integer);
                            mTvSoundVol.setText(String.format(Locale.CHINA, "%d", integer));
                        } else {
                            mSbSoundVol.setProgress(0);
                            mTvSoundVol.setText(String.format(Locale.CHINA, "%d", 0));
                        }
                    }
                });

                mPresenter.getToneVolume().observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer integer) {
                        mSbTone.setProgress(integer);
                        mTvToneVol.setText(String.valueOf(integer));
                    }
                });
            }

            mPresenter.getHeadsetPlugged().observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean headsetPlugged) {
                    // The monitor switch and its label appear only when a headset is plugged in
                    // and MusicConfig2.renderCaptureEnabled is true; if either is false, both
                    // views are GONE.
                    if (headsetPlugged && app.menu2.MusicConfig2.renderCaptureEnabled.get()) {
                        mCbMonitor.setVisibility(View.VISIBLE);
                        mTvMonitor.setVisibility(View.VISIBLE);
                    } else {
                        mCbMonitor.setVisibility(View.GONE);
                        mTvMonitor.setVisibility(View.GONE);
                    }
                }
            });
            mPresenter.getSoundEffects().observe(this, new Observer<ArrayList<SoundEffectBean>>() {
                @Override
                public void onChanged(ArrayList<SoundEffectBean> soundEffectBeans) {
                    // The adapter's data is replaced wholesale and the entire list is rebound;
                    // there is no per-item diffing.
                    mAdapter.setDatas(soundEffectBeans);
                    mAdapter.notifyDataSetChanged();
                }
            });

            mPresenter.getMonitorEnabled().observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean enabled) {
                    // setChecked fires onCheckedChanged, which echoes the same value back to
                    // presenter.setMonitorEnabled. It does not fire onClick, so syncing from the
                    // presenter never triggers the toast or the report.
                    mCbMonitor.setChecked(enabled);
                }
            });
        }
    }

    @Override
    public void dismiss() {
        // dismissAllowingStateLoss lets the dialog close even after the host has saved its state,
        // where a plain dismiss would throw. mShown (declared in the base class) is cleared so
        // that a later show is allowed.
        super.dismissAllowingStateLoss();
        mShown = false;
        // Broadcasts an unmuted MuteState on the ArkUtils bus each time the panel is dismissed
        // through this method.
        ArkUtils.send(new MuteState(false));
    }

    @Override
    public int getContentId() {
        return R.id.ll_content;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public int getWindowWidth() {
        // The window is 395dp wide plus the horizontal navigation-bar offset from NavigationUtil.
        return DensityUtil.dp2px(ArkValue.gContext, 395)
                + NavigationUtil.INSTANCE.getNavX();
    }

    @Override
    public void initViews() {
        View rootView = getView();
        // If the view is not created yet, nothing is bound and every view field stays null.
        if (rootView == null) {
            return;
        }

        mCbMonitor = rootView.findViewById(R.id.cb_monitor);
        // Two listeners on one switch: the checked-change listener forwards every state change to
        // the presenter, while the click listener only handles the toast and the report for user
        // taps.
        mCbMonitor.setOnCheckedChangeListener(this);
        mCbMonitor.setOnClickListener(this);
        mTvMusicVol = rootView.findViewById(R.id.tv_music_vol);
        mTvSoundVol = rootView.findViewById(R.id.tv_sound_vol);
        mTvToneVol = rootView.findViewById(R.id.tv_tone);
        mTvMonitor = rootView.findViewById(R.id.tv_monitor);
        mTvReset = rootView.findViewById(R.id.tv_reset);
        mTvReset.setOnClickListener(this);

        mSbMusicVol = rootView.findViewById(R.id.sb_music_vol);
        mSbSoundVol = rootView.findViewById(R.id.sb_sound_vol);
        mSbMusicVol.setMax(100);
        mSbMusicVol.setProgressListener(this);
        mSbSoundVol.setMax(100);
        mSbSoundVol.setProgressListener(this);

        mSbTone = rootView.findViewById(R.id.sb_tone);
        mSbTone.setProgressListener(this);
        // Pitch runs from -12 to 12 in steps of 1; for example, the left end reports -12 and the
        // centre reports 0. Music and voice run from 0 to 100, and the seek bar's default minimum
        // is relied on for them.
        mSbTone.setMax(12);
        mSbTone.setMin(-12);

        mRvSoundEffect = rootView.findViewById(R.id.rv_sound_effect);
        mAdapter = new SoundEffectAdapter();
        mAdapter.setOnItemClick(this);
        mAdapter.setPaddingEnabled(true);
        mRvSoundEffect.setAdapter(mAdapter);

        LinearLayout llMusicVol =  rootView.findViewById(R.id.ll_music_vol);
        LinearLayout lsSoundVol = rootView.findViewById(R.id.ll_sound_vol);
        LinearLayout llToneVol = rootView.findViewById(R.id.ll_tone_vol);

        // The mode is read once here, so changing it after initViews has no effect on which rows
        // are shown.
        if (isFromMusicPanel) {
            llToneVol.setVisibility(View.VISIBLE);
            lsSoundVol.setVisibility(View.VISIBLE);
            llMusicVol.setVisibility(View.VISIBLE);
            mTvReset.setVisibility(View.VISIBLE);
        } else {
            llToneVol.setVisibility(View.GONE);
            lsSoundVol.setVisibility(View.GONE);
            llMusicVol.setVisibility(View.GONE);
            mTvReset.setVisibility(View.GONE);
        }

        //只展示音效面板时，横屏时候优先展示九宫格
        if (!isFromMusicPanel && isLandscape()) {
            // A 3-column vertical grid is used only when just the effect list is shown in
            // landscape; every other case gets one horizontal row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3,
                    GridLayoutManager.VERTICAL, false);
            mRvSoundEffect.setLayoutManager(gridLayoutManager);
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

            mRvSoundEffect.setLayoutManager(layoutManager);
        }
    }

    @Override
    public int landLayout() {
        return R.layout.hyzs_land_volume_fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Receives both user toggles and the programmatic setChecked made by the monitor observer.
        if (mPresenter != null)
            mPresenter.setMonitorEnabled(b);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_reset) {
            if (mPresenter != null)
                mPresenter.resetVolumes();
        } else if (i == R.id.cb_monitor){
            // A CompoundButton toggles itself before its click listener runs, so isChecked already
            // holds the new state here: true shows the opened message and reports "on".
            ToastHelper.showResToastShort(mCbMonitor.isChecked()
                    ? R.string.hyzs_notify_open_monitor
                    : R.string.hyzs_notify_close_monitor);
            try {
                JSONObject object = new JSONObject();
                // The payload records orientation (H/V), the live sequence number, the new switch
                // state, and whether the dialog came from the music panel or the tuner.
                object.put("rotate", isLandscape() ? "H" : "V");
                object.put("gid", LiveConfigManager.getInstance().getSeqNo());
                object.put("action", mCbMonitor.isChecked() ? "on" : "off");
                object.put("src", isFromMusicPanel ? "music" : "tuner");
                ReportUtils2.reportEventWithFields("usr/click/audio-monitor/live",
                        "用户/点击/监听开关/开播中", "", object.toString());
            } catch (Exception e) {
                L.error(e.getMessage());
            }
        } else {
            super.onClick(view);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // observeData runs once per fragment instance, not once per created view, so the observers
        // survive rotation-driven view rebuilds within the same instance.
        observeData();
    }

    @Override
    public void onCreatePresenter() {
        mPresenter = new VolumePresenter(this);
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Besides clearing mShown, tells the presenter to send its reset signal every time the
        // dialog window is dismissed, including outside taps and the back key.
        mShown = false;
        if (mPresenter != null)
            mPresenter.sendResetSignal();
    }

    @Override
    public void onProgress(HiddenTextSeekBar view, int progress, boolean fromUser) {
        if (mPresenter == null) {
            return;
        }

        // action stays empty if some other HiddenTextSeekBar reports progress; in that case no
        // volume is applied but a user drag is still reported.
        String action = "";
        if (view == mSbSoundVol) {
            // The change is applied for every progress callback, not only user drags, and fromUser
            // is passed on so the presenter can tell the two apart.
            mPresenter.applyVolumeChange("key_sound_vol", progress, fromUser);
            action = "voice";
        } else if (view == mSbMusicVol) {
            mPresenter.applyVolumeChange("key_music_vol", progress, fromUser);
            action = "music";
        } else if (view == mSbTone) {
            mPresenter.applyVolumeChange("key_tone_vol", progress, fromUser);
            action = "tone";
        }

        // Only changes made by the user are reported. Progress set by the observers passes
        // fromUser as given by HiddenTextSeekBar and is applied but not reported.
        if (fromUser) {
            try {
                JSONObject object = new JSONObject();
                // Orientation here comes from LiveConfigManager, while the other reports in this
                // class use the fragment's own isLandscape.
                object.put("rotate", LiveConfigManager.getInstance().isLandscape() ? "H" : "V");
                object.put("gid", LiveConfigManager.getInstance().getSeqNo());
                object.put("action", action);
                ReportUtils2.reportEventWithFields("usr/click/tone-change/live",
                        "用户/点击/音调调节/开播中", "", object.toString());
            } catch (Exception e) {
                L.error(e.getMessage());
            }
        }
    }

    @Override
    public int portLayout() {
        return R.layout.hyzs_port_volume_fragment;
    }

    /**
     * Must be called before the fragment is created, since onCreate and initViews read the flag
     * only once.
     */
    public void setFromMusicPanel(boolean fromMusicPanel) {
        isFromMusicPanel = fromMusicPanel;
    }

    @Override
    public void show(FragmentManager manager) {
        try {
            JSONObject object = new JSONObject();
            object.put("rotate", isLandscape() ? "H" : "V");
            object.put("gid", LiveConfigManager.getInstance().getSeqNo());
            object.put("src", isFromMusicPanel ? "music" : "tuner");
            ReportUtils2.reportEventWithFields("sys/pageshow/tuner/live",
                    "系统/页面展示/音效面板/开播中", "", object.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }

        super.show(manager);
    }

    @Override
    public void onItemClick(SoundEffectBean soundEffectBean, int pos) {
        if (mPresenter != null) {
            mPresenter.selectSoundEffect(soundEffectBean);
        }
    }
}
