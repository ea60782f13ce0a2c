/*
 * Mutable holder for one audio buffer and its timestamp; the two-argument constructor marks it as
 * not a header.
 */
package com.dallevex.force.upload;

public class AudioData {
    public byte[] data;
    public long pts;
    public boolean isHeader;

    public AudioData(byte[] data, long pts) {
        this(data, pts, false);
    }

    public AudioData(byte[] data, long pts, boolean isHeader) {
        this.data = data;
        this.pts = pts;
        this.isHeader = isHeader;
    }
}
