/*
 * Static entry point of the downloader. Initialization stores the configuration, logger, path
 * monitor, interceptor, delay manager and the process and foreground flags, once. Each public
 * operation then checks that init ran, builds a NewDownloadOrder from an action string and extras,
 * and queues it on DownloadIntentSender. Before queuing, download also checks the URL scheme and
 * the network; if either fails it reports through DownloadFailNotifier and returns false.
 * DownloadServiceConnection reads the foreground and process flags kept here, and
 * resetRemoteProcess lets it move the service back to the calling process.
 */
package com.dallevex.downloadmanager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import com.dallevex.downloadmanager.config.DefaultLogger;
import com.dallevex.downloadmanager.config.DownloadConfiguration;
import com.dallevex.downloadmanager.config.IDownloadInterceptor;
import com.dallevex.downloadmanager.core.NewDownloadOrder;
import com.dallevex.downloadmanager.monitor.DownloadPathMonitorResultReceiver;

import delay.DownloadDelayManagerBinder;
import interceptor.DefaultDownloadInterceptor;
import logger.ComponentFactory;
import util.Logger;

/**
 * Desc    : 下载器入口类
 */
public class NewDownloadManager {

    /**
     * Non-null means initialized; checkInit throws while it is null, and the volatile write
     * publishes it to other threads.
     */
    public static volatile DownloadConfiguration config;
    /**
     * init replaces this with its interceptor argument even when that is null, which init3 and
     * initForeground both pass, so getInterceptor then returns null.
     */
    public static IDownloadInterceptor interceptor = new DefaultDownloadInterceptor();
    /**
     * restartDownloadService does not resubmit tasks while this is false.
     */
    public static boolean appForeground = true;
    //用于标识当前的service是否运行在自己的进程中
    public static boolean isRemoteProcess = false;
    /**
     * Wraps the configured delay manager; getBinder exposes it as an IBinder.
     */
    public static DownloadDelayManagerBinder serviceClient = new DownloadDelayManagerBinder();

    //start download
    public static boolean download(Context context, NewDownloadInfo info) {
        // Runs first, so every call before init throws IllegalStateException.
        checkInit();
        checkNotNull(context, "context");
        checkNotNull(info, "NewDownloadInfo");
        String url = info.getUrl();
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            DownloadFailNotifier.notifyFailed(info, -16,
                    "url invalid, url must start with http or https !!!");
            return false;
        }

        //检测下载网络是否可用
        if (!NewDownloadManager.isNetworkAvailable(context)) {
            // Failures here are reported through the notifier and the method returns false without
            // queuing anything.
            DownloadFailNotifier.notifyFailed(info, -17,
                    "network is not available !!!");
            return false;
        }

        // Stamped only after validation succeeds, so rejected requests keep their earlier start
        // time.
        info.downloadStartTime = System.currentTimeMillis();

