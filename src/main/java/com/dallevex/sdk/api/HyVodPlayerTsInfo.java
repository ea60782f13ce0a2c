package com.dallevex.sdk.api;

/**
 * Position of the first TS segment of a VOD stream, handed to the media SDK so it can start from it.
 */
public class HyVodPlayerTsInfo {
    public String tsUrl;
    public int tsIndex;
    public long tsLength;
    public long tsOffset;
    public int firstTsPts;
    public int tsStartTime;
    public int totalTime;
    public HYConstant.CODEC_MIME_TYPE vodCodec = HYConstant.CODEC_MIME_TYPE.CODEC_MIME_NONE;

    /**
     * Reads an HTTP byte range "first-last" into tsOffset and tsLength; other text leaves both as they are.
     */
    public void setLenOffsetFromByteRange(String byteRange) {
        if (byteRange == null) {
            return;
        }
        int dash = byteRange.indexOf('-');
        if (dash <= 0) {
            return;
        }
        try {
            long first = Long.parseLong(byteRange.substring(0, dash).trim());
            long last = Long.parseLong(byteRange.substring(dash + 1).trim());
            tsOffset = first;
            tsLength = last - first + 1;
        } catch (NumberFormatException e) {
            // not a byte range
        }
    }

    @Override
    public String toString() {
        return "HyVodPlayerTsInfo{tsUrl=" + tsUrl + ", tsIndex=" + tsIndex + ", tsLength=" + tsLength
                + ", tsOffset=" + tsOffset + ", firstTsPts=" + firstTsPts + ", tsStartTime=" + tsStartTime
                + ", totalTime=" + totalTime + ", vodCodec=" + vodCodec + "}";
    }
}
