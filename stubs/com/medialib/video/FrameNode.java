package com.medialib.video;

/*
 * Stand-in for the frame record of the YY media SDK (com.medialib.video, the vendor's native video
 * library; no registry serves it): one encoded video frame as the app hands it to the library.
 * iFrameType is 4 for a key frame and 1 for another frame; iEncodeType is 1 for H.265, 0 for H.264.
 */
public class FrameNode {
    public byte[] iData;
    public int iLength;
    public int iDts;
    public int iPts;
    public int iFrameType;
    public int iEncodeType;
}
