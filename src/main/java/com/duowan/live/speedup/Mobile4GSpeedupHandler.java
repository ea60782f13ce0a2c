package com.duowan.live.speedup;

import com.duowan.auk.util.L;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.auk.ArkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Mobile-data speedup of the upstream: the room starts it with the stream server addresses and the
 * video bitrate once they are known, and stops it when the room goes away. Starting asks the live
 * module for a speedup (LiveInterface.StartSpeedup; the answer is LiveCallback.StartSpeedup).
 */
public class Mobile4GSpeedupHandler {
    private static final String TAG = "Mobile4GSpeedupHandler";

    private static final List<String> sStreamIps = new ArrayList<>();
    private static int sBitrate;
    private static boolean sStarted;

    public static synchronized void startSpeedup(List<String> streamIps, int bitrate) {
        sStreamIps.clear();
        sStreamIps.addAll(streamIps);
        sBitrate = bitrate;
        sStarted = true;
        L.info(TAG, "startSpeedup, ips=" + sStreamIps + ", bitrate=" + bitrate);
        ArkUtils.send(new LiveInterface.StartSpeedup());
    }

    public static synchronized void stopSpeedup() {
        if (!sStarted) {
            return;
        }
        L.info(TAG, "stopSpeedup, ips=" + sStreamIps + ", bitrate=" + sBitrate);
        sStarted = false;
        sStreamIps.clear();
        sBitrate = 0;
    }
}
