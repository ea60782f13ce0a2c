/*
 * Shows live-stream performance figures in a setting-board fragment: frame rate, bit rate, loss
 * rate and, on older Android versions, CPU use. Values past fixed thresholds turn red. getInstance
 * reuses a fragment already registered under TAG or creates one, then injects the parameters and
 * listener; initViews binds the views and draws the first values. show adds the fragment once and
 * starts a main-handler runnable that redraws from the held parameters object every five seconds
 * until onDismiss removes it. The back label hides this fragment and reopens the landscape or
 * portrait setting board with the same listener.
 */
package com.duowan.live.settingboard.performance;

import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.duowan.live.settingboard.BaseSettingFragment;
import com.duowan.live.settingboard.SettingBoardFragmentLauncher;
import com.duowan.live.settingboard.SettingBoardListener;
import com.duowan.live.settingboard.SettingBoardPrefs;

import setting.menu.SettingMenuItem;
import com.duowan.live.live.living.performance.PerformanceParams;

import java.util.Locale;

public class PerformanceDetectFragment extends BaseSettingFragment {
    private static final String TAG = "PerformanceDetectFragment";

    /**
     * Refresh period in milliseconds for mTimeoutRunnable.
     */
    private static final long TIMEOUT = 5000;

    /**
     * Theme colour for values in the normal range; red 0xFFFF4E4E replaces it once a threshold is
     * passed.
     */
    private int mValuesTextColor;
    private TextView mTvBack;

    private TextView mTvFramePerSeconds;
    private TextView mTvBitRate;
    private TextView mTvLossRate;
    private TextView mTvCpuOccupy;
    private TextView mTvCpuOccupyTitle;
    private TextView mTvTips;

    private PerformanceParams mPerformanceParams;

    private SettingBoardListener mListener;

    /**
     * Parameters and listener are overwritten on every call, even when an existing fragment is
     * reused, so the latest caller's values win.
     */
    public static PerformanceDetectFragment getInstance(FragmentManager fm, PerformanceParams performanceParams, SettingBoardListener listener) {
        PerformanceDetectFragment performanceDetectFragment = (PerformanceDetectFragment) fm.findFragmentByTag(TAG);
        if (performanceDetectFragment == null) {
            performanceDetectFragment = new PerformanceDetectFragment();
        }
        performanceDetectFragment.mPerformanceParams = performanceParams;
        performanceDetectFragment.mListener = listener;
        return performanceDetectFragment;
    }

    @Override
    public int getLayoutId() {
        return isLandscape() ? R.layout.hyzs_land_performance_detect_fragment : R.layout.hyzs_port_performance_detect_fragment;
    }

