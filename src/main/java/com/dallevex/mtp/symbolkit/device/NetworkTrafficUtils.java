/*
 * Totals network bytes per app uid using NetworkStatsManager. The getAll methods each run separate
 * mobile and Wi-Fi summary queries over a caller-given time range and add up only the buckets
 * whose uid matches. The getPackage methods query one uid's detailed history on one network type
 * from time 0 to now, returning -1 if the query throws. Mobile queries pass a subscriber id from
 * getSubscriberId, while Wi-Fi passes an empty string. getPackageUid turns a package name into the
 * uid these methods expect.
 */
package com.dallevex.mtp.symbolkit.device;

import static android.net.ConnectivityManager.TYPE_MOBILE;
import static android.net.ConnectivityManager.TYPE_WIFI;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.duowan.live.utils.SystemInfoUtils;

public class NetworkTrafficUtils {
    private static final String TAG = "NetworkTrafficUtils";

    private NetworkStatsManager networkStatsManager;
    /**
     * Overwritten on every getInstance call.
     */
    private static NetworkTrafficUtils mInstance;

    private NetworkTrafficUtils(NetworkStatsManager networkStatsManager) {
        this.networkStatsManager = networkStatsManager;
    }

    /**
     * Builds a fresh instance each time and stores it in mInstance, so each caller's instance
     * keeps the manager it was given.
     */
    public static synchronized NetworkTrafficUtils getInstance(NetworkStatsManager networkStatsManager  ) {
        mInstance =  new NetworkTrafficUtils(networkStatsManager);
        return mInstance;
    }

    /**
     * querySummary returns buckets for every uid on the network, so only buckets matching uid are
     * added; e.g. buckets (uid 10123, 500), (uid 1000, 200) and (uid 10123, 300) give 800. Only
     * RemoteException is caught here, so other exceptions propagate to the caller.
     */
    private long getRxBytes(Context context, int networkType, int uid, long startTime,
                            long endTime) {
        long result = 0L;
        try {
            NetworkStats summary = networkStatsManager.querySummary(networkType,
                    getSubscriberId(context, networkType), startTime, endTime);

            // The loop body reads one bucket before hasNextBucket is first consulted, and each
            // pass uses a fresh Bucket.
            do {
                NetworkStats.Bucket bucket = new NetworkStats.Bucket();
                summary.getNextBucket(bucket);
                int currentUid = bucket.getUid();
                if (currentUid == uid) {
                    long currentRxBytes = bucket.getRxBytes();
                    result += currentRxBytes;
                }
            } while (summary.hasNextBucket());
            summary.close();
        } catch (RemoteException e) {
            e.printStackTrace();
            return result;
        }
        return result;
    }

    /**
     * Only mobile queries carry a subscriber id, obtained through SystemInfoUtils; every other
     * network type gets an empty string.
     */
    private  String getSubscriberId(Context context, int networkType) {
        if (networkType == TYPE_MOBILE) {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            return SystemInfoUtils.getSubscriberId(telephonyManager);
        }
        return "";
    }

