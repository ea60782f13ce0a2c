package com.dallevex.mint.encode.api.audio;

/**
 * Puts a 7-byte ADTS header (AAC LC, no CRC) in front of a raw AAC frame, so the frame can be
 * sent as an ADTS stream. The default is 44.1 kHz stereo.
 */
public class AdtsPacket {
    private static final int HEADER_SIZE = 7;
    private static final int[] SAMPLE_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};

    private final int sampleRateIndex;
    private final int channelCount;

    public AdtsPacket() {
        this(44100, 2);
    }

    public AdtsPacket(int sampleRate, int channelCount) {
        int index = 4;
        for (int i = 0; i < SAMPLE_RATES.length; i++) {
            if (SAMPLE_RATES[i] == sampleRate) {
                index = i;
                break;
            }
        }
        this.sampleRateIndex = index;
        this.channelCount = channelCount;
    }

    /** Returns a new array: the header, then the first size bytes of data. */
    public byte[] addAdtsTo(byte[] data, int size) {
        int frameLength = size + HEADER_SIZE;
        byte[] packet = new byte[frameLength];
        int profile = 2; // AAC LC
        packet[0] = (byte) 0xFF;
        packet[1] = (byte) 0xF1;
        packet[2] = (byte) (((profile - 1) << 6) + (sampleRateIndex << 2) + (channelCount >> 2));
        packet[3] = (byte) (((channelCount & 3) << 6) + (frameLength >> 11));
        packet[4] = (byte) ((frameLength & 0x7FF) >> 3);
        packet[5] = (byte) (((frameLength & 7) << 5) + 0x1F);
        packet[6] = (byte) 0xFC;
        System.arraycopy(data, 0, packet, HEADER_SIZE, size);
        return packet;
    }
}
