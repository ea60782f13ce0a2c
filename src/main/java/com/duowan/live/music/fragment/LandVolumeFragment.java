/*
 * Right-side landscape dialog for live audio settings, with two layouts chosen by
 * isFromMusicPanel. The music-panel layout has music, voice and tone sliders, a reset button, the
 * monitor switch and a horizontal sound-effect list. The tuner layout has only the monitor switch
 * and a three-column effect grid. User input goes to VolumePresenter, and observeData, called from
 * onCreate, binds the views to the presenter's LiveData if a presenter exists by then.
 * setFromMusicPanel must be called before onCreate, since onCreate, onCreateView, onViewCreated
 * and onStart all read the flag. mShown guards show and hide, and both dismiss and onDismiss clear
 * it and send LandVolumeVisibilityEvent(false).
 */
package com.duowan.live.music.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.arch.lifecycle.Observer;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.DensityUtil;
import com.duowan.auk.util.L;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.music.MusicService;
import com.duowan.live.music.R;
import com.duowan.live.music.event.LandVolumeVisibilityEvent;
import com.duowan.live.music.adapter.SoundEffectAdapter;
import com.duowan.live.music.entity.SoundEffectBean;
import com.duowan.live.music.presenter.VolumePresenter;
import com.duowan.live.music.widget.HiddenTextSeekBar;
import com.duowan.live.one.module.liveconfig.LiveConfig;
import com.duowan.live.one.module.report.Report;

import java.util.ArrayList;

import org.json.JSONObject;

public class LandVolumeFragment extends BaseDialogFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, BaseRecyclerAdapter.OnItemClick<SoundEffectBean>, HiddenTextSeekBar.SeekBarProgressListener {

    private static final String TAG = "LandVolumeFragment";

    private TextView mTvMusicVol;
    private TextView mTvSoundVol;
    private TextView mTvToneVol;
    private TextView mTvMonitor;

    private HiddenTextSeekBar mSbMusicVol;
    private HiddenTextSeekBar mSbSoundVol;
    private HiddenTextSeekBar mSbTone;

    private CheckBox mCbMonitor;

    private LinearLayout mLlReset;

    private RecyclerView mRvSoundEffect;
    private SoundEffectAdapter mAdapter;

    private VolumePresenter mPresenter;

    /**
     * True from show until any dismissal. show, hide, dismiss and onDismiss keep it in step with
     * the dialog.
     */
    private boolean mShown = false;

    private boolean mReportMusic;
    private boolean mReportSound;

    /**
     * Selects the layout, the size and which views and observers are wired.
     */
    private boolean isFromMusicPanel = false;

    /**
     * Stored only; no method here calls it.
     */
    private MusicService.Listener mListener;

    /**
     * Reuses a fragment already registered under TAG, otherwise creates a new one. The lookup only
     * finds it because show adds it under the same string "LandVolumeFragment".
     */
    public static LandVolumeFragment getInstance(FragmentManager fm) {
        LandVolumeFragment fragment = (LandVolumeFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new LandVolumeFragment();
        }
        return fragment;
    }

    public void setListener(MusicService.Listener listener) {
        this.mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is built, to take effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Pub_Widget_Land_Dialog);

