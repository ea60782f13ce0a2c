/*
 * Plain holder for audio and video stream settings, with the codec configuration bytes in spsPps.
 */
package com.dallevex.force.upload;

public class UploadStreamParam {
    public int audioBitRate;
    public int aacObjectType;
    public int samplesPerSecond;
    public int channels;
    public int bitsPerSample;

    public int videoBitRate;
    public int width;
    public int height;
    public int videoFrameRate;
    public int framesPerSecond;

    public byte[] spsPps;
}
