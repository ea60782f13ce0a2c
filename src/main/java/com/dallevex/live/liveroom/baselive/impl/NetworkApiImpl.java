/*
 * Watches network change events once onCreate registers it, and shows a toast when the connection
 * switches between Wi-Fi and mobile data. A lost connection is rechecked once, one second later,
 * on the main handler; onDestroy cancels that pending check and unregisters.
 */
package com.dallevex.live.liveroom.baselive.impl;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.module.NetworkChangeEvent;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.live.R;
import com.duowan.live.one.util.NetworkUtil2;
import com.dallevex.live.liveroom.baselive.api.NetWorkApi;
import com.dallevex.live.service.LifecycleHandlerManager;

/**
 * 网络检测
 */
public class NetworkApiImpl extends LifecycleHandlerManager implements NetWorkApi {

    /**
     * Last connection type seen: 1 Wi-Fi, 2 mobile, 3 unavailable, 0 before any event. A toast
     * appears only when the type changes, so repeated Wi-Fi events toast once.
     */
    private int networkState;
    private final long checkIntervalMs = 1000;

    private void showNetworkToast() {
        if (NetworkUtil2.isWifiNetwork(ArkValue.gContext)) {
            if (networkState != 1) {
                ArkToast.show(R.string.hyzs_net_3G_wifi);
            }
            networkState = 1;
        }
        if (NetworkUtil2.isMobileNetwork(ArkValue.gContext)) {
            if (networkState != 2) {
                ArkToast.show(R.string.hyzs_net_wifi_3G);
            }
            networkState = 2;
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        ArkUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ArkValue.gMainHandler.removeCallbacks(checkNetworkRunnable);
        ArkUtils.unregister(this);
    }

    @IASlot
    public void onNetworkAvailable(NetworkChangeEvent event) {
        // Cancels any pending recheck first, so only the latest event's check runs. A loss sets
        // state 3, so if Wi-Fi is back one second later the toast shows even though the type is
        // the same as before the loss.
        ArkValue.gMainHandler.removeCallbacks(checkNetworkRunnable);
        if (!event.isAvailable()) {
            networkState = 3;
            ArkValue.gMainHandler.postDelayed(checkNetworkRunnable, checkIntervalMs);
        } else {
            showNetworkToast();
        }

    }

    private Runnable checkNetworkRunnable = new Runnable() {
        @Override
        public void run() {
            showNetworkToast();
        }
    };

}