        Logger.debug("NewDownloadManager", "download with NewDownloadInfo %s", info);
        DownloadPathMonitorReporter.getInstance().report(1, info);
        NewDownloadOrder order = new NewDownloadOrder();
        // The service side tells orders apart by this action string; the info travels under the
        // extra key "download_info".
        order.setAction("com.dallevex.downloadmanager.service.NewDownloadService:action_download");
        order.putExtraParcelable("download_info", info);
        return dispatch(context, order);
    }

    //pause all downloading and waiting tasks
    public static boolean pauseAll(Context context) {
        checkInit();
        checkNotNull(context, "context");
        Logger.info("NewDownloadManager", "pauseAll ！");
        NewDownloadOrder order = new NewDownloadOrder();
        order.setAction("com.dallevex.downloadmanager.service.NewDownloadService:action_pause_all");
        return dispatch(context, order);
    }

    //pause things by id
    public static boolean pause(Context context, String id) {
        checkInit();
        checkNotNull(context, "context");
        Logger.debug("NewDownloadManager", "pause with id %s", id);
        NewDownloadOrder order = new NewDownloadOrder();
        order.setAction("com.dallevex.downloadmanager.service.NewDownloadService:action_pause");
        // The id is passed on unchecked; a null id is not rejected here.
        order.putExtraString("id", id);
        return dispatch(context, order);
    }

    //cancel all the things
    public static boolean cancelAll(Context context) {
        checkInit();
        checkNotNull(context, "context");

        Logger.info("NewDownloadManager", "cancelAll ！");
        NewDownloadOrder order = new NewDownloadOrder();
        order.setAction("com.dallevex.downloadmanager.service.NewDownloadService:action_cancel_all");
        return dispatch(context, order);
    }

    //cancel things by id
    public static boolean cancel(Context context, String id) {
        checkInit();
        checkNotNull(context, "context");
        Logger.debug("NewDownloadManager", "cancel with id %s", id);
        NewDownloadOrder order = new NewDownloadOrder();
        order.setAction("com.dallevex.downloadmanager.service.NewDownloadService:action_cancel");
        order.putExtraString("id", id);
        return dispatch(context, order);
    }

    /**
     * Only queues the order; the true result does not mean the service has run it.
     */
    public static boolean dispatch(Context context, NewDownloadOrder order) {
        DownloadIntentSender.getInstance().enqueueOrder(context, order);
        return true;
    }

    public static void checkInit() {
        if (config == null) {
            throw new IllegalStateException("downloader is not init ! plz call init() first !");
        }
    }

    /**
     * Throws IllegalArgumentException with the tag in the message, e.g. "context can't be null !".
     */
    public static void checkNotNull(Object value, String tag) {
        if (value == null) {
            throw new IllegalArgumentException(tag + " can't be null !");
        }
    }

    /**
     * 做进程初始化
     *
     * @param context        ctx
     * @param isRemoteProcess use main process or remote process for service
     * @param config         config
     */
    public synchronized static void init3(Context context, boolean isRemoteProcess, DownloadConfiguration config) {
        // Same as initForeground with foreground set to true.
        initForeground(context, isRemoteProcess, true, config);
    }

    public synchronized static void initForeground(Context context, boolean isRemoteProcess, boolean foreground, DownloadConfiguration config) {
        initWithInterceptor(context, isRemoteProcess, foreground, null, config);
    }

    /**
     * Static synchronized, so init calls running at the same time take turns; once config is set,
     * later calls only log a warning, even when they pass a different config.
     */
    public synchronized static void initWithInterceptor(Context context, boolean remoteProcess, boolean foreground, IDownloadInterceptor interceptor, DownloadConfiguration config) {
        //DO NOT init twice !
        if (NewDownloadManager.config != null) {
            Logger.warn("NewDownloadManager", "NewDownloadManager already init ! plz don't init twice ! config %s", NewDownloadManager.config);
            return;
        }

        checkNotNull(context, "context");
        checkNotNull(config, "config");

        // The logger is set up before the first debug line, so the init log already goes to the
        // configured logger.
        Logger.setLogger(ComponentFactory.createOrDefault(config.getLoggerClass(), new DefaultLogger()));
        Logger.setEnabled(config.isEnableLog());

        Logger.debug("NewDownloadManager", "do init with remoteProcess %s config %s", remoteProcess, config);

        //进入初始化先初始化path monitor，方便上报path
        DownloadPathMonitorReporter.getInstance().setMonitor(new DownloadPathMonitorResultReceiver(config.getDownloadPathMonitor()));
        // Plain static writes, made before the volatile config write that marks init as done.
        isRemoteProcess = remoteProcess;
        appForeground = foreground;
        NewDownloadManager.interceptor = interceptor;
        // Assigned after the other fields because a non-null config is the init flag that
        // checkInit tests.
        NewDownloadManager.config = config;
        serviceClient.setDelayManager(config.getDownloadDelayManager());

        // Gives the connection singleton the context it needs to resubmit downloads after a
        // disconnect.
        DownloadServiceConnection.getInstance().setContext(context);
    }

    public static DownloadConfiguration getConfiguration() {
        if (config != null) {
            return config;
        }
        // Builds a new default configuration on each call while uninitialized; nothing is cached.
        return new DownloadConfiguration.Builder().build();
    }

    public static IBinder getBinder() {
        return serviceClient.asBinder();
    }

    public static IDownloadInterceptor getInterceptor() {
        return interceptor;
    }

    public static boolean isAppForeground() {
        return appForeground;
    }

    public static boolean isRemoteProcess() {
        return isRemoteProcess;
    }

    public static void resetRemoteProcess() {
        isRemoteProcess = false;
    }

    /**
     * Any missing service, missing active network or thrown exception gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }

        boolean result = false;
        try {
            ConnectivityManager cm = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            }
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni == null) {
                return false;
            }

            // Example: connected gives true; not connected but available and connecting gives
            // true; not connected and not available gives false.
            if (!ni.isConnected()) {
                if (!ni.isAvailable()) {
                    return false;
                } else if (!ni.isConnectedOrConnecting()) {
                    return false;
                }
            }

            result = true;
        } catch (Exception e) {
        }

        return result;
    }
}
