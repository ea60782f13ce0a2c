/*
 * Carries one encoded video frame: its frame type, presentation and decode timestamps, a flag and
 * an optional stats node. The payload is held either as a ByteBuffer, read into a byte array on
 * the first getData call, or as a byte array that is given directly or copied out of a buffer when
 * the object is constructed.
 */
package com.dallevex.mint.encode.api.video;

import app.stats.StatsNode;

import java.nio.ByteBuffer;

/**
 * EncodeData , 编码后的数据
 */
public class EncodeData {

    public final ByteBuffer  buff;
    public final  int frameType;

    private byte[] data;

    public long pts;
    public long dts;


    public final boolean isSydaLin;
    public final StatsNode videoCollect;

    public EncodeData(int ft, ByteBuffer buf, long pts, long dts, boolean isSydaLin, StatsNode stats) {
        this.frameType = ft;
        this.buff = buf;
        this.data = null;
        this.pts = pts;
        this.dts = dts;
        this.isSydaLin = isSydaLin;
        this.videoCollect = stats;
    }

    /**
     * The first call drains buff from its position to its limit into a cached array. For a buffer
     * with 100 bytes remaining, this returns 100 bytes and leaves 0 remaining. Later calls return
     * the same array.
     */
    public byte[] getData() {
        if(data != null) return data;
        data =  new byte[buff.remaining()];
        buff.get(data);

        return data;
    }

    public EncodeData(int ft, byte[] buf, long pts, long dts, boolean isSydaLin, StatsNode stats) {
        this.frameType = ft;
        this.buff = null;
        this.data = buf;
        this.pts = pts;
        this.dts = dts;
        this.isSydaLin = isSydaLin;
        this.videoCollect = stats;
    }


    /**
     * Reads remaining bytes out of buf immediately and advances its position, so buff stays null
     * and getData returns this copy.
     */
    public EncodeData(int ft, ByteBuffer buf, int remaining, long pts, long dts) {
        this.frameType = ft;
        this.buff = null;
        this.data = new byte[remaining];
        buf.get(data);

        this.pts = pts;
        this.dts = dts;
        this.isSydaLin = false;
        videoCollect = null;
    }
}
