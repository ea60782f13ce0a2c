package com.melsatra.arcompose;

/**
 * Stand-in for the 360 camera AR compose SDK's encoded audio packet (the SDK is not served by any
 * registry).
 */
public class AudioData {
    public byte[] data;
    public int dataOffset;
    public int dataSize;
    public long timestampNsSysClock;
}
