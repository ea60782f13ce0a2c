/*
 * Samples process and device health on a background thread and publishes the latest values through
 * static getters. It covers process CPU share, process and system memory, and, while streams are
 * registered, network type, signal metrics and local IPv4 addresses. startThread launches a loop
 * that wakes every runInterval, and each sampler decides from its own tick-based stamp whether it
 * is due. Wi-Fi and SIM broadcast receivers and a telephony signal listener store raw readings and
 * raise NeedUpdateNetworkStrength, which the loop consumes to rebuild the published network fields
 * in one batch. stopThread clears the run flag, interrupts the sleep and joins, so the receivers
 * are unregistered before it returns.
 */
package com.dallevex.sdk.live;

import android.Manifest;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.RouteInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.system.Os;
import android.system.OsConstants;
import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthTdscdma;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.didiglobal.booster.instrument.ShadowThread;
import com.duowan.live.utils.SystemInfoUtils;
import com.dallevex.mtp.utils.NetworkUtils;
import com.dallevex.sdk.live.utils.MemUtil;
import com.dallevex.sdk.live.utils.YCLog;
import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Most results live in static fields, so all instances share them, while each instance owns its
 * own thread, schedules and listeners. The config setters are synchronized on the class, but the
 * loop and the getters read the fields without that lock.
 */
public class AppStatusReportUtil {
    private static final String TAG = "HYSDK/AppStatusReportUtil";

    public static final String HY_NETWORK_TYPE_WIFI = "wifi";
    public static final String HY_NETWORK_TYPE_2G = "2G";
    public static final String HY_NETWORK_TYPE_3G = "3G";
    public static final String HY_NETWORK_TYPE_4G = "4G";
    public static final String HY_NETWORK_TYPE_5G = "5G";
    public static final String HY_NETWORK_TYPE_UNKNOW = "unknow";

    private static final int INIT_SIGNALLISTENER = 0x01;
    /**
     * Divisor that turns byte counts into MB, e.g. 4294967296 bytes of totalMem become 4096.
     */
    private static final int MILLION = 1048576;//1MB
    private static final long UINT_MAX = -1L;
    private static final int runIntervalWithWorkMode = 200;
    private static final int runIntervalWithSleepMode = 60000;
    /**
     * Overwritten in place on each process-memory sample, so the getters always read the most
     * recent sample rather than a new object.
     */
    private static final MemInfo processMemInfo = new MemInfo();
    private static long systemUsedMemory = 0;
    private static long systemTotalMemory = 0;
    private static long systemThresholdMemory = 0;
    private static boolean systemLowMemory = false;
    /**
     * Process share of total CPU capacity, capped at 100 by innerGetProcessCpuRate, written by the
     * report thread and read by getProcessCpuRate on any thread.
     */
    private static AtomicLong cpuRate = new AtomicLong(0);
    private static int cpuCore = 0;
    /**
     * Replaced in run by sysconf _SC_CLK_TCK, the kernel clock ticks per second, before the first
     * CPU sample converts elapsed time into jiffies.
     */
    private static long jiffyHz = 100;//默认100
    private static int networkStrength = -1;//信号强度， 0 - 4
    private static int networkType = -1;//网络类型， 1-2G 3-3G, 4-CDMA, 13-4G,17-TDSCDMA,100-Wifi
    private static int rssi = 0;
    private static int rsrp = 0;
    private static int sinr = 0;
    private static int sinrType = 0;//1:Lte 2:Nr csi 3:Nr ss
    private static int wifiFrequency = 0;
    private static int wifiLinkSpeed = 0;
    private static int wifiStandard = 0;
    private static int lastNetworkType = -1;//辅助监听网络变化
    private static final Vector<String> localIpAddress = new Vector<>();
    /**
     * Raised by the Wi-Fi receiver, by getWifiInfo and by the signal callback, and cleared by
     * getAndSet in the loop, so any number of raises between two passes cause a single refresh.
     */
    private static final AtomicBoolean NeedUpdateNetworkStrength = new AtomicBoolean(false);
    /**
     * Sleep between loop passes; every sampler interval below is therefore effectively rounded up
     * to a whole number of passes.
     */
    private static int runInterval = runIntervalWithWorkMode;//ms
    /**
     * Sampler intervals are added to tick values, so they share the tick unit; the CPU and memory
     * samplers are skipped entirely while their interval is 0 or negative.
     */
    private static int getCpuInterval = 4000;
    private static int printCpuInterval = 3;
    private static int getSystemMemInterval = 6000;
    private static int getProcessMemInterval = 6000;
    private static int printMemInterval = 2;
    private static int getNetWorkInterval = 20000;//ms
    /**
     * Ids of streams that currently want network sampling; streamListIsEmpty mirrors its emptiness
     * so the loop can test it without taking the class lock.
     */
    private static final Set<Long> runingStreamList = new HashSet<>();
    private static final AtomicBoolean streamListIsEmpty = new AtomicBoolean(true);
    private static boolean enableGetNetWorkStrength = true;
    private static boolean enableGetNetWorkStrengthConfig = false;
    private static final Object pauseLock = new Object();


