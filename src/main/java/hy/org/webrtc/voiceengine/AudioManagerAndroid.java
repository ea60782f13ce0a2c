package hy.org.webrtc.voiceengine;

import com.duowan.auk.util.L;

/**
 * The voice engine's audio manager: here only its log, which the encoder, decoder and capture
 * classes of this package write to.
 */
public class AudioManagerAndroid {

    private static final String TAG = "AudioManagerAndroid";

    public static void DoLog(String msg) {
        L.info(TAG, msg);
    }
}
