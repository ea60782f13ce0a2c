/*
 * Keeps a single process-wide bridge between the Android app and a native media library.
 * `initialize` stores the app context and hands it to the native audio layer. It then starts a
 * `TaskQueue`, finds the native library directory and initialises the native library, keeping the
 * returned handle in `mMediaInterfaceCtx`. The other methods serve the native side: network
 * address and signal queries, log forwarding by level, and task forwarding to the queue.
 * `uninitialize` clears that shared state so `initialize` can run again, while `unInitLib`
 * separately calls the native deinit.
 */
package com.dallevex.sdk.live;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;

import com.duowan.live.utils.SystemInfoUtils;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.api.NSTimeSyncApi;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.utils.NetworkUtils;
import com.dallevex.sdk.live.utils.TaskQueue;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.newapi.HYSDK;

import java.io.File;
import java.lang.reflect.Field;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Date;
import java.util.Enumeration;

/**
 * Lazily created singleton; most instance methods read `mContext`, so they expect `initialize` to
 * have succeeded first.
 */
public class MediaInterface {

    public static final String LOG_FILE_NAME = "hysdkmedia-trans.txt";

    static final String TAG = "YCloudLive";

    static final int kLogTrace = 0;
    static final int kLogDebug = 1;
    static final int kLogInfo = 2;
    static final int kLogWarning = 3;
    static final int kLogError = 4;
    static final int kLogAssert = 5;

    /**
     * Cached session, created once by `getChannelSession` and kept only if it reports itself
     * valid.
     */
    private ChannelSession mChannelSession;
    @SuppressLint("StaticFieldLeak")
    private static MediaInterface sInterfaceInstance;

    private Context mContext;

    private TaskQueue mTaskQueue;

    /**
     * Handle returned by `InitMediaLibrary`; 0 means not initialised or failed, and
     * `isLibraryLoaded` and `initialize` test it against 0.
     */
    private long mMediaInterfaceCtx;

    private MediaInterface() {
        mMediaInterfaceCtx = 0;
        mContext = null;
        mChannelSession = null;
        mTaskQueue = null;
    }

    static {
        // Loads the native libraries when the class is first used, before any native method here
        // can be called.
        HYSDK.loadLibraries();
        sInterfaceInstance = null;
    }

    /**
     * Tries the package's `nativeLibraryDir` first, then a `lib` folder beside the files
     * directory. It returns null if neither exists. Otherwise it ensures a trailing separator, so
     * ".../lib/arm64" becomes ".../lib/arm64/".
     */
    private String GetLibraryPath() {

        String path;
        YCLog.debug(this, "PLATFORM_VERSION = %d", Build.VERSION.SDK_INT);
        path = getNativeLibDir();
        if (!isValidLibDir(path)) {
            path = getGlobalLibDir();
            if (!isValidLibDir(path)) {
                YCLog.error(this, "Failed to find lib dir.");
                path = null;
            }
        }

        if (null != path) {
            String ends = File.separator;
            if (!path.endsWith(ends)) {
                path = path + ends;
            }
        }
        return path;
    }

    /**
     * Like the other queue forwarders, this only logs when the queue is absent, which is the case
     * before `initialize` or after `uninitialize`.
     */
    private void cancelTask(long flag) {
        if (mTaskQueue != null) {
            mTaskQueue.cancelTask(flag);
        } else {
            YCLog.info(this,"[failed] failed to call MediaInterface.cancelTask");
        }
    }

    /**
     * Returns null when no context is set yet, so `GetLibraryPath` then gives up.
     */
    private String getGlobalLibDir() {
        if (null == mContext) {
            return null;
        }
        File dir = mContext.getFilesDir();
        if (null == dir) {
            YCLog.error(this, "in getGlobalLibDir dir for context is null");
            return null;
        }

        String libPath = null;
        try {
            // The parent of the files directory is the app data directory, so this points at its
            // `lib` subfolder.
            File f = new File(dir.getParent(), "lib");
            libPath = f.getAbsolutePath();
        } catch (Exception e) {
            YCLog.error(this, "Failed to new File in getGlobalLibDir.");
            return null;
        }
        return libPath;
    }

