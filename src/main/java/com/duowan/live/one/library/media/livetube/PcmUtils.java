package com.duowan.live.one.library.media.livetube;

/**
 * Frames encoded audio for the media library: each raw AAC (LC) frame gets the 7-byte ADTS
 * header that tells its length, sample rate and channel count.
 */
public class PcmUtils {

    private static final int ADTS_HEADER_LENGTH = 7;
    private static final int[] SAMPLE_RATES = {
            96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350
    };

    /**
     * Returns a new array: the header, then the first len bytes of audio. A sample rate that ADTS
     * has no index for is written as 44100.
     */
    public static byte[] addHeaderToAudio(byte[] audio, int len, int sampleRate, byte channels) {
        int frameLength = len + ADTS_HEADER_LENGTH;
        int rateIndex = 4;
        for (int i = 0; i < SAMPLE_RATES.length; i++) {
            if (SAMPLE_RATES[i] == sampleRate) {
                rateIndex = i;
                break;
            }
        }
        int profile = 1; // AAC LC, written as the object type minus one
        byte[] out = new byte[frameLength];
        out[0] = (byte) 0xFF;
        out[1] = (byte) 0xF1; // MPEG-4, layer 0, no CRC
        out[2] = (byte) ((profile << 6) | (rateIndex << 2) | ((channels >> 2) & 0x1));
        out[3] = (byte) (((channels & 0x3) << 6) | ((frameLength >> 11) & 0x3));
        out[4] = (byte) ((frameLength >> 3) & 0xFF);
        out[5] = (byte) (((frameLength & 0x7) << 5) | 0x1F);
        out[6] = (byte) 0xFC;
        System.arraycopy(audio, 0, out, ADTS_HEADER_LENGTH, len);
        return out;
    }
}
