/*
 * Shows live-stream performance figures (frame rate, bit rate, packet loss, CPU use) taken from
 * the presenter and refreshes them every five seconds while the dialog is open. Layout, window
 * placement and animation follow the current orientation: a full-height panel on the right in
 * landscape, a full-width panel at the bottom in portrait. show() starts a self-rescheduling
 * runnable through BaseApp.runAsyncDelayed and onDismiss removes it, so the refresh loop lives
 * exactly between those two calls. Values past fixed thresholds turn red and at most one advice
 * tip is shown. The back button reopens the landscape or portrait settings board.
 */
package com.duowan.live.live.living.settingboard;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.ILivingPresenter;
import com.duowan.live.live.living.performance.PerformanceParams;
import com.duowan.live.one.module.live.LiveInterface;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class PerformanceDetectFragment extends BaseDialogFragment {
    private TextView mTvBack;
    private TextView mTvFramePerSeconds;
    private TextView mTvLossRate;
    private TextView mTvTips;
    private TextView mTvCpuOccupy;
    private TextView mTvBitRate;
    private WeakReference<ILivingPresenter> mLivingPresenter;
    private static final String TAG = "PerformanceDetectFragment";
    /**
     * Set by show() and cleared by every close path; show() will not add the dialog again while it
     * is true.
     */
    private boolean mShown = false;

    /**
     * Returns the manager's existing instance under TAG if any, so only one panel is shown per
     * manager.
     */
    public static PerformanceDetectFragment getInstance(FragmentManager manager) {
        PerformanceDetectFragment fragment = (PerformanceDetectFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PerformanceDetectFragment();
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

    /**
     * Re-read at each call, so each lifecycle step uses the orientation in force at that moment.
     */
    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(isLandscape()
                ? R.layout.land_performance_detect_fragment : R.layout.port_performance_detect_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Landscape slides in from the right, portrait from the bottom, matching the placement
            // chosen in onStart.
            dialog.getWindow().getAttributes().windowAnimations = isLandscape()
                    ? R.style.anim_right_slide_inout : R.style.anim_bottom_slide_inout;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            if (isLandscape()) {
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                dialog.getWindow().setGravity(Gravity.RIGHT);
                // ColorDrawable(0) is fully transparent, leaving only the layout's own background.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            } else {
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvBack = (TextView) view.findViewById(R.id.tv_back);
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back does nothing once the presenter is gone; otherwise this panel closes before
                // the settings board opens.
                if (mLivingPresenter != null && mLivingPresenter.get() != null) {
                    hide();
                    if (isLandscape()) {
                        SettingBoardDialogFragment settingBoardDialogFragment
                                = SettingBoardDialogFragment.getInstance(getFragmentManager());
                        settingBoardDialogFragment.setLivingPresenter(mLivingPresenter.get());
                        // Landscape reopens the board at page index 0, portrait at page index 1.
                        settingBoardDialogFragment.setPageIndex(0);
                        settingBoardDialogFragment.show(getFragmentManager());
                    } else {
                        PortSettingBoardFragment portSettingBoardFragment = PortSettingBoardFragment.getInstance(getFragmentManager());
                        portSettingBoardFragment.setLivingPresenter(mLivingPresenter.get());
                        portSettingBoardFragment.setPageIndex(1);
                        portSettingBoardFragment.show(getFragmentManager());
                    }
                }
            }
        });
        mTvFramePerSeconds = (TextView) view.findViewById(R.id.tv_frame_per_seconds);
        mTvBitRate = (TextView) view.findViewById(R.id.tv_bit_rate);
        mTvLossRate = (TextView) view.findViewById(R.id.tv_loss_rate);
        mTvCpuOccupy = (TextView) view.findViewById(R.id.tv_cpu_occupy);
        mTvTips = (TextView) view.findViewById(R.id.tv_tips);
        // Fills the figures at once; the timer only starts its first refresh five seconds after
        // show().
        updateParams();
    }

    /**
     * Leaves the previous text untouched when the presenter is gone or returns no params.
     */
    private void updateParams() {
        if (mLivingPresenter != null && mLivingPresenter.get() != null) {
            PerformanceParams params = mLivingPresenter.get().getPerformanceParams();
            if (params != null) {
                // 帧率
                mTvFramePerSeconds.setText(String.valueOf(params.fps));
                // Red below 10 fps, white otherwise: 9 turns red, 10 stays white.
                mTvFramePerSeconds.setTextColor(params.fps < 10 ? 0xFFFF4E4E : 0xFFFFFFFF);

                // 码率
                mTvBitRate.setText(String.format(Locale.US, "%dbps", params.bitRate));
                // Bit rate has no threshold and is always white.
                mTvBitRate.setTextColor(0xFFFFFFFF);

                // 丢包率
                mTvLossRate.setText(String.format(Locale.US, "%d%%", params.lossRate));
                // Red only above 10 percent: 10 stays white, 11 turns red.
                mTvLossRate.setTextColor(params.lossRate > 10 ? 0xFFFF4E4E : 0xFFFFFFFF);

                // CPU
                mTvCpuOccupy.setText(String.format(Locale.US, "%d%%", params.cpu));
                // White up to and including 70 percent, red from 71.
                mTvCpuOccupy.setTextColor(params.cpu <= 70 ? 0xFFFFFFFF : 0xFFFF4E4E);

                // 提示
                mTvTips.setVisibility(View.GONE);
                // The tip is hidden first so a recovered stream clears an old one; only the first
                // matching rule shows, in order loss over 10, then fps under 10 only while the
                // hard-coded status is false, then CPU over 70, e.g. loss 12 and CPU 90 show only
                // tip 1.
                if (params.lossRate > 10) {
                    mTvTips.setText(R.string.performance_bad_tip_1);
                    mTvTips.setVisibility(View.VISIBLE);
                } else if (!ChannelConfig.getHardCodedStatus() && params.fps < 10) {
                    mTvTips.setText(R.string.performance_bad_tip_2);
                    mTvTips.setVisibility(View.VISIBLE);
                } else if (params.cpu > 70) {
                    mTvTips.setText(R.string.performance_bad_tip_3);
                    mTvTips.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void show(FragmentManager manager) {
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(manager, TAG);
            // Starts the refresh loop only on a real show, so repeated show() calls do not queue
            // extra runnables.
            BaseApp.runAsyncDelayed(mTimeoutRunnable, TIMEOUT);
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
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Stopping the refresh loop is left to onDismiss.
        super.dismissAllowingStateLoss();
        mShown = false;
    }


    /**
     * Refresh interval in milliseconds.
     */
    private static final long TIMEOUT = 5000;
    private final Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            updateParams();
            // Re-posts itself after each update, so refreshing continues until onDismiss removes
            // it.
            BaseApp.runAsyncDelayed(mTimeoutRunnable, TIMEOUT);
        }
    };

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mShown = false;
        // Removes the pending refresh; without it the runnable keeps rescheduling and updating a
        // closed panel's views.
        BaseApp.removeRunAsync(mTimeoutRunnable);
        ArkUtils.send(new LiveInterface.GiftListDialogDismiss());
    }
}
