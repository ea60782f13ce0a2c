/*
 * Downloads an app package inside an Android service, with an optional progress notification and
 * an optional install when the download finishes. Callers use the static helpers. startDownload
 * picks one of four paths from its two flags. Each path first checks whether the file already
 * exists. If it does not, the path stores the caller's callback in SafeMaps under the download URL
 * and starts this service with a matching action. onStartCommand reads the action back and builds
 * a DownloadRequest and a DownloadNotifier, fetching the stored callback by the same URL, then
 * hands both to the shared DownloadManager. A Wi-Fi receiver registered in onCreate pauses all
 * tasks when Wi-Fi leaves a settled state, and onDestroy unregisters it and pauses everything.
 */
package com.duowan.live.upgrade.downloadservice;

import downloader.DownloadManager;
import downloader.DownloadRequest;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.upgrade.downloadservice.entity.AppDownloadInfo;

import java.io.File;
import java.lang.ref.WeakReference;

import download.util.DownloadUtils;
import notification.NotificationBuilderFactory;

import util.SafeMaps;

import notificationutil.NotificationFactory;

import downloadapi.DownloadCallback2;
import downloadapi.DownloadConstants;

public class DownloadService extends Service {

    private static final String ACTION_PREFIX = "com.aspsine.multithreaddownload:";
    public static final String ACTION_INSTALL_APP = ACTION_PREFIX + "action_install_app";
    public static final String ACTION_DOWNLOAD_NO_NOTIFICATION_NO_INSTALL = ACTION_PREFIX + "action_download_no_notification_no_install";
    public static final String ACTION_DOWNLOAD_NO_NOTIFICATION_INSTALL = ACTION_PREFIX + "action_download_no_notification_install";
    public static final String ACTION_DOWNLOAD_NOTIFICATION_INSTALL = ACTION_PREFIX + "action_download_notification_install";
    private static final String ACTION_DOWNLOAD_NOTIFICATION_NO_INSTALL = ACTION_PREFIX + "action_download_notification_no_install";

    public static final String ACTION_CANCEL_ALL = ACTION_PREFIX + "action_cancel_all";
    public static final String ACTION_PAUSE_ALL = ACTION_PREFIX + "action_pause_all";

    public static final String ACTION_CANCEL = ACTION_PREFIX + "action_cancel";
    public static final String ACTION_PAUSE = ACTION_PREFIX + "action_pause";

    // Global
    public static final String ACTION_SET_GLOBAL_SPEED_LIMIT = ACTION_PREFIX + "action_set_global_speed_limit";
    public static final String ACTION_STOP_GLOBAL_SPEED_LIMIT = ACTION_PREFIX + "action_stop_global_speed_limit";

    // Task
    public static final String ACTION_SET_TASK_SPEED_LIMIT = ACTION_PREFIX + "action_set_task_speed_limit";
    public static final String ACTION_STOP_TASK_SPEED_LIMIT = ACTION_PREFIX + "action_stop_task_speed_limit";

    /**
     * EXTRA_TAG carries the download key, which is the package URL, for the cancel, pause and
     * per-task speed-limit actions.
     */
    private static final String EXTRA_TAG = "extra_tag";
    private static final String EXTRA_APP_INFO = "extra_app_info";
    private static final String EXTRA_SPEED_LIMIT = "extra_speed_limit";
    private static final String EXTRA_FOREGROUND = "extra_foreground";

    /**
     * Set only in initService, so it stays null if onCreate stopped early for lack of a global
     * context.
     */
    public DownloadManager downloadManager;
    public WifiChangeReceiver wifiReceiver;
    /**
     * Becomes true once startForeground has been called and guards against calling it twice.
     * onDestroy sets it back to false.
     */
    public boolean mForeground = false;
    /**
     * Set by the first start intent that carries EXTRA_FOREGROUND and never cleared while this
     * service instance lives.
     */
    public boolean foregroundRequested = false;

