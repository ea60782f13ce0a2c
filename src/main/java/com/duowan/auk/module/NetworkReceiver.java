/*
 * Reacts to a system broadcast by reading the current network availability. It stores the value in
 * ArkProperties.networkAvailable with listeners notified, then forwards the same value as a
 * NetworkChangeEvent through the signal center.
 */
package com.duowan.auk.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.duowan.auk.util.L;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.signal.SignalCenterApi;

public class NetworkReceiver extends BroadcastReceiver {
    private static final String TAG = "NetworkReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Boolean netAvailable = NetworkModule.isNetworkAvailable();
        L.debug(TAG, "received broadcast: %s, networkAvailable: %s", intent.getAction(), netAvailable);
        ArkProperties.networkAvailable.setAndNotify(netAvailable);

        SignalCenterApi signalCenterApi = BaseApi.getSignalCenterApi();
        // Without a registered signal center, only the property is updated.
        if (signalCenterApi != null) {
            signalCenterApi.send(new NetworkChangeEvent(netAvailable));
        }
    }
}
