/*
 * Plain mutable holder for one frame's type, encoding, timestamps and byte payload; release does
 * nothing.
 */
package com.duowan.live.one.library.media.video;

/**
 * 视频帧信息节点
 *
 */
public class FrameNode {
    public int iFrameType;
    public int iEncodeType;
    public int iDts;
    public int iPts;

    public byte[] iData;
    public int iLength;
    public FrameNode() {
    }

    public void release() {
    }
}
