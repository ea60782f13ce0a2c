/*
 * Listeners are called once, synchronously, before start returns, and mOption's scan span is never
 * read, whereas Baidu's client delivers fixes later on its own and repeats them at the span when
 * one is set.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's LocationClient (no served artifact; a device service): start()
 * reports the platform's last known position to the registered listeners, or a failed fix
 * (TypeServerError) when there is none or the permission is missing. No address or city lookup.
 */
public class LocationClient {

    private final Context mContext;
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    public LocationClient(Context context) {
        mContext = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public LocationClientOption getLocOption() {
        return mOption;
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void start() {
        mStarted = true;
        BDLocation result = new BDLocation();
        Location last = lastKnownLocation();
        if (last != null) {
            result.setLatitude(last.getLatitude());
            result.setLongitude(last.getLongitude());
            result.setLocType(LocationManager.GPS_PROVIDER.equals(last.getProvider())
                    ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        } else {
            result.setLocType(BDLocation.TypeServerError);
        }
        for (BDLocationListener listener : new ArrayList<>(mListeners)) {
            listener.onReceiveLocation(result);
        }
    }

    public void stop() {
        mStarted = false;
    }

    private Location lastKnownLocation() {
        if (mContext == null) {
            return null;
        }
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }
}
