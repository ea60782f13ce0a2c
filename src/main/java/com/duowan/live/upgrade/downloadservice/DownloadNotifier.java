/*
 * Relays download events from a multithreaded downloader to three places: a shared AppDownloadInfo
 * record, an optional status-bar notification, and a downstream CallBack. Most callback methods
 * first update status, progress and size text on appInfo and may call saveInfo. When
 * showNotification is set, they then build a fresh RemoteViews and post it through
 * updateNotification, and finally forward the same event to callBack if one was given. The
 * notification's button and content actions are PendingIntents back to DownloadService, all
 * created with notificationId as request code. onError either restarts the download through the
 * service or falls into handleFailure, and the nested Builder collects the constructor arguments.
 */
package com.duowan.live.upgrade.downloadservice;

import common.util.ClickThrottle;
import common.util.DeviceChecker;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import app.ratelimit.RateLimitManager;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.one.util.NetworkUtil2;
import com.duowan.live.upgrade.downloadservice.entity.AppDownloadInfo;
import com.duowan.live.upgrade.multithreaddownload.CallBack;
import com.duowan.live.upgrade.multithreaddownload.DownloadException;
import com.dallevex.mtp.utils.ThreadUtils;

import download.util.DownloadUtils;
import download.util.ThrottleGuard;

import java.io.File;

import util.SafeMaps;

import notification.NotificationBuilderFactory;

import notificationutil.NotificationFactory;

import downloadapi.DownloadConstants;

import notifyid.IdUtil;

/**
 * appInfo must be non-null, since most callbacks read its url, name or progress unconditionally.
 */
public class DownloadNotifier implements CallBack {
    private static final String TAG = "DownloadCallBack";

    public Context context;
    public AppDownloadInfo appInfo;
    /**
     * Service action reused by retryDownload and createResumeIntent; Builder.build fills it from
     * the value given to setUrl.
     */
    public String action;
    /** 下载完成后是否自动安装. */
    public boolean autoInstall;
    /**
     * Optional downstream listener; each event is forwarded when it is non-null, except an onError
     * that takes the retry path.
     */
    public CallBack callBack;

    public NotificationManager notificationManager;
    public Notification.Builder notificationBuilder;
    /**
     * Computed from the download url; serves both as the notify id and as the request code of
     * every PendingIntent built here.
     */
    public int notificationId;
    /**
     * When false, notificationManager and notificationBuilder stay null, so every notification
     * step is wrapped in a check of this flag.
     */
    public boolean showNotification;

    /** 记录下载速率时需要的时间戳及已下载的字节数量. */
    public long lastUpdateTime;
    /**
     * Zero means no baseline yet; onProgress seeds lastUpdateTime and this field on its first
     * accepted call.
     */
    public long lastDownloaded;

    /**
     * Use notifications to provide progress.
     */
    public DownloadNotifier(Context context, AppDownloadInfo appInfo, String action, CallBack callBack, boolean showNotification, boolean autoInstall) {
        this.context = context;
        this.appInfo = appInfo;
        this.callBack = callBack;
        this.action = action;
        this.showNotification = showNotification;
        this.autoInstall = autoInstall;

        if (showNotification) {
            // These three objects exist only when notifications are on; setOngoing and
            // setAutoCancel2 use notificationBuilder without a null check, so they must only run
            // under the flag.
            notificationId = IdUtil.generateId(appInfo.getUrl());
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationBuilder = new Notification.Builder(context);
            notificationBuilder.setTicker(this.appInfo.getName());
        }
    }

    @Override
    public void onStarted() {
        L.info(TAG, "init()");
        // Clears the size text, so no leftover value shows while the notification reads as
        // waiting.
        appInfo.setDownloadPerSize("");

        if (showNotification) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.hyzs_remoteviews_download_notification);
            remoteViews.setTextViewText(R.id.tv_name, appInfo.getName());
            remoteViews.setTextViewText(R.id.tv_detail, context.getString(R.string.hyzs_download_waiting));
            remoteViews.setImageViewResource(R.id.ibtn_download, R.drawable.hyzs_selector_download_notification_pause_btn);
            remoteViews.setProgressBar(R.id.download_progressbar, 100, appInfo.getProgress(), false);
            // The button starts as pause, so tapping it sends the pause action tagged with this
            // url.
            remoteViews.setOnClickPendingIntent(R.id.ibtn_download, createPauseIntent());
            remoteViews.setViewVisibility(R.id.ibtn_download, View.VISIBLE);
            setOngoing(true);