    /**
     * Guards the thread lifecycle: start and stop flip it with compareAndSet, and the loop polls
     * it to know when to exit.
     */
    private final AtomicBoolean threadRun = new AtomicBoolean(false);
    private Thread reportThread = null;
    /**
     * Body of the report thread: one-time setup, the sampling loop until threadRun is cleared,
     * then listener teardown. Because the teardown runs after the loop, stopThread joins the
     * thread to be sure it has happened.
     */
    private final Runnable appStatusRunnable = new Runnable() {
        @Override
        public void run() {
            YCLog.info(TAG, "run first");
            // Must precede the first CPU sample, which multiplies elapsed time by this rate to get
            // available jiffies.
            jiffyHz = Os.sysconf(OsConstants._SC_CLK_TCK);
            cpuCore = countCPUCores();
            // Gives the usage getters a non-zero divisor before the first system-memory sample
            // refreshes the total.
            systemTotalMemory = innerGetSystemMemoryMax();

            initSimListener();
            initWifiListener();

            // Starting at the current tick makes the first network poll happen on the first pass
            // in which sampling is enabled.
            long lastGetNetWorkStamp = HYMedia.getTickCount();
            while (threadRun.get()) {
                long nowStamp = HYMedia.getTickCount();

                innerGetMemoryInfo(nowStamp);
                innerGetProcessCpuRate(nowStamp);

                // Network sampling needs both enable flags and at least one registered stream; in
                // every other pass the strength fields are cleared instead.
                if (enableGetNetWorkStrength && enableGetNetWorkStrengthConfig && !streamListIsEmpty.get()) {
                    if (nowStamp >= lastGetNetWorkStamp) {
                        // Runs before the strength refresh below, so it compares the networkType
                        // left by the previous refresh with lastNetworkType.
                        innerGetLocalIpAddress();
                        if (mWifiSignalListener != null) {
                            // Polls Wi-Fi directly each interval; when connected it raises
                            // NeedUpdateNetworkStrength, so the refresh below runs in this same
                            // pass.
                            mWifiSignalListener.getWifiInfo();
                        }
                        //0xFFFFFFFF 用long做支持unsigned int 溢出处理
                        lastGetNetWorkStamp = nowStamp + getNetWorkInterval;
                        if (lastGetNetWorkStamp >= UINT_MAX && nowStamp <= UINT_MAX) {
                            lastGetNetWorkStamp -= UINT_MAX;
                        }
                    }
                    // getAndSet consumes the flag atomically, so a raise arriving after this point
                    // is kept for the next pass rather than lost.
                    if (NeedUpdateNetworkStrength.getAndSet(false)) {
                        innerGetNetworkStrength();
                    }
                } else {
                    resetNetWorkInfo();
                }

                if (threadRun.get()) {
                    try {
                        // An interrupt from stopThread ends this sleep early; the catch only logs,
                        // and the while condition then sees the cleared flag and leaves the loop.
                        Thread.sleep(runInterval);
                    } catch (InterruptedException ignored) {
                        YCLog.error(TAG, "thread InterruptedException: " + ignored + ", fillInStackTrace: " + ignored.fillInStackTrace() + ", thread run flag: " + threadRun.get());
                    }
                }
            }
            // Unregisters the telephony listener, the SIM receiver and the Wi-Fi receiver on the
            // report thread itself, after the last sample.
            unInitSimListener();
            unInitWifiListener();
            YCLog.info(TAG, "finish to stop thread");
        }
    };

