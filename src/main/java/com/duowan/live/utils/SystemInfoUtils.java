/*
 * Stands in for Android system queries for device identifiers, Wi-Fi, telephony, installed
 * packages, running processes and location, and many of the methods ignore their leading Object
 * argument. Reads pass through a privacy-consent flag and, for Wi-Fi and process data, a
 * foreground check. Results are then cached: for a timed window, once per process, or until a
 * Wi-Fi broadcast clears them. In the main process the static initializer publishes a binder
 * service, and other processes use it to get the Android ID from the main process instead of
 * reading it themselves. Several identifier getters return fixed empty values.
 */
package com.duowan.live.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Criteria;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.didiglobal.booster.instrument.ShadowThread;
import com.duowan.auk.ArkValue;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.Config;
import com.duowan.auk.util.L;
import com.duowan.live.ISystemInfoUtilsInterface;
import com.dallevex.component.login.module.ProcessConstant;
import com.dallevex.live.game.manager.IToolMangerService;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.mtp.utils.ThreadUtils;
import servicemanager.ServiceManagerClient;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

@Keep
public class SystemInfoUtils {
    private static final String TAG = "SystemInfoUtils";

    /**
     * 5 * 60 * 1000 = 300000 ms. This five-minute window is shared by the process, task, SSID,
     * installed-app, installed-package and last-location caches.
     */
    private static int DEFAULT_TIME_INTERVAL = 5 * 60 * 1000;

    private static volatile String sImei = null;
    private static final Object sImeiLock = new Object();

    /**
     * Volatile so that the unlocked fast-path read in getAndroidId sees a value written inside the
     * sAndroidIdLock block.
     */
    private static volatile String sAndroidId = null;
    private static final Object sAndroidIdLock = new Object();

    private static volatile String sModel = null;
    private static final Object sModelLock = new Object();

    private static volatile String sBrand = null;
    private static final Object sBrandLock = new Object();

    private static volatile String sMacAddress = null;
    private static final AtomicLong sMacAddressLock = new AtomicLong(0);

    /**
     * Last SSID read. sLastGetSSidLock holds the millis of the last successful read, and 0 means
     * no read has succeeded yet.
     */
    private static volatile String mSsid = null;
    private static final AtomicLong sLastGetSSidLock = new AtomicLong(0);

    /**
     * Each of these is read once per process and then served from the cache. The once-flags are
     * mPhonyLock2 (line number) and mPhonyLock1 (serial).
     */
    private static String mLine1NumberCache = null;
    private static String mSimSerialNumberCache = null;

    /**
     * Each pair holds a value and a once-flag. After the first lookup the flag is true, and the
     * value, turned into "" when it is null or empty, is returned without asking TelephonyManager
     * again.
     */
    private static volatile String sCacheOfSimOperatorName = null;
    private static final AtomicBoolean sLockOfSimOperatorName = new AtomicBoolean(false);
    private static volatile String sCacheOfSimOperator = null;
    private static final AtomicBoolean sLockOfSimOperator = new AtomicBoolean(false);
    private static volatile String sCacheOfSimCountryIso = null;
    private static final AtomicBoolean sLockOfSimCountryIso = new AtomicBoolean(false);
    private static volatile String sCacheOfSubscriberId = null;
    private static final AtomicBoolean sLockOfSubscriberId = new AtomicBoolean(false);

    /**
     * Millis of the last running-task and running-process refresh, where 0 means never.
     * resetAppProcessLock writes 0 to force the next process query.
     */
    private static final AtomicLong mAppTaskLock = new AtomicLong(0);
    private static List<ActivityManager.RunningAppProcessInfo> mAppProcess;
    private static final AtomicLong mAppProcessLock = new AtomicLong(0);

    /**
     * sWifiInfo is cleared by the Wi-Fi broadcast receiver. sWifiInfoCache is refreshed only by
     * elapsed time in getConnectionInfo.
     */
    private static volatile WifiInfo sWifiInfo = null;
    private static final Object sWifiInfoLock = new Object();
    private static WifiInfo sWifiInfoCache = null;

    /**
     * The refresh window for getConnectionInfo: 9999 ms in the main process, and 10 * 1000 * 3 =
     * 30000 ms in other processes.
     */
    private static int GET_CONNECTION_INFO_TIME_INTERVAL = 9999;
    private static int GET_CONNECTION_INFO_TIME_INTERVAL_FOR_SUB_PROC = 10 * 1000 * 3;

    private static volatile Enumeration<NetworkInterface> sNetInterfaces = null;
    private static final AtomicLong sNetInterfacesLock = new AtomicLong(0);

    private static volatile byte[] sHardwareAddress = null;
    private static final AtomicLong sHardwareAddressLock = new AtomicLong(0);

    /**
     * Call counters that let only the first requestLocationUpdates and the first removeUpdates
     * call reach LocationManager.
     */
    private static AtomicInteger sCallCntOf_requestLocationUpdates = new AtomicInteger();
    private static AtomicInteger sCallCntOf_removeUpdates = new AtomicInteger();

