package audio;

import com.duowan.live.virtual.api.IAudioKit;

/**
 * The audio kit of the virtual image: it turns the microphone PCM (16-bit little endian) into a
 * sound level for the avatar. Expressions from speech need the vendor's speech-to-face engine,
 * which is not part of this project, so switchDetect only records the wish and no expression is
 * reported.
 */
public class AudioKitImpl extends IAudioKit {
    private IVirtualAudioSimpleListener listener;
    private boolean started;
    private boolean detect;

    @Override
    public void start() {
        started = true;
    }

    @Override
    public void stop() {
        started = false;
    }

    /**
     * Reports the level of the block in dB relative to full scale (0 is loudest, silence gives
     * -100).
     */
    @Override
    public void process(byte[] data, int length) {
        IVirtualAudioSimpleListener l = listener;
        if (!started || l == null || data == null) {
            return;
        }
        int n = Math.min(length, data.length) / 2;
        if (n <= 0) {
            return;
        }
        double sum = 0;
        for (int i = 0; i < n; i++) {
            short sample = (short) ((data[2 * i] & 0xff) | (data[2 * i + 1] << 8));
            sum += (double) sample * sample;
        }
        double rms = Math.sqrt(sum / n) / 32768.0;
        float db = rms <= 0.00001 ? -100f : (float) (20 * Math.log10(rms));
        l.updateSound(db);
    }

    @Override
    public void setIVirtualAudioListener(IVirtualAudioSimpleListener iVirtualAudioListener) {
        listener = iVirtualAudioListener;
    }

    @Override
    public void switchDetect(boolean start) {
        detect = start;
    }

    public boolean isDetecting() {
        return detect;
    }
}
