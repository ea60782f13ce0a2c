/*
 * Right-edge landscape panel for beauty settings. A checkbox toggles beauty through the living
 * presenter. Two seek bars, for whitening and dermabrasion, run 0 to 100; on each change they
 * store their percent in ChannelConfig and broadcast a converted scale through ArkUtils.send.
 * setLivingPresenter must run before the view is created, or the checkbox cannot read its starting
 * state from the presenter's LiveConfig. show, hide and onDismiss keep mShown in step with the
 * dialog and tell the presenter when the panel opens or closes. The back label closes this panel
 * and opens SettingBoardDialogFragment with the same presenter.
 */
package com.duowan.live.live.living.settingboard;

import android.app.Dialog;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ui.ArkToast;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.ILivingPresenter;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.live.model.LiveConfig;
import com.duowan.live.one.module.report.Report;
import com.yy.hymedia.present.GPUPreprocessFilter;
import com.yy.hymedia.utils.Utils;

import java.lang.ref.WeakReference;

public class LandBeautyFragment extends BaseDialogFragment implements CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {
    private static final String TAG = LandBeautyFragment.class.getSimpleName();
    private CheckBox mCbBeautyWhite;
    private SeekBar mSbBeautyWhite;
    private SeekBar mSbBeautyDermabrasion;

    private TextView mTvBack;

    /**
     * Set before super.show, so a second show call made before the fragment transaction runs
     * (while isAdded is still false) is still refused.
     */
    private boolean mShown = false;
    /**
     * Held weakly so this panel does not keep the presenter alive. Every use checks get() for null
     * and silently skips the action when it is gone.
     */
    private WeakReference<ILivingPresenter> mLivingPresenter;

    /**
     * Reuses the instance already registered under TAG, so repeated opens share one panel. A fresh
     * instance has no presenter until setLivingPresenter is called.
     */
    public static LandBeautyFragment getInstance(FragmentManager fm) {
        LandBeautyFragment fragment = (LandBeautyFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new LandBeautyFragment();
        }
        return fragment;
    }

