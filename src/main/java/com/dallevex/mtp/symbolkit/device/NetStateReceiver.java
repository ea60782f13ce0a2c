/*
 * Receiver for connectivity-change broadcasts: the instance initializer adds CONNECTIVITY_ACTION
 * to the filter, and register and unregister attach or detach this receiver on a caller-supplied
 * Context.
 */
package com.dallevex.mtp.symbolkit.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

public class NetStateReceiver extends BroadcastReceiver {

    public interface NetStateCallback {
        void callback();
    }

    NetStateCallback callback;

    public NetStateReceiver(NetStateCallback callback) {
        this.callback = callback;
    }

    private final IntentFilter intentFilter = new IntentFilter();

    {
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void register(Context context) {
        context.registerReceiver(this, intentFilter);
    }

    /**
     * Must be called on the Context that registered it; unregistering a receiver that is not
     * registered throws IllegalArgumentException.
     */
    public void unregister(Context context) {
        context.unregisterReceiver(this);
    }
}
