package app.live.impl;

import android.bluetooth.BluetoothHeadset;
import android.content.Intent;
import android.content.IntentFilter;

import com.duowan.auk.ArkValue;
import com.dallevex.live.liveroom.baselive.api.SystemApi;
import com.dallevex.live.service.LifecycleHandlerManager;

import receiver.CodecWrapper;

/**
 * Implementation for api of system.
 */
public class SystemApiImpl extends LifecycleHandlerManager implements SystemApi {

    public boolean headsetRegistered;

    public CodecWrapper headsetReceiver;

    public SystemApiImpl() {
        headsetRegistered = false;
        headsetReceiver = new CodecWrapper();
    }

    @Override
    public void registerHeadsetEvent() {
        // This guard means the receiver is registered at most once at a time.
        if (headsetRegistered) {
            return;
        }
        if (headsetReceiver == null) {
            headsetReceiver = new CodecWrapper();
        }
        headsetRegistered = true;
        IntentFilter headset = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        headset.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        ArkValue.gContext.registerReceiver(headsetReceiver, headset);
    }

    @Override
    public void unRegisterHandsetEvent() {
        // Unregistering nulls the receiver, so later calls do nothing. headsetRegistered is
        // cleared, so registerHeadsetEvent can register again.
        if (headsetReceiver != null && headsetRegistered) {
            ArkValue.gContext.unregisterReceiver(headsetReceiver);
            headsetReceiver = null;
            headsetRegistered = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroy unregisters the headset receiver.
        unRegisterHandsetEvent();
    }
}
