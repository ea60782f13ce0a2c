package com.duowan.live.live.living.phonereceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.duowan.auk.ArkUtils;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.yysdk.Properties;

/**
 * Ends the running live when a phone call rings or is taken. The living presenters raise mFlag once
 * the live has started; the live end screen then tells that the call ended it (stopLiveForCall).
 */
public class PhoneReceiver extends BroadcastReceiver {

    /** True while a live runs that a call should end. */
    public static boolean mFlag = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (mFlag && (TelephonyManager.EXTRA_STATE_RINGING.equals(state)
                || TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state))) {
            mFlag = false;
            Properties.stopLiveForCall.set(true);
            ArkUtils.send(new LiveInterface.StopLive());
        }
    }
}