    /**
     * Same filtering as getRxBytes but sums transmitted bytes, and it catches Throwable, so any
     * failure returns the total gathered up to that point.
     */
    private  long getTxBytes(Context context, int networkType, int uid, long startTime, long endTime) {
        long result = 0L;
        try {
            NetworkStats summary = networkStatsManager.querySummary(networkType,
                    getSubscriberId(context, networkType), startTime, endTime);
            do {
                NetworkStats.Bucket bucket = new NetworkStats.Bucket();
                summary.getNextBucket(bucket);
                int currentUid = bucket.getUid();
                if (currentUid == uid) {
                    long currentTxBytes = bucket.getTxBytes();
                    result += currentTxBytes;
                }
            } while (summary.hasNextBucket());
            summary.close();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Runs four independent queries and adds them, e.g. 100 rx mobile + 200 rx Wi-Fi + 30 tx
     * mobile + 40 tx Wi-Fi gives 370.
     */
    public  long getAllBytes(Context context, int uid, long startTime, long endTime) {
        long rxMobile = getRxBytes(context, TYPE_MOBILE, uid, startTime, endTime);
        long rxWifi = getRxBytes(context, TYPE_WIFI, uid, startTime, endTime);
        long txMobile = getTxBytes(context, TYPE_MOBILE, uid, startTime, endTime);
        long txWifi = getTxBytes(context, TYPE_WIFI, uid, startTime, endTime);
        return rxMobile + rxWifi + txMobile + txWifi;
    }

    /**
     * Received bytes only, mobile plus Wi-Fi over the same range.
     */
    public  long getAllRxBytes(Context context, int uid, long startTime, long endTime) {
        long rxMobile = getRxBytes(context, TYPE_MOBILE, uid, startTime, endTime);
        long rxWifi = getRxBytes(context, TYPE_WIFI, uid, startTime, endTime);
        return rxMobile + rxWifi;
    }

    /**
     * Transmitted bytes only, mobile plus Wi-Fi over the same range.
     */
    public  long getAllTxBytes(Context context, int uid, long startTime, long endTime) {
        long txMobile = getTxBytes(context, TYPE_MOBILE, uid, startTime, endTime);
        long txWifi = getTxBytes(context, TYPE_WIFI, uid, startTime, endTime);
        return txMobile + txWifi;
    }

    /**
     * Returns -1 when the query throws; otherwise returns the sum of received bytes over every
     * bucket of this uid on mobile.
     */
    public  long getPackageRxBytesMobile(Context context, String pkgName, int uid) {
        NetworkStats networkStatsWifi;
        try {
            // A start time of 0 asks for all history the system still holds, up to the current
            // wall-clock time.
            networkStatsWifi = networkStatsManager.queryDetailsForUid(TYPE_MOBILE, getSubscriberId(context, TYPE_MOBILE),
                    0, System.currentTimeMillis(), uid);
        } catch (Throwable e) {
            Log.e(TAG, "getPackageRxBytesMobile:" + e.getMessage());
            return -1;
        }
        NetworkStats.Bucket bucket = new NetworkStats.Bucket();
        long rxBytesMobile = 0L;
        // One Bucket is reused; each getNextBucket call overwrites its fields before they are
        // read.
        while (networkStatsWifi.hasNextBucket()) {
            networkStatsWifi.getNextBucket(bucket);
            rxBytesMobile += bucket.getRxBytes();
        }
        networkStatsWifi.close();
        return rxBytesMobile;
    }

    /**
     * Wi-Fi variant of the received-bytes query, with an empty subscriber id, and -1 on a failed
     * query.
     */
    public  long getPackageRxBytesWifi(int uid) {
        NetworkStats networkStatsWifi;
        try {
            networkStatsWifi = networkStatsManager.queryDetailsForUid(TYPE_WIFI, "",
                    0, System.currentTimeMillis(), uid);
        } catch (Throwable e) {
            Log.e(TAG, "getPackageRxBytesWifi:" + e.getMessage());
            return -1;
        }
        NetworkStats.Bucket bucket = new NetworkStats.Bucket();
        long rxBytesWifi = 0L;
        while (networkStatsWifi.hasNextBucket()) {
            networkStatsWifi.getNextBucket(bucket);
            rxBytesWifi += bucket.getRxBytes();
        }
        networkStatsWifi.close();
        return rxBytesWifi;
    }

    /**
     * Sums transmitted bytes for this uid on mobile; -1 when the query throws.
     */
    public  long getPackageTxBytesMobile(Context context, int uid) {
        NetworkStats networkStatsWifi;
        try {
            networkStatsWifi = networkStatsManager.queryDetailsForUid(TYPE_MOBILE, getSubscriberId(context, TYPE_MOBILE),
                    0, System.currentTimeMillis(), uid);
        } catch (Throwable e) {
            Log.e(TAG, "getPackageTxBytesMobile:" + e.getMessage());
            return -1;
        }
        NetworkStats.Bucket bucket = new NetworkStats.Bucket();
        long rxBytesWifi = 0L;
        while (networkStatsWifi.hasNextBucket()) {
            networkStatsWifi.getNextBucket(bucket);
            rxBytesWifi += bucket.getTxBytes();
        }
        networkStatsWifi.close();
        return rxBytesWifi;
    }

    /**
     * Sums transmitted bytes on Wi-Fi for this uid, allocating a new Bucket on each pass; -1 when
     * the query throws.
     */
    public  long getPackageTxBytesWifi(int uid) {
        NetworkStats.Bucket bucket;
        long rxBytesWifi;
        NetworkStats networkStatsWifi;
        try {
            networkStatsWifi = networkStatsManager.queryDetailsForUid(TYPE_WIFI, "",
                    0, System.currentTimeMillis(), uid);
            rxBytesWifi = 0L;
        } catch (Throwable e) {
            Log.i("debug", "getPackageTxBytesWifi:" + e.getMessage());
            return -1;
        }
        while (networkStatsWifi.hasNextBucket()) {
            bucket = new NetworkStats.Bucket();
            networkStatsWifi.getNextBucket(bucket);
            rxBytesWifi += bucket.getTxBytes();
        }
        networkStatsWifi.close();
        return rxBytesWifi;
    }

    /**
     * 获取包的UID
     */
    public  int getPackageUid(Context context, final String packageName) {
        // Looks the package up through SystemInfoUtils.getPackageInfo with GET_META_DATA and
        // returns its application uid, or -1 when the package is not found.
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = SystemInfoUtils.getPackageInfo(packageManager, packageName, PackageManager.GET_META_DATA);
            return packageInfo.applicationInfo.uid;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
