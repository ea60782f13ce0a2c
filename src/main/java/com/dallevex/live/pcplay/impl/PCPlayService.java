/*
 * Entry points for the screen-casting feature. Each start method loads the saved playback volume
 * into LiveProperties, then opens either the push-select screen or the PC-live screen. Creating
 * the service starts CaptureLiveModule so that its stop-live event slot can receive events.
 */
package com.dallevex.live.pcplay.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.duowan.auk.Ark;
import com.duowan.live.audiokit.HeadSetUtils;
import com.dallevex.live.pcplay.LivingPcActivity;
import com.dallevex.live.pcplay.PushSelectActivity;
import com.dallevex.live.pcplay.api.IPCPlayService;
import com.dallevex.live.pcplay.module.CaptureLiveModule;
import com.dallevex.live.service.BaseService;
import com.dallevex.live.service.InitServiceType;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.liveconfig.api.LiveSPConfig;

/**
 * 投屏模块服务
 */
@InitServiceType
public class PCPlayService extends BaseService implements IPCPlayService {

    /**
     * Left empty, so callers get no activity and no result for requestCode.
     */
    @Override
    public void startPhoneCameraActivity(Activity currentActivity, String gameId, int requestCode) {
    }

    @Override
    public void startPushSelectActivity(Context context, String pushUrl) {
        //初始化音频控制
        initAudioVolume();
        // The volume is set before the activity starts, so the new screen reads the updated
        // properties.
        PushSelectActivity.start(context, pushUrl);

    }


    @Override
    public void startLivingPcActivity(Context context, Intent intent, Intent data) {
        // A null intent starts nothing and leaves the volume properties untouched.
        if (intent == null) {
            return;
        }
        //初始化音频控制
        initAudioVolume();

        // Copies the caller's extras onto the new activity intent. Missing keys fall back to -3
        // for stream type, true for orientation and audio, and 0 for device type; data travels as
        // key_result_data.
        context.startActivity(new Intent(context, LivingPcActivity.class)
                .putExtra("isConnectSuccess", true)
                .putExtra("key_scan_url", intent.getStringExtra("key_scan_url"))
                .putExtra("key_stream_type", intent.getIntExtra("key_stream_type", -3))
                .putExtra("key_orientation", intent.getBooleanExtra("key_orientation", true))
                .putExtra("key_open_audio", intent.getBooleanExtra("key_open_audio", true))
                .putExtra("key_device_type", intent.getIntExtra("key_device_type", 0))
                .putExtra("key_result_data", data));
    }

    /**
     * Picks the headset or speaker volume from saved config. For example, a saved 0 becomes 1f in
     * changeAudio while a saved 0.6 is kept as is. The remix volume is copied without that check.
     */
    private void initAudioVolume() {
        float volume;
        //按是否连接耳机取保存的音量
        if (HeadSetUtils.isHeadsetConnected()) {
            volume = LiveSPConfig.getAudioChangeWithHeadSet();
        } else {
            volume = LiveSPConfig.getAudioChange();
        }
        //保存值为 0 时按 1 处理
        if (volume == 0) {
            LiveProperties.changeAudio.set(1f);
        } else {
            LiveProperties.changeAudio.set(volume);
        }
        LiveProperties.remixVol.set(LiveSPConfig.getRemixAudio());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Starts CaptureLiveModule so that stop-live events sent later reach its slot.
        Ark.startModule(CaptureLiveModule.class);
    }
}