    /**
     * The four branches cover every combination of the two flags. For example,
     * showNotification=true and autoInstall=false takes the notification, no-install path.
     */
    public static void startDownload(Context context, AppDownloadInfo info, boolean showNotification, boolean autoInstall, DownloadCallback2 callback) {
        try {
            if (showNotification && autoInstall) {
                downloadNotificationInstall(context, info, callback);
            } else if (showNotification && !autoInstall) {
                downloadNotificationNoInstall(context, info, callback);
            } else if (!showNotification && autoInstall) {
                downloadNoNotificationInstall(context, info, callback);
            } else if (!showNotification && !autoInstall) {
                downloadNoNotificationNoInstall(context, info, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void installApk(Context context, AppDownloadInfo appInfo) {
        // The path is folder plus name plus suffix, which is the same name the DownloadRequest
        // builders give the file, so it points at the file a finished task wrote.
        File file = new File(appInfo.getDownloadFolderDir(), appInfo.getName() + appInfo.getFileSuffix());
        DownloadUtils.loadImage(context, file);
    }

    /**
     * When the file already exists, onCompleted runs at once on the caller's thread, so callback
     * must not be null here.
     */
    public static void downloadNoNotificationInstall(Context context, AppDownloadInfo appInfo, DownloadCallback2 callback) {
        if (isDownloaded(context, appInfo)) {
            installApk(context, appInfo);
            callback.onCompleted();
        } else {
            enqueueNoNotificationInstall(context, appInfo, callback);
        }
    }

    public static void downloadNoNotificationNoInstall(Context context, AppDownloadInfo appInfo, DownloadCallback2 callback) {
        if (isDownloaded(context, appInfo)) {
            callback.onCompleted();
        } else {
            enqueueNoNotificationNoInstall(context, appInfo, callback);
        }
    }

    /**
     * When the file is already present, this installs and calls the callback, like the
     * no-notification variant.
     */
    public static void downloadNotificationInstall(Context context, AppDownloadInfo appInfo, DownloadCallback2 callback) {
        if (isDownloaded(context, appInfo)) {
            installApk(context, appInfo);
            callback.onCompleted();
        } else {
            enqueueNotificationInstall(context, appInfo, callback);
        }
    }

    /**
     * When the file already exists, this only reports completion and does nothing with the file.
     */
    public static void downloadNotificationNoInstall(Context context, AppDownloadInfo appInfo, DownloadCallback2 callback) {
        if (isDownloaded(context, appInfo)) {
            callback.onCompleted();
        } else {
            enqueueNotificationNoInstall(context, appInfo, callback);
        }
    }

    /**
     * Uses a plain startService without the foreground extra. The url must equal the
     * AppDownloadInfo URL, because downloads are keyed by that value.
     */
    public static void sendCancel(Context context, String url) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(ACTION_CANCEL);
        intent.putExtra(EXTRA_TAG, url);
        context.startService(intent);
    }

    public static void sendPause(Context context, String url) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(ACTION_PAUSE);
        intent.putExtra(EXTRA_TAG, url);
        context.startService(intent);
    }

    /**
     * The limit reaches setTaskSpeedLimit unchecked, so zero or negative values are passed to the
     * manager as they are.
     */
    public static void sendSetTaskSpeedLimit(Context context, String key, long speedLimit) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(ACTION_SET_TASK_SPEED_LIMIT);
        intent.putExtra(EXTRA_SPEED_LIMIT, speedLimit);
        intent.putExtra(EXTRA_TAG, key);
        context.startService(intent);

    }

    public static void sendStopTaskSpeedLimit(Context context, String key) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(ACTION_STOP_TASK_SPEED_LIMIT);
        intent.putExtra(EXTRA_TAG, key);
        context.startService(intent);
    }

    /**
     * The callback is stored before the service starts so that the task method can find it by the
     * same URL when the intent arrives.
     */
    public static void enqueueNoNotificationInstall(Context context, AppDownloadInfo info, DownloadCallback2 callback) {
        SafeMaps.put(DownloadConstants.CALLBACK_MAP_KEY, info.getUrl(), callback);
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(ACTION_DOWNLOAD_NO_NOTIFICATION_INSTALL);
        intent.putExtra(EXTRA_APP_INFO, info);
        startWithForeground(context, intent);
    }

