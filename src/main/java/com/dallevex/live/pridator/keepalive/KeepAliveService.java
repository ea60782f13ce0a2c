/*
 * Keeps the live app running in the background as a started foreground service. startKeepAlive
 * passes two flags in the start intent. keepRun posts a runnable that logs and reposts itself
 * every 5 seconds. switchMicRemix builds mic remix settings from the cached capture intent, copies
 * them into the current living params and sends them on the bus. Each start command also starts
 * LastingInnerService, which shows the same notification, leaves the foreground and stops itself.
 */
package com.dallevex.live.pridator.keepalive;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.dallevex.live.api.CaptureIntentCache;
import com.dallevex.live.api.IMicRemixService;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.features.FeaturesReportApi;
import com.dallevex.live.service.ServiceManager;

import app.live.model2.RemixSettings;

import app.core.LiveConfigManager;

import androidx.core.app.NotificationCompat;

import livenotify.LiveServiceNotifier;

public class KeepAliveService extends Service {
    private static final String TAG = "KeepAliveService";

    /**
     * Created on the service's thread and bound to its looper, so the keep-alive runnable runs
     * there.
     */
    public final Handler handler = new Handler();
    public final Runnable keepAliveRunnable = new Runnable() {
        @Override
        public void run() {
            Log.i(TAG, "service alive.....");
            // Reposts itself indefinitely; only onDestroy or a later start command removes it.
            handler.postDelayed(this, 5000);
        }
    };

    /**
     * 开始保活
     */
    public static void startKeepAlive(boolean isLiving, boolean switchMicService) {
        Intent intent = new Intent(ArkValue.gContext, KeepAliveService.class);
        intent.putExtra("keepRun", isLiving);
        intent.putExtra("switchMicRemix", switchMicService);
        // Each call delivers a new onStartCommand, so the flags from the latest call decide the
        // runnable and the mic switch.
        ArkValue.gContext.startService(intent);
    }

    public static void stopKeepAlive() {
        Intent intent = new Intent(ArkValue.gContext, KeepAliveService.class);
        // Failures to stop are logged and swallowed.
        try {
            ArkValue.gContext.stopService(intent);
        } catch (Exception e) {
            L.error(TAG, Log.getStackTraceString(e));
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(keepAliveRunnable);
        Log.i(TAG, "service---over.....");
        // Tells the features report that the foreground state has ended.
        BaseApi.getApi(FeaturesReportApi.class).setIsStartForeground(false);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent lastingIntent = new Intent(this, LastingInnerService.class);
        try {
            startService(lastingIntent);
        } catch (Exception e) {
            L.error(TAG, e);
        }

        // Shown on every start command, before the extras are read.
        showForegroundNotification(this);

        // A system restart of the service can deliver a null intent; then both extras are skipped
        // and no runnable is posted.
        if (intent != null) {
            // A missing extra defaults to true, so a bare start intent keeps the service running
            // and switches the mic.
            boolean keepRun = intent.getBooleanExtra("keepRun", true);
            // Removing first keeps repeated starts from stacking several 5-second loops.
            handler.removeCallbacks(keepAliveRunnable);
            if (keepRun) {
                handler.postDelayed(keepAliveRunnable, 5000);
            }

            boolean switchMic = intent.getBooleanExtra("switchMicRemix", true);
            if (switchMic) {
                switchCaptureIntent(CaptureIntentCache.getCaptureIntent(), CaptureIntentCache.isNeedMediaProjection());
            }
            L.info(TAG, "onStartCommand keepRun:" + keepRun + ",switchMicRemix:" + switchMic);
        } else {
            L.info(TAG, "onStartCommand intent == null");
        }

        // The default result of Service.onStartCommand asks the system to restart the service if
        // it is killed.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        L.info(TAG, "onTaskRemoved...");
        Log.i(TAG, "onTaskRemoved");
        super.onTaskRemoved(rootIntent);
    }

    /**
     * Static so LastingInnerService can show the same notification. FLAG_NO_CLEAR and ongoing keep
     * the user from swiping it away.
     */
    public static void showForegroundNotification(Service service) {
        NotificationCompat.Builder builder = LiveServiceNotifier.newBuilder(
                service,
                service.getString(R.string.hyzs_pc_live_notifination_content),
                service.getString(R.string.hyzs_pc_live_notifination_title),
                service.getApplicationInfo().icon);
        builder.setOngoing(true);
        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_NO_CLEAR;
        LiveServiceNotifier.startForeground(service, notification);
    }

    /**
     * Returns early without a remix service or a capture intent. A null living params object only
     * skips the copy; the report and the bus send still happen.
     */
    public final void switchCaptureIntent(Intent resultIntent, boolean isNeedMediaProjection) {
        IMicRemixService micRemixService = ServiceManager.getInstance().getService(IMicRemixService.class);
        if (micRemixService == null) {
            return;
        }

        if (resultIntent == null) {
            L.info("MIC_SWITCH", "onSwitchCaptureIntent,Intent==null");
            return;
        }
        L.info("MIC_SWITCH", "onSwitchCaptureIntent..");
        LivingParams param = LiveConfigManager.getInstance().getLivingParams();
        RemixSettings remixSettings = new RemixSettings(micRemixService.isEnableMicRemix(),
                "" + micRemixService.getAudioFeature(this), resultIntent, isNeedMediaProjection);
        L.info("MIC_SWITCH", "onSwitchCaptureIntent,param!=null=>" + (param != null));
        if (param != null) {
            param.setMicRemix(remixSettings.remix);
            if (!TextUtils.isEmpty(remixSettings.title)) {
                param.setRemixVersion(remixSettings.title);
            }
            if (remixSettings.intent != null) {
                param.setResultData(remixSettings.intent);
            }
            param.setNeedMediaProjection(isNeedMediaProjection);
        }
        micRemixService.reportMicRemix(remixSettings.remix, true, null, false);

        // 切换混音
        ArkUtils.send(remixSettings);
    }


    /**
     * Enters the foreground with the shared notification, then immediately leaves the foreground
     * and stops itself on each start command.
     */
    public static class LastingInnerService extends Service {
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            showForegroundNotification(this);
            // Passing true also removes the notification this service posted.
            stopForeground(true);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
    }
}