            updateNotification(remoteViews);
        }

        if (null != callBack) {
            callBack.onStarted();
        }
    }

    @Override
    public void onProgress(long progress, long total, int percent) {
        long current = System.currentTimeMillis();
        // For example, with lastUpdateTime 3800 a call at 5000 gives diff 1200 and refreshes,
        // while a call at 5500 gives 500 and only forwards to callBack.
        long diff = current - lastUpdateTime;

        // only update ui every 1 seconds.
        if (diff > 1000) {
            // After onConnected sets lastUpdateTime to 0, diff equals the whole epoch time, so the
            // first progress call always passes the throttle and sets the baseline here.
            if (lastUpdateTime == 0) {
                lastUpdateTime = current;
            }
            if (lastDownloaded == 0) {
                lastDownloaded = progress;
            }

            int lastPercent = appInfo.getProgress();
            String downloadSpeed = "";
            /**网络限速的时候*/
            if (RateLimitManager.getInstance().hasLimiter(appInfo.getUrl())) {
                float rateSpeed = RateLimitManager.getInstance().getRate(appInfo.getUrl());
                downloadSpeed = DownloadUtils.formatSpeedSingle(rateSpeed);
            } else {
                downloadSpeed = DownloadUtils.formatSpeed(lastDownloaded, progress, lastUpdateTime, current);
            }
            // Status 2 and the size text are written only on throttled ticks, not on every
            // progress call.
            appInfo.setStatus(2);
            appInfo.setProgress(percent);
            appInfo.setDownloadSpeed(downloadSpeed);
            appInfo.setTotal(total);
            appInfo.setDownloadPerSize(DownloadUtils.formatSizeProgress(progress, total));

            if (showNotification) {
                RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.hyzs_remoteviews_download_notification);
                remoteViews.setTextViewText(R.id.tv_name, appInfo.getName());
                remoteViews.setTextViewText(R.id.tv_detail, appInfo.getDownloadPerSize() + "  " + appInfo.getDownloadSpeed());
                remoteViews.setProgressBar(R.id.download_progressbar, 100, percent, false);
                remoteViews.setImageViewResource(R.id.ibtn_download, R.drawable.hyzs_selector_download_notification_pause_btn);
                remoteViews.setViewVisibility(R.id.ibtn_download, View.VISIBLE);
                remoteViews.setOnClickPendingIntent(R.id.ibtn_download, createPauseIntent());
                setOngoing(true);
                updateNotification(remoteViews);
            }

            // The baseline moves only on refreshed ticks, so the next speed covers the whole
            // interval since the last shown update.
            lastUpdateTime = current;
            lastDownloaded = progress;
        }

        // Forwarded on every call, including those skipped by the one-second throttle, so the
        // listener sees every progress step.
        if (null != callBack) {
            callBack.onProgress(progress, total, percent);
        }
    }

    @Override
    public void onConnecting() {
        L.info(TAG, "onConnecting()");
        appInfo.setDownloadPerSize("");
        // Status 1 is saved, but saveInfo acts only on status 5, so the shared url map is left as
        // it is.
        appInfo.setStatus(1);
        saveInfo(appInfo);

        if (showNotification) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.hyzs_remoteviews_download_notification);
            remoteViews.setTextViewText(R.id.tv_name, appInfo.getName());
            remoteViews.setTextViewText(R.id.tv_detail, context.getString(R.string.hyzs_download_waiting));
            remoteViews.setImageViewResource(R.id.ibtn_download, R.drawable.hyzs_selector_download_notification_pause_btn);
            remoteViews.setProgressBar(R.id.download_progressbar, 100, appInfo.getProgress(), false);
            remoteViews.setOnClickPendingIntent(R.id.ibtn_download, createPauseIntent());
            remoteViews.setViewVisibility(R.id.ibtn_download, View.VISIBLE);
            setOngoing(true);
            updateNotification(remoteViews);
        }

        if (null != callBack) {
            callBack.onConnecting();
        }
    }

    @Override
    public void onConnected(long total, boolean isRangeSupport) {
        L.info(TAG, "onConnected()");
        // Resetting the timestamp forces the next onProgress through the throttle; lastDownloaded
        // keeps its earlier value.
        lastUpdateTime = 0;
        appInfo.setDownloadPerSize("");

        if (showNotification) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.hyzs_remoteviews_download_notification);
            remoteViews.setTextViewText(R.id.tv_name, appInfo.getName());
            remoteViews.setTextViewText(R.id.tv_detail, context.getString(R.string.hyzs_download_waiting));
            remoteViews.setProgressBar(R.id.download_progressbar, 100, appInfo.getProgress(), false);
            remoteViews.setImageViewResource(R.id.ibtn_download, R.drawable.hyzs_selector_download_notification_pause_btn);
            remoteViews.setViewVisibility(R.id.ibtn_download, View.VISIBLE);
            remoteViews.setOnClickPendingIntent(R.id.ibtn_download, createPauseIntent());
            setOngoing(true);
            updateNotification(remoteViews);
        }

        if (null != callBack) {
            callBack.onConnected(total, isRangeSupport);
        }
    }

    @Override
    public void onDownloadPaused() {
        L.info(TAG, "onDownloadPaused()");
        // Resets the ThrottleGuard entry for this url, which onError consults before it retries.
        ThrottleGuard.reset(appInfo.getUrl());
        appInfo.setStatus(3);
        saveInfo(appInfo);

        if (showNotification) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.hyzs_remoteviews_download_notification);
            remoteViews.setTextViewText(R.id.tv_name, appInfo.getName());
            remoteViews.setTextViewText(R.id.tv_detail, appInfo.getDownloadPerSize() + "  " + context.getString(R.string.hyzs_download_pause));
            remoteViews.setProgressBar(R.id.download_progressbar, 100, appInfo.getProgress(), false);
            // The button flips to resume, and its intent carries the full appInfo with this
            // notifier's action.
            remoteViews.setImageViewResource(R.id.ibtn_download, R.drawable.hyzs_selector_download_notification_resume_btn);
            remoteViews.setOnClickPendingIntent(R.id.ibtn_download, createResumeIntent());
            remoteViews.setViewVisibility(R.id.ibtn_download, View.VISIBLE);
            setOngoing(false);
            updateNotification(remoteViews);
        }

        if (null != callBack) {
            callBack.onDownloadPaused();
        }
    }

    @Override
    public void onDownloadCanceled() {
        L.info(TAG, "onDownloadCanceled()");
        ThrottleGuard.reset(appInfo.getUrl());
        appInfo.setStatus(0);
        // Progress and size text return to zero and empty, so a later start shows a fresh bar.
        appInfo.setProgress(0);
        appInfo.setDownloadPerSize("");
        saveInfo(appInfo);

        if (showNotification) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.hyzs_remoteviews_download_notification);
            remoteViews.setTextViewText(R.id.tv_name, appInfo.getName());
            remoteViews.setTextViewText(R.id.tv_detail, context.getString(R.string.hyzs_download_cancel));
            remoteViews.setViewVisibility(R.id.ibtn_download, View.GONE);

            updateNotification(remoteViews);
            // The notification is posted with the cancel text and then removed by its id.
            notificationManager.cancel(notificationId);
        }

        if (null != callBack) {
            callBack.onDownloadCanceled();
        }
    }

    @Override
    public void onError(DownloadException e) {
        L.info(DownloadNotifier.TAG, "onFailed():" + e.getErrorMessage());
        e.printStackTrace();
        // Retries only when a network is up, it is Wi-Fi, and ThrottleGuard grants the url. No
        // network, mobile data or a refused guard all go to handleFailure, and the retry path
        // never calls callBack.onError.
        if(NetworkUtil2.isNetworkAvailable(context)){
            if(NetworkUtil2.isWifiConnected(context) && ThrottleGuard.tryAcquire(appInfo.getUrl())){
                retryDownload();
            } else {
                handleFailure(e);
            }
        } else {
            handleFailure(e);
        }
    }

    public final void retryDownload(){
        // Sends the start request to DownloadService again with the same action and app info as
        // the original download.
        Intent service = new Intent(context, DownloadService.class);
        service.setAction(action);
        service.putExtra("extra_app_info", appInfo);
        context.startService(service);
    }

    public final void handleFailure(DownloadException e){
        if (showNotification) {
            // Status 4 and saveInfo run only inside this branch, so with notifications off the
            // status keeps its previous value.
            appInfo.setStatus(4);
            saveInfo(appInfo);
            String tex = "";
            // The exact message text selects the md5 case. Any other message reads as failed while
            // a network is available and as paused when none is.
            if (e.getErrorMessage().equals("file md5 failed")){
                tex = context.getString(R.string.hyzs_download_md5_failed);
            }else{
                tex = NetworkUtil2.isNetworkAvailable(context) ? context.getString(R.string.hyzs_download_failed) : context.getString(R.string.hyzs_download_pause);
            }

            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.hyzs_remoteviews_download_notification);
            remoteViews.setTextViewText(R.id.tv_name, appInfo.getName());
            remoteViews.setTextViewText(R.id.tv_detail, appInfo.getDownloadPerSize() + "  " + tex);
            remoteViews.setProgressBar(R.id.download_progressbar, 100, appInfo.getProgress(), false);
            remoteViews.setImageViewResource(R.id.ibtn_download, R.drawable.hyzs_selector_download_notification_resume_btn);
            remoteViews.setOnClickPendingIntent(R.id.ibtn_download, createResumeIntent());
            remoteViews.setViewVisibility(R.id.ibtn_download, View.VISIBLE);
            setOngoing(false);
            // Marks the failure notification to clear on tap, on devices not matched by the device
            // check.
            setAutoCancel2(true);

            updateNotification(remoteViews);
        }
        // The md5 check runs whatever the notification flag. It deletes the file at the same
        // folder, name and suffix path that installDownloadedFile opens.
        if (e.getErrorMessage().equals("file md5 failed")){
            File file = new File(appInfo.getDownloadFolderDir(), appInfo.getName() + appInfo.getFileSuffix());
            if (file.exists()){
                file.delete();
            }
        }
        if (null != callBack) {
            callBack.onError(e);
        }
    }

    @Override
    public void onCompleted() {
        L.info(DownloadNotifier.TAG, "onCompleted()");
        ThrottleGuard.reset(appInfo.getUrl());
        String message = "";
        // Formats total over total, so the size text reads as fully downloaded even if the last
        // progress tick was throttled.
        appInfo.setDownloadPerSize(DownloadUtils.formatSizeProgress(appInfo.getTotal(), appInfo.getTotal()));
        appInfo.setStatus(5);
        appInfo.setProgress(100);
        // With status 5 already set, this call drops the url from the shared urlStateMap.
        saveInfo(appInfo);

        if (showNotification) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.hyzs_remoteviews_download_notification);
            remoteViews.setTextViewText(R.id.tv_name, appInfo.getName());
            message = context.getString(R.string.hyzs_download_completed);

            remoteViews.setTextViewText(R.id.tv_detail, appInfo.getDownloadPerSize() + "  " + message);
            remoteViews.setProgressBar(R.id.download_progressbar, 100, 100, false);
            remoteViews.setViewVisibility(R.id.ibtn_download, View.GONE);
            // Tapping the finished notification asks DownloadService to install, using the install
            // action and the full appInfo.
            notificationBuilder.setContentIntent(createInstallIntent());
            setOngoing(false);
            setAutoCancel2(true);

            updateNotification(remoteViews);
        }

        // Auto-install runs after the notification update and before the listener hears of
        // completion.
        if (autoInstall) {
            installDownloadedFile();
        }

        if (null != callBack) {
            callBack.onCompleted();
        }
    }

    /**
     * The three intent factories share notificationId as request code. PendingIntents with the
     * same action therefore reuse one slot, FLAG_UPDATE_CURRENT replaces its extras with the
     * current appInfo, and FLAG_IMMUTABLE stops the receiver filling them in.
     */
    public final PendingIntent createInstallIntent() {
        Intent service = new Intent(context, DownloadService.class);
        service.setAction("com.aspsine.multithreaddownload:action_install_app");
        service.putExtra("extra_app_info", appInfo);
        return PendingIntent.getService(context, notificationId, service, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Carries only the url as the tag, while resume and install carry the whole appInfo.
     */
    public final PendingIntent createPauseIntent() {
        Intent service = new Intent(context, DownloadService.class);
        service.setAction("com.aspsine.multithreaddownload:action_pause");
        service.putExtra("extra_tag", appInfo.getUrl());
        return PendingIntent.getService(context, notificationId, service, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public final PendingIntent createResumeIntent() {
        Intent service = new Intent(context, DownloadService.class);
        service.setAction(action);
        service.putExtra("extra_app_info", appInfo);
        return PendingIntent.getService(context, notificationId, service, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public void installDownloadedFile() {
        // Builds the downloaded file path from folder, name and suffix and hands it to
        // DownloadUtils.loadImage.
        DownloadUtils.loadImage(context,new File(appInfo.getDownloadFolderDir(), appInfo.getName() + appInfo.getFileSuffix()));
    }

    public final void saveInfo(AppDownloadInfo info) {
        // A null info is ignored, and statuses other than 5 leave the map unchanged.
        if (info != null) {
            // completed downloads are dropped from the shared url map
            if (info.getStatus() == 5) {
                if (SafeMaps.containsKey(DownloadConstants.urlStateMap, info.getUrl(), false)) {
                    SafeMaps.remove(DownloadConstants.urlStateMap, info.getUrl());
                }
            }
        }
    }

    public final void showNotification(RemoteViews remoteViews) {
        // Each post builds a new notification from NotificationFactory with the given views.
        NotificationBuilderFactory.NotificationBuilder builder = NotificationFactory.create(context);
        builder.setContent(remoteViews);
        // Uses the application's icon from ArkValue's global context.
        builder.setSmallIcon(ArkValue.gContext.getApplicationInfo().icon);

        Notification notification = builder.build();

        // The manager is null when notifications are off; any exception from notify is logged, so
        // posting never throws out of a callback.
        if (null != notificationManager) {
            try{
                notificationManager.notify(notificationId, notification);
            }catch (Exception e){
                L.error(TAG, Log.getStackTraceString(e));
            }
        }
    }

    /**
     * 下载状态时不可以disable手动点击通知将其取消
     */
    public final void setAutoCancel2(boolean autoCancel) {
        // On devices matched by DeviceChecker the builder is forced ongoing and auto-cancel
        // whatever the argument; elsewhere only auto-cancel is set.
        if (DeviceChecker.isOppoDevice()) {
            notificationBuilder.setOngoing(true)
                    .setAutoCancel(true);
        } else {
            notificationBuilder.setAutoCancel(autoCancel);
        }
    }

    public final void setOngoing(boolean ongoing) {
        // Same device rule as setAutoCancel2. Elsewhere, ongoing is true during start, connect and
        // progress and false after pause or failure.
        if (DeviceChecker.isOppoDevice()) {
            notificationBuilder.setOngoing(true)
                    .setAutoCancel(true);
        } else {
            notificationBuilder.setOngoing(ongoing);
        }

    }

    public final void  updateNotification(final RemoteViews views) {
        // When ClickThrottle's device check holds and it reports a repeated update for this url,
        // the post is deferred 500 ms on ThreadUtils instead of shown now.
        if (ClickThrottle.isVivoDevice()
                && ClickThrottle.isRepeatedClick(appInfo.getUrl())) {
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showNotification(views);
                }
            }, 500L);
            // completed, failed or canceled
            switch (appInfo.getStatus()) {
                // For statuses 5, 4 and 0 the click record for the url is cleared after the
                // deferred post is scheduled; other statuses keep it.
                case 5:
                    // fall through
                case 4:
                    // fall through
                case 0:
                    ClickThrottle.clearClickRecord(appInfo.getUrl());
                    break;
            }
        } else {
            // Any other device or a non-repeated update posts at once on the calling thread.
            showNotification(views);
        }
        
    }

    // Builder
    public static class Builder{
        public Context context;
        public AppDownloadInfo appInfo;
        public String url;
        public boolean showNotification;
        //下载完成后是否需要自动安装
        public boolean autoInstall;
        public CallBack callBack;

        /**
         * The value given to setUrl is passed as the action argument. Fields never set stay null
         * or false, and callBack may stay null.
         */
        public DownloadNotifier build(){
            return new DownloadNotifier(context, appInfo, url, callBack, showNotification, autoInstall);
        }
        public DownloadNotifier.Builder setUrl(String url){
            this.url = url;
            return this;
        }

        /**
         * Must be set before build, since the constructor reads its url and name when
         * showNotification is true.
         */
        public DownloadNotifier.Builder setAppInfo(AppDownloadInfo appInfo){
            this.appInfo = appInfo;
            return this;
        }

        public DownloadNotifier.Builder setContext(Context context){
            this.context = context;
            return this;
        }

        public DownloadNotifier.Builder setAutoInstall(boolean autoInstall){
            this.autoInstall = autoInstall;
            return this;
        }

        public DownloadNotifier.Builder setCallBack(CallBack callBack){
            this.callBack = callBack;
            return this;
        }

        /**
         * Leaving this false builds a notifier that only updates appInfo and forwards events.
         */
        public DownloadNotifier.Builder setShowNotification(boolean showNotification){
            this.showNotification = showNotification;
            return this;
        }

    }
}
