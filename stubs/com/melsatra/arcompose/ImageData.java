package com.melsatra.arcompose;

/**
 * Stand-in for the 360 camera AR compose SDK's encoded video packet (the SDK is not served by any
 * registry): a slice of a byte array, with the codec config data of its stream.
 */
public class ImageData {
    public byte[] data;
    public int data_offset;
    public int data_size;
    public byte[] csd;
}
