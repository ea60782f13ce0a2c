/*
 * Android service that hosts a LivingPcView for one PC screen-cast session. onCreate builds the
 * view and registers its listeners, and onBind passes any push parameters and starts capture.
 * Configuration changes are forwarded for orientation handling, and onDestroy marks the live as
 * ended and releases the view. The getLive overrides supply the base class with the notification
 * strings and the app icon id.
 */
package com.dallevex.live.pcplay.screen;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.features.FeaturesReportApi;
import com.dallevex.liveconfig.api.LiveSPConfig;

import app.data.LiveEndConfirmEvent;

import app.live.service.AbsLiveService;

public class LivePcToolService extends AbsLiveService {

    public LivingPcView livingView;

    @Override
    public String getLiveName() {
        return ArkValue.gContext.getString(R.string.hyzs_pc_live_notifination_content);
    }

    @Override
    public String getLiveKey() {
        return ArkValue.gContext.getString(R.string.hyzs_pc_live_notifination_title);
    }

    @Override
    public int getLiveType() {
        return ArkValue.gContext.getApplicationInfo().icon;
    }

    @Override
    public IBinder onBind(Intent intent) {
        super.onBind(intent);
        L.info("LivePcToolService", "onBind, intent=%s", intent != null ? intent.toString() : "null");

        // With no extras, pushType stays -3 and capture uses screen mode. With extras but no
        // push_type, it becomes 5, and a push_url then selects the multi-push path in
        // LivingPcView.startCapture.
        int pushType = -3;
        String pushUrl = null;
        if (intent != null && intent.getExtras() != null) {
            pushType = intent.getIntExtra("push_type", 5);
            pushUrl = intent.getStringExtra("push_url");
            LiveSPConfig.setLastLiveState(intent.getStringExtra("KEY_LIVE_TYPE"));
        }
        if (livingView != null) {
            if (pushType == 5 && pushUrl != null) {
                // Must run before startCapture, which reads these fields.
                livingView.setPushParams(pushType, pushUrl);
            }
            livingView.startCapture();
        }

        // Returns no binder, so clients that bind here get no interface; binding only triggers
        // capture.
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (livingView != null) {
            livingView.onOrientationChanged(newConfig);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        L.info("LivePcToolService", "onCreate");
        livingView = new LivingPcView(this);
        livingView.registerListeners();
    }

    @Override
    public void onDestroy() {
        L.info("LivePcToolService", "onDestroy");
        LiveSPConfig.liveEnd();
        ArkUtils.send(new LiveEndConfirmEvent());
        if (livingView != null) {
            livingView.release();
            livingView = null;
        }
        super.onDestroy();
        BaseApi.getApi(FeaturesReportApi.class).setIsStartForeground(false);
    }

}
