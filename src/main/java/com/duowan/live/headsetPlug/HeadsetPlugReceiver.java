package com.duowan.live.headsetPlug;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.duowan.auk.ArkUtils;
import com.duowan.live.live.living.LiveEvent;

/**
 * Registered for the headset-plug broadcast while a voice-chat live runs: each plug in or out is
 * sent on as LiveEvent.OnHeadsetPlug.
 */
public class HeadsetPlugReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !Intent.ACTION_HEADSET_PLUG.equals(intent.getAction()) || !intent.hasExtra("state")) {
            return;
        }
        ArkUtils.send(new LiveEvent.OnHeadsetPlug(intent.getIntExtra("state", 0) == 1));
    }
}
