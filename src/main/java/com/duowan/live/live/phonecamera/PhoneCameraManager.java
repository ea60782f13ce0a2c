/*
 * Registers with SignalCenter in onCreate and unregisters in onDestroy; in between it receives
 * QrScanEvent.RtspCode events. A non-null event calls startUpload with the 720p preset (1280x720
 * at 5,000,000 bps), and startUpload only logs these values.
 */
package com.duowan.live.live.phonecamera;

import com.duowan.auk.asignal.SignalCenter;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.qrscan.QrScanEvent;
import com.dallevex.live.media.client.PhoneCameraClient;

public class PhoneCameraManager {

    private static final String TAG = "phone_camera";

    private PhoneCameraClient mPhoneCameraClient = new PhoneCameraClient();

    public void onCreate() {
        SignalCenter.register(this);
    }

    public void onDestroy() {
        SignalCenter.unregister(this);
    }

    @IASlot(executorID = 1)
    public void onQueryCurrentGift(QrScanEvent.RtspCode rtspCode) {
        // Null events are ignored and nothing is logged.
        if (null != rtspCode) {
            startUpload(1280, 720, 5000000);
        }
    }

    private void startUpload(int width, int height, int bitRate) {
        L.info(TAG, "startUpload, width=%d, height=%d, bitRate=%d", width, height, bitRate);
    }
}