    public void setLivingPresenter(ILivingPresenter presenter) {
        this.mLivingPresenter = new WeakReference<ILivingPresenter>(presenter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Pub_Widget_Land_Dialog); //自定义样式
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.land_beauty_fragment, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        // Each link in the chain may be null before the dialog exists, so the slide animation is
        // only set when all three are present.
        if (getDialog() != null && getDialog().getWindow() != null && getDialog().getWindow().getAttributes() != null) {
            getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_right_slide_inout;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog mDialog = getDialog();
        if (null != mDialog && mDialog.getWindow() != null) {
            // Wraps the width and fills the height, docking the panel to the right edge of the
            // screen.
            mDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT);
            mDialog.getWindow().setGravity(Gravity.RIGHT);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//黑色透明背景
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvBack = (TextView) view.findViewById(R.id.tv_back);
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the presenter gone the back label does nothing. Otherwise this panel hides
                // first, which also notifies the presenter, and then the settings board opens.
                if (mLivingPresenter != null && mLivingPresenter.get() != null) {
                    hide();
                    SettingBoardDialogFragment fragment = SettingBoardDialogFragment.getInstance(getFragmentManager());
                    fragment.setLivingPresenter(mLivingPresenter.get());
                    fragment.show(getFragmentManager());
                }
            }
        });
        mCbBeautyWhite = (CheckBox) view.findViewById(R.id.cb_beauty_white);
        mSbBeautyWhite = (SeekBar) view.findViewById(R.id.sb_beauty_white);
        // A maximum of 100 makes progress a direct percent, the same unit ChannelConfig stores.
        mSbBeautyWhite.setMax(100);
        mSbBeautyDermabrasion = (SeekBar) view.findViewById(R.id.sb_beauty_dermabrasion);
        mSbBeautyDermabrasion.setMax(100);
        // Saved percents are restored before the listeners are attached, so restoring does not
        // fire onProgressChanged and resend beauty events.
        mSbBeautyWhite.setProgress(ChannelConfig.landBeautyWhiteScalePercent());
        mSbBeautyDermabrasion.setProgress(ChannelConfig.landBeautyDermabrasionScalePercent());
        mSbBeautyWhite.setOnSeekBarChangeListener(this);
        mSbBeautyDermabrasion.setOnSeekBarChangeListener(this);
        LiveConfig mLiveConfig = null;
        if (mLivingPresenter != null && mLivingPresenter.get() != null) {
            mLiveConfig = mLivingPresenter.get().getLiveConfig();
        }
        // Without a presenter or config the checkbox keeps its layout default.
        if (mLiveConfig != null) {
            mCbBeautyWhite.setChecked(mLiveConfig.isBeautyOn());
        }
        // Attached only after setChecked, so showing the current state does not call
        // onSwitchBeauty and flip beauty.
        mCbBeautyWhite.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_beauty_white:
                if (mLivingPresenter != null && mLivingPresenter.get() != null) {
                    // isChecked is not passed on; the presenter flips its own state, and the toast
                    // and report read isBeautyOn back afterwards.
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
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for every progress step, whether or not fromUser is set. The raw percent is saved,
        // while the event carries the value converted by Utils.
        if (seekBar == mSbBeautyWhite) {
            ChannelConfig.setLandBeautyWhiteScalePercent(mSbBeautyWhite.getProgress());
            ArkUtils.send(new LiveEvent.SetNewBeautyWhite(Utils.newBeautyWhiteScale(progress)));
        } else if (seekBar == mSbBeautyDermabrasion) {
            ChannelConfig.setLandBeautyDermabrasionScalePercent(mSbBeautyDermabrasion.getProgress());
            ArkUtils.send(new LiveEvent.SetNewBeautyDermabrasion(Utils.newBeautyDermabrasionScale(progress)));
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public void show(FragmentManager fragmentManager) {
        // Refuses a second show while the panel is attached or already marked shown; the presenter
        // is told only when a show actually happens.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fragmentManager, TAG);
            if (mLivingPresenter != null && mLivingPresenter.get() != null) {
                mLivingPresenter.get().onBeautyFragment(true);
            }
        }
    }

    /**
     * The presenter is told the panel closed here, matching the notification in show(); a close
     * by back key or outside touch tells it in onDismiss.
     */
    public void hide() {
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
            if (mLivingPresenter != null && mLivingPresenter.get() != null) {
                mLivingPresenter.get().onBeautyFragment(false);
            }
        }
    }

    public boolean isShow() {
        return mShown;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the panel whenever the host pauses, unless the fragment is hidden.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Uses the state-loss variant, so dismissing after the host has saved its state, as can
        // happen from onPause, does not throw. Every dismiss path also clears mShown.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    private GPUPreprocessFilter.NewFaceFilterType filterType() {
        // Always yields NATURAL; no input selects another type.
        GPUPreprocessFilter.NewFaceFilterType filterType = GPUPreprocessFilter.NewFaceFilterType.NATURAL;
        return filterType;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Read before the flag is reset. hide clears mShown before dismissing, so on that path
        // this sees false and the presenter is not notified a second time.
        boolean wasShown = mShown;
        super.onDismiss(dialog);
        mShown = false;
        if (wasShown && mLivingPresenter != null && mLivingPresenter.get() != null) {
            mLivingPresenter.get().onBeautyFragment(false);
        }
        // Saves the final percents again; the seek bar fields are null if the view was never
        // created.
        if (mSbBeautyWhite != null) {
            ChannelConfig.setLandBeautyWhiteScalePercent(mSbBeautyWhite.getProgress());
        }
        if (mSbBeautyDermabrasion != null) {
            ChannelConfig.setLandBeautyDermabrasionScalePercent(mSbBeautyDermabrasion.getProgress());
        }
        // Sent on every dismissal, whichever path closed the panel.
        ArkUtils.send(new LiveInterface.GiftListDialogDismiss());
    }
}
