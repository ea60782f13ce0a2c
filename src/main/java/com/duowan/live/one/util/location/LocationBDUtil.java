/*
 * Keeps one app-wide location helper that drives a LocationService, caches the last good fix and
 * hands each fix to waiting listeners. startLocation registers this object and starts the service
 * with the default option. On a good fix, onReceiveLocation stores it and restarts the service
 * with a ten-minute scan span. Each listener is removed before it is called, so it gets at most
 * one callback per registration and must add itself again for later fixes. Mutable state is read
 * and written under this instance's monitor.
 */
package com.duowan.live.one.util.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.L;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LocationBDUtil implements BDLocationListener {

    private static final String TAG = "LocationBDUtil";

    private static volatile LocationBDUtil mInstance;
    private LocationService mLocationService;
    /**
     * Holds listeners waiting for the next fix; a listener already present is removed before being
     * added again, so it appears once and moves to the end.
     */
    private final List<ReceiveListener> mListenerList = new ArrayList<>();

    private BDLocation mLocation;

    private LocationBDUtil(Context context) {
        mLocationService = new LocationService(context);
    }

    public synchronized BDLocation getLocation() {
        return mLocation;
    }

    public synchronized void addReceiveListener(ReceiveListener listener) {
        if (mListenerList.contains(listener)) {
            mListenerList.remove(listener);
        }
        mListenerList.add(listener);
    }

    public static LocationBDUtil getInstance() {
        if (mInstance == null) {
            synchronized (LocationBDUtil.class) {
                if (mInstance == null) {
                    // Double-checked locking on the volatile field, so the first caller builds the
                    // instance with BaseApp's shared context.
                    mInstance = new LocationBDUtil(BaseApp.gContext);
                }
            }
        }
        return mInstance;
    }

    public synchronized void stopLocation() {
        if (mLocationService != null) {
            mLocationService.unregisterListener(this);
            mLocationService.stop();
        }
    }

    public synchronized void startLocation() {
        if (mLocationService != null) {
            mLocationService.registerListener(this);
            mLocationService.setLocationOption(mLocationService.getDefaultLocationClientOption());
            mLocationService.start();
        }
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        synchronized (LocationBDUtil.this) {
            if (isSuccess(location)) {
                mLocation = location;
                LocationClientOption locationClientOption = new LocationClientOption(mLocationService.getDefaultLocationClientOption());
                // 10 * 60 * 1000 = 600000 ms, so after the first good fix the service repeats
                // every ten minutes.
                locationClientOption.setScanSpan(10 * 60 * 1000);
                mLocationService.setLocationOption(locationClientOption);
                mLocationService.start();
                L.info(TAG, String.format("Location success：latitude:%s , lontitude:%s, LocType:%s, getAddrStr:%s", location.getLatitude(), location.getLongitude(), location.getLocType(), location.getAddrStr()));
            } else {
                L.error(TAG, "Location false");
            }
            // Iterates over a copy so removing from mListenerList in the loop cannot break
            // iteration; listeners are called even on failure and get the failed location, which
            // may be null.
            Iterator<ReceiveListener> itr = new ArrayList<>(mListenerList).iterator();
            while (itr.hasNext()) {
                ReceiveListener listener = itr.next();
                if (listener != null) {
                    mListenerList.remove(listener);
                    listener.onReceiveLocation(location);
                }
            }
        }
    }

    @Override
    public void onConnectHotSpotMessage(String s, int i) {

    }

    public interface ReceiveListener {
        void onStartLocation();

        void onReceiveLocation(BDLocation location);

        void onTimeout();
    }

    public static boolean isSuccess(BDLocation bdBLocation) {
        // A null location or any listed type code counts as failure.
        return bdBLocation != null && (bdBLocation.getLocType() != 167 && bdBLocation.getLocType() != 162 && bdBLocation.getLocType() != 505 && bdBLocation.getLocType() != 0
                && bdBLocation.getLocType() != 62 && bdBLocation.getLocType() != 63);
    }

    public static String getCity(BDLocation bdBLocation) {
        String city = "";
        if (bdBLocation != null && bdBLocation.getCity() != null) {
            // Strips every "市" from the city name, and returns "" when the location or its city is
            // null.
            city = bdBLocation.getCity().replace("市", "");
        } else {
            L.error(TAG, "getCity failed.");
        }
        return city;
    }

}
