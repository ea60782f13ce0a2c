/*
 * Tracks downloads that are in flight so that, when the bound download service drops unexpectedly,
 * they can be resubmitted or reported as failed. The constructor registers the object as a global
 * download callback, so the terminal callbacks (success, file already exists, failure, cancel,
 * pause) remove entries from the shared map; entries are added through addDownloadInfo. On
 * disconnect the bind counter picks the path. Below three binds, tracked tasks are resubmitted
 * through NewDownloadManager.download. At three or more, a service in its own process is switched
 * to the calling process and retried; otherwise every tracked task is failed. The map is copied
 * and cleared under this object's lock, so each batch is handed off once.
 */
package com.dallevex.downloadmanager;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dallevex.downloadmanager.callback.NewDownloadCallback;
import com.dallevex.downloadmanager.callback.NewDownloadResultReceiver;
import com.dallevex.downloadmanager.monitor.MonitorExtraData;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import util.Logger;

/**
 * Desc    : 监听服务回调，发起服务重启动，服务回调，下载任务清理
 */
public class DownloadServiceConnection implements ServiceConnection, NewDownloadCallback {

    //存储进行中的下载任务，service断开时用于重新下载或回调下载失败
    public final Map<String, NewDownloadInfo> idInfoMap = new ConcurrentHashMap<>();
    /**
     * Raised on each onServiceConnected, lowered on a disconnect with nothing pending, and reset
     * to 0 when the remote-process fallback is taken.
     */
    public int bindTimes = 0;
    /**
     * Application context set by setContext; onServiceDisconnected will not restart anything while
     * it is null.
     */
    public Context context = null;
    /**
     * Changed only by tryAcquireRestart (false to true) and releaseRestart (back to false).
     */
    public final AtomicBoolean restartGuard = new AtomicBoolean(false);
    /**
     * Set when a disconnect finds pending tasks and cleared on entry to restartDownloadService, so
     * a second call does nothing until the next such disconnect.
     */
    public volatile boolean needRestart = false;

    /**
     * The nested holder creates the instance when the holder class is first initialized, which the
     * JVM does once.
     */
    public static class SingletonHolder {
        @SuppressLint("StaticFieldLeak")
        public static final DownloadServiceConnection instance = new DownloadServiceConnection();

        public static DownloadServiceConnection getInstance() {
            return instance;
        }
    }

    public static DownloadServiceConnection getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Registering here means the instance receives terminal callbacks from the moment getInstance
     * is first called.
     */
    public DownloadServiceConnection() {

        NewDownloadResultReceiver.addGlobalCallback(this);
    }

    /**
     * Snapshot and clear happen under the lock, but failures are sent after it is released; the
     * map is already empty by then, so a later removal of the same id finds nothing.
     */
    public final void failPendingDownloads() {
        Map<String, NewDownloadInfo> tmp = null;
        synchronized (this) {
            if (idInfoMap.isEmpty()) return;
            tmp = new HashMap<>(idInfoMap);
            idInfoMap.clear();
        }
        for(Map.Entry<String, NewDownloadInfo> entry : tmp.entrySet()) {
            DownloadFailNotifier.notifyFailed(entry.getValue(), -3,
                    "download fail for download service disconnect !");
        }
    }

    /**
     * Returns true only for the first caller after a releaseRestart; later callers get false until
     * it is released again.
     */
    public boolean tryAcquireRestart() {
        //CAS，仅首个调用者返回true
        return restartGuard.compareAndSet(false, true);
    }

    /**
     * Keyed by getNonNullId, so a second info with the same id replaces the first.
     */
    public synchronized void addDownloadInfo(NewDownloadInfo info) {
        if (info == null) {
            return;
        }
        idInfoMap.put(info.getNonNullId(), info);
    }

    /**
     * Not synchronized; it relies on the ConcurrentHashMap for thread-safe removal.
     */
    public final void removeDownloadInfo(NewDownloadInfo info) {
        if (info == null) {
            return;
        }
        idInfoMap.remove(info.getNonNullId());
    }

    public void releaseRestart() {
        restartGuard.set(false);
    }

