package com.dallevex.svkit.audioMix;

import com.dallevex.svkit.middle.SpeFrame;

/**
 * The video-edit engine's PCM mixer: adds two 16-bit little-endian frames sample by sample
 * (clipped), and applies a frame's left/right volume.
 */
public class PcmMixer {

    /**
     * Mixes src into dst; answers dst's presentation time, or -1 when there is nothing to mix.
     */
    public long mixFrames(SpeFrame dst, SpeFrame src) {
        if (dst == null || src == null || src.getLength() <= 0) {
            return -1;
        }
        int length = Math.max(dst.getLength(), src.getLength());
        byte[] out = new byte[length];
        byte[] a = dst.getData();
        byte[] b = src.getData();
        for (int i = 0; i + 1 < length; i += 2) {
            int sa = i + 1 < dst.getLength() ? (int) ((short) ((a[i] & 0xff) | (a[i + 1] << 8)) * volume(dst, i)) : 0;
            int sb = i + 1 < src.getLength() ? (int) ((short) ((b[i] & 0xff) | (b[i + 1] << 8)) * volume(src, i)) : 0;
            int mixed = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, sa + sb));
            out[i] = (byte) mixed;
            out[i + 1] = (byte) (mixed >> 8);
        }
        long pts = dst.pts;
        dst.setData(out);
        dst.setVolume(1f, 1f);
        return pts;
    }

    /**
     * Applies the frame's volume to its samples (into out, or into the frame itself when out is
     * null) and answers the frame with the volume applied.
     */
    public SpeFrame applyMix(SpeFrame frame, SpeFrame out) {
        byte[] data = frame.getData();
        byte[] result = new byte[frame.getLength()];
        for (int i = 0; i + 1 < result.length; i += 2) {
            int s = (int) ((short) ((data[i] & 0xff) | (data[i + 1] << 8)) * volume(frame, i));
            s = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, s));
            result[i] = (byte) s;
            result[i + 1] = (byte) (s >> 8);
        }
        SpeFrame target = out != null ? out : frame;
        target.pts = frame.pts;
        target.setData(result);
        target.setVolume(1f, 1f);
        return target;
    }

    private static float volume(SpeFrame frame, int byteIndex) {
        return (byteIndex / 2) % 2 == 0 ? frame.getLeftVolume() : frame.getRightVolume();
    }

    public void release() {
    }
}
