/*
 * Decides whether the current channel label needs a rotation hint, and how to show it: an inline
 * layout banner for landscape-only hints, or a top snack bar when orientation switching is
 * supported. applyTipsState holds the decision and reads ChannelInfoConfig state; resetAndRefresh,
 * refreshTips and onOtherTipsChanged all lead into it. The context and views are held weakly, so
 * methods check them before use. setCallback must be called first, or applyTipsState returns
 * early. The callback hears of visibility changes and of clicks on either action.
 */
package com.dallevex.live.channelsetting.manager;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.channelsetting.ChannelInfoConfig.LastChannelLabel;
import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.live.channelinfo.api.ChannelInfoApi;
import com.dallevex.live.service.LifecycleHandlerManager;
import com.dallevex.live.ui.TopSnackBar;
import app.channel.setting.ChannelInfoProperties;
import channel.ChannelTypeHelper;
import screencapture.StatusBarUtil;

import java.lang.ref.WeakReference;

public class RotateTipsManager extends LifecycleHandlerManager {
    public WeakReference<Context> contextRef;
    public WeakReference<LinearLayout> layoutRef;
    public WeakReference<TextView> tipsTextRef;
    public WeakReference<TextView> actionViewRef;
    /**
     * The last snack bar built by showSnackBar; it stays null until the first delayed show runs.
     */
    public TopSnackBar snackBar;
    public RotateTipsCallback callback;
    /**
     * Set when a snack bar show is scheduled, so later refreshes do not queue it again; only
     * resetAndRefresh clears it.
     */
    public boolean tipsShown = false;