    /**
     * Runs on the main looper, so a request from the report thread to rebuild the phone listener
     * executes on the main thread. That is also the thread on which the SIM-state receiver calls
     * initSimSignalListener.
     */
    private final Handler mMsgHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case INIT_SIGNALLISTENER:
                    initSimSignalListener();
                    break;
            }
        }
    };


    /**
     * Next-due stamps start at 0, so the first loop pass samples process and system memory
     * immediately.
     */
    private long nextGetProcessMemStamp = 0;
    private long nextGetSystemMemStamp = 0;
    /**
     * Counters start at printMemInterval so the first sample is logged; after that every
     * printMemInterval-th sample logs, e.g. with 2 the 1st, 3rd and 5th samples print.
     */
    private int printfProcessMemCnt = printMemInterval;
    private int printfSystemMemCnt = printMemInterval;
    /**
     * Previous CPU sample; while either value is 0 the next sample only records a baseline and
     * publishes a rate of 0.
     */
    private long lastCpuStamp = 0;
    private long lastCpuTime = 0;
    private long nextGetCpuStamp = 0;
    private long PrintfCpuCnt = printCpuInterval;
    /**
     * Latched by the first unparsable /proc stat line and never cleared, which stops CPU sampling
     * for the rest of this instance.
     */
    private boolean mCpuNotRead = false;
    /**
     * Accepts per-core entries such as cpu0 or cpu12 and rejects siblings such as cpufreq or
     * cpuidle, because a non-digit follows the prefix.
     */
    private final FileFilter CPU_FILTER = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            String path = pathname.getName();
            // "cpu" followed only by digits
            if (path.startsWith("cpu")) {
                for (int i = 3; i < path.length(); i++) {
                    if (path.charAt(i) < '0' || path.charAt(i) > '9') {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
    };

    /**
     * Process memory snapshot whose fields toString labels in KB; oomAdj starts at -20 instead of
     * 0 until the first sample replaces it.
     */
    public static class MemInfo {
        int pss = 0;
        int priveDirty;
        int javapss = 0;
        int nativepss = 0;
        int codepss = 0;
        int graphics = 0;
        long javaAllocate = 0;//KB
        long nativeAllocate = 0;//KB
        int oomAdj = -20;
        int oomScore = 0;

        public MemInfo(){
            Reset();
        }

        public void Reset(){
            priveDirty = 0;
            pss = javapss = nativepss = codepss = graphics = 0;
            javaAllocate = nativeAllocate = 0;
            oomAdj = -20;
            oomScore = 0;
        }

        @Override
        public String toString(){
            return "MemInfo priveDirty:" + priveDirty + "KB pss:" + pss + "KB javapss:" + javapss + "KB nativepss:" + nativepss + "KB codepss:" + codepss + "KB graphics" + graphics + "KB javaAllocate:" + javaAllocate + "KB nativeAllocate:" + nativeAllocate + "KB oomAdj:" + oomAdj + " oomScore:" + oomScore;
        }
    }

    private PhoneStateListenerEx mPhoneStateListener = null;
    private WifiSignalListener mWifiSignalListener = null;
    private SimStateListener mSimStateListener = null;

    /**
     * Holds the latest Wi-Fi reading, fed both by RSSI_CHANGED broadcasts and by getWifiInfo
     * polling; the strength refresh copies these fields when the active network is Wi-Fi.
     */
    public static class WifiSignalListener extends BroadcastReceiver {
        public static final String ACTION_WIFI_SIGNAL_CHANGED = "android.net.wifi.RSSI_CHANGED";

        public int wifiRssi = 0;
        public int wifiSignalLevel = -1;
        public int wifiLinkSpeed = 0;
        public int WifiFrequency = 0;
        public int WifiStandard = 0;

        private WifiSignalListener() {
        }

        /**
         * Updates the Wi-Fi fields and requests a refresh only when the supplicant state is
         * COMPLETED; in any other state, or without a WifiManager, the earlier values stay. Below
         * API 30 the level uses 5 buckets, giving 0 to 4, and the standard is reported as 0.
         */
        public void getWifiInfo() {
            try {
                WifiManager wifiManager = (WifiManager) HYMedia.getInstance().getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifiManager != null) {
                    WifiInfo wifiInfo = SystemInfoUtils.getConnectionInfo(wifiManager);
                    if (wifiInfo != null && wifiInfo.getSupplicantState() == SupplicantState.COMPLETED) {
                        if (Build.VERSION.SDK_INT >= 30) {
                            wifiSignalLevel = wifiManager.calculateSignalLevel(wifiInfo.getRssi());
                            WifiStandard = wifiInfo.getWifiStandard();
                        } else {
                            wifiSignalLevel = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5);
                            WifiStandard = 0;
                        }
                        wifiRssi = wifiInfo.getRssi();
                        wifiLinkSpeed = wifiInfo.getLinkSpeed();
                        WifiFrequency = wifiInfo.getFrequency();//Mhz
                        NeedUpdateNetworkStrength.set(true);
                        YCLog.info(TAG, String.format("getWifiInfo strength:%d rssi:%d linkSpeed:%d frequency:%d standard:%d", wifiSignalLevel, wifiRssi, wifiLinkSpeed, WifiFrequency, WifiStandard));
                    }
                }
            } catch (Exception e) {
                YCLog.error(TAG, "getWifiInfo error:" + e.toString());
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent != null && intent.getAction().equals(ACTION_WIFI_SIGNAL_CHANGED)) {
                    Bundle bunde = intent.getExtras();
                    // A missing extra reads as 0 and goes through the normal level calculation,
                    // while an RSSI of exactly -1 is stored as rssi 0 and level -1, which
                    // isBadNetWork does not count as bad.
                    wifiRssi = bunde.getInt(WifiManager.EXTRA_NEW_RSSI, 0);
                    if (wifiRssi == -1) {
                        wifiRssi = 0;
                        wifiSignalLevel = -1;
                    } else {
                        // From API 30 the instance method scales the level to the manager's own
                        // level count; earlier releases use the static form with a fixed 5 levels.
                        if (Build.VERSION.SDK_INT >= 30) {
                            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                            wifiSignalLevel = wifiManager.calculateSignalLevel(wifiRssi);
                        } else {
                            wifiSignalLevel = android.net.wifi.WifiManager.calculateSignalLevel(wifiRssi, 5);
                        }
                    }
                    NeedUpdateNetworkStrength.set(true);
                    YCLog.info(TAG, "WifiSignalListener onReceive RSSI_CHANGED rssi:" + wifiRssi + " level:" + wifiSignalLevel);
                }
            } catch (Exception e) {
                YCLog.error(TAG, "Exception in WifiSignalListener onReceive RSSI_CHANGED ex=" + e.toString());
            }
        }
    }

    /**
     * The callback only stores the latest SignalStrength and raises the refresh flag; decoding
     * happens later in handleSignalStrengthsChanged, called from the report thread during a
     * strength refresh.
     */
    public static class PhoneStateListenerEx extends PhoneStateListener {
        int signalLevel = -1;
        int cellNetType = 0;
        int cellRssi = 0;
        int cellRsrp = 0;
        int cellSinr = 0;
        int cellSinrType = 0;//1:Lte 2:Nr csi 3:Nr ss
        /**
         * -1 until initSimSignalListener registers on a specific data subscription; the strength
         * refresh compares it with the current default to detect a subscription change.
         */
        int subId = -1;
        TelephonyManager telephonyManager = null;
        SignalStrength signalStrength = null;

        private PhoneStateListenerEx() {
        }

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            this.signalStrength = signalStrength;
            NeedUpdateNetworkStrength.set(true);
        }

        public void handleSignalStrengthsChanged() {
            // Reads the shared fields into locals once, so a new callback or unRegister replacing
            // them mid-way cannot mix two readings.
            SignalStrength tempStrength = signalStrength;
            if (tempStrength == null) {
                return;
            }
            TelephonyManager tempManger = telephonyManager;
            if (tempManger == null) {
                YCLog.info(TAG, "onSignalStrengthsChanged telephonyManager empty");
                return;
            }
            Context appContext = HYMedia.getInstance().getAppContext();
            int networkType = 0;
            try {
                // 0 is PackageManager.PERMISSION_GRANTED; without READ_PHONE_STATE the type stays
                // 0 and is taken from the active NetworkInfo subtype instead.
                if (ContextCompat.checkSelfPermission(appContext, "android.permission.READ_PHONE_STATE") == 0) {
                    int sdkInt = Build.VERSION.SDK_INT;
                    networkType = tempManger.getDataNetworkType();
                    // Up to API 29 a data type of UNKNOWN falls back to getNetworkType before
                    // trying ConnectivityManager.
                    if (networkType == TelephonyManager.NETWORK_TYPE_UNKNOWN && sdkInt <= 29) {
                        networkType = tempManger.getNetworkType();
                    }
                }
                if (networkType == 0) {
                    ConnectivityManager my_ConnectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (my_ConnectivityManager != null) {
                        NetworkInfo my_NetworkInfo = my_ConnectivityManager.getActiveNetworkInfo();
                        if (my_NetworkInfo != null) {
                            networkType = my_NetworkInfo.getSubtype();
                        }
                    }
                }
            } catch (Exception e) {
                YCLog.error(TAG, "onSignalStrengthsChanged error:" + e.toString());
            }
            // Stays true when the per-technology list is unavailable, which selects the older
            // whole-object path below.
            boolean invokeSignalLeval = true;
            int rssiValue = 0;
            int rsrpValue = 0;
            int sinrValue = 0;
            int sinrTypeValue = 0;
            if (Build.VERSION.SDK_INT >= 29) {
                List<CellSignalStrength> ss = tempStrength.getCellSignalStrengths();
                if (ss != null) {
                    // Each technology sets networkType only while it is still 0, so the first
                    // recognised entry decides the type, but later entries overwrite the rssi and
                    // rsrp values they supply. E.g. an NR entry followed by LTE gives type 20
                    // (NETWORK_TYPE_NR) with LTE's RSSI and RSRP.
                    for (CellSignalStrength value : ss) {
                        if (value instanceof CellSignalStrengthNr) {
                            if (networkType == 0) {
                                networkType = 20;
                            }
                            CellSignalStrengthNr lte = (CellSignalStrengthNr)value;
                            int csiRsrp = lte.getCsiRsrp();
                            int ssRsrp = lte.getSsRsrp();
                            // Valid NR RSRP values are negative dBm, so a non-negative or
                            // unavailable reading is skipped; CSI wins when both are present, and
                            // if neither is valid rsrpValue keeps what an earlier entry set.
                            if (csiRsrp < 0) {
                                rsrpValue = csiRsrp;
                            } else if (ssRsrp < 0) {
                                rsrpValue = ssRsrp;
                            }
                            int csiSinr = lte.getCsiSinr();
                            int ssSinr = lte.getSsSinr();
                            // Integer.MAX_VALUE marks an unavailable SINR; sinrType records the
                            // source used, 2 for CSI and 3 for SS, and stays 0 when neither is
                            // available.
                            if (csiSinr < Integer.MAX_VALUE) {
                                sinrValue = csiSinr;
                                sinrTypeValue = 2;
                            } else if (ssSinr < Integer.MAX_VALUE) {
                                sinrValue = ssSinr;
                                sinrTypeValue = 3;
                            }
                        } else if (value instanceof CellSignalStrengthLte) {
                            if (networkType == 0) {
                                networkType = 13;
                            }

                            CellSignalStrengthLte lte = (CellSignalStrengthLte)value;
                            rssiValue = lte.getRssi();
                            rsrpValue = lte.getRsrp();
                            int RSSNR = lte.getRssnr();
                            // E.g. on API 29 an RSSNR of 125 becomes 12 by integer division and is
                            // stored with sinrType 1; other levels keep the raw value.
                            if (RSSNR < Integer.MAX_VALUE) {
                                //API 29 上的 RSSNR 需除以 10
                                if (Build.VERSION.SDK_INT == 29) {
                                    RSSNR = RSSNR / 10;
                                }
                                sinrValue = RSSNR;
                                sinrTypeValue = 1;
                            }
                        } else if (value instanceof CellSignalStrengthCdma) {
                            if (networkType == 0) {
                                networkType = 4;
                            }
                            //cdmaDbm / evdoDbm 为 Integer.MAX_VALUE 时表示无效
                            CellSignalStrengthCdma cdmaStrength = (CellSignalStrengthCdma)value;
                            int cdmaDbm = cdmaStrength.getCdmaDbm();
                            int evdoDbm = cdmaStrength.getEvdoDbm();
                            // With both readings valid the weaker, more negative dBm is kept, e.g.
                            // -90 and -100 give -100.
                            if (cdmaDbm == Integer.MAX_VALUE) {
                                rssiValue = evdoDbm;
                            } else if (evdoDbm == Integer.MAX_VALUE) {
                                rssiValue = cdmaDbm;
                            } else {
                                rssiValue = Math.min(cdmaDbm, evdoDbm);
                            }
                        } else if (value instanceof CellSignalStrengthTdscdma) {
                            if (networkType == 0) {
                                networkType = 17;
                            }
                            rssiValue = ((CellSignalStrengthTdscdma)value).getRscp();
                        } else if (value instanceof CellSignalStrengthWcdma) {
                            if (networkType == 0) {
                                networkType = 3;
                            }
                            rssiValue = ((CellSignalStrengthWcdma)value).getDbm();
                        } else if (value instanceof CellSignalStrengthGsm) {
                            if (networkType == 0) {
                                networkType = 16;
                            }
                            rssiValue = ((CellSignalStrengthGsm)value).getDbm();
                        }
                    }
                    // The level comes from the whole SignalStrength object on this path too, so
                    // signalLevel follows the platform's aggregate level rather than any one
                    // entry.
                    invokeSignalLeval = false;
                    signalLevel = tempStrength.getLevel();
                }
            }
            // Older path: the level comes from getLevel and the RSSI from a getDbm method looked
            // up by reflection; any failure sets the level to -1 while rssiValue stays 0.
            if (invokeSignalLeval) {
                try {
                    signalLevel = tempStrength.getLevel();
                    Class<?> clazz = tempStrength.getClass();
                    Method method = clazz.getMethod("getDbm");
                    Integer dBm = (Integer) method.invoke(tempStrength);
                    if (dBm != null) {
                        rssiValue = dBm;
                    }
                } catch (Exception e) {
                    signalLevel = -1;
                    YCLog.error(TAG, "onSignalStrengthsChanged error:" + e.toString());
                }
            }
            // Values not supplied by any entry are stored as 0, e.g. a GSM-only reading leaves
            // rsrp, sinr and sinrType at 0.
            cellRssi = rssiValue;
            cellRsrp = rsrpValue;
            cellSinr = sinrValue;
            cellSinrType = sinrTypeValue;
            cellNetType = networkType;
            YCLog.info(TAG, "onSignalStrengthsChanged subId:" + subId + " CellNetType:" + cellNetType + " level:" + signalLevel + " signalStrength:" + tempStrength);
        }

        /**
         * Keeps the manager so handleSignalStrengthsChanged can query it and unRegister can stop
         * the same registration; a null manager leaves the listener unregistered.
         */
        public void register(TelephonyManager manager) {
            if (manager != null) {
                telephonyManager = manager;
                manager.listen(this, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
            }
        }

        public void unRegister() {
            TelephonyManager manager = telephonyManager;
            if (manager != null) {
                manager.listen(this, PhoneStateListener.LISTEN_NONE);
                telephonyManager = null;
            }
        }

        /**
         * Clears the decoded values and unregisters, so a reused listener reports nothing stale
         * until its new registration delivers a reading.
         */
        public void reset() {
            signalLevel = -1;
            cellNetType = 0;
            cellRssi = 0;
            cellRsrp = 0;
            cellSinr = 0;
            cellSinrType = 0;
            subId = -1;
            unRegister();
        }

        public void release() {
            unRegister();
        }
    }

    /**
     * Non-static inner class because each SIM state change calls the outer instance's
     * initSimSignalListener, rebuilding the signal listener for the new SIM state.
     */
    public class SimStateListener extends BroadcastReceiver {
        public final static String ACTION_SIM_STATE_CHANGED = "android.intent.action.SIM_STATE_CHANGED";

        private SimStateListener() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equals(ACTION_SIM_STATE_CHANGED)) {
                YCLog.info(TAG, "SimStateReceiver onReceive SIM_STATE_CHANGED ");
                initSimSignalListener();
            }
        }
    }

    /**
     * 启动状态采集线程<br\>
     */
    public void startThread () {
        // compareAndSet lets only the first caller create a thread; calls made while the thread is
        // running just log.
        YCLog.info(TAG, "start thread, run flag: " + threadRun.get());
        if (threadRun.compareAndSet(false, true) ) {
            reportThread = new ShadowThread(appStatusRunnable, "\u200bcom.huya.sdk.live.AppStatusReportUtil");
            reportThread.setName(ShadowThread.makeThreadName("AppStatusReportUtil", "\u200bcom.huya.sdk.live.AppStatusReportUtil"));
            ShadowThread.setThreadName(reportThread, "\u200bcom.huya.sdk.live.AppStatusReportUtil").start();
        }
    }

    /**
     * Only the call that flips threadRun to false interrupts and joins; join blocks until the loop
     * has exited and the listeners are unregistered. If the caller is interrupted while waiting,
     * its interrupt status is restored and the thread reference is still dropped.
     */
    public void stopThread () {
        YCLog.info(TAG, "stop thread, run flag: " + threadRun.get());
        if (threadRun.compareAndSet(true, false) ) {
            if (reportThread != null) {
                reportThread.interrupt();
                try {
                    reportThread.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                reportThread = null;
            }
        }
    }

    /**
     * Counts per-core sysfs entries; falls back to 1 when the directory cannot be read, either
     * because access is denied or because listFiles returns null and the resulting
     * NullPointerException is caught.
     */
    private int countCPUCores() {
        int count = 1;
        try {
            count = new File("/sys/devices/system/cpu/").listFiles(CPU_FILTER).length;
        } catch (SecurityException ignored) {
        } catch (NullPointerException ignored) {
        }
        return count;
    }

    @Deprecated
    private long getTotalCpuTime() {
        if (Build.VERSION.SDK_INT >= 26) {
            return 0;
        }
        if (mCpuNotRead) {
            return 0;
        }
        BufferedReader cpuReader = null;
        long cpuTime = 0;
        try {
            cpuReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")), 1000);
            String aCPU = cpuReader.readLine();
            String[] array = aCPU.split(" ");
            try {
                return Long.parseLong(array[2])
                        + Long.parseLong(array[3])
                        + Long.parseLong(array[4])
                        + Long.parseLong(array[6])
                        + Long.parseLong(array[5])
                        + Long.parseLong(array[7])
                        + Long.parseLong(array[8]);
            } catch (Exception ignored) {
                ignored.printStackTrace();
                //set read failed
                mCpuNotRead = true;
                return 0;
            }
        } catch (IOException ignored) {
            //set read failed
            mCpuNotRead = true;
            ignored.printStackTrace();
        } catch (OutOfMemoryError e) {
            // 内存不足时放弃读取
        } finally {
            if (cpuReader != null) {
                try {
                    cpuReader.close();
                } catch (IOException ignored) {
                    ignored.printStackTrace();
                }
            }
        }
        return cpuTime;
    }

    /**
     * Returns this process's CPU time in clock ticks as the sum of utime, stime, cutime and
     * cstime, zero-based fields 13 to 16 of /proc/<pid>/stat. A read failure returns 0 for this
     * sample only, while a parse failure also latches mCpuNotRead.
     */
    private long getAppCpuTime() {
        if (mCpuNotRead) {
            return 0;
        }
        BufferedReader cpuReader = null;
        long cpuTime = 0;
        String[] array = null;
        try {
            int pid = android.os.Process.myPid();
            cpuReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + pid + "/stat")), 1000);

            String aCPU = cpuReader.readLine();
            cpuReader.close();
            // An empty line leaves array null and the result 0; a null line from an empty file
            // throws NullPointerException, which is caught below.
            if (!aCPU.isEmpty()) {
                array = aCPU.split(" ");
            }
        } catch (IOException ignored) {
            ignored.printStackTrace();
        } catch (NullPointerException ignored) {
            ignored.printStackTrace();
        } finally {
            if (cpuReader != null) {
                try {
                    cpuReader.close();
                } catch (IOException ignored) {
                    ignored.printStackTrace();
                }
            }
        }
        if (array != null) {
            try {
                cpuTime = Long.parseLong(array[13])
                        + Long.parseLong(array[14])
                        + Long.parseLong(array[15])
                        + Long.parseLong(array[16]);
            } catch (Exception ignored) {
                mCpuNotRead = true;
                ignored.printStackTrace();
            }
        }
        return cpuTime;
    }

    /**
     * useTime converts elapsed ticks into the jiffies available across every core. E.g. 8 cores,
     * 4000 ms apart, jiffyHz 100: useTime = 8*4000*100/1000 = 3200; if the process used 320
     * jiffies, Rate = 320*100/3200 = 10.
     */
    private void innerGetProcessCpuRate(long nowStamp) {
        if (!mCpuNotRead && getCpuInterval > 0 && nowStamp >= nextGetCpuStamp) {
            nextGetCpuStamp = nowStamp + getCpuInterval;
            //0xFFFFFFFF 用long做支持unsigned int 溢出处理
            if (nextGetCpuStamp >= UINT_MAX && nowStamp <= UINT_MAX) {
                nextGetCpuStamp -= UINT_MAX;
            }

            boolean print = false;
            // Same cadence as the memory logs: the first sample logs, then every
            // printCpuInterval-th, e.g. every 3rd.
            if (PrintfCpuCnt >= printCpuInterval) {
                print = true;
            }
            if (print) {
                PrintfCpuCnt = 1;
            } else {
                PrintfCpuCnt++;
            }

            // The tick is read right before the /proc read so the elapsed time and the CPU time
            // cover the same span.
            long nowTick = HYMedia.getTickCount();
            long NowCpuTime = getAppCpuTime();

            long Rate = 0;
            long cpuTime = 0;
            if (lastCpuStamp != 0 && lastCpuTime != 0) {
                long useTime = cpuCore * (nowTick - lastCpuStamp) * jiffyHz / 1000;
                if (useTime != 0) {
                    cpuTime = NowCpuTime - lastCpuTime;
                    Rate = cpuTime * 100 / useTime;
                }
                //fix > 100%
                if (Rate > 100) {
                    Rate = 100;
                }
                if (print) {
                    YCLog.info(TAG, "innerGetProcessCpuRate " + Rate + " useTime:" + (nowTick - lastCpuStamp) + " CpuTime:" + (NowCpuTime - lastCpuTime) + " jiffyHz:" + jiffyHz + " core:" + cpuCore);
                }
            }
            // The baseline moves even when no rate was computed, so the next sample measures only
            // from here.
            lastCpuStamp = nowTick;
            lastCpuTime = NowCpuTime;

            cpuRate.set(Rate);
        }
    }

    /**
     * Registered once at thread start. mPhoneStateListener is first created only when this
     * receiver fires, because the strength refresh posts INIT_SIGNALLISTENER only once a listener
     * already exists.
     */
    private void initSimListener() {
        Context appContext = HYMedia.getInstance().getAppContext();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SimStateListener.ACTION_SIM_STATE_CHANGED);
        SimStateListener receiver = new SimStateListener();
        appContext.registerReceiver(receiver, intentFilter);
        mSimStateListener = receiver;
    }

    /**
     * Drops queued rebuild messages first so the main thread does not run a rebuild after
     * teardown, then releases the telephony listener and the SIM receiver.
     */
    private void unInitSimListener() {
        mMsgHandler.removeMessages(INIT_SIGNALLISTENER);
        if (mPhoneStateListener != null) {
            mPhoneStateListener.release();
            mPhoneStateListener = null;
            YCLog.info(TAG, "release phone state listener");
        }

        Context context = HYMedia.getInstance().getAppContext();
        if (context != null && mSimStateListener != null) {
            context.unregisterReceiver(mSimStateListener);
            mSimStateListener = null;
            YCLog.info(TAG, "unInitSimListener succ");
        }
    }

    /**
     * Reuses the existing listener after reset or creates one, then registers it only while the
     * SIM is ready. It uses the default data subscription's manager when ACCESS_NETWORK_STATE is
     * granted and the id is not -1, otherwise the base manager; with no ready SIM the listener
     * stays unregistered with cleared values.
     */
    private void initSimSignalListener() {
        try {
            Context appContext = HYMedia.getInstance().getAppContext();
            TelephonyManager manager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);

            if (mPhoneStateListener == null) {
                mPhoneStateListener = new PhoneStateListenerEx();
            } else {
                mPhoneStateListener.reset();
            }

            if (SystemInfoUtils.getSimState(manager) == TelephonyManager.SIM_STATE_READY) {
                SubscriptionManager subscriptionManager = (SubscriptionManager) appContext.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
                if (subscriptionManager != null) {
                    if (ContextCompat.checkSelfPermission(appContext, "android.permission.ACCESS_NETWORK_STATE") == 0) {
                        int defaultSubID = SubscriptionManager.getDefaultDataSubscriptionId();
                        if (defaultSubID != -1) {
                            TelephonyManager tempManager = manager.createForSubscriptionId(defaultSubID);
                            mPhoneStateListener.subId = defaultSubID;
                            mPhoneStateListener.register(tempManager);
                            YCLog.info(TAG, "initSignalListener init subId:" + defaultSubID);
                            // Returning here skips the base-manager registration below, so the
                            // listener is never registered twice.
                            return;
                        }
                    }
                }
                mPhoneStateListener.register(manager);
                YCLog.info(TAG, "initSignalListener init default");
            } else {
                YCLog.info(TAG, "initSignalListener SIM_STATE not ready");
            }
        } catch (Exception e) {
            YCLog.error(TAG, "initSignalListener error:" + e.toString());
        }
    }

    private void initWifiListener() {
        Context context = HYMedia.getInstance().getAppContext();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiSignalListener.ACTION_WIFI_SIGNAL_CHANGED);
        WifiSignalListener receiver = new WifiSignalListener();
        context.registerReceiver(receiver, intentFilter);
        mWifiSignalListener = receiver;
    }

    private void unInitWifiListener() {
        Context context = HYMedia.getInstance().getAppContext();
        if (context != null) {
            context.unregisterReceiver(mWifiSignalListener);
        }
    }

    /**
     * Returns total RAM in MB, e.g. 6442450944 bytes give 6144; returns 0 without an
     * ActivityManager, and the usage getters treat 0 as no data.
     */
    private static long innerGetSystemMemoryMax() {
        ActivityManager am = (ActivityManager) HYMedia.getInstance().getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        if (am != null) {
            am.getMemoryInfo(info);
            return info.totalMem / MILLION;
        }
        return 0;
    }

    /**
     * Rebuilds every published network field from the listeners according to the active transport.
     * Values are gathered in temporaries and committed together, so a failure or an unrecognised
     * network publishes type -1, strength -1 and zeros rather than a mix of old and new.
     */
    private void innerGetNetworkStrength() {
        if (Build.VERSION.SDK_INT >= 29) {
            innerGetNetworkStrength_29();
            return;
        }
        int tempNetworkType = -1;
        int tempNetworkStrength = -1;
        int tempRssi = 0;
        int tempRsrp = 0;
        int tempSinr = 0;
        int tempSinrType = 0;//1:Lte 2:Nr csi 3:Nr ss
        int tempWifiFrequency = 0;
        int tempWifiLinkSpeed = 0;
        int tempWifiStandard = 0;
        try {
            Context appContext = HYMedia.getInstance().getAppContext();
            ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_NETWORK_STATE) == 0) {
                    NetworkInfo info = cm.getActiveNetworkInfo();
                    if (info != null) {
                        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                            if (mWifiSignalListener != null) {
                                // 100 is this class's own code for Wi-Fi, outside the
                                // TelephonyManager range, which getNetworkTypeString maps to the
                                // wifi label.
                                tempNetworkType = 100;
                                tempNetworkStrength = mWifiSignalListener.wifiSignalLevel;
                                tempRssi = mWifiSignalListener.wifiRssi;
                                tempWifiFrequency = mWifiSignalListener.WifiFrequency;//Mhz
                                tempWifiLinkSpeed = mWifiSignalListener.wifiLinkSpeed;
                                tempWifiStandard = mWifiSignalListener.WifiStandard;
                            }
                        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                            if (mPhoneStateListener != null) {
                                mPhoneStateListener.handleSignalStrengthsChanged();
                                // A changed default data subscription posts a rebuild to the main
                                // thread; this pass still publishes the old listener's values, and
                                // the rebuilt listener reports on a later pass.
                                int subId = SubscriptionManager.getDefaultDataSubscriptionId();
                                if (subId != mPhoneStateListener.subId) {
                                    mMsgHandler.sendEmptyMessage(INIT_SIGNALLISTENER);
                                }
                                tempNetworkType = mPhoneStateListener.cellNetType;
                                tempNetworkStrength = mPhoneStateListener.signalLevel;
                                tempRssi = mPhoneStateListener.cellRssi;
                                tempRsrp = mPhoneStateListener.cellRsrp;
                                tempSinr = mPhoneStateListener.cellSinr;
                                tempSinrType = mPhoneStateListener.cellSinrType;
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            YCLog.error(TAG, "innerGetNetworkStrength error:" + ex.toString());
        }
        networkType = tempNetworkType;
        networkStrength = tempNetworkStrength;
        rssi = tempRssi;
        rsrp = tempRsrp;
        sinr = tempSinr;
        sinrType = tempSinrType;
        wifiFrequency = tempWifiFrequency;
        wifiLinkSpeed = tempWifiLinkSpeed;
        wifiStandard = tempWifiStandard;
    }

    /**
     * Same flow as the older path but detects Wi-Fi or cellular from NetworkCapabilities
     * transports. Here strength starts at 0 instead of -1, so with neither transport the published
     * strength is 0 and isBadNetWork returns true.
     */
    private void innerGetNetworkStrength_29() {
        if (Build.VERSION.SDK_INT < 29) {
            return;
        }
        int tempNetworkType = -1;
        int tempNetworkStrength = 0;
        int tempRssi = 0;
        int tempRsrp = 0;
        int tempSinr = 0;
        int tempSinrType = 0;//1:Lte 2:Nr csi 3:Nr ss
        int tempWifiFrequency = 0;
        int tempWifiLinkSpeed = 0;
        int tempWifiStandard = 0;
        try {
            Context appContext = HYMedia.getInstance().getAppContext();
            ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_NETWORK_STATE) == 0) {
                    Network network = cm.getActiveNetwork();

                    NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
                    if (capabilities != null) {
                        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                            if (mWifiSignalListener != null) {
                                tempNetworkType = 100;
                                tempNetworkStrength = mWifiSignalListener.wifiSignalLevel;
                                tempRssi = mWifiSignalListener.wifiRssi;
                                tempWifiFrequency = mWifiSignalListener.WifiFrequency;//Mhz
                                tempWifiLinkSpeed = mWifiSignalListener.wifiLinkSpeed;
                                tempWifiStandard = mWifiSignalListener.WifiStandard;
                            }
                        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) && mPhoneStateListener != null) {
                            mPhoneStateListener.handleSignalStrengthsChanged();
                            int subId = SubscriptionManager.getDefaultDataSubscriptionId();
                            if (subId != mPhoneStateListener.subId) {
                                mMsgHandler.sendEmptyMessage(INIT_SIGNALLISTENER);
                            }
                            tempNetworkType = mPhoneStateListener.cellNetType;
                            tempNetworkStrength = mPhoneStateListener.signalLevel;
                            tempRssi = mPhoneStateListener.cellRssi;
                            tempRsrp = mPhoneStateListener.cellRsrp;
                            tempSinr = mPhoneStateListener.cellSinr;
                            tempSinrType = mPhoneStateListener.cellSinrType;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            YCLog.error(TAG, "innerGetNetworkStrength_29 error:" + ex.toString());
        }
        networkType = tempNetworkType;
        networkStrength = tempNetworkStrength;
        rssi = tempRssi;
        rsrp = tempRsrp;
        sinr = tempSinr;
        sinrType = tempSinrType;
        wifiFrequency = tempWifiFrequency;
        wifiLinkSpeed = tempWifiLinkSpeed;
        wifiStandard = tempWifiStandard;
    }

    /**
     * Re-enumerates only when networkType differs from the last enumerated type, collecting every
     * non-loopback IPv4 address on all interfaces. The list is cleared first; if enumeration fails
     * or returns null, lastNetworkType is not updated, so the next poll tries again.
     */
    private void innerGetLocalIpAddress() {
        if (networkType != lastNetworkType) {
            try {
                localIpAddress.clear();
                Enumeration<NetworkInterface> interfaces = SystemInfoUtils.getNetworkInterfaces();
                if (interfaces != null) {
                    while (interfaces.hasMoreElements()) {
                        NetworkInterface networkInterface = interfaces.nextElement();
                        Enumeration<InetAddress> inetAddr = networkInterface.getInetAddresses();
                        while (inetAddr != null && inetAddr.hasMoreElements()) {
                            InetAddress ip = inetAddr.nextElement();
                            if (!ip.isLoopbackAddress()) {
                                if (ip instanceof Inet4Address) {
                                    localIpAddress.add(ip.getHostAddress());
                                    YCLog.info(TAG, "innerGetLocalIpAddress size:" + localIpAddress.size() + " host:" + ip.getHostAddress());
                                }
                            }
                        }
                    }
                    lastNetworkType = networkType;
                }
            } catch (Exception ex) {
                YCLog.info(TAG, "innerGetLocalIpAddress get IpAddr error:" + ex.toString());
            }
        }
    }

    /**
     * Process and system memory keep separate schedules and log counters; each sampler runs when
     * the current tick reaches its own next stamp.
     */
    private void innerGetMemoryInfo(long nowStamp) {
        if (getProcessMemInterval > 0 && nowStamp >= nextGetProcessMemStamp) {
            nextGetProcessMemStamp = nowStamp + getProcessMemInterval;
            //0xFFFFFFFF 用long做支持unsigned int 溢出处理
            if (nextGetProcessMemStamp >= UINT_MAX && nowStamp <= UINT_MAX) {
                nextGetProcessMemStamp -= UINT_MAX;
            }

            boolean print = false;
            if (printfProcessMemCnt >= printMemInterval) {
                print = true;
            }
            if (print) {
                printfProcessMemCnt = 1;
            } else {
                printfProcessMemCnt++;
            }

            // Reads Debug.MemoryInfo for this app through MemUtil and copies it into the static
            // snapshot that the pss getters read.
            Debug.MemoryInfo processMemInfoTemp = MemUtil.getMemoryInfo(HYMedia.getInstance().getAppContext());

            integrateProcessMemInfo(processMemInfoTemp);

            if (print) {
                YCLog.info(TAG, "innerGetMemoryInfo " + processMemInfo);
            }
        }
        if (getSystemMemInterval > 0 && nowStamp >= nextGetSystemMemStamp) {
            nextGetSystemMemStamp = nowStamp + getSystemMemInterval;
            //0xFFFFFFFF 用long做支持unsigned int 溢出处理
            if (nextGetSystemMemStamp >= UINT_MAX && nowStamp <= UINT_MAX) {
                nextGetSystemMemStamp -= UINT_MAX;
            }

            boolean printSystem = false;
            if (printfSystemMemCnt >= printMemInterval) {
                printSystem = true;
            }
            if (printSystem) {
                printfSystemMemCnt = 1;
            } else {
                printfSystemMemCnt++;
            }

            //ret MB
            integrateSystemMemInfo(printSystem);
        }
    }

    /**
     * Clears strength and signal metrics but keeps networkType and the Wi-Fi frequency, link speed
     * and standard from the last refresh.
     */
    private void resetNetWorkInfo() {
        networkStrength = -1;
        rssi = 0;
        rsrp = 0;
        sinr = 0;
        sinrType = 0;
    }

    public static synchronized void setEnableGetNetWorkStrengthConfig(boolean enable) {
        enableGetNetWorkStrengthConfig = enable;
    }

    public static synchronized void setEnableGetNetWorkStrength(boolean enable) {
        enableGetNetWorkStrength = enable;
        YCLog.info(TAG, "setEnableGetNetWorkStrength enable:" + enableGetNetWorkStrength);
    }

    /**
     * Read when the next network stamp is computed, so a new value takes effect after the refresh
     * that is already scheduled.
     */
    public static synchronized void setGetNetWorkIntervalConfig(int config) {
        getNetWorkInterval = config;
    }

    /**
     * The set counts each id once: adding an id twice has no extra effect, removing an unknown id
     * does nothing, and streamListIsEmpty turns true only when the last id leaves. E.g. add 1, add
     * 2, remove 1 keeps sampling; then remove 2 stops it.
     */
    public static synchronized void setEnableNetWorkCnt(boolean enable, long streamId) {
        if (enable) {
            runingStreamList.add(streamId);
            streamListIsEmpty.set(false);
        } else {
            runingStreamList.remove(streamId);
            if (runingStreamList.isEmpty()) {
                streamListIsEmpty.set(true);
            }
        }

        YCLog.info(TAG, "setEnableNetWorkCnt enable:" + enable + " streamId:"  + streamId + " cnt:" + runingStreamList.size());
    }

    public static synchronized void setGetProcessMemIntervalConfig(int config) {
        getProcessMemInterval = config;
    }

    public static synchronized void setGetSystemMemIntervalConfig(int config) {
        getSystemMemInterval = config;
    }

    public static synchronized void setPrintMemIntervalConfig(int config) {
        printMemInterval = config;
    }

    /**
     * Returns the IPv4 gateway of the first default route on the active network, or an empty
     * string when there is no active network, no IPv4 default gateway, or any exception.
     */
    public static String getDefaultGateway() {
        try {
            Context ctx = HYMedia.getInstance().getAppContext();
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            android.net.Network network = cm.getActiveNetwork();
            if (network == null) {
                return "";
            }
            LinkProperties lp = cm.getLinkProperties(network);
            if (lp != null) {
                List<RouteInfo> routes = lp.getRoutes();
                for (RouteInfo route : routes) {
                    if (route.isDefaultRoute() && route.hasGateway()) {
                        InetAddress dest = route.getGateway();
                        if (dest != null && dest instanceof Inet4Address) {
                            return dest.getHostAddress();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String[] getLocalIpAddress() {
        // Copies the current list, so the caller keeps a stable array while the report thread may
        // clear and refill the vector.
        String[] addr = localIpAddress.toArray(new String[0]);
        YCLog.info(TAG, "getLocalIpAddress type:" + networkType + " len:" + addr.length);
        return addr;
    }

    public static boolean isBadNetWork() {
        // A negative strength means unknown and does not count as bad; levels 0 and 1 do, e.g. a
        // Wi-Fi level of 1 on the 0 to 4 scale returns true.
        return (networkStrength >= 0 && networkStrength < 2);
    }

    public static boolean getLowMemory() {
        return systemLowMemory;
    }

    public static int getNativePss() {
        return (processMemInfo.nativepss);
    }

    public static int getJavaPss() {
        return (processMemInfo.javapss);
    }

    public static int getCodePss() {
        return (processMemInfo.codepss);
    }

    public static int getGraphic() {
        return (processMemInfo.graphics);
    }

    /*ADB dumpsys meminfo 的Total PSS*/
    public static int getTotalPss() {
        return (processMemInfo.pss);
    }

    public static int getRssi() {
        return rssi;
    }

    public static int getRsrp() {
        return rsrp;
    }

    public static int getSinr() {
        return sinr;
    }

    public static int getSinrType() {
        return sinrType;
    }

    public static int getNetworkStrength() {
        return networkStrength;
    }

    public static int getWifiLinkSpeed() {
        return wifiLinkSpeed;
    }

    public static int getWifiStandard() {
        return wifiStandard;
    }

    public static int getWifiFrequency() {
        return wifiFrequency;
    }

    public static int getNetworkType() {
        return networkType;
    }

    public static int getCpuCores() {
        return cpuCore;
    }

    /**
     * Maps the stored code to a label: 0 or -1 defer to NetworkUtils, 100 is Wi-Fi and 20
     * (NETWORK_TYPE_NR) is 5G. Any code not listed, including 16 (GSM), and anything above 20
     * gives unknow.
     */
    public static String getNetworkTypeString() {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            case -1:
                return NetworkUtils.getNetworkType();
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return HY_NETWORK_TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return HY_NETWORK_TYPE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return HY_NETWORK_TYPE_4G;
            case 100:
                return HY_NETWORK_TYPE_WIFI;
            default:
                if (networkType > 20) {
                    return HY_NETWORK_TYPE_UNKNOW;
                } else if (networkType == 20) {
                    return HY_NETWORK_TYPE_5G;
                }
                return HY_NETWORK_TYPE_UNKNOW;
        }
    }

    public static long getSysMemoryUsage() {
        // Percent of RAM in use, truncated, e.g. 5120 MB of 8192 MB gives 62; returns 0 before the
        // total is known.
        return (systemTotalMemory > 0) ? systemUsedMemory * 100 / systemTotalMemory : 0;
    }

    public static long getProcessMemoryUsage() {
        // pss is in KB and the total in MB, hence the factor 1024; e.g. 409600 KB of pss against
        // 8000 MB gives 40960000/8192000 = 5.
        return (systemTotalMemory > 0) ? processMemInfo.pss * 100L / (systemTotalMemory * 1024) : 0;
    }

    public static long getProcessMemory() {
        // Converts private dirty KB to MB, truncated, e.g. 153600 KB gives 150.
        return processMemInfo.priveDirty / 1024;
    }

    public static long getProcessCpuRate() {
        return cpuRate.get();
    }

    public static long getSystemMemory() {
        return systemUsedMemory;
    }

    public static long getTotalMemory() {
        return systemTotalMemory;
    }

    public static long getSystemThresholdMemory() {
        return systemThresholdMemory;
    }

    public static boolean getSystemLowMemory() {
        return systemLowMemory;
    }

    /**
     * Overwrites the static snapshot in place with the given Debug.MemoryInfo values plus the Java
     * and native allocation and the OOM adjustment and score for this pid.
     */
    private void integrateProcessMemInfo(Debug.MemoryInfo memoryInfo) {
        processMemInfo.priveDirty = MemUtil.getPrivateDirty(memoryInfo);
        processMemInfo.pss = MemUtil.getPssTotal(memoryInfo);
        processMemInfo.javapss = MemUtil.getPssJavaHeap(memoryInfo);
        processMemInfo.nativepss = MemUtil.getPssNativeHeap(memoryInfo);
        processMemInfo.codepss = MemUtil.getPssCode(memoryInfo);
        processMemInfo.graphics = MemUtil.getPssGraphic(memoryInfo);
        processMemInfo.javaAllocate = MemUtil.getJavaAllocateMemory();
        processMemInfo.nativeAllocate = MemUtil.getNativeHeapAllocatedSize();
        int pid = android.os.Process.myPid();
        processMemInfo.oomAdj = MemUtil.getOomAdj(pid);
        processMemInfo.oomScore = MemUtil.getOomScore(pid);
    }

    /**
     * Converts system memory info to MB and publishes it; a null result leaves the previous system
     * values in place.
     */
    private void integrateSystemMemInfo(boolean print) {
        ActivityManager.MemoryInfo memoryInfo = MemUtil.getSysMemoryInfo(HYMedia.getInstance().getAppContext());
        if (memoryInfo != null) {
            long usedMemoryByte = memoryInfo.availMem;
            long totalMemoryByte = memoryInfo.totalMem;
            long thresholdMemoryByte = memoryInfo.threshold;
            boolean lowMemory = memoryInfo.lowMemory;

            long usedMemory = usedMemoryByte / MILLION;
            long totalMemory = totalMemoryByte / MILLION;
            long thresholdMemory = thresholdMemoryByte / MILLION;

            // availMem is the free amount, so used is total minus it, and the threshold is
            // published as total minus threshold. E.g. total 8192 MB, available 3072 and threshold
            // 512 give used 5120 and threshold 7680.
            systemUsedMemory = totalMemory - usedMemory;
            systemTotalMemory = totalMemory;
            systemThresholdMemory = systemTotalMemory - thresholdMemory;
            systemLowMemory = lowMemory;
            if (print) {
                YCLog.info(TAG, "innerGetMemoryInfo sysMem UsedMemory:" + systemUsedMemory + "MB TotalMemory:" + systemTotalMemory + "MB ThresholdMemory:" + systemThresholdMemory + "MB isLowMemory:" + systemLowMemory);
            }
        }
    }


}
