/*
 * Shows a dialog with live-stream performance figures (frame rate, bitrate, loss rate and CPU
 * usage) read from the living presenter, and refreshes them every five seconds while it is shown.
 * show() posts mTimeoutRunnable, which calls updateParams and reposts itself, and onDismiss
 * removes it to end the loop. The layout, window size, gravity and animation all follow the
 * current orientation. The back button hides this dialog and opens the settings board on the
 * performance-detect page with the same presenter. mShown keeps repeated show and hide calls from
 * acting twice.
 */
package com.duowan.live.live.living.starshow.settingboard;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.live.baselive.IBaseLivingPresenter;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.performance.PerformanceParams;
import com.duowan.live.live.living.settingboard.item.ItemData;
import com.duowan.live.one.module.live.LiveInterface;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class StarShowPerformanceDetectFragment extends BaseDialogFragment {

    private static final String TAG = "StarShowPerformanceDetectFragment";
    private TextView mTvFramePerSeconds;
    private TextView mTvBitRate;
    private TextView mTvLossRate;
    private TextView mTvCpuOccupy;
    private TextView mTvCpuOccupyTitle;
    private TextView mTvTips;
    private TextView mTvBack;

    /**
     * A WeakReference does not keep the presenter reachable; once it is cleared, updateParams and
     * the back button return without doing anything.
     */
    private WeakReference<IBaseLivingPresenter> mLivingPresenter;
    /**
     * Set before super.show and cleared by hide, dismiss and onDismiss, so a second show() call
     * while the dialog is up does nothing.
     */
    private boolean mShown = false;
    /**
     * Refresh interval in milliseconds (5 × 1000 = 5000).
     */
    private static final long TIMEOUT = 5 * 1000;
    /**
     * Reposts itself after each refresh, so the figures update every 5 s until onDismiss removes
     * it from BaseApp's delayed queue.
     */
    private final Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            updateParams();

            BaseApp.runAsyncDelayed(mTimeoutRunnable, TIMEOUT);
        }
    };

    /**
     * Reuses the fragment already registered under TAG in this manager, so repeated calls return
     * the same dialog. A new instance has no presenter until setLivingPresenter is called, and
     * before that updateParams shows nothing.
     */
    public static StarShowPerformanceDetectFragment getInstance(FragmentManager fm) {
        StarShowPerformanceDetectFragment fragment = (StarShowPerformanceDetectFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new StarShowPerformanceDetectFragment();
        }
        return fragment;
    }

    public void setLivingPresenter(IBaseLivingPresenter presenter) {
        mLivingPresenter = new WeakReference<>(presenter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BaseDialogFragment.STYLE_NORMAL, R.style.Pub_Widget_Land_Dialog);
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The layout is picked once, when the view is created, from the orientation at that
        // moment.
        final int layout = isLandscape() ?
                R.layout.land_performance_detect_fragment : R.layout.port_performance_detect_fragment;
        return inflater.inflate(layout, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().windowAnimations = isLandscape() ?
                    R.style.anim_right_slide_inout : R.style.anim_bottom_slide_inout;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Landscape uses the full screen height; portrait wraps the content height.
        int dialogHeight = isLandscape() ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Landscape places a content-width panel on the right edge; portrait places a
            // full-width panel at the bottom. Both use a transparent window background.
            if (isLandscape()) {
                dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, dialogHeight);
                dialog.getWindow().setGravity(Gravity.RIGHT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            } else {
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, dialogHeight);
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvBack = (TextView) view.findViewById(R.id.tv_back);
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the presenter is gone, the click is ignored and this dialog stays open.
                if (mLivingPresenter == null || mLivingPresenter.get() == null) {
                    return;
                }

                // This dialog is hidden before the settings board opens, and setPageIndex makes
                // the board start on the performance-detect item.
                hide();

                StarShowSettingBoardFragment settingBoardFragment = StarShowSettingBoardFragment.getInstance(getFragmentManager());
                settingBoardFragment.setLivingPresenter(mLivingPresenter.get());
                settingBoardFragment.setPageIndex(ItemData.sPerformanceDetectItem);
                settingBoardFragment.show(getFragmentManager());
            }
        });

        mTvFramePerSeconds = (TextView) view.findViewById(R.id.tv_frame_per_seconds);
        mTvBitRate = (TextView) view.findViewById(R.id.tv_bit_rate);
        mTvLossRate = (TextView) view.findViewById(R.id.tv_loss_rate);
        mTvCpuOccupy = (TextView) view.findViewById(R.id.tv_cpu_occupy);
        mTvCpuOccupyTitle = (TextView) view.findViewById(R.id.tv_cpu_occupy_title);
        mTvTips = (TextView) view.findViewById(R.id.tv_tips);

        // Fills in the values right away instead of waiting for the first 5 s tick.
        updateParams();
    }

    /**
     * Reads one snapshot of PerformanceParams and writes each value, colouring it red past its
     * threshold. It returns early if the presenter or the params are null, which leaves the
     * previous text in place.
     */
    private void updateParams() {
        if (mLivingPresenter == null || mLivingPresenter.get() == null) {
            return;
        }
        final int WHITE = 0xffffffff;
        final int RED = 0xffff4e4e;
        PerformanceParams params = mLivingPresenter.get().getPerformanceParams();
        if (params == null) {
            return;
        }

        mTvFramePerSeconds.setText(String.valueOf(params.fps));
        // A rate under 10 is red: 9 shows red, 10 shows white.
        mTvFramePerSeconds.setTextColor(params.fps < 10 ? RED : WHITE);

        // Integer division by 1024 truncates, e.g. 2,048,000 gives "2000kbps".
        mTvBitRate.setText(String.format(Locale.US, "%dkbps", params.bitRate / 1024));
        mTvBitRate.setTextColor(WHITE);

        mTvLossRate.setText(String.format(Locale.US, "%d%%", params.lossRate));
        // A loss rate above 10 is red: 10% shows white, 11% shows red.
        mTvLossRate.setTextColor(params.lossRate > 10 ? RED : WHITE);

        // CPU usage is only shown up to Android 7.1
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            mTvCpuOccupy.setText(String.format(Locale.US, "%d%%", params.cpu));
            // 70% shows white, 71% shows red.
            mTvCpuOccupy.setTextColor(params.cpu <= 70 ? WHITE : RED);
            mTvCpuOccupy.setVisibility(View.VISIBLE);
            mTvCpuOccupyTitle.setVisibility(View.VISIBLE);
        } else {
            mTvCpuOccupy.setVisibility(View.GONE);
            mTvCpuOccupyTitle.setVisibility(View.GONE);
        }

        // The tip is cleared first, and then at most one tip is shown, checked in order. For
        // example, loss 12 with fps 5 shows only tip 1, and loss 0 with fps 5 shows tip 2 only
        // when ChannelConfig.getHardCodedStatus() is false.
        mTvTips.setVisibility(View.GONE);

        if (params.lossRate > 10) {
            mTvTips.setText(R.string.performance_bad_tip_1);
            mTvTips.setVisibility(View.VISIBLE);
        } else if (!ChannelConfig.getHardCodedStatus() && params.fps < 10) {
            mTvTips.setText(R.string.performance_bad_tip_2);
            mTvTips.setVisibility(View.VISIBLE);
        } else if (params.cpu > 70 && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            mTvTips.setText(R.string.performance_bad_tip_3);
            mTvTips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Acts only if the fragment is not yet added and not already flagged as shown. The first
     * values come from onViewCreated; this post schedules the next refresh 5 s later.
     */
    public void show(FragmentManager fm) {
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fm, TAG);
            BaseApp.runAsyncDelayed(mTimeoutRunnable, TIMEOUT);
        }
    }

    /**
     * Does nothing unless the fragment is added and flagged as shown.
     */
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

        // Closes the dialog whenever the host pauses, unless the fragment is hidden.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // dismissAllowingStateLoss lets this run after the host has saved its state, for example
        // from onPause, where a plain dismiss would throw IllegalStateException.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        mShown = false;
        // Without this removal, the runnable would keep reposting itself and updating views of a
        // closed dialog.
        BaseApp.removeRunAsync(mTimeoutRunnable);

        // Posts a GiftListDialogDismiss event through ArkUtils on every dismissal, whichever path
        // closed the dialog.
        ArkUtils.send(new LiveInterface.GiftListDialogDismiss());
    }
}
