/*
 * Reports whether the device's active network is connected, and init() copies that answer into
 * both networkAvailable properties.
 */
package com.duowan.auk.module;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.duowan.auk.ArkValue;
import com.duowan.auk.def.Properties;

/**
 * Knows whether the device has a connection, and keeps the network properties up to date.
 */
public class NetworkModule {

    private static final NetworkModule sInstance = new NetworkModule();

    public static NetworkModule getInstance() {
        return sInstance;
    }

    public void init() {
        Boolean available = isNetworkAvailable();
        // Both properties get the same value, so the slots on either mark see it.
        ArkProperties.networkAvailable.set(available);
        Properties.networkAvailable.set(available);
    }

    public static Boolean isNetworkAvailable() {
        Context context = ArkValue.gContext;
        // Before ArkValue.gContext is set, the network counts as available; a missing
        // ConnectivityManager counts as unavailable.
        if (context == null) {
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