    public RotateTipsManager(LifecycleOwner lifecycle, Context activityContext, LinearLayout layout, TextView actionTextView, TextView tipsTextView) {
        super(lifecycle);
        this.contextRef = new WeakReference<>(activityContext);
        this.layoutRef = new WeakReference<>(layout);
        this.tipsTextRef = new WeakReference<>(tipsTextView);
        // The top padding equals the status bar height, so the banner sits below the status bar,
        // with 10dp below it; setTipsPadding can replace both values.
        layout.setPadding(0, StatusBarUtil.getStatusBarHeight(activityContext), 0, DisplayUtil.dpToPx(10f));
        actionViewRef = new WeakReference<>(actionTextView);
        actionTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is read at click time, so a callback set after construction still
                // receives clicks.
                if (callback != null) {
                    callback.onRotateTipsAction();
                }
            }
        });
    }

    public static RotateTipsCallback getCallback(RotateTipsManager manager) {
        return manager.callback;
    }

    /**
     * 刷新提示状态
     *
     * @param disposableOnlyLand 是否一次性只横屏提示
     */
    public final void applyTipsState(boolean disposableOnlyLand) {
        // If either view has been collected, or no callback is set, visibility is left untouched
        // and nothing is reported.
        if (layoutRef.get() == null || tipsTextRef.get() == null) {
            return;
        }
        if (callback == null) {
            return;
        }
        // Game label types always hide the banner and report it hidden, whatever
        // disposableOnlyLand is.
        if (ChannelTypeHelper.isGameId(ChannelInfoConfig.getLastLabelType())) {
            //网游
            layoutRef.get().setVisibility(View.GONE);
            callback.onTipsVisibilityChanged(false);
            return;
        }

        if (ChannelInfoConfig.isOrientationSupported(ChannelInfoConfig.getLastLabelId()) ||
                ChannelInfoProperties.enableGameOrientation.get()) {
            //主播支持游戏横竖屏切换
            L.info("RotateTipsManager", "show SupportSwitchOrientation tips");
            layoutRef.get().setVisibility(View.GONE);
            tipsTextRef.get().setText(R.string.hyzs_rotate_tips);
            // Once a show is scheduled, repeat calls only keep the banner hidden and reset its
            // text, and they skip the callback.
            if (tipsShown) {
                return;
            }
            if (snackBar != null) {
                snackBar.hide();
            }
            tipsShown = true;
            // Any older snack bar is hidden first, and the new one appears after 200 ms on the
            // main thread through the lifecycle base.
            runOnMainThreadDelay(this::showSnackBar, 200L);
            callback.onTipsVisibilityChanged(false);
        } else {
            //主播未支持游戏横竖屏切换
            if (disposableOnlyLand || !ChannelInfoConfig.isChannelOriginOrientation()) {
                if (snackBar != null && snackBar.isShowing()) {
                    snackBar.hide();
                }
                layoutRef.get().setVisibility(View.GONE);
                callback.onTipsVisibilityChanged(false);
            } else {
                L.info("RotateTipsManager", "show only Land tips");
                layoutRef.get().setVisibility(View.VISIBLE);
                tipsTextRef.get().setText(R.string.hyzs_land_rotate_tips);
                callback.onTipsVisibilityChanged(true);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public void dismissSnackBar() {
        if (snackBar != null && snackBar.isShowing()) {
            snackBar.hide();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void hideTips() {
        if (layoutRef.get() != null) {
            layoutRef.get().setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only for VISIBLE, so the INVISIBLE state set by onOtherTipsChanged counts as
     * hidden.
     */
    public boolean isTipsVisible() {
        return layoutRef.get() != null && layoutRef.get().getVisibility() == View.VISIBLE;
    }

    public final void onSnackBarAction(final TopSnackBar snackBar, View view) {
        if (callback != null) {
            callback.onRotateTipsAction();
        }
    }

    public final void showSnackBar() {
        // The action button goes through onSnackBarAction to the same callback action as the
        // inline view.
        snackBar = TopSnackBar.makeWithResource((Activity) contextRef.get(), R.string.hyzs_rotate_tips, 5000)
                .setActionResource(R.string.hyzs_rotate, this::onSnackBarAction);
        snackBar.show();
    }

    /**
     * 更新状态
     */
    public void resetAndRefresh() {
        LastChannelLabel label = ChannelInfoConfig.getLastChannelLabelData();
        // Clearing the flag before applying lets the snack bar show again for the new label.
        tipsShown = false;
        applyTipsState(label.isLandscapeAllowed(false));
    }

    public void refreshTips(boolean disposableOnlyLand) {
        applyTipsState(disposableOnlyLand);
    }

    public void onOtherTipsChanged(boolean isShow) {
        // Nothing happens when switching is supported, because the snack bar path does not compete
        // with other tips.
        if (layoutRef.get() != null && !ChannelInfoConfig.isOrientationSupported(ChannelInfoConfig.getLastLabelId())) {
            L.info("RotateTipsManager", "onOtherTipsShow:" + isShow);
            boolean needTips = needsRotateTips(false);

            if (isShow) {
                // INVISIBLE keeps the banner's space while another tip covers it, and GONE removes
                // it when no hint is needed; when the other tip hides, the state is applied again
                // only if a hint is needed.
                layoutRef.get().setVisibility(needTips ? View.INVISIBLE : View.GONE);
            } else if (needTips) {
                applyTipsState(ChannelInfoConfig.getLastChannelLabelData().isLandscapeAllowed(false));
            }
        }
    }

    public void setCallback(RotateTipsCallback callback) {
        this.callback = callback;
    }

    public void setTipsPadding(int top, int bottom) {
        if (layoutRef.get() != null) {
            layoutRef.get().setPadding(0, top, 0, bottom);
        }
    }

    /**
     * 判断是否需要横竖屏切换提示
     *
     * @return true: 需要，false: 不需要
     */
    public final boolean needsRotateTips(boolean isFirst) {
        // Trace: a game label gives false; a supported label gives true; otherwise, with isFirst
        // false and origin orientation, the result is the negation of
        // isLandscapeAllowed(isForcePortrait()). For example, a non-game, unsupported label whose
        // landscape is not allowed gives true, and any other case gives false.
        LastChannelLabel lastChannelLabel = ChannelInfoConfig.getLastChannelLabelData();

        return ChannelTypeHelper.isGameId(lastChannelLabel.getLabelType())
                ? false
                : (ChannelInfoConfig.isOrientationSupported(ChannelInfoConfig.getLastLabelId()) //主播是否设置了是否可横竖屏
                ? true
                : (!isFirst && ChannelInfoConfig.isChannelOriginOrientation()) //是否支持一次性横屏
                ? !lastChannelLabel.isLandscapeAllowed(ChannelInfoApi.isForcePortrait())
                : false);
    }

    public interface RotateTipsCallback {
        void onTipsVisibilityChanged(boolean isShow);

        void onRotateTipsAction();
    }
}
