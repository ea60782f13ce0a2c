/*
 * Shows live streaming performance figures inside the setting board: frames per second, bit rate,
 * loss rate and, on SDK 25 or lower, CPU use, all read from a PerformanceParams object.
 * getInstance reuses the fragment registered under TAG and rebinds its params and listener.
 * initViews fills the numbers once. After show, a main-handler runnable re-reads the same
 * PerformanceParams object every TIMEOUT milliseconds until onDismiss removes it. The back label
 * hides this fragment and reopens the star show setting board on the performance detect item.
 */
package com.duowan.live.settingboard.starshow.performance;

import android.content.DialogInterface;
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
import performance.PerformanceParams;
import setting.menu.SettingMenuItem;

import java.util.Locale;

public class StarShowPerformanceDetectFragment extends BaseSettingFragment {
    private static final String TAG = "StarShowPerformanceDetectFragment";
    /**
     * Delay in milliseconds passed to postDelayed, so the shown values refresh every 5 seconds.
     */
    private static final long TIMEOUT = 5000;

    private TextView mTvFramePerSeconds;
    private TextView mTvBitRate;
    private TextView mTvLossRate;
    private TextView mTvCpuOccupy;
    private TextView mTvCpuOccupyTitle;
    private TextView mTvTips;
    private TextView mTvBack;

    private SettingBoardListener mListener;
    private PerformanceParams mPerformanceParams;

    /**
     * Refreshes the views and then reposts itself, forming a loop that only the removeCallbacks
     * call in onDismiss ends.
     */
    private final Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            updateParams();
            ArkValue.gMainHandler.postDelayed(mTimeoutRunnable, TIMEOUT);
        }
    };

    /**
     * A fragment already found under TAG is returned with its params and listener overwritten, so
     * repeated calls reuse one instance instead of creating another.
     */
    public static StarShowPerformanceDetectFragment getInstance(FragmentManager fragmentManager,
            PerformanceParams performanceParams, SettingBoardListener listener) {
        StarShowPerformanceDetectFragment fragment = (StarShowPerformanceDetectFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new StarShowPerformanceDetectFragment();
        }

        fragment.mPerformanceParams = performanceParams;
        fragment.mListener = listener;
        return fragment;
    }

    /**
     * With null params nothing is touched and the views keep their layout text. Figures past a
     * limit turn red (0xFFFF4E4E): fps below 10, loss rate above 10, CPU above 70; otherwise they
     * are white.
     */
    private void updateParams() {
        if (mPerformanceParams != null) {
            mTvFramePerSeconds.setText("" + mPerformanceParams.framePerSecond);
            mTvFramePerSeconds.setTextColor(mPerformanceParams.framePerSecond < 10 ? 0xFFFF4E4E : 0xFFFFFFFF);
            // Integer division by 1024, e.g. a bitRate of 2097152 shows as "2048kbps".
            mTvBitRate.setText(String.format(Locale.US, "%dkbps", mPerformanceParams.bitRate / 1024));
            mTvBitRate.setTextColor(0xFFFFFFFF);
            mTvLossRate.setText(String.format(Locale.US, "%d%%", mPerformanceParams.lossRate));
            mTvLossRate.setTextColor(mPerformanceParams.lossRate > 10 ? 0xFFFF4E4E : 0xFFFFFFFF);
            // The CPU value and its title are shown only when SDK_INT is 25 or lower and are
            // hidden otherwise; the CPU tip below checks the same condition.
            if (Build.VERSION.SDK_INT <= 25) {
                mTvCpuOccupy.setText(String.format(Locale.US, "%d%%", mPerformanceParams.cpuOccupy));
                mTvCpuOccupy.setTextColor(mPerformanceParams.cpuOccupy > 70 ? 0xFFFF4E4E : 0xFFFFFFFF);
                mTvCpuOccupy.setVisibility(View.VISIBLE);
                mTvCpuOccupyTitle.setVisibility(View.VISIBLE);
            } else {
                mTvCpuOccupy.setVisibility(View.GONE);
                mTvCpuOccupyTitle.setVisibility(View.GONE);
            }

            // The tip is hidden first so a stale warning clears once the figures recover, and at
            // most one tip shows, in priority loss, then frame rate, then CPU. For example, loss
            // 12 with fps 5 shows only tip 1. The frame rate tip is also skipped while
            // SettingBoardPrefs.isSydaLinForced() returns true.
            mTvTips.setVisibility(View.GONE);
            if (mPerformanceParams.lossRate > 10) {
                mTvTips.setText(R.string.hyzs_performance_bad_tip_1);
                mTvTips.setVisibility(View.VISIBLE);
            } else if (!SettingBoardPrefs.isSydaLinForced() && mPerformanceParams.framePerSecond < 10) {
                mTvTips.setText(R.string.hyzs_performance_bad_tip_2);
                mTvTips.setVisibility(View.VISIBLE);
            } else if (mPerformanceParams.cpuOccupy > 70 && Build.VERSION.SDK_INT <= 25) {
                mTvTips.setText(R.string.hyzs_performance_bad_tip_3);
                mTvTips.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public int getLayoutId() {
        // The layout is chosen on each call from isLandscape(), landscape or portrait.
        return isLandscape() ? R.layout.hyzs_land_performance_detect_fragment : R.layout.hyzs_port_performance_detect_fragment;
    }

    @Override
    public void initViews(View contentView) {
        mTvBack = contentView.findViewById(R.id.tv_back);
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides this fragment first. If no fragment manager is available it stops there;
                // otherwise it reopens the setting board with the same listener, so the caller
                // keeps its callbacks.
                hide();

                FragmentManager fragmentManager = getSupportFragmentManager();
                if (fragmentManager == null) {
                    return;
                }
                SettingBoardFragmentLauncher.showStarShowSettingBoard(fragmentManager, -1,
                        SettingMenuItem.PERFORMANCE_DETECT, mListener);
            }
        });

        mTvFramePerSeconds = contentView.findViewById(R.id.tv_frame_per_seconds);
        mTvBitRate = contentView.findViewById(R.id.tv_bit_rate);
        mTvLossRate = contentView.findViewById(R.id.tv_loss_rate);
        mTvCpuOccupy = contentView.findViewById(R.id.tv_cpu_occupy);
        mTvCpuOccupyTitle = contentView.findViewById(R.id.tv_cpu_occupy_title);
        mTvTips = contentView.findViewById(R.id.tv_tips);

        updateParams();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Stops the refresh loop; without this the runnable would keep reposting and updating the
        // views of a dismissed fragment.
        ArkValue.gMainHandler.removeCallbacks(mTimeoutRunnable);
    }

    @Override
    public void show(final FragmentManager fragmentManager) {
        // Keeps a second show from posting a second refresh loop. mShown is set before super.show,
        // so calls made before isAdded becomes true also return here.
        if (isAdded() || mShown) {
            return;
        }
        mShown = true;
        super.show(fragmentManager, TAG);

        // The first periodic refresh comes TIMEOUT after showing; initViews has already filled the
        // initial values.
        ArkValue.gMainHandler.postDelayed(mTimeoutRunnable, TIMEOUT);
    }
}
