package com.melsatra.arcompose;

/**
 * Stand-in for the 360 camera AR compose SDK's audio track description (the SDK is not served by
 * any registry): channels, sample rate and the codec config data.
 */
public class AudioInfo {
    public int channelCount;
    public int sampleRate;
    public byte[] csd0;
}
