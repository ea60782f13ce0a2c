/*
 * Mutable holder for one encoded video frame with timestamps, key-frame and header flags, and an
 * optional MediaFormat.
 */
package com.dallevex.force.upload;

import android.media.MediaFormat;

public class VideoData {
    public byte[] data;
    /**
     * Valid byte count in data; RtmpUpload sends it as the length.
     */
    public int len;
    public long pts;
    public long dts;
    public boolean isKeyFrame;

    public boolean isHeader;

    public MediaFormat mediaFormat;

    public VideoData(byte[] data, int len, long pts, long dts, boolean isKeyFrame, boolean isHeader) {
        this.data = data;
        this.len = len;
        this.pts = pts;
        this.dts = dts;
        this.isKeyFrame = isKeyFrame;
        this.isHeader = isHeader;
    }

    public VideoData() {

    }
}
