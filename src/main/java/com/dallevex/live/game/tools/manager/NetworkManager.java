/*
 * Shows a floating tip window, offset 11dp from the origin, when the network is lost or the video
 * uplink is poor. Network events set networkState to 3 and retry after one second, or recheck at
 * once. Uplink loss and RTT reports pick the tip text or hide the tip. The view is created lazily,
 * added hidden, and shown only while the tool is visible. Once the user taps its close button,
 * closed stays true and no later tip is shown. onDestroy cancels the retry and removes the window
 * on the main handler.
 */
package com.dallevex.live.game.tools.manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.auk.ArkValue;
import com.duowan.auk.module.NetworkChangeEvent;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.one.util.NetworkUtil2;
import com.duowan.live.one.util.ScreenUtil2;
import com.dallevex.live.liveroom.baselive.api.NetWorkApi;
import com.dallevex.sdk.live.YCMessage;

import app.permission9.PermissionHelper2;
import metric.MetricReporter;
import screencapture.WindowParamsFactory;

public class NetworkManager extends BaseToolViewManager implements NetWorkApi {

    /**
     * One-second delay before rechecking after a network-unavailable event.
     */
    public final long delayMillis = 1 * 1000;
    public int networkState = 0; //0 无网络 1 wifi 2 移动网络 3 网络不可用
    public boolean closed;

    @Override
    public void setToolVisible(boolean isVisible) {
        super.setToolVisible(isVisible);
        // Hiding the tool makes the tip INVISIBLE; the show methods use GONE.
        if (!toolVisible) {
            hideNetworkView();
        }
    }

    public RelativeLayout networkView;
    public Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            checkNetworkState();
        }
    };


    /**
     * Returns without creating the view when overlay permission or the window manager is missing.
     * Both callers of the show methods check overlay permission first.
     */
    public void createNetworkView() {
        if (!PermissionHelper2.createOptions().getOverlayPermission().isGranted()) {
            L.error("NetworkManager", "没有悬浮窗权限");
            return;
        }
        WindowManager windowManager = (WindowManager) ArkValue.gContext.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            L.error("NetworkManager", "windowManager == null");
            return;
        }
        networkView = (RelativeLayout) LayoutInflater.from(ArkValue.gContext).inflate(R.layout.hyzs_live_network_avalible_view, null);
        WindowManager.LayoutParams params = WindowParamsFactory.createDefaultLayoutParams();
        params.x = ScreenUtil2.dpToPx(11.0F);
        params.y = ScreenUtil2.dpToPx(11.0F);

        windowManager.addView(networkView, params);
        // Added hidden so the caller decides visibility after setting the text.
        networkView.setVisibility(View.GONE);
        networkView.findViewById(R.id.network_avalible_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null == networkView) {
                    return;
                }
                networkView.setVisibility(View.GONE);
                closed = true;
            }
        });
    }

    public void hideNetworkView() {
        if (networkView != null) {
            networkView.setVisibility(View.INVISIBLE);
        }
    }

    public NetworkManager() {
        super();
    }

    /**
     * Mobile overrides wifi when both report connected. When neither does, the old state is kept.
     * Example: after an unavailable event sets 3, if nothing has connected one second later, the
     * state stays 3 and the tip is shown; a later wifi connection sets 1 and hides it.
     */
    public final void checkNetworkState() {
        if (NetworkUtil2.isWifiConnected(ArkValue.gContext)) {
            networkState = 1;
        }
        if (NetworkUtil2.isMobileConnected(ArkValue.gContext)) {
            networkState = 2;
        }
        if (!PermissionHelper2.createOptions().getOverlayPermission().isGranted()) {
            L.error("NetworkManager", "没有悬浮窗权限...");
            return;
        }
        showNetworkContainer(networkState == 3);
    }



    public void showNetworkContainer(boolean isShow) {
        L.info("NetworkManager", "showNetworkAvalibleContainer isShow：" + isShow + ",isClose:" + closed);
        // A user close is final for this instance.
        if (closed) {
            return;
        }
        if (isShow) {
            if (networkView == null) {
                createNetworkView();
            }
            TextView tvTip = networkView.findViewById(R.id.network_avalible_tv);
            tvTip.setText(R.string.hyzs_network_invalible_tip);
            if (toolVisible) {
                networkView.setVisibility(View.VISIBLE);
            } else {
                networkView.setVisibility(View.GONE);
            }
        } else if (networkView != null) {
            networkView.setVisibility(View.GONE);
        }
    }


    public void showNetworkTip(boolean isShow, int tipResId) {
        if (closed) {
            return;
        }
        if (isShow) {
            if (networkView == null) {
                createNetworkView();
            }
            // A zero resource id means hide; a nonzero one is applied only if the tip is not
            // already visible, so visible text is not replaced.
            if (tipResId == 0) {
                networkView.setVisibility(View.GONE);
            } else {
                if (networkView.getVisibility() == View.VISIBLE) {
                    return;
                }
                TextView tvTip = networkView.findViewById(R.id.network_avalible_tv);
                tvTip.setText(tipResId);
                networkView.setVisibility(toolVisible ? View.VISIBLE : View.GONE);
            }
        } else if (networkView != null) {
            networkView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ArkValue.gMainHandler.removeCallbacks(retryTask);
        ArkValue.gMainHandler.post(new Runnable() {
            @Override
            public void run() {
                WindowManager windowManager = (WindowManager) ArkValue.gContext.getSystemService(Context.WINDOW_SERVICE);
                if (windowManager == null) {
                    L.error("NetworkManager", "windowManager == null");
                    return;
                }
                if (networkView != null) {
                    if (networkView.getParent() != null) {
                        // Removed only while attached, so a view that was never added is not
                        // passed to removeView.
                        windowManager.removeView(networkView);
                    }
                    networkView = null;
                }
            }
        });
    }

    @IASlot(executorID = 1)
    public void onNetworkAvailable(NetworkChangeEvent event) {
        // Any pending retry is dropped so only the latest event schedules a check.
        ArkValue.gMainHandler.removeCallbacks(retryTask);
        if (!event.isAvailable()) {
            networkState = 3;
            ArkValue.gMainHandler.postDelayed(retryTask, delayMillis);
        } else {
            checkNetworkState();
        }
    }

    @IASlot(executorID = 1)
    public void onVideoUplinkLossRateInfo(YCMessage.VideoUplinkLossRateInfo videoUplinkLossRateInfo) {
        // Example: loss 20 reports congestion and lag and shows the bad-network tip. Loss 8 with
        // RTT 700 reports lag only; showTip is true but tipResId stays 0, so showNetworkTip hides
        // the view.
        boolean oppressed = videoUplinkLossRateInfo.lossRate >= 15; //拥塞
        boolean highDelay = videoUplinkLossRateInfo.rtt > 600; //延迟过高
        if (oppressed) {
            MetricReporter.getInstance().reportNetworkState("拥塞");
        }
        if (highDelay || videoUplinkLossRateInfo.lossRate > 5) {
            MetricReporter.getInstance().reportLag();
        }
        boolean showTip = oppressed || highDelay;
        int tipResId = 0;
        if (oppressed) {
            tipResId = R.string.hyzs_live_bad_network;
        } else if (highDelay) {
            tipResId = 0;
        }
        if (!PermissionHelper2.createOptions().getOverlayPermission().isGranted()) {
            L.error("NetworkManager", "没有悬浮窗权限...");
            return;
        }
        showNetworkTip(showTip, tipResId);
    }
}