    @Override
    public void initViews(View view) {
        mTvBack = (TextView) view.findViewById(R.id.tv_back);
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides first, then reopens the parent board; if no fragment manager is returned,
                // only the hide takes effect.
                hide();
                FragmentManager fragmentManager = getSupportFragmentManager();
                if (fragmentManager == null) {
                    return;
                }
                if (isLandscape()) {
                    SettingBoardFragmentLauncher.showSettingBoardDialog(fragmentManager, -1, SettingMenuItem.PERFORMANCE_DETECT, mListener);
                } else {
                    SettingBoardFragmentLauncher.showStarShowSettingBoard(fragmentManager, -1, SettingMenuItem.PERFORMANCE_DETECT, mListener);
                }
            }
        });

        // Reads the theme's text_color_level_4 attribute, falling back to gray; the TypedArray is
        // recycled right after reading, as its contract requires.
        TypedArray typedArray = getActivity().getTheme().obtainStyledAttributes(new int[]{R.attr.text_color_level_4});
        mValuesTextColor = typedArray.getColor(0, Color.GRAY);
        typedArray.recycle();

        mTvFramePerSeconds = (TextView) view.findViewById(R.id.tv_frame_per_seconds);
        mTvBitRate = (TextView) view.findViewById(R.id.tv_bit_rate);
        mTvLossRate = (TextView) view.findViewById(R.id.tv_loss_rate);
        mTvCpuOccupy = (TextView) view.findViewById(R.id.tv_cpu_occupy);
        mTvCpuOccupyTitle = (TextView) view.findViewById(R.id.tv_cpu_occupy_title);
        mTvTips = (TextView) view.findViewById(R.id.tv_tips);
        updateParams();
    }

    private void updateParams() {
        // With null parameters the views keep their layout defaults and no tip is changed.
        if (mPerformanceParams == null) {
            return;
        }

        mTvFramePerSeconds.setText(String.valueOf(mPerformanceParams.fps));
        // Below 10 fps is red: 9 is red, 10 is not.
        mTvFramePerSeconds.setTextColor(mPerformanceParams.fps < 10 ? 0xFFFF4E4E : mValuesTextColor);
        // Integer division by 1024. For example, bitRate 2,048,000 displays as "2000kbps".
        mTvBitRate.setText(String.format(Locale.US, "%dkbps", mPerformanceParams.bitRate / 1024));
        mTvBitRate.setTextColor(mValuesTextColor);
        mTvLossRate.setText(String.format(Locale.US, "%d%%", mPerformanceParams.lossRate));
        // Loss rate above 10 is red; exactly 10 keeps the normal colour.
        mTvLossRate.setTextColor(mPerformanceParams.lossRate > 10 ? 0xFFFF4E4E : mValuesTextColor);

        // The CPU row shows only up to Android 7.1 (N_MR1); on newer versions both its label and
        // value are hidden.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            mTvCpuOccupy.setText(String.format(Locale.US, "%d%%", mPerformanceParams.cpu));
            // CPU up to 70 keeps the normal colour; 71 and above is red.
            mTvCpuOccupy.setTextColor(mPerformanceParams.cpu <= 70 ? mValuesTextColor : 0xFFFF4E4E);
            mTvCpuOccupy.setVisibility(View.VISIBLE);
            mTvCpuOccupyTitle.setVisibility(View.VISIBLE);
        } else {
            mTvCpuOccupy.setVisibility(View.GONE);
            mTvCpuOccupyTitle.setVisibility(View.GONE);
        }

        // The tip is hidden at the start of every redraw and at most one is shown, in priority
        // order: loss rate, then frame rate (skipped when isSydaLinForced is true), then CPU on
        // older versions. For example, lossRate 12 with fps 5 shows only the first tip.
        mTvTips.setVisibility(View.GONE);
        if (mPerformanceParams.lossRate > 10) {
            mTvTips.setText(R.string.hyzs_performance_bad_tip_1);
            mTvTips.setVisibility(View.VISIBLE);
        } else if (!SettingBoardPrefs.isSydaLinForced() && mPerformanceParams.fps < 10) {
            mTvTips.setText(R.string.hyzs_performance_bad_tip_2);
            mTvTips.setVisibility(View.VISIBLE);
        } else if (mPerformanceParams.cpu > 70 && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            mTvTips.setText(R.string.hyzs_performance_bad_tip_3);
            mTvTips.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        ArkValue.gMainHandler.removeCallbacks(mTimeoutRunnable);
    }

    @Override
    public void show(FragmentManager manager) {
        // isAdded and the inherited mShown flag keep the fragment from being added twice and from
        // starting a second refresh loop.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(manager, TAG);
            ArkValue.gMainHandler.postDelayed(mTimeoutRunnable, TIMEOUT);
        }
    }

    /**
     * Redraws, then re-posts itself, so it runs every TIMEOUT ms while shown; removeCallbacks in
     * onDismiss is what stops the loop.
     */
    private final Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            updateParams();
            ArkValue.gMainHandler.postDelayed(mTimeoutRunnable, TIMEOUT);
        }
    };
}