    public static void enqueueNoNotificationNoInstall(Context context, AppDownloadInfo info, DownloadCallback2 callback) {
        SafeMaps.put(DownloadConstants.CALLBACK_MAP_KEY, info.getUrl(), callback);
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(ACTION_DOWNLOAD_NO_NOTIFICATION_NO_INSTALL);
        intent.putExtra(EXTRA_APP_INFO, info);
        startWithForeground(context, intent);
    }

    public static void enqueueNotificationInstall(Context context, AppDownloadInfo info, DownloadCallback2 callback) {
        SafeMaps.put(DownloadConstants.CALLBACK_MAP_KEY, info.getUrl(), callback);
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(ACTION_DOWNLOAD_NOTIFICATION_INSTALL);
        intent.putExtra(EXTRA_APP_INFO, info);
        startWithForeground(context, intent);
    }

    public static void enqueueNotificationNoInstall(Context context, AppDownloadInfo info, DownloadCallback2 callback) {
        SafeMaps.put(DownloadConstants.CALLBACK_MAP_KEY, info.getUrl(), callback);
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(ACTION_DOWNLOAD_NOTIFICATION_NO_INSTALL);
        intent.putExtra(EXTRA_APP_INFO, info);
        startWithForeground(context, intent);

    }

    /**
     * Only the folder and the name are passed to the check. The file suffix and the MD5 are not.
     */
    public static boolean isDownloaded(Context context, AppDownloadInfo appInfo) {
        return DownloadUtils.isApkDownloaded(context, appInfo.getDownloadFolderDir(), appInfo.getName());
    }

