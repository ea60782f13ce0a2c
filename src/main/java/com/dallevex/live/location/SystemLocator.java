/*
 * Lazily created singleton that gets a device location from Android's LocationManager and sends
 * it, converted by CoordinateTransform, to registered ReceiveListeners. startLocation notifies
 * listeners of the start, caches the most accurate last-known fix, then registers one
 * ProviderListener per enabled provider. The first fix from the current best provider cancels all
 * provider listeners and delivers coordinates. Each receive listener is dropped after one
 * notification, so callers must add it again before the next start. Failures deliver "fail" with
 * an empty array.
 */
package com.dallevex.live.location;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.utils.SystemInfoUtils;
import com.dallevex.live.listener.ReceiveListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SystemLocator implements ILocator {

    /**
     * volatile is required for the double-checked locking in getInstance; without it, another
     * thread could see a partly constructed instance.
     */
    public volatile static SystemLocator instance;

    /**
     * Created lazily in startLocation or initLocationService. onDestroy sets it to null, which
     * makes any ProviderListener callback still pending return early.
     */
    public LocationManager locationManager;
    public final List<ReceiveListener> receiveListeners = new ArrayList<>();
    public final List<LocationListener> providerListeners = new ArrayList<>();

    /**
     * Written by startLocation and onLocationChanged; hasLocation reads it without taking the
     * lock.
     */
    public Location lastLocation;

    public static SystemLocator getInstance() {
        if (instance == null) {
            synchronized (SystemLocator.class) {
                if (instance == null) {
                    // The constructor ignores its context; the manager is fetched later from the
                    // application context.
                    instance = new SystemLocator(ArkValue.gContext);
                }
            }
        }
        return instance;
    }

    public SystemLocator(Context context) {
    }

    @Override
    public synchronized void startLocation() {
        L.info("LocatorImpl", "startLocation");
        try {
            // Listeners get onStart before providers are checked, so on every failure path below
            // they next receive onReceive with "fail".
            for (ReceiveListener mListener : receiveListeners) {
                ReceiveListener l = mListener;
                if (l != null) {
                    l.onStart();
                }
            }

            if (locationManager == null) {
                locationManager = (LocationManager) ArkValue.gContext.getSystemService(Context.LOCATION_SERVICE);
            }

            String providerName = getBestProvider(locationManager);
            List<String> providers = locationManager.getProviders(true);
            // 判断GPS/网络定位服务是否打开
            if (providerName == null && providers.size() == 0) {
                notifyReceiveListeners("fail", new double[]{});
                return;
            }

            Location location = null;
            if (providerName == null) {
                // When the criteria match no provider, the first enabled provider is used instead.
                providerName = providers.get(0);
            }

            // A null result leaves any earlier lastLocation in place.
            location = getLastKnownLocation(providerName, providers);

            if (location != null) {
                lastLocation = location;
            }
            // Updates are requested even when a cached fix was found. Listeners are not notified
            // here; they hear only from onLocationChanged or a failure.
            requestUpdates(providers);
        } catch (SecurityException e) {
            notifyReceiveListeners("fail", new double[]{});
            L.info("LocatorImpl", "[startLocation exception] user denied location permission");
            L.error("LocatorImpl", e);
        } catch (Exception e) {
            notifyReceiveListeners("fail", new double[]{});
            L.error("LocatorImpl", e);
        }
    }

    @Override
    public synchronized void initLocationService(Context context) {
        L.info("LocatorImpl", "initLocationService");
        if (locationManager == null) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }
    }

    @Override
    public synchronized void addReceiveListener(ReceiveListener listener) {
        // Removing and then adding keeps each listener registered once and moves it to the end of
        // the notification order.
        receiveListeners.remove(listener);
        receiveListeners.add(listener);
    }

    @Override
    public synchronized void stopLocation() {
        L.info("LocatorImpl", "stopLocation");
        if (locationManager == null) {
            return;
        }
        // Locks the list, as onLocationChanged does when it clears it.
        synchronized (providerListeners) {
            for (LocationListener mProviderListener : providerListeners) {
                LocationListener listener = mProviderListener;
                SystemInfoUtils.removeUpdates(locationManager, listener);
            }
            providerListeners.clear();
        }
    }

    @Override
    public boolean hasLocation() {
        if (lastLocation != null) {
            L.info("LocatorImpl", "location." + lastLocation);
        }
        return lastLocation != null;
    }

    @Override
    public synchronized double[] getLocation() {
        // Precondition: hasLocation() must be true; otherwise lastLocation is null and this throws
        // NullPointerException.
        return CoordinateTransform.convertCoordinate(lastLocation.getLongitude(), lastLocation.getLatitude());
    }

    public final String getBestProvider(LocationManager locationManager) {
        Criteria criteria = new Criteria();
        // 高 fine 低 coarser
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        // 是否需要获取海拔信息
        criteria.setAltitudeRequired(false);
        // 是否需要方位信息
        criteria.setBearingRequired(false);
        // 是否允许付费
        criteria.setCostAllowed(false);
        // 低功耗
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        try {
            // enabledOnly is true, so this returns null when no enabled provider matches.
            // Exceptions also become null.
            return locationManager.getBestProvider(criteria, true);
        } catch (Exception e) {
            L.error("LocatorImpl", "getBestProvider error: ", e);
            return null;
        }
    }

    public final Location getLastKnownLocation(String providerName, List<String> providers) {
        L.info("LocatorImpl", "getLastKnownLocation");
        // Starts from providerName's fix, which is not inside the try, so its exception reaches
        // startLocation's catch. A fix from another provider replaces it only if its accuracy
        // value is strictly smaller. For example, gps at 50 and network at 20 gives network; equal
        // values keep the earlier fix.
        Location location = SystemInfoUtils.getLastKnownLocation(locationManager, providerName);
        // 尝试取一下其他provider的last location，看看哪个更精准
        for (String provider : providers) {
            Location lastKnownLocation = null;
            try {
                lastKnownLocation = SystemInfoUtils.getLastKnownLocation(locationManager, provider);
            } catch (Exception e) {
                L.error("LocatorImpl", "getLastKnownLocationInner error: ", e);
            }
            if (lastKnownLocation == null
                    || location != null && !(lastKnownLocation.getAccuracy() < location.getAccuracy())) {
                continue;
            }
            location = lastKnownLocation;
        }
        return location;
    }

    public final void notifyReceiveListeners(String locationMode, double[] coordinate) {
        synchronized (this) {
            L.info("LocatorImpl", "noticeReceiveListener");
            Iterator<ReceiveListener> ite = receiveListeners.iterator();
            while (ite.hasNext()) {
                ReceiveListener l = ite.next();
                if (l != null) {
                    l.onReceive(coordinate, locationMode);
                    // Each non-null listener is removed after its onReceive. Removing through the
                    // iterator avoids ConcurrentModificationException; null entries stay in the
                    // list.
                    ite.remove();
                }
            }
        }
    }

    @Override
    public synchronized void onDestroy() {
        // Must run before locationManager is cleared, because stopLocation returns early when the
        // manager is null.
        stopLocation();
        if (locationManager != null) {
            locationManager = null;
        }
        if (providerListeners != null) {
            providerListeners.clear();
        }
        if (receiveListeners != null) {
            receiveListeners.clear();
        }
    }


    public final synchronized void requestUpdates(List<String> providers) {
        L.info("LocatorImpl", "requestUpdates");
        for (String provider : providers) {
            if (provider == null) {
                continue;
            }
            final ProviderListener listener = new ProviderListener(provider);
            // Requests updates at least 1000 ms apart, with no minimum distance.
            SystemInfoUtils.requestLocationUpdates(locationManager, provider, 1000, 0f, listener);
            L.info("LocatorImpl", "request provider:" + provider);
            providerListeners.add(listener);
        }
    }

    /**
     * One listener per provider; on its first fix it unregisters itself, whether or not its
     * provider is the best one.
     */
    public class ProviderListener implements LocationListener {
        public final String providerName;

        public ProviderListener(String providerName) {
            this.providerName = providerName;
        }

        public String getProviderName() {
            return providerName;
        }

        @Override
        public synchronized void onLocationChanged(Location location) {
            L.info("LocatorImpl", "onLocationChanged：" + this.providerName);

            LocationManager manager = locationManager;
            if (manager == null) {
                return;
            }

            // Unregisters first, so each provider reports at most once per start.
            SystemInfoUtils.removeUpdates(manager, this);
            providerListeners.remove(this);
            String currentProvider = getProviderName();
            // 当前最佳的provider返回的更新
            boolean temp = currentProvider.equals(getBestProvider(manager));
            if (location == null) {
                return;
            }
            lastLocation = location;
            if (!temp) {
                return;
            }
            // Cancels the remaining providers so no further callbacks arrive for this start.
            synchronized (providerListeners) {
                for (LocationListener mProviderListener : providerListeners) {
                    LocationListener listener = mProviderListener;
                    SystemInfoUtils.removeUpdates(manager, listener);
                }
                providerListeners.clear();
            }
            // The provider name is passed as locationMode, which tells a success apart from the
            // "fail" mode.
            notifyReceiveListeners(currentProvider, CoordinateTransform.convertCoordinate(location.getLongitude(), location.getLatitude()));
        }

        @Override
        public synchronized void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public synchronized void onProviderEnabled(String s) {

        }

        @Override
        public synchronized void onProviderDisabled(String s) {

        }
    }
}
