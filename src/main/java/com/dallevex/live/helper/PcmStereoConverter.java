package com.dallevex.live.helper;

/**
 * Adjusts captured PCM (16-bit little-endian samples) in place before it is encoded: silence when
 * muted, else every sample scaled by the volume and held within the 16-bit range.
 */
public class PcmStereoConverter {

    public void applyVolume(byte[] data, int size, float volume, boolean mute) {
        if (data == null) {
            return;
        }
        int length = Math.min(size, data.length);
        if (mute) {
            java.util.Arrays.fill(data, 0, length, (byte) 0);
            return;
        }
        // A volume of 1 leaves the samples as they are.
        if (volume == 1f) {
            return;
        }
        for (int i = 0; i + 1 < length; i += 2) {
            int sample = (short) ((data[i] & 0xFF) | (data[i + 1] << 8));
            int scaled = (int) (sample * volume);
            if (scaled > Short.MAX_VALUE) {
                scaled = Short.MAX_VALUE;
            } else if (scaled < Short.MIN_VALUE) {
                scaled = Short.MIN_VALUE;
            }
            data[i] = (byte) scaled;
            data[i + 1] = (byte) (scaled >> 8);
        }
    }
}