    public static MediaInterface getInstance() {
        if (sInterfaceInstance == null) {
            sInterfaceInstance = new MediaInterface();
        }
        return sInterfaceInstance;
    }

    private String getNativeLibDir() {
        String path;
        try {
            PackageInfo packageinfo = SystemInfoUtils.getPackageInfo(mContext.getPackageManager(),
                    mContext.getPackageName(), 0);
            // Reads the `nativeLibraryDir` field through reflection; any failure, including a
            // missing context, is caught and yields null.
            Field field = ApplicationInfo.class.getField("nativeLibraryDir");
            path = (String) field.get(packageinfo.applicationInfo);
        } catch (Exception e) {
            YCLog.error(this, "Cant get field for native lib dir", e);
            return null;
        }

        return path;
    }

    private int getNetworkType() {
        return NetworkUtils.getMyNetworkType(mContext);
    }

    public static int getSdkVersion() {
        return GetSdkVersion();
    }

    public static boolean isLibraryLoaded() {
        // True only after `initialize` has produced a non-zero native handle and before
        // `uninitialize` resets it.
        return null != sInterfaceInstance && 0 != sInterfaceInstance.mMediaInterfaceCtx;
    }

    private boolean isValidLibDir(String path) {

        if (null == path) {
            return false;
        }

        File f = new File(path);
        if (!f.exists()) {
            return false;
        }

        return true;
    }

    /**
     * Maps the native log levels 0 to 5 onto `YCLog`, with assert logged as error. Any other level
     * is silently dropped.
     */
    private void logText(int level, int type, String text) {
        switch (level) {
            case MediaInterface.kLogTrace:
                YCLog.verbose(MediaInterface.TAG, "[module:%d] V: %s", type, text);
                break;
            case MediaInterface.kLogDebug:
                YCLog.debug(MediaInterface.TAG, "[module:%d] D: %s", type, text);
                break;
            case MediaInterface.kLogInfo:
                YCLog.info(MediaInterface.TAG, "[module:%d] I: %s", type, text);
                break;
            case MediaInterface.kLogWarning:
                YCLog.warn(MediaInterface.TAG, "[module:%d] W: %s", type, text);
                break;
            case MediaInterface.kLogError:
            case MediaInterface.kLogAssert:
                YCLog.error(MediaInterface.TAG, "[module:%d] E: %s", type, text);
                break;
        }
    }

    private native boolean NativeSetAndroidAudioDeviceObjects(Context context);


    private int packAddress(byte[] addr) {
        int ip = 0;
        for (int i = 3; i >= 0; i--) {
            ip = (ip << 8) | (addr[i] & 0xff);
        }
        return ip;
    }

    private void putToExecutor(long flag, long userId, long data, int type) {
        if (mTaskQueue != null) {
            mTaskQueue.putToExecutor(flag, userId, data, type);
        } else {
            YCLog.info(this,"[failed] failed to call MediaInterface.putToExecutor");
        }
    }

    private void putToQueue(long flag, long code, long data, int timeout, int type) {
        if (mTaskQueue != null) {
            mTaskQueue.putToQueue(flag, code, data, type, timeout);
        } else {
            YCLog.info(this,"[failed] failed to call MediaInterface.putToQueue");
        }
    }