        // Observers are bound to this fragment's lifecycle. If no presenter exists yet,
        // observeData returns and nothing is subscribed.
        observeData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(isFromMusicPanel ? R.layout.land_volume_fragment : R.layout.land_effect_fragment, container, false);
    }

    @Override
    protected void onCreatePresenter() {
        mPresenter = new VolumePresenter(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog exists by this point, so its window can be given the right-slide enter and
        // exit animation.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_right_slide_inout;

    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            // The music panel is 407 dp converted to pixels (for example 814 px at density 2); the
            // tuner wraps its content. Both take full height, are pinned to the right and use
            // colour 0, a fully transparent background.
            int width = isFromMusicPanel ? DensityUtil.dip2px(getActivity(), 407) : ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setGravity(Gravity.RIGHT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only the music-panel branch binds the sliders, value labels and reset. In the tuner
        // branch those fields stay null, so any code touching them must check isFromMusicPanel.
        if (isFromMusicPanel) {
            mCbMonitor = view.findViewById(R.id.cb_monitor);
            mCbMonitor.setOnCheckedChangeListener(this);
            // The two listeners split work. The checked-change listener forwards every state
            // change to the presenter, while the click listener runs only on taps, for the toast
            // and the report.
            mCbMonitor.setOnClickListener(this);

            mTvMusicVol = view.findViewById(R.id.tv_music_vol);
            mTvSoundVol = view.findViewById(R.id.tv_sound_vol);
            mTvToneVol = view.findViewById(R.id.tv_tone);
            mTvMonitor = view.findViewById(R.id.tv_monitor);

            mLlReset = view.findViewById(R.id.ll_reset);
            mLlReset.setOnClickListener(this);


            mSbMusicVol = view.findViewById(R.id.sb_music_vol);
            mSbSoundVol = view.findViewById(R.id.sb_sound_vol);
            mSbMusicVol.setMax(100);
            mSbMusicVol.setProgressListener(this);

            mSbSoundVol.setMax(100);
            mSbSoundVol.setProgressListener(this);

            mSbTone = view.findViewById(R.id.sb_tone);
            mSbTone.setProgressListener(this);
            // Tone spans -12 to +12 (25 steps), while both volume sliders span 0 to 100.
            mSbTone.setMax(12);
            mSbTone.setMin(-12);


            mRvSoundEffect = view.findViewById(R.id.rv_sound_effect);
            mAdapter = new SoundEffectAdapter();
            mAdapter.setOnItemClick(this);
            mAdapter.setFromMusicPanel(true);

            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            llm.setOrientation(LinearLayoutManager.HORIZONTAL);

            mRvSoundEffect.setLayoutManager(llm);
            mRvSoundEffect.setAdapter(mAdapter);
        } else {
            mCbMonitor = view.findViewById(R.id.cb_monitor);
            mCbMonitor.setOnCheckedChangeListener(this);
            mCbMonitor.setOnClickListener(this);

            mTvMonitor = view.findViewById(R.id.tv_monitor);

            mRvSoundEffect = view.findViewById(R.id.rv_sound_effect);
            mAdapter = new SoundEffectAdapter();
            mAdapter.setOnItemClick(this);
            mAdapter.setFromMusicPanel(false);

            // Three-column vertical grid of effects.
            GridLayoutManager glm = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);

            mRvSoundEffect.setLayoutManager(glm);
            mRvSoundEffect.setAdapter(mAdapter);
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (mPresenter != null) {
            // This also fires for programmatic changes, such as setChecked from the
            // monitor-checked observer, so the presenter is handed back the value it published.
            mPresenter.setMonitorEnabled(isChecked);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_reset) {
            //重置
            if (mPresenter != null) {
                mPresenter.reset();
            }
        } else if (id == R.id.cb_monitor) {
            //监听开关点击
            ArkToast.show(mCbMonitor.isChecked() ? R.string.notify_open_monitor : R.string.notify_close_monitor);

            try {
                JSONObject object = new JSONObject();
                // Orientation is always reported as "H" here, while onProgress reads it from
                // LiveConfig.
                object.put("rotate", "H");//横竖屏（竖屏V，横屏H）
                object.put("gid", LiveConfig.getInstance().getGameId());
                object.put("action", mCbMonitor.isChecked()?"on":"off");//on 打开： off 关闭
                object.put("src", isFromMusicPanel ? "music" : "tuner");
                Report.eventWithProps("Usr/Click/Audio-monitor/Live", "\u7528\u6237/\u70b9\u51fb/\u76d1\u542c\u5f00\u5173/\u5f00\u64ad\u4e2d", object.toString());
            } catch (Exception e) {
                L.error(e.getMessage());
            }
        }
    }

    @Override
    public void onItemClick(SoundEffectBean data, int position) {
        if (mPresenter != null) {
            mPresenter.selectSoundEffect(data);
        }

    }

    private void observeData() {
        if (mPresenter == null) {
            return;
        }

        // Volume and tone observers are only registered for the music panel, whose layout is the
        // only one holding those views.
        if (isFromMusicPanel) {
            mPresenter.getMusicVol().observe(this, new Observer<Integer>() {
                @Override
                public void onChanged(@Nullable Integer vol) {
                    setMusicVol(vol);
                }

                public void setMusicVol(Integer vol) {
                    // vol is unboxed by setProgress, so the presenter must post non-null values.
                    mSbMusicVol.setProgress(vol);
                    mTvMusicVol.setText(String.valueOf(vol));
                }
            });

            mPresenter.getSoundVol().observe(this, new Observer<Integer>() {
                @Override
                public void onChanged(@Nullable Integer vol) {
                    setSoundVol(vol);
                }

                public void setSoundVol(Integer vol) {
                    mSbSoundVol.setProgress(vol);
                    mTvSoundVol.setText(String.valueOf(vol));
                }
            });

            mPresenter.getToneVol().observe(this, new Observer<Integer>() {
                @Override
                public void onChanged(@Nullable Integer vol) {
                    setToneVol(vol);
                }

                public void setToneVol(Integer vol) {
                    mSbTone.setProgress(vol);
                    mTvToneVol.setText(String.valueOf(vol));
                }
            });
        }

        mPresenter.getMonitorVisible().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean show) {
                setMonitorVisible(show);
            }

            public void setMonitorVisible(Boolean show) {
                // show is unboxed, so a null value posted by the presenter would not reach either
                // branch.
                if (show) {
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
            public void onChanged(@Nullable ArrayList<SoundEffectBean> datas) {
                updateSoundEffects(datas);
            }

            public void updateSoundEffects(ArrayList<SoundEffectBean> datas) {
                // Replaces the adapter data and refreshes every item.
                mAdapter.setDatas(datas);
                mAdapter.notifyDataSetChanged();
            }
        });

        mPresenter.getMonitorChecked().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean check) {
                setMonitorChecked(check);
            }

            public void setMonitorChecked(Boolean check) {
                mCbMonitor.setChecked(check);
            }
        });

    }

    @Override
    public void onProgress(HiddenTextSeekBar sb, int progress, boolean fromUser) {
        if (mPresenter != null) {

            String action = "";

            // Each slider maps to a presenter key: voice to key_sound_vol, music to key_music_vol,
            // and tone to key_tone_vol. Programmatic updates still reach setVolume, with fromUser
            // passed along. A slider matching none leaves action empty and sets nothing.
            if (sb == mSbSoundVol) {
                mPresenter.setVolume("key_sound_vol", progress, fromUser);
                action = "voice";
            } else if (sb == mSbMusicVol) {
                mPresenter.setVolume("key_music_vol", progress, fromUser);
                action = "music";
            } else if (sb == mSbTone) {
                mPresenter.setVolume("key_tone_vol", progress, fromUser);
                action = "tone";
            }

            // Only moves made by the user are reported, so values pushed by the observers do not
            // create report events.
            if (fromUser) {
                //音调调节
                try {
                    JSONObject object = new JSONObject();
                    // Unlike the other reports in this class, orientation here is read from
                    // LiveConfig instead of being fixed to "H".
                    object.put("rotate", LiveConfig.getInstance().isLandscape() ? "H" : "V");//横竖屏（竖屏V，横屏H）
                    object.put("gid", LiveConfig.getInstance().getGameId());
                    object.put("action", action);//"音调调节的action",：music（音乐音量调节）、voice（语音音量调节）、tone（音调调节）
                    Report.eventWithProps("Usr/Click/Tone-change/Live", "\u7528\u6237/\u70b9\u51fb/\u97f3\u8c03\u8c03\u8282/\u5f00\u64ad\u4e2d", object.toString());
                } catch (Exception e) {
                    L.error(e.getMessage());
                }
            }
        }
    }

    public void show(FragmentManager fm) {
        try {
            // The page-show event is reported on every call, including when the panel is already
            // showing.
            JSONObject object = new JSONObject();
            object.put("rotate", "H");//横竖屏（竖屏V，横屏H）
            object.put("gid", LiveConfig.getInstance().getGameId());
            object.put("src", isFromMusicPanel ? "music" : "tuner");
            Report.eventWithProps("Sys/Pageshow/Tuner/Live", "\u7cfb\u7edf/\u9875\u9762\u5c55\u793a/\u97f3\u6548\u9762\u677f/\u5f00\u64ad\u4e2d", object.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }

        // Adds the fragment only if it is neither attached nor flagged as shown. This keeps
        // repeated calls from adding it twice under the tag.
        if (!isAdded() && !mShown) {
            mShown = true;
            show(fm, "LandVolumeFragment");
        }

    }

    public void hide() {
        // Does nothing unless the fragment is both attached and flagged as shown.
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
        // Pausing the host closes the panel unless this fragment is hidden.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Dismisses with state loss allowed, so the commit does not throw if the host has already
        // saved its state, for example when dismiss runs from onPause.
        super.dismissAllowingStateLoss();
        mShown = false;
        ArkUtils.send(new LandVolumeVisibilityEvent(false));
    }

    /**
     * Also runs for back-press or outside-touch dismissal, which bypass dismiss(). It resets
     * mShown so show works again, broadcasts that the panel is gone and lets the presenter react.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mShown = false;
        ArkUtils.send(new LandVolumeVisibilityEvent(false));
        if (mPresenter != null) {
            mPresenter.onDismissed();
        }
    }

    public void setFromMusicPanel(boolean fromMusicPanel) {
        // MusicService sets this after getInstance and before show.
        isFromMusicPanel = fromMusicPanel;
    }
}