    private static String KEY_SHOW_PRIVACY_POLICY = "key_show_privacy_policy";
    /**
     * Computed once when the class loads. After that, only setIsPrivacyAgree changes it.
     */
    private static boolean mIsPrivacyAgree = isIsPrivacyAgree();


    private static final AtomicLong sLastKnownLocationLock = new AtomicLong(0);
    /**
     * Placeholder with an empty provider. Because the timestamp starts at 0, the first
     * getLastKnownLocation call replaces it.
     */
    private static Location sLastKnownLocation = new Location("");
    private static final AtomicLong sGetConnectionInfoTime = new AtomicLong(0);
    private static List<ActivityManager.RunningTaskInfo> mAppTaskInfoList = new ArrayList<>();


    /**
     * Zero fails the "last > 0" test in getRunningAppProcesses, so its next call queries again,
     * provided consent is given and the app is in the foreground.
     */
    public static void resetAppProcessLock() {
        mAppProcessLock.set(0);
    }

    /**
     * Consent gate first, then the cached value. On a miss, the main process reads Settings.Secure
     * directly, and other processes ask the main process through the binder interface. A cached
     * non-empty ID is returned without locking.
     */
    public static String getAndroidId() {
        if (!mIsPrivacyAgree) {
            Log.i(TAG, "getAndroidId return mIsPrivacyAgree is false");
            return "";
        }
        if(!TextUtils.isEmpty(sAndroidId)){
            L.info(TAG, "getAndroidId return :" + sAndroidId + ",from:" + 0);
            return sAndroidId;
        }
        // Logged source of the value: 0 means cached or read locally in the main process, 1 means
        // from the remote service, 2 means a local fallback in a non-main process.
        int from = 0;
        synchronized (sAndroidIdLock) {
            // Double-checked under the lock so that concurrent first callers do only one lookup. A
            // cached "" is not null, so it stays and is returned on later calls.
            if (sAndroidId == null) {
                if (getValueFromSelfProcess()) {
                    sAndroidId = getAndroidIdInner(ArkValue.gContext);
                } else {
                    try {
                        getSystemInfoUtilsAIDL();
                        if (iSystemInfoUtilsAIDL != null) {
                            String remoteId = iSystemInfoUtilsAIDL.getAndroidId();
                            // An empty remote answer is returned as "" without being cached, so a
                            // later call asks again.
                            if (TextUtils.isEmpty(remoteId)) {
                                return "";
                            }
                            sAndroidId = remoteId;
                            from = 1;
                        } else {
                            sAndroidId = getAndroidIdInner(ArkValue.gContext);
                            from = 2;
                        }
                    } catch (Throwable e) {
                        L.error(TAG, "getSystemInfoUtilsAIDL getAndroidId fail!!! " + ProcessConstant.getProcessName(), e);
                    }
                }
            }
        }
        L.info(TAG, "getAndroidId return :" + sAndroidId + ",from:" + from);
        Log.i(TAG, "getAndroidId return :" + sAndroidId + ",from:" + from);
        return sAndroidId;
    }