    /**
     * Deletes files in `logPath` that are at least 7 days old (604,800,000 ms) and are named
     * exactly `LOG_FILE_NAME` or start with it and end in ".bak". The count includes files whose
     * delete failed.
     */
    private static int tryCleanOldLogFiles(String logPath) {
        if (logPath.isEmpty()) {
            return 0;
        }

        int cnt = 0;
        try {
            File logRoot = new File(logPath);
            if (!logRoot.exists()) {
                return cnt;
            }

            Date now = new Date();
            File[] files = logRoot.listFiles();
            for (File f : files) {
                if (f.isFile() && (now.getTime() - f.lastModified() >= 1000 * 60 * 60 * 24 * 7)) {
                    // 删除7天前日志文件
                    String fname = f.getName();
                    if (!fname.startsWith(MediaInterface.LOG_FILE_NAME)) {
                        continue;
                    }

                    // 只删除日志文件本身及其 .bak 备份
                    if (fname.length() != LOG_FILE_NAME.length()
                            && !fname.endsWith(".bak")) {
                        continue;
                    }

                    if (!f.delete()) {
                        YCLog.warn(MediaInterface.class, "Removing old log file failure. filename=%s",
                                fname);
                    } else {
                        YCLog.info(MediaInterface.class, "Removing old log file success. filename=%s",
                                fname);
                    }
                    ++cnt;
                }
            }
        } catch (SecurityException e) {
            YCLog.error(MediaInterface.class, "Can not clean old log files due to security manager");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cnt;
    }

    /**
     * Later calls return the cached session and ignore their arguments. If the new session is
     * invalid, this returns null and the next call builds a fresh one.
     */
    public ChannelSession getChannelSession(Handler handler, int sdkAppId,
                                            HYConstant.SignalClientInfo clientInfo,
                                            HYConstant.MonitorReportInfo reportInfo, String deviceId,
                                            IChannelSessionCallback channelSessionCallback) {

        if (null == mChannelSession) {
            String appPkgName = mContext.getPackageName();
            ChannelSession channelSession = new ChannelSession(appPkgName, handler, sdkAppId, clientInfo,
                    reportInfo, deviceId, channelSessionCallback);

            if (channelSession.isValid()) {
                mChannelSession = channelSession;
            }
        }
        return mChannelSession;
    }

    public long getImsi() {
        return NetworkUtils.getImsi(mContext);
    }

    /**
     * With `type` 1 on Wi-Fi, returns the Wi-Fi address. On mobile data it returns -1 at once.
     * Otherwise, or if the Wi-Fi address is not positive, it takes the first non-loopback IPv4
     * address of any interface, packed by `packAddress`. It returns -1 if none is found or an
     * exception occurs before one is set.
     */
    public synchronized int getLocalAddress(int type) {
        int ip = -1;
        try {
            ConnectivityManager conManager =
                    (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI && type == 1) {
                    WifiManager wifiMgr =
                            (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = SystemInfoUtils.getConnectionInfo(wifiMgr);
                    ip = wifiInfo.getIpAddress();
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    YCLog.error(this, "Not Support yet");
                    return -1;
                }
            }

            if (ip <= 0) {
                Enumeration<NetworkInterface> enumInf = SystemInfoUtils.getNetworkInterfaces();
                scan:
                while (enumInf.hasMoreElements()) {
                    NetworkInterface inf = enumInf.nextElement();
                    Enumeration<InetAddress> enumIpAddr = inf.getInetAddresses();
                    while (enumIpAddr.hasMoreElements()) {
                        InetAddress addr = enumIpAddr.nextElement();
                        if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
                            ip = packAddress(addr.getAddress());
                            // Leaves both loops at the first match, so interface enumeration order
                            // decides which address is returned.
                            break scan;
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ip;
    }

    public synchronized long getNsEpochTime() {
        return NS.get(NSTimeSyncApi.class).getEpochTime();
    }

    /**
     * Only Wi-Fi with `type` 1 yields a level, bucketed into 0 to 4 by `calculateSignalLevel` with
     * 5 levels. Every other case, including exceptions, returns -1.
     */
    public synchronized int getSignalLevel(int type) {
        try {
            ConnectivityManager conManager =
                    (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI && type == 1) {
                    WifiManager wifiMgr =
                            (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = SystemInfoUtils.getConnectionInfo(wifiMgr);
                    int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5);
                    YCLog.debug(this, "getSignalLevel %d", level);
                    return level;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    private native int HandleAppBecomeForeground();

    private native int HandleAppGotoBackground();


    public void handleAppBackgroundEvent() {
        HandleAppGotoBackground();
    }
    public void handleAppForegroundEvent() {
        HandleAppBecomeForeground();
    }

    /**
     * Returns true at once if a context is already stored, so repeated calls keep the first
     * context and do not re-init the native library.
     */
    @SuppressLint("UseSparseArrays")
    public boolean initialize(Context context, byte[] rootPath) {
        if (mContext != null) {
            YCLog.info(this, "mediaInterface init mContext no null");
            return true;
        }
        mContext = context;

        try {
            // A native linkage `Error` here undoes the context assignment, so a later call can try
            // again.
            NativeSetAndroidAudioDeviceObjects(mContext);
        } catch (Error e) {
            mContext = null;
            return false;
        }
        YCLog.debug(this, "mediaInterface InitTaskQueue");

        // The queue is started before the native library is initialised; the comment below marks
        // starting the thread as the first step.
        mTaskQueue = new TaskQueue();
        //第一步启动线程
        mTaskQueue.startQueue();
        String path = GetLibraryPath();

        if (null == path) {
            YCLog.info(this, "mediaInterface Library path is null");
        } else {
            YCLog.info(this, "mediaInterface Library path: %s", path);
        }

        // A null path is passed through to native as null rather than aborting.
        tryInitMediaLibrary(Build.VERSION.SDK_INT, path, rootPath);

        // `rootPath` bytes are decoded with the platform default charset to locate the log
        // directory for cleanup.
        String dirPath = new String(rootPath);

        tryCleanOldLogFiles(dirPath);

        if (mMediaInterfaceCtx == 0) {
            YCLog.error(this, "mediaInterface Init media library failed.");
        }

        return mMediaInterfaceCtx != 0;
    }

    /**
     * Expects a session to exist; it calls `unInit` on it before dropping the reference.
     */
    public void resetChannelSession() {
        mChannelSession.unInit();
        mChannelSession = null;
    }

    private native long InitMediaLibrary(int version, byte[] libPath, byte[] rootPath);

    private native int DeinitMediaLibrary();

    private static native int GetSdkVersion();

    /**
     * Makes at most two attempts with the same arguments. If the second attempt also throws, the
     * handle is forced to 0 and an error is logged.
     */
    public void tryInitMediaLibrary(int version, String path, byte[] rootPath) {
        try {
            if (null == path) {
                mMediaInterfaceCtx = InitMediaLibrary(version, null, rootPath);
            } else {
                mMediaInterfaceCtx = InitMediaLibrary(version, path.getBytes(), rootPath);
            }
        } catch (Throwable throwable) {
            try {
                if (null == path) {
                    mMediaInterfaceCtx = InitMediaLibrary(version, null, rootPath);
                } else {
                    mMediaInterfaceCtx = InitMediaLibrary(version, path.getBytes(), rootPath);
                }
            } catch (Throwable throwable1) {
                mMediaInterfaceCtx = 0;
                YCLog.error(this, "InitMediaLibrary failed!");
            }
        }
    }

    public void unInitLib() {
        DeinitMediaLibrary();
    }

    /**
     * Detaches the native audio device objects by passing null. It then resets every field and
     * releases the queue even if that native call threw. It returns true only when the native call
     * completed. The native library itself is torn down only by `unInitLib`.
     */
    public boolean uninitialize() {
        int ret = -1;
        try {
            NativeSetAndroidAudioDeviceObjects(null);
            ret = 0;
        } catch (Throwable throwable) {
            YCLog.error(this, "MediaInterface unInitialize failed, ret: %d, Throwable: %s",
                    ret, throwable);
        }

        mMediaInterfaceCtx = 0;
        mContext = null;
        mChannelSession = null;
        if (mTaskQueue != null) {
            mTaskQueue.release();
            mTaskQueue = null;
        }
        return ret == 0;
    }
}
