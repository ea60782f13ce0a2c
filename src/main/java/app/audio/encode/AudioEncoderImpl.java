package app.audio.encode;

import com.dallevex.mint.encode.api.audio.IAudioEncode;
import com.dallevex.sdk.live.audio.AacEncoder;

import log.MintLogFacade;

/**
 * The hardware LC-AAC encoder (44.1 kHz stereo) that AudioHandler asks for when the config sets
 * hwLcAac: each PCM push is queued into the codec and the frame it hands back, if any, goes to the
 * listener with its pts in milliseconds.
 */
public class AudioEncoderImpl extends IAudioEncode {
    private static final String TAG = "AudioEncoderImpl";
    private static final int PROFILE_LC = 2;
    private static final int SAMPLE_RATE = 44100;
    private static final int CHANNELS = 2;

    public AacEncoder encoder;

    /**
     * AudioHandler passes the bitrate first; the other two arguments are for the software encoders.
     */
    @Override
    public synchronized void start(int bitrate, boolean adtsEnabled, int encodeFlag) {
        MintLogFacade.infoArgs(TAG, "start, bitrate=%d", bitrate);
        AacEncoder aacEncoder = new AacEncoder();
        if (aacEncoder.Init(PROFILE_LC, SAMPLE_RATE, CHANNELS, bitrate) != 0) {
            MintLogFacade.logError(TAG, "start, init aac encoder fail");
            return;
        }
        encoder = aacEncoder;
    }

    @Override
    public synchronized void stop() {
        MintLogFacade.info(TAG, "stop");
        if (encoder != null) {
            encoder.DeInit();
            encoder = null;
        }
    }

    @Override
    public synchronized void pushPcmData(byte[] pcm, int len, long pts) {
        if (encoder == null || len <= 0) {
            return;
        }
        int inputIndex = encoder.DequeueInputBuffer();
        if (inputIndex < 0) {
            MintLogFacade.logError(TAG, "pushPcmData, no input buffer");
            return;
        }
        encoder.inputTmp.put(pcm, 0, len);
        // the codec counts in microseconds, the pts arrives in milliseconds
        int outputIndex = encoder.PushAndEncodeFrame(inputIndex, len, pts * 1000);
        if (outputIndex < 0) {
            return;
        }
        byte[] data = new byte[encoder.outSize];
        encoder.outputTmp.position(0);
        encoder.outputTmp.limit(encoder.outSize);
        encoder.outputTmp.get(data, 0, encoder.outSize);
        long outPts = encoder.outPts / 1000;
        encoder.ReleaseOutputBuffer(outputIndex);
        if (mListener != null) {
            mListener.onEncodedData(data, data.length, outPts);
        }
    }
}