    @SuppressLint("HardwareIds")
    @TargetApi(3)
    private static String getAndroidIdInner(Context context) {
        if (!mIsPrivacyAgree) {
            L.info(TAG, "getAndroidIdInner return null: ");
            L.info(TAG, "getAndroidIdInner return null: ");
            return "";
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns "" in the background. Otherwise it reads the BSSID on every call with no cache.
     */
    public static String getBSSID(Object temp) {
        Log.i(TAG, "getBSSID: ");
        if (!isForeGround()) {
            L.debug(TAG, "getBSSID isWifiBackgroundForbidenOpen false return: ");
            return "";
        }
        return getBSSIDInner();
    }


    /**
     * No try block, so exceptions from the Wi-Fi service reach the caller.
     */
    private static String getBSSIDInner() {
        return ((WifiManager) BaseApp.gContext.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getBSSID();
    }

    /**
     * Returns null, so callers receive no provider.
     */
    public static String getBestProvider(Object superWatch, Criteria criteria, boolean enabledOnly) {
        return null;
    }

    /**
     * Double-checked lazy copy of Build.BRAND. Without consent it returns "" and caches nothing.
     */
    public static String getBrand() {
        if (!mIsPrivacyAgree) {
            return "";
        }
        if (sBrand != null) {
            return sBrand;
        }
        synchronized (sBrandLock) {
            if (sBrand == null) {
                sBrand = DeviceBuildInfo.brand;
            }
        }
        return sBrand;
    }

    /**
     * Time-based cache, shown in the main process with its 9999 ms window: after a read at t, a
     * call at t+5000 gets the cached object, and a call at t+10000 reads again. The timestamp
     * starts at 0, so the first call always reads.
     */
    public static WifiInfo getConnectionInfo(Object superWatch) {
        long now = System.currentTimeMillis();
        AtomicLong atomicLong = sGetConnectionInfoTime;
        long time = atomicLong.get();
        int interval = (ProcessConstant.curIsMainProcess()) ? GET_CONNECTION_INFO_TIME_INTERVAL : GET_CONNECTION_INFO_TIME_INTERVAL_FOR_SUB_PROC;
        // Math.abs treats a clock set backwards like a long gap and forces a refresh.
        if (Math.abs(now - time) > interval) {
            // The lock serializes refreshes. A second thread that passed the check before the
            // timestamp moved reads again after the first one finishes.
            synchronized (atomicLong) {
                atomicLong.set(now);
                sWifiInfoCache = getConnectionInfoUncheck();
            }
        }
        return sWifiInfoCache;
    }

    /**
     * Returns null if the Wi-Fi service throws. That null is then cached like any other result.
     */
    private static WifiInfo getConnectionInfoUncheck() {
        WifiInfo wifiInfo = null;
        try {
            WifiManager wm = (WifiManager) ArkValue.gContext.getSystemService(Context.WIFI_SERVICE);
            wifiInfo = wm.getConnectionInfo();
        } catch (Throwable t) {
            Log.d(TAG, "getConnectionInfoUncheck E:" + t, t);
            L.info(TAG, "getConnectionInfoUncheck E: " + t, t);
        }
        return wifiInfo;
    }

    /**
     * Routes to getDeviceIdInner, which returns "".
     */
    public static String getDeviceId(Object temp) {
        return getDeviceIdInner();
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String getDeviceIdInner() {
            return "";
    }

    /**
     * Foreground-gated. In the foreground, temp must be a NetworkInfo: another type throws
     * ClassCastException, and null throws NullPointerException.
     */
    public static String getExtraInfo(Object temp) {
        Log.d(TAG, "getExtraInfo: ");
        if (!isForeGround()) {
            L.debug(TAG, "getExtraInfo isWifiBackgroundForbidenOpen false return: ");
            return "";
        }
        return getExtraInfoInner(temp);
    }

    private static String getExtraInfoInner(Object temp) {
        NetworkInfo info = (NetworkInfo) temp;
        String extraInfo = info.getExtraInfo();
        L.debug(TAG, "getExtraInfoInner: " + extraInfo);
        return extraInfo;
    }

    /**
     * Returns a one-element array holding a zero byte. The binder stub's getInfoBytes returns this
     * same value.
     */
    public static byte[] getHardwareAddress(Object temp) {
        return new byte[1];
    }



    public static List<ApplicationInfo> getInstalledApplications(Object temp, int flags) {
        return getInstalledApplications(flags);
    }

    public static List<PackageInfo> getInstalledPackages(Object temp, int flags) {
        return getInstalledPackages(flags);
    }

    /**
     * Returns null and does not ask the package manager.
     */
    public static String getInstallerPackageName(Object temp, String packageName) {
        return null;
    }

    public static Location getLastKnownLocation(Object temp, String provider) {
        return getLastKnownLocation(provider);
    }

    /**
     * The provider argument is ignored. It scans each enabled provider and keeps the fix with the
     * smallest accuracy radius; for example, gps at 5 m beats network at 30 m. It returns null if
     * no provider has a fix.
     */
    @SuppressLint("MissingPermission")
    private static Location getLastKnownLocationInner(String provider) {
        Location bestLocation = null;
        LocationManager mgr = (LocationManager) ArkValue.gContext.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = mgr.getProviders(true);
        for (String p : providers) {
            Location l = null;
            try {
                l = mgr.getLastKnownLocation(p);
            } catch (Exception e) {
                L.error(TAG, "getLastKnownLocationInner error: ", e);
            }
            if (l == null) {
                continue;
            }
            if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = l;
            }
        }
        return bestLocation;
    }

    public static String getLine1Number(Object temp) {
        return getLine1Number();
    }

    /**
     * Returns "" whatever the argument.
     */
    public static String getMacAddress(Object temp) {
        return "";
    }

    @SuppressLint("HardwareIds")
    private static String getMacAddressInner(Context context) {
        return "";
    }


    /**
     * Double-checked lazy copy of Build.MODEL. Without consent it returns "" and caches nothing.
     */
    public static String getModel() {
        if (!mIsPrivacyAgree) {
            return "";
        }
        if (sModel != null) {
            return sModel;
        }
        synchronized (sModelLock) {
            if (sModel == null) {
                sModel = DeviceBuildInfo.model;
            }
        }
        return sModel;
    }

    /**
     * Queries the interfaces on every call and stores the result and time. Returns null when the
     * query throws.
     */
    public static Enumeration<NetworkInterface> getNetworkInterfaces() {
        AtomicLong al = sNetInterfacesLock;
        long last = al.get();
        long now = System.currentTimeMillis();
        sNetInterfaces = getNetworkInterfacesInner();
        al.set(now);
        return sNetInterfaces;
    }


    private static Enumeration<NetworkInterface> getNetworkInterfacesInner() {
        Enumeration<NetworkInterface> machineHardwareAddress = null;
        try {
            machineHardwareAddress = NetworkInterface.getNetworkInterfaces();
        } catch (Exception e) {
            Log.i(TAG, "getMachineHardwareAddress E:" + e, e);
            L.info(TAG, "getMachineHardwareAddress E:" + e, e);
        }
        return machineHardwareAddress;
    }


    /**
     * Passes straight to PackageManager, so NameNotFoundException reaches the caller.
     */
    public static PackageInfo getPackageInfo(Object temp, String packageName, int flags) throws PackageManager.NameNotFoundException {
        return ArkValue.gContext.getPackageManager().getPackageInfo(packageName, flags);
    }

    /**
     * Without consent it returns an empty list. With no context, within five minutes of the last
     * read, or in the background, it returns the last stored list, which is null before any read.
     */
    public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(Object temp) {
        if (!mIsPrivacyAgree) {
            return new ArrayList<>();
        }
        if (ArkValue.gContext == null) {
            return mAppProcess;
        }
        AtomicLong al = mAppProcessLock;
        long last = al.get();
        long now = System.currentTimeMillis();
        // Example: a read at t and a call at t+120000 is within 300000, so the cached list is
        // returned. A call at t+300000 reads again.
        if (last > 0 && Math.abs(now - last) < DEFAULT_TIME_INTERVAL) {
            return mAppProcess;
        }
        if (!BaseApp.isForeGround()) {
            return mAppProcess;
        }
        ActivityManager am = (ActivityManager) BaseApp.gContext.getSystemService(Context.ACTIVITY_SERVICE);
        mAppProcess = am.getRunningAppProcesses();
        al.set(now);
        return mAppProcess;
    }

    /**
     * Refreshes only when no read has happened yet or five minutes have passed, and only in the
     * foreground. Otherwise it returns the stored list, which starts empty, so size() is safe
     * before the first read.
     */
    public static List<ActivityManager.RunningTaskInfo> getRunningTasks(Object temp, int maxNum) {
        if (!mIsPrivacyAgree) {
            L.info(TAG, "getRunningTasks mIsPrivacyAgree false: ");
            return new ArrayList<>();
        }
        AtomicLong al = mAppTaskLock;
        long last = al.get();
        long now = System.currentTimeMillis();
        if ((last <= 0 || Math.abs(now - last) >= DEFAULT_TIME_INTERVAL) && isForeGround()) {
            ActivityManager am = (ActivityManager) ArkValue.gContext.getSystemService(Context.ACTIVITY_SERVICE);
            mAppTaskInfoList = am.getRunningTasks(maxNum);
            al.set(now);
        }
        L.info(TAG, "getRunningTasks Size : " + mAppTaskInfoList.size());
        return mAppTaskInfoList;
    }


    /**
     * Returns "" in the background. Otherwise it uses the five-minute SSID cache.
     */
    public static String getSSID(Object temp) {
        if (!isForeGround()) {
            return "";
        }
        return getSSIDInner();
    }

    public static String getSSIDInner() {
        AtomicLong al = sLastGetSSidLock;
        long last = al.get();
        long now = System.currentTimeMillis();
        // Refreshes when no read has succeeded yet or at least 300000 ms have passed since the
        // last success.
        if (last <= 0 || Math.abs(now - last) >= DEFAULT_TIME_INTERVAL) {
            try {
                mSsid = ((WifiManager) ArkValue.gContext.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getSSID();
                // The timestamp is set only after a successful read, so a failure leaves the old
                // SSID (null at first) and retries on the next call.
                al.set(now);
            } catch (Throwable t) {
                L.info(TAG, "getConnectionInfoUncheck E: " + t, t);
            }
        }
        L.info(TAG, "getSSIDInner: " + mSsid);
        return mSsid;
    }

    /**
     * Returns "" and reads no serial.
     */
    public static String getSerial() {
        return "";
    }

    public static String getSerialMethod() {
        return "";
    }

    /**
     * The first call reads the ISO code once. Later calls return the cache, whatever happened the
     * first time.
     */
    public static String getSimCountryIso(Object temp) {
        if (!sLockOfSimCountryIso.get()) {
            try {
                TelephonyManager telManager = (TelephonyManager) ArkValue.gContext.getSystemService(Context.TELEPHONY_SERVICE);
                if (telManager == null) {
                    ;
                } else {
                    sCacheOfSimCountryIso = telManager.getSimCountryIso();
                }
            } catch (Exception e) {
                L.info(TAG, "getSimCountryIso E:" + e, e);
            }
            // Null or empty becomes "", so callers never receive null from this method.
            if (TextUtils.isEmpty(sCacheOfSimCountryIso)) {
                sCacheOfSimCountryIso = "";
            }
            // Set even when the lookup threw, so a failed first read leaves "" for the rest of the
            // process.
            sLockOfSimCountryIso.set(true);
        }
        return sCacheOfSimCountryIso;
    }

    /**
     * Same one-time lookup as getSimCountryIso, applied to the operator code.
     */
    public static String getSimOperator(Object temp) {
        if (!sLockOfSimOperator.get()) {
            try {
                TelephonyManager telManager = (TelephonyManager) ArkValue.gContext.getSystemService(Context.TELEPHONY_SERVICE);
                if (telManager == null) {
                    ;
                } else {
                    sCacheOfSimOperator = telManager.getSimOperator();
                }
            } catch (Exception e) {
                L.info(TAG, "getSimOperator E:" + e, e);
            }
            if (TextUtils.isEmpty(sCacheOfSimOperator)) {
                sCacheOfSimOperator = "";
            }
            sLockOfSimOperator.set(true);
        }
        return sCacheOfSimOperator;
    }

    /**
     * Same one-time lookup as getSimCountryIso, applied to the operator name.
     */
    public static String getSimOperatorName(Object temp) {
        if (!sLockOfSimOperatorName.get()) {
            try {
                TelephonyManager telManager = (TelephonyManager) ArkValue.gContext.getSystemService(Context.TELEPHONY_SERVICE);
                if (telManager == null) {
                    ;
                } else {
                    sCacheOfSimOperatorName = telManager.getSimOperatorName();
                }
            } catch (Exception e) {
                L.info(TAG, "getSimOperatorName E:" + e, e);
            }
            if (TextUtils.isEmpty(sCacheOfSimOperatorName)) {
                sCacheOfSimOperatorName = "";
            }
            sLockOfSimOperatorName.set(true);
        }
        return sCacheOfSimOperatorName;
    }

    public static String getSimSerialNumber(Object temp) {
        return "";

    }

    /**
     * Delegates to the private getSimState, which has a consent check and keeps the first non-zero
     * state.
     */
    public static int getSimState(Object temp) {
        return getSimState();
    }

    /**
     * Logs the caller's stack on each call. ANDROID_ID requests go through getAndroidId, so they
     * get its consent gate and cache. Other names read Settings.Secure directly.
     */
    public static String getString(ContentResolver cr, String name) {
        Log.i(TAG, "getString:" + name + ",FROM:" + Log.getStackTraceString(new Throwable()));
        if (Settings.Secure.ANDROID_ID.equals(name)) {
            return getAndroidId();
        } else {
            return Settings.Secure.getString(cr, name);
        }
    }


    /**
     * Never asks TelephonyManager. The cache starts null, becomes "" on the first call, and stays
     * "".
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSubscriberId(Object temp) {
        if (!sLockOfSubscriberId.get()) {
            if (TextUtils.isEmpty(sCacheOfSubscriberId)) {
                sCacheOfSubscriberId = "";
            }
            sLockOfSubscriberId.set(true);
        }
        return sCacheOfSubscriberId;
    }

    /**
     * Synchronized so that the lookup and store of the shared field happen one caller at a time.
     * It makes a second lookup when the first returns null, and the result may still be null.
     */
    private static synchronized ISystemInfoUtilsInterface getSystemInfoUtilsAIDL() {
        if (iSystemInfoUtilsAIDL == null) {
            iSystemInfoUtilsAIDL = ServiceManagerClient.getInstance(ArkValue.gContext).getService(ISystemInfoUtilsInterface.class);
        }
        if (iSystemInfoUtilsAIDL == null) {
            iSystemInfoUtilsAIDL = ServiceManagerClient.getInstance(ArkValue.gContext).getService(ISystemInfoUtilsInterface.class);
            L.info(TAG, "retry again to getSystemInfoUtilsAIDL. " + ProcessConstant.getProcessName() + ",null:" + (iSystemInfoUtilsAIDL == null));
        }
        L.info(TAG, "sub:getSystemInfoUtilsAIDL iSystemInfoUtilsAIDL null:" + (iSystemInfoUtilsAIDL == null));
        return iSystemInfoUtilsAIDL;
    }

    /**
     * True only in the main process. That is the process that reads identifiers itself and hosts
     * the binder service.
     */
    private static boolean getValueFromSelfProcess() {
        boolean v = ProcessConstant.curIsMainProcess();
        L.info(TAG, "getValueFromSelfProcess: " + v + ", getProcessName:" + ProcessConstant.getProcessName());
        return v;
    }

    /**
     * Cached until a Wi-Fi broadcast clears it. The first call also registers the receiver that
     * clears it.
     */
    public static WifiInfo getWifiInfo() {
        if (sWifiInfo == null) {
            synchronized (sWifiInfoLock) {
                // A null read leaves the field null, so the next call reads again.
                if (sWifiInfo == null) {
                    sWifiInfo = getWifiInfoInner(ArkValue.gContext);
                    L.info(TAG, "getWifiInfo Success");
                    // The receiver field is never reset, so registration happens once even though
                    // sWifiInfo is cleared many times.
                    if (sWifiChangeReceiver == null) {
                        sWifiChangeReceiver = new WifiChangeReceiver();
                        registerWifiChangeReceiver(sWifiChangeReceiver);
                    }
                }
            }
        }
        return sWifiInfo;
    }

    @SuppressLint("HardwareIds")
    private static WifiInfo getWifiInfoInner(Context context) {
        WifiInfo wifiInfo = null;
        try {
            // Uses the application context for the Wi-Fi service. Returns null if the lookup
            // throws.
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            wifiInfo = wm.getConnectionInfo();
        } catch (Throwable t) {
            Log.d(TAG, "getWifiInfoInner E:" + t, t);
            L.info(TAG, "getWifiInfoInner E: " + t, t);
        }
        return wifiInfo;
    }

    /**
     * Listens for both Wi-Fi enable/disable and connection-state broadcasts, matching the two
     * cases in WifiChangeReceiver.
     */
    private static void registerWifiChangeReceiver(BroadcastReceiver mReceiver) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        ArkValue.gContext.registerReceiver(mReceiver, intentFilter);
    }


    /**
     * Returns 0 in the background without touching the stored state.
     */
    public static int getWifiState(Object temp) {
        if (!isForeGround()) {
            L.debug(TAG, "getWifiState isWifiBackgroundForbidenOpen false return: ");
            return 0;
        }
        return getWifiState();
    }

    /**
     * A started tool service counts as foreground even when the app itself is in the background.
     */
    public static boolean isForeGround() {
        IToolMangerService iToolMangerService = ServiceManager.getInstance().getService(IToolMangerService.class);
        if (iToolMangerService != null) {
            return iToolMangerService.isServiceStarted()
                    || BaseApp.isForeGround();
        }
        return BaseApp.isForeGround();
    }

    /**
     * Non-main processes assume consent. The main process reads the stored setting, and each call
     * reads it again instead of using mIsPrivacyAgree.
     */
    private static boolean isIsPrivacyAgree() {
       if (!ProcessConstant.curIsMainProcess()) {
           L.info(TAG, "isIsPrivacyAgree,isIsPrivacyAgree curIsMainProcess is false");
           Log.i(TAG, "isIsPrivacyAgree,isIsPrivacyAgree curIsMainProcess is false");
           return true;
       }
        // The key means "policy still to be shown" and defaults to true. A missing key therefore
        // gives false, which means no consent yet.
        boolean isPrivacyAgree = !Config.getInstance(ArkValue.gContext).getBoolean(KEY_SHOW_PRIVACY_POLICY, true);
        L.info(TAG, "isIsPrivacyAgree:" + isPrivacyAgree);
        Log.i(TAG, "isIsPrivacyAgree:" + isPrivacyAgree);
        return isPrivacyAgree;
    }

    public static List<ResolveInfo> queryIntentActivities(Object temp, Intent intent, int flags) {
        L.info(TAG, "queryIntentActivities: ");
        return queryIntentActivities(intent, flags);
    }


    /**
     * Registers nothing and reports false.
     */
    public static boolean registerGnssStatusCallback(Object superWatch, GnssStatus.Callback callback) {
        L.info(TAG, "registerGnssStatusCallback, skipped cause superwatch");
        return false;

    }

    public static void removeUpdates(Object superWatch, LocationListener listener) {
        L.info(TAG, "removeUpdates, skipped cause superwatch");

        // getAndIncrement returns the value before the increment, so only the call that sees 0
        // goes on. Every later call returns here.
        if (sCallCntOf_removeUpdates.getAndIncrement() > 0) {
            return;
        }

        try {
            LocationManager lm = (LocationManager) ArkValue.gContext.getSystemService(Context.LOCATION_SERVICE);
            lm.removeUpdates(listener);
        } catch (Throwable t) {
            L.info(TAG, "removeUpdates, e:" + t, t);
        }
    }

    @SuppressLint("MissingPermission")
    public static void requestLocationUpdates(Object superWatch, String provider, long minTime, float minDistance, LocationListener listener) {
        L.info(TAG, "requestLocationUpdates, skipped cause superwatch");
        // Same first-call-only rule as removeUpdates. Later requests, even for other providers or
        // listeners, are dropped.
        if (sCallCntOf_requestLocationUpdates.getAndIncrement() > 0) {
            return;
        }
        try {
            LocationManager lm = (LocationManager) ArkValue.gContext.getSystemService(Context.LOCATION_SERVICE);
            lm.requestLocationUpdates(provider, minTime, minDistance, listener);
        } catch (Throwable t) {
            L.info(TAG, "requestLocationUpdates, e:" + t, t);
        }
    }

    /**
     * Changes only the in-memory flag used by the consent checks. The stored setting that
     * isIsPrivacyAgree reads is not written.
     */
    public static void setIsPrivacyAgree(boolean isPrivacyAgree) {
        L.info(TAG, "setIsPrivacyAgree:" + isPrivacyAgree);
        mIsPrivacyAgree = isPrivacyAgree;
    }

    public static void unregisterGnssStatusCallback(Object superWatch, GnssStatus.Callback callback) {
        L.info(TAG, "unregisterGnssStatusCallback, skipped cause superwatch");
    }


    /**
     * Ignores the slot index and returns the same "" as getDeviceId.
     */
    public static String getDeviceId(Object temp, int slotIndex) {
        return getDeviceIdInner();
    }

    /**
     * Non-main processes get an empty list. In the main process the list is served from cache for
     * five minutes after each read.
     */
    public static List<ApplicationInfo> getInstalledApplications(int flags) {
        if (!ProcessConstant.curIsMainProcess()) {
            return new ArrayList<>(0);
        }

        // Uses its own timestamp, separate from the one getInstalledPackages() keeps.
        AtomicLong al = mInstalledApplicationsLock;
        long last = al.get();
        long now = System.currentTimeMillis();
        if (last > 0 && Math.abs(now - last) < DEFAULT_TIME_INTERVAL) {
            return mInstalledApplicationsCache;
        }
        mInstalledApplicationsCache = ArkValue.gContext.getPackageManager().getInstalledApplications(flags);
        al.set(now);
        return mInstalledApplicationsCache;
    }


    /**
     * Non-main processes get an empty list. The query always passes 0 as its flags.
     */
    public static List<PackageInfo> getInstalledPackages(int flags) {
        if (!ProcessConstant.curIsMainProcess()) {
            return new ArrayList<>(0);
        }
        AtomicLong al = mPmsLock;
        long last = al.get();
        long now = System.currentTimeMillis();
        if (last > 0 && Math.abs(now - last) < DEFAULT_TIME_INTERVAL) {
            return mInstalledPackagesCache;
        }
        // On the main thread the query runs in the background and this call returns the previous
        // cache, which is null before the first query finishes. The timestamp is set at once, so
        // calls during the window get the list once the task stores it.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // keep the package query off the main thread
            ThreadUtils.runAsync(() -> {
                mInstalledPackagesCache = ArkValue.gContext.getPackageManager().getInstalledPackages(0);
            });
        } else {
            mInstalledPackagesCache = ArkValue.gContext.getPackageManager().getInstalledPackages(0);
        }
        al.set(now);
        return mInstalledPackagesCache;
    }

    /**
     * Caches the best fix, including a null result, for five minutes.
     */
    public static Location getLastKnownLocation(String provider) {
        //每5分钟，刷新一次。
        AtomicLong al = sLastKnownLocationLock;
        long last = al.get();
        long now = System.currentTimeMillis();
        if (last > 0 && Math.abs(now - last) < DEFAULT_TIME_INTERVAL) {
            return sLastKnownLocation;
        }
        sLastKnownLocation = getLastKnownLocationInner(provider);
        al.set(now);
        return sLastKnownLocation;
    }


    /**
     * Only the first call asks TelephonyManager. getAndSet marks the value as taken before the
     * query, so later calls return the cache even if that query threw.
     */
    @SuppressLint("MissingPermission")
    public static String getLine1Number() {
        if (mPhonyLock2.getAndSet(true)) {
            return mLine1NumberCache;
        }
        return mLine1NumberCache = ((TelephonyManager) ArkValue.gContext.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
    }

    @Deprecated
    public static String getMacAddress() {
        return "";
    }


    /**
     * The first call stores "". Later calls return that stored "".
     */
    @SuppressLint("MissingPermission")
    public static String getSimSerialNumber() {
        if (mPhonyLock1.getAndSet(true)) {
            return mSimSerialNumberCache;
        }
        return mSimSerialNumberCache = "";
    }

    /**
     * Last states read. 0 is returned until a read succeeds.
     */
    private static int mWifiState = 0;
    private static int mSimState = 0;

    /**
     * Without consent it returns the last state. A read that throws also leaves the previous value
     * in place.
     */
    private static int getWifiState() {
        L.debug(TAG, "getWifiState");
        if (!isIsPrivacyAgree()) {
            L.debug(TAG, "getWifiState isIsPrivacyAgree return: ");
            return mWifiState;
        }
        try {
            mWifiState = ((WifiManager) BaseApp.gContext.getSystemService(Context.WIFI_SERVICE)).getWifiState();
        } catch (Throwable e) {
            L.debug(TAG, "getWifiState E: " + e, e);
        }
        return mWifiState;
    }

    /**
     * Reads only while the stored state is 0 (SIM_STATE_UNKNOWN). Once a non-zero state is stored,
     * it is returned for the rest of the process.
     */
    private static int getSimState() {
        if (!isIsPrivacyAgree()) {
            L.debug(TAG, "getSimState isIsPrivacyAgree return: ");
            return mSimState;
        }
        if (mSimState == 0) {
            mSimState = ((TelephonyManager) BaseApp.gContext.getSystemService(Context.TELEPHONY_SERVICE)).getSimState();
        }
        L.debug(TAG, "getSimState: " + mSimState);
        return mSimState;
    }

    /**
     * Returns an empty list without consent. Otherwise it queries the package manager on every
     * call, with no cache.
     */
    public static List<ResolveInfo> queryIntentActivities(Intent intent, int flags) {
        L.info(TAG, "queryIntentActivities: ");
        if (!isIsPrivacyAgree()) {
            return new ArrayList<>(0);
        }
        return ArkValue.gContext.getPackageManager().queryIntentActivities(intent, flags);
    }

    /**
     * Clears the cached WifiInfo on the main thread whenever one of the two registered Wi-Fi
     * broadcasts arrives.
     */
    public static class WifiChangeReceiver extends BroadcastReceiver {
        public WifiChangeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            L.debug(TAG, "wifi change onReceive,action:" + action);
            switch (action) {
                case "android.net.wifi.WIFI_STATE_CHANGED":
                case "android.net.wifi.STATE_CHANGE":
                    // Removing before posting means a burst of broadcasts leaves one pending
                    // clear, not one per broadcast.
                    sMainHandler.removeCallbacks(sWifiChangedRunnable);
                    sMainHandler.post(sWifiChangedRunnable);
                    break;
            }
        }
    }

    private static WifiChangeReceiver sWifiChangeReceiver;

    /**
     * Bound to the main looper, so the clear of sWifiInfo always runs on the main thread.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());


    // drops the cached WifiInfo so the next getWifiInfo() reads it again
    private static final Runnable sWifiChangedRunnable = new Runnable() {
        @Override
        public void run() {
            if (sWifiInfo != null) {
                sWifiInfo = null;
            }
        }
    };

    /**
     * Build fields copied into constants, read lazily by getModel and getBrand.
     */
    public static class DeviceBuildInfo {
        public static final String model = Build.MODEL;
        public static final String brand = Build.BRAND;
    }

    /**
     * Binder proxy to the main process's service. It is filled by getSystemInfoUtilsAIDL and stays
     * null until a lookup succeeds.
     */
    private static volatile ISystemInfoUtilsInterface iSystemInfoUtilsAIDL;

    static {
        Log.i(TAG, "getSystemInfoUtilsAIDL static: " + ProcessConstant.getProcessName());
        L.info(TAG, "getSystemInfoUtilsAIDL static: " + ProcessConstant.getProcessName());
        // Only the main process publishes the service. It does so on its own thread so that class
        // loading does not wait for the registration.
        if (ProcessConstant.curIsMainProcess()) {
            L.info(TAG, "main:ISystemInfoUtilsInterface start");
            Thread promise = new ShadowThread(new Runnable() {
                @Override
                public void run() {
                    L.info(TAG, "main:init ISystemInfoUtilsInterface,null:" + (ArkValue.gContext == null));
                    ServiceManagerClient.getInstance(ArkValue.gContext)
                            .addService(ISystemInfoUtilsInterface.class.getCanonicalName(), new ISystemInfoUtilsInterface.Stub() {

                                // In the main process getAndroidId reads Settings directly, so
                                // this call does not come back through the binder.
                                @Override
                                public String getAndroidId() throws RemoteException {
                                    return SystemInfoUtils.getAndroidId();
                                }

                                @Override
                                public String getDeviceId() throws RemoteException {
                                    return SystemInfoUtils.getDeviceIdInner();
                                }

                                @Override
                                public byte[] getInfoBytes() throws RemoteException {
                                    return SystemInfoUtils.getHardwareAddress(null);
                                }
                    });
                    // Looks the service up again right after adding it, only to log whether
                    // registration can be seen.
                    ISystemInfoUtilsInterface service = ServiceManagerClient.getInstance(ArkValue.gContext).getService(ISystemInfoUtilsInterface.class);
                    L.info(TAG, "main:init ISystemInfoUtilsInterface is null:" + (service == null));
                }
            }, "\u200bcom.duowan.live.utils.SystemInfoUtils");
            promise = ShadowThread.setThreadName(promise, "\u200bcom.duowan.live.utils.SystemInfoUtils");
            promise.start();
        }
    }



    /**
     * Caches and timestamps for the installed-app and installed-package lookups. The two lists are
     * refreshed independently.
     */
    private static List<ApplicationInfo> mInstalledApplicationsCache;
    private static List<PackageInfo> mInstalledPackagesCache;
    private static final AtomicLong mPmsLock = new AtomicLong(0);
    private static final AtomicLong mInstalledApplicationsLock = new AtomicLong(0);
    /**
     * Once-flags for getSimSerialNumber (1) and getLine1Number (2). They are false until the first
     * call.
     */
    private static final AtomicBoolean mPhonyLock1 = new AtomicBoolean(false);
    private static final AtomicBoolean mPhonyLock2 = new AtomicBoolean(false);
}
