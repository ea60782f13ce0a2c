package com.duowan.live.one.library.media.livetube;

/**
 * Reads the start of an H.264 slice header: first_mb_in_slice and slice_type, both unsigned
 * Exp-Golomb codes. parse takes the slice bytes that follow the NAL unit header. sliceType gives
 * the picture type of the slice: 1 I, 2 P, 3 B, 5 SI, 6 SP, and 0 when nothing could be read.
 */
public class SliceHeader {

    /** Picture types of the H.264 slice_type values 0..4 (P, B, I, SP, SI); 5..9 repeat them. */
    private static final int[] PICTURE_TYPES = {2, 3, 1, 6, 5};

    private byte[] mData;
    private int mBitPos;
    private int mFirstMbInSlice = -1;
    private int mSliceType = -1;

    public void parse(byte[] data) {
        mData = data;
        mBitPos = 0;
        mFirstMbInSlice = readUe();
        mSliceType = mFirstMbInSlice < 0 ? -1 : readUe();
    }

    public int sliceType() {
        if (mSliceType < 0) {
            return 0;
        }
        return PICTURE_TYPES[mSliceType % 5];
    }

    /** An unsigned Exp-Golomb code, or -1 when the data ends first. */
    private int readUe() {
        int leadingZeros = 0;
        while (true) {
            int bit = readBit();
            if (bit < 0 || leadingZeros > 31) {
                return -1;
            }
            if (bit == 1) {
                break;
            }
            leadingZeros++;
        }
        long value = 0;
        for (int i = 0; i < leadingZeros; i++) {
            int bit = readBit();
            if (bit < 0) {
                return -1;
            }
            value = (value << 1) | bit;
        }
        value += (1L << leadingZeros) - 1;
        return value > Integer.MAX_VALUE ? -1 : (int) value;
    }

    private int readBit() {
        if (mData == null || mBitPos >= mData.length * 8) {
            return -1;
        }
        int bit = (mData[mBitPos >> 3] >> (7 - (mBitPos & 7))) & 1;
        mBitPos++;
        return bit;
    }
}
