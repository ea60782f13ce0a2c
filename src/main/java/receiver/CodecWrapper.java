/*
 * Turns wired and bluetooth headset broadcasts into HeadsetPlugEvents sent through ArkUtils, true
 * for plugged or connected and false otherwise.
 */
package receiver;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.duowan.auk.ArkUtils;
import com.duowan.live.receiver.event.HeadsetPlugEvent;

/**
 * Receives wired and bluetooth headset changes and sends them as a HeadsetPlugEvent.
 */
public class CodecWrapper extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
            // Without the state extra nothing is sent, since the default 0 would otherwise read as
            // unplugged.
            if (intent.hasExtra("state")) {
                ArkUtils.send(new HeadsetPlugEvent(intent.getIntExtra("state", 0) == 1));
            }
        } else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {
            // A missing state defaults to disconnected and so sends false; the connecting and
            // disconnecting states send nothing.
            int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
            if (state == BluetoothProfile.STATE_CONNECTED) {
                ArkUtils.send(new HeadsetPlugEvent(true));
            } else if (state == BluetoothProfile.STATE_DISCONNECTED) {
                ArkUtils.send(new HeadsetPlugEvent(false));
            }
        }
    }
}
