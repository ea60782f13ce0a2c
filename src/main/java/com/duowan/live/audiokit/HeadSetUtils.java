/*
 * Answers whether headphones are attached by asking the system AudioManager, reached through the
 * application-wide context ArkValue.gContext. Wired and Bluetooth A2DP checks are separate
 * methods, and isHeadsetConnected combines them. isHeadsetPlugged scans every input and output
 * device for wired, Bluetooth or USB headsets. When that scan finds nothing, it falls back to the
 * last headset-plug broadcast.
 */
package com.duowan.live.audiokit;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;

public class HeadSetUtils {
    public static String TAG = "HeadSetUtils";

    /**
     * 是否有实体耳机插入
     */
    public static boolean isWiredHeadSetConnected() {
        AudioManager audioManager = (AudioManager) ArkValue.gContext
                .getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            L.info(TAG, "isWireHeadSetConnected:" + audioManager.isWiredHeadsetOn());
            return audioManager.isWiredHeadsetOn();
        } else {
            // With no audio service, no wired headset is reported.
            return false;
        }
    }

    /**
     * 是否有蓝牙耳机等无线耳机连接
     */
    public static boolean isWirelessHeadSetConnected() {
        AudioManager audioManager = (AudioManager) ArkValue.gContext
                .getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            AudioDeviceInfo[] audioDeviceInfos = audioManager
                    .getDevices(AudioManager.GET_DEVICES_OUTPUTS);
            // Only output devices of type Bluetooth A2DP count here, so an SCO-only headset or a
            // wired device gives false.
            for (AudioDeviceInfo info : audioDeviceInfos) {
                if (info.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP) {
                    L.info(TAG, "isWirelessHeadSetConnected:true");
                    return true;
                }
            }
        }
        L.info(TAG, "isWirelessHeadSetConnected:false");
        return false;
    }

    /**
     * 是否有实体耳机或无线耳机插入
     */
    public static boolean isHeadsetConnected() {
        // Short-circuits, so the Bluetooth device scan and its log run only when no wired headset
        // is reported.
        return isWiredHeadSetConnected() || isWirelessHeadSetConnected();
    }

    /**
     * 是否有有线、蓝牙或USB耳机连接
     */
    public static boolean isHeadsetPlugged() {
        AudioManager audioManager = (AudioManager) ArkValue.gContext.getSystemService(Context.AUDIO_SERVICE);
        AudioDeviceInfo[] devices = audioManager.getDevices(AudioManager.GET_DEVICES_ALL);
        if (devices != null) {
            for (AudioDeviceInfo deviceInfo : devices) {
                // Any wired headset, wired headphones, A2DP, SCO or USB headset among input or
                // output devices ends the search with true.
                if (deviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET ||
                        deviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES ||
                        deviceInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP ||
                        deviceInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO ||
                        deviceInfo.getType() == AudioDeviceInfo.TYPE_USB_HEADSET) {
                    return true;
                }
            }
        }
        // Registering a null receiver subscribes to nothing and only returns the last sticky
        // ACTION_HEADSET_PLUG intent. Its state extra is 1 while plugged, and a missing extra
        // falls back to 0, which means unplugged.
        Intent intent = ArkValue.gContext.registerReceiver(null, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        if (intent != null) {
            int state = intent.getIntExtra("state", 0);
            return state == 1;
        }
        return false;
    }
}