    public void restartDownloadService() {
        if (!needRestart) {
            Logger.info("DownloadServiceConnection", "not fail, no need to retry !!!");
            return;
        }
        // Cleared before the foreground check, so if the app is in the background the tasks stay
        // in the map but are not retried until another disconnect sets the flag again.
        needRestart = false;

        Map<String, NewDownloadInfo> tmp = null;
        synchronized (this) {
            if (!NewDownloadManager.isAppForeground()) {
                Logger.info("DownloadServiceConnection", "stop try restart download service, for app is not foreground !!!");
                return;
            }

            if (idInfoMap.isEmpty()) return;

            Logger.debug("DownloadServiceConnection", "try restart download service, idInfoMap size: %s !!!", idInfoMap.size());

            tmp = new HashMap<>(idInfoMap);
            //清除之前记录任务
            idInfoMap.clear();
        }
        //重新下载之前执行中的任务
        for(Map.Entry<String, NewDownloadInfo> entry : tmp.entrySet()) {
            // Each task goes through the full download checks again, so a bad URL or missing
            // network turns it into a failure notice instead of a retry.
            NewDownloadManager.download(context, entry.getValue());
        }
    }

    /**
     * Keeps the application context, so the singleton never holds on to an Activity; a null
     * argument leaves the earlier context in place.
     */
    public void setContext(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        bindTimes++;
        Logger.debug("DownloadServiceConnection","onServiceConnected name %s bind time %d",  name.toShortString(), bindTimes);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        releaseRestart(); //当异常断开连接时调用
        Logger.debug("DownloadServiceConnection", "onServiceDisconnected name %s", name.toShortString());

        Logger.debug("DownloadServiceConnection", "idInfoMap size %s", idInfoMap.size());
        if (idInfoMap.isEmpty()) {
            //此时若idInfoMap为空，说明没有未结束的下载任务
            Logger.info("DownloadServiceConnection", "idInfoMap is empty, no need to restart download service ! clear bind time");
            // Cancels the increment made for this connection, since nothing needs retrying.
            bindTimes -- ;
            return;
        }

        if (context == null) {
            Logger.error("DownloadServiceConnection", "can not restart download service, due to context is null");
            return;
        }

        needRestart = true;
        // Example: the first bind makes bindTimes 1, and a disconnect then restarts directly;
        // after the third bind bindTimes is 3, so control falls to the remote-process check.
        if (bindTimes < 3) {
            //绑定次数未达到上限，直接重启服务
            MonitorExtraData extraData = new MonitorExtraData();
            extraData.serviceBindTimes = bindTimes;
            DownloadPathMonitorReporter.getInstance().reportWithData(28, null, extraData);
            Logger.info("DownloadServiceConnection", "try restart download service !");
            restartDownloadService();
        } else if(NewDownloadManager.isRemoteProcess()) {
            //service运行在自己的进程中才需要设置为false
            DownloadPathMonitorReporter.getInstance().report(29, null);
            Logger.info("DownloadServiceConnection", "set RemoteProcess false ! try restart download service !");
            // Resetting to 0 gives the service, now in the calling process, another three direct
            // restarts.
            bindTimes = 0;
            NewDownloadManager.resetRemoteProcess();
            restartDownloadService();
        } else {
            //服务运行在发起端进程，不再重启，回调所有任务下载失败
            DownloadPathMonitorReporter.getInstance().report(30, null);
            // Reached when the service already runs in the calling process and has been bound
            // three or more times.
            failPendingDownloads();
        }
    }

    /**
     * Progress-type callbacks are no-ops; only the terminal callbacks below change the map.
     */
    @Override
    public void onStart(NewDownloadInfo info, boolean resume) {

    }

    @Override
    public void onProgress(NewDownloadInfo info, long currentLength, long totalLength) {

    }

    @Override
    public void onConnected(NewDownloadInfo info, long total, boolean isRangeSupport) {

    }

    @Override
    public void onConnecting(NewDownloadInfo info) {

    }

    @Override
    public void onSuccess(NewDownloadInfo info, String filePath, String etag, long fileLength) {
        removeDownloadInfo(info);
    }

    @Override
    public void onFileAlreadyExist(NewDownloadInfo info, String filePath, String etag) {
        removeDownloadInfo(info);
    }

    @Override
    public void onFailed(NewDownloadInfo info, String error) {
        removeDownloadInfo(info);
    }

    @Override
    public void onCancel(NewDownloadInfo info) {
        removeDownloadInfo(info);
    }

    @Override
    public void onPause(NewDownloadInfo info) {
        // Pausing also stops tracking, so a paused task is not resubmitted after a disconnect.
        removeDownloadInfo(info);
    }

}
