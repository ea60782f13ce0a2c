/*
 * One audio buffer, with its byte count, timestamp and a header flag.
 */
package com.dallevex.live.media.audio;

public class AudioData {
    public byte[] data;
    public int len;
    public long pts;
    public boolean isHeader;

    public AudioData(byte[] data, int len, long pts) {
        this(data, len, pts, false);
    }

    public AudioData(byte[] data, int len, long pts, boolean isHeader) {
        this.data = data;
        this.len = len;
        this.pts = pts;
        this.isHeader = isHeader;
    }
}