    /**
     * On API 26 and above, startForegroundService obliges the service to call startForeground soon
     * after. The EXTRA_FOREGROUND flag set here is what makes onStartCommand do that.
     */
    public static void startWithForeground(Context context, Intent intent) {
        intent.putExtra(EXTRA_FOREGROUND, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            L.info("DownloadService", "startForegroundService...");
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Holds the service through a weak reference, so the receiver, which is registered on the
     * application context, does not keep a destroyed service reachable.
     */
    public static class WifiChangeReceiver extends BroadcastReceiver {

        public WeakReference<DownloadService> service;

        public WifiChangeReceiver(DownloadService service) {
            this.service = new WeakReference<>(service);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            L.info("DownloadService", "wifi change onReceive");
            // The filter also delivers WIFI_STATE_CHANGED_ACTION broadcasts, and they are dropped
            // here.
            if (!WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) return;
            Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (parcelableExtra instanceof NetworkInfo) {
                NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                NetworkInfo.State state = networkInfo.getState();
                // Only the transitional and unknown states pause. For example, CONNECTED falls to
                // default and does nothing, and nothing in this service resumes paused tasks.
                switch (state) {
                    case CONNECTING:
                    case SUSPENDED:
                    case DISCONNECTING:
                    case UNKNOWN:
                        if (null == service) return;
                        // get() returns null once the service has been garbage collected, and the
                        // broadcast is then ignored.
                        DownloadService downloadService = service.get();
                        if (null == downloadService) return;
                        DownloadService.pauseOnWifiLost(downloadService);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public static void pauseOnWifiLost(DownloadService context) {
        context.pauseAll();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service is driven only by start intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        L.info("DownloadService", "onCreate()");
        Log.i("DownloadService", "onCreate()");
        // Without the global context, registering the receiver and building the notification would
        // fail, so the service stops itself without running initService.
        if (ArkValue.gContext == null) {
            L.error("DownloadService", "ArkValue.gContext == null return");
            Log.i("DownloadService", "ArkValue.gContext == null return");
            stopSelf();
            return;
        }
        initService();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is only logged.
        if (null != intent) {
            String action = intent.getAction();
            AppDownloadInfo appInfo = null;
            try {
                // If reading the extra throws, the method returns before any foreground or
                // download step runs. For actions other than downloads and install, the extra is
                // absent and appInfo stays null.
                appInfo = (AppDownloadInfo) intent.getSerializableExtra(EXTRA_APP_INFO);
            } catch (Exception e) {
                ArkUtils.crashIfDebug("get AppDownloadInfo error:%s", e.getMessage());
                return START_NOT_STICKY;
            }
            boolean needForegound = intent.getBooleanExtra(EXTRA_FOREGROUND, false);
            L.info("DownloadService", "onStartCommand action:" + action + ",needForeground:" + needForegound + ",mForeground:" + mForeground);
            Log.i("DownloadService", "onStartCommand action:" + action + ",needForeground:" + needForegound + ",mForeground:" + mForeground);
            if (needForegound) foregroundRequested = true;
            // 一旦要求过前台运行，每次启动都确保已进入前台
            if (foregroundRequested) startForegroundNotification();

            // Only the cancel and pause branches use this key. The speed-limit branches read the
            // tag again themselves.
            String key = intent.getStringExtra(EXTRA_TAG);
            if (ACTION_DOWNLOAD_NOTIFICATION_INSTALL.equals(action)) {
                // The action string is passed as the second argument. The task methods only check
                // it for emptiness and give it to the notifier.
                downloadNotificationInstallTask(appInfo, action);
                Log.i("DownloadService", "action download notification intall");
            } else if (ACTION_DOWNLOAD_NOTIFICATION_NO_INSTALL.equals(action)) {
                downloadNotificationNoInstallTask(appInfo, action);
                Log.i("DownloadService", "action download notification no install");
            } else if (ACTION_DOWNLOAD_NO_NOTIFICATION_INSTALL.equals(action)) {
                downloadNoNotificationInstallTask(appInfo, action);
                Log.i("DownloadService", "action download no notification install");
            } else if (ACTION_DOWNLOAD_NO_NOTIFICATION_NO_INSTALL.equals(action)) {
                downloadNoNotificationNoInstallTask(appInfo, action);
                Log.i("DownloadService", "action download no notification no install");
            } else if (ACTION_CANCEL_ALL.equals(action)) {
                cancelAll();
                Log.i("DownloadService", "action cancelAll");
            } else if (ACTION_PAUSE_ALL.equals(action)) {
                pauseAll();
                Log.i("DownloadService", "action pauseAll");
            } else if (ACTION_CANCEL.equals(action)) {
                cancelDownload(key);
                Log.i("DownloadService", "action cancel");
            } else if (ACTION_PAUSE.equals(action)) {
                pauseDownload(key);
                Log.i("DownloadService", "action pause");
            } else if (ACTION_SET_GLOBAL_SPEED_LIMIT.equals(action)) {
                // A missing extra gives 0, which setGlobalSpeedLimit ignores.
                long speedLimit = intent.getLongExtra(EXTRA_SPEED_LIMIT, 0L);
                setGlobalSpeedLimit(speedLimit);
            } else if (ACTION_STOP_GLOBAL_SPEED_LIMIT.equals(action)) {
                stopGlobalSpeedLimit();
            } else if (ACTION_SET_TASK_SPEED_LIMIT.equals(action)) {
                // A missing extra gives 0, which goes to the manager unchanged.
                long speedLimit = intent.getLongExtra(EXTRA_SPEED_LIMIT, 0L);
                setTaskSpeedLimit(intent.getStringExtra(EXTRA_TAG), speedLimit);
            } else if (ACTION_STOP_TASK_SPEED_LIMIT.equals(action)) {
                stopTaskSpeedLimit(intent.getStringExtra(EXTRA_TAG));
            } else if (ACTION_INSTALL_APP.equals(action)) {
                installApp(appInfo);
                Log.i("DownloadService", "action INSTALL_APP");
            }
        } else {
            L.info("DownloadService", "onStartCommand,intent=null");
        }

        // START_NOT_STICKY means the system does not recreate the service after killing it unless
        // new start intents are pending.
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        L.info("DownloadService", "onTaskRemoved");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This mirrors the early exit in onCreate, where downloadManager and wifiReceiver were
        // never set.
        if (ArkValue.gContext == null) {
            return;
        }
        L.info("DownloadService", "onDestroy()");
        // Unregisters from the same application context that registerWifiReceiver used.
        unregisterWifiReceiver(wifiReceiver);
        downloadManager.pauseAll();
        mForeground = false;
        // Passing true also removes the foreground notification. Clearing mForeground first lets a
        // later instance post it again.
        stopForeground(true);
    }

    public final void cancelAll() {
        downloadManager.cancelAll();
    }

    public final void startForegroundNotification() {
        Log.i("DownloadService", "startForeground,mForeground:" + mForeground);
        L.info("DownloadService", "startForeground,mForeground:" + mForeground);
        // The mForeground guard makes repeated calls harmless, because onStartCommand calls this
        // on every start once foreground was requested.
        if (!mForeground) {
            mForeground = true;
            NotificationBuilderFactory.NotificationBuilder builder = NotificationFactory.create(this);
            int resIcon = ArkValue.gContext.getApplicationInfo().icon;
            builder.setSmallIcon(resIcon);
            builder.setAutoCancel(true);
            Notification downloadNotification = builder.build();
            // FLAG_NO_CLEAR keeps the user from clearing the notification, even though auto-cancel
            // is set.
            downloadNotification.flags |= Notification.FLAG_NO_CLEAR;
            // The id is the icon resource id plus a random offset of 1000 to 1999, because
            // Math.random lies in [0,1). For example, a random value of 0.25 gives an offset of
            // 1250.
            startForeground(resIcon + (int) (Math.random() * 1000 + 1000), downloadNotification);
        }
    }

    public final void pauseAll() {
        downloadManager.pauseAll();
    }

    public final void cancelDownload(String key) {
        // A null or empty key is ignored.
        if (!TextUtils.isEmpty(key)) {
            downloadManager.cancel(key);
        }
    }

    public final void pauseDownload(String key) {
        if (!TextUtils.isEmpty(key)) {
            downloadManager.pause(key);
        }
    }

    public final void setTaskSpeedLimit(String key, long speedLimitKb) {
        downloadManager.setTaskSpeedLimit(key, speedLimitKb);
    }

    public final void stopTaskSpeedLimit(String key) {
        downloadManager.stopTaskSpeedLimit(key);
    }

    public final void setGlobalSpeedLimit(long kb) {
        // Zero and negative values are ignored, so lifting a limit requires stopGlobalSpeedLimit.
        if (kb > 0) {
            downloadManager.setGlobalSpeedLimit(kb);
        }
    }

    public final void stopGlobalSpeedLimit() {
        downloadManager.stopGlobalSpeedLimit();
    }

    /**
     * All four task methods build the same request and differ only in the notifier's two flags.
     * They return without downloading when appInfo is null or the second argument is empty.
     */
    public final void downloadNoNotificationNoInstallTask(AppDownloadInfo appInfo, String url) {
        if (null == appInfo || TextUtils.isEmpty(url)) return;
        // The file is named name plus suffix inside the download folder, which is the same path
        // that installApk and installApp open.
        DownloadRequest request = new DownloadRequest.Builder()
                .setName(appInfo.getName() + appInfo.getFileSuffix())
                .setUrl(appInfo.getUrl())
                .setMd5(appInfo.getFileMd5())
                .setFolder(new File(appInfo.getDownloadFolderDir()))
                .build();

        // The callback comes from SafeMaps under the package URL. It is null when no enqueue
        // helper stored one for that URL.
        DownloadNotifier notifier = (new DownloadNotifier.Builder())
                .setUrl(url)
                .setContext(ArkValue.gContext)
                .setAppInfo(appInfo)
                .setUrl(url)
                .setShowNotification(false)
                .setAutoInstall(false)
                .setCallBack(SafeMaps.get(DownloadConstants.CALLBACK_MAP_KEY, appInfo.getUrl(), null))
                .build();
        // The task is keyed by the package URL, which is the value that sendCancel and sendPause
        // must send as the tag.
        downloadManager.download(request, appInfo.getUrl(), notifier);
    }

    /**
     * Same as the no-install variant, except that autoInstall is true on the notifier.
     */
    public final void downloadNoNotificationInstallTask(AppDownloadInfo appInfo, String url) {
        if (null == appInfo || TextUtils.isEmpty(url)) return;
        DownloadRequest request = new DownloadRequest.Builder()
                .setName(appInfo.getName() + appInfo.getFileSuffix())
                .setUrl(appInfo.getUrl())
                .setMd5(appInfo.getFileMd5())
                .setFolder(new File(appInfo.getDownloadFolderDir()))
                .build();

        DownloadNotifier notifier = (new DownloadNotifier.Builder())
                .setUrl(url)
                .setContext(ArkValue.gContext)
                .setAppInfo(appInfo)
                .setUrl(url)
                .setShowNotification(false)
                .setAutoInstall(true)
                .setCallBack(SafeMaps.get(DownloadConstants.CALLBACK_MAP_KEY, appInfo.getUrl(), null))
                .build();
        downloadManager.download(request, appInfo.getUrl(), notifier);
    }

    /**
     * Same as the silent variants, except that the notifier shows a notification and does not
     * auto-install.
     */
    public final void downloadNotificationNoInstallTask(AppDownloadInfo appInfo, String url) {
        if (null == appInfo || TextUtils.isEmpty(url)) return;
        DownloadRequest request = new DownloadRequest.Builder()
                .setName(appInfo.getName() + appInfo.getFileSuffix())
                .setUrl(appInfo.getUrl())
                .setMd5(appInfo.getFileMd5())
                .setFolder(new File(appInfo.getDownloadFolderDir()))
                .build();

        DownloadNotifier notifier = (new DownloadNotifier.Builder())
                .setUrl(url)
                .setContext(ArkValue.gContext)
                .setAppInfo(appInfo)
                .setUrl(url)
                .setShowNotification(true)
                .setAutoInstall(false)
                .setCallBack(SafeMaps.get(DownloadConstants.CALLBACK_MAP_KEY, appInfo.getUrl(), null))
                .build();
        downloadManager.download(request, appInfo.getUrl(), notifier);
    }

    /**
     * Same as the others, except that the notifier both shows a notification and auto-installs.
     */
    public final void downloadNotificationInstallTask(AppDownloadInfo appInfo, String url) {
        if (null == appInfo || TextUtils.isEmpty(url)) return;
        DownloadRequest request = new DownloadRequest.Builder()
                .setName(appInfo.getName() + appInfo.getFileSuffix())
                .setUrl(appInfo.getUrl())
                .setMd5(appInfo.getFileMd5())
                .setFolder(new File(appInfo.getDownloadFolderDir()))
                .build();

        DownloadNotifier notifier = (new DownloadNotifier.Builder()).setUrl(url)
                .setContext(ArkValue.gContext)
                .setAppInfo(appInfo)
                .setUrl(url)
                .setShowNotification(true)
                .setAutoInstall(true)
                .setCallBack(SafeMaps.get(DownloadConstants.CALLBACK_MAP_KEY, appInfo.getUrl(), null))
                .build();
        downloadManager.download(request, appInfo.getUrl(), notifier);
    }

    /**
     * Reached through ACTION_INSTALL_APP. A null appInfo, including one that failed to arrive with
     * the intent, is skipped.
     */
    public final void installApp(AppDownloadInfo appInfo) {
        if (appInfo != null) {
            DownloadUtils.loadImage(ArkValue.gContext, new File(appInfo.getDownloadFolderDir(), appInfo.getName() + appInfo.getFileSuffix()));
        }
    }

    /**
     * The manager is fetched first, so a Wi-Fi broadcast that arrives right after registration
     * finds it set.
     */
    public final void initService() {
        downloadManager = DownloadManager.getInstance();
        wifiReceiver = new WifiChangeReceiver(this);
        registerWifiReceiver(wifiReceiver);
        DownloadUtils.initAdSdk(ArkValue.gContext);

    }

    /**
     * Registers on ArkValue.gContext rather than on the service, so unregisterWifiReceiver must
     * use the same context.
     */
    public void registerWifiReceiver(BroadcastReceiver receiver) {
        // 注册监听wifi变化的广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        L.info("DownloadService", "registeWifiChangeReceiver...");
        ArkValue.gContext.registerReceiver(receiver, filter);
    }

    public void unregisterWifiReceiver(BroadcastReceiver receiver) {
        L.info("DownloadService", "unregisteWifiChangeReceiver...");
        ArkValue.gContext.unregisterReceiver(receiver);
    }
}
