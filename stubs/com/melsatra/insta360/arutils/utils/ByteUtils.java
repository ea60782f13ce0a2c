package com.melsatra.insta360.arutils.utils;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Stand-in for the 360-camera panorama render SDK (vendor code that no registry serves): byte
 * helpers for the extra data trailer of media files (big-endian ints, strings in the platform
 * charset, reads at a file position).
 */
public class ByteUtils {
    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    public static int bytesToInt(byte[] bytes) {
        return ((bytes[0] & 0xff) << 24) | ((bytes[1] & 0xff) << 16) | ((bytes[2] & 0xff) << 8) | (bytes[3] & 0xff);
    }

    public static String bytesToString(byte[] bytes) {
        return new String(bytes);
    }

    public static byte[] readBytes(RandomAccessFile raf, long position, int length) throws IOException {
        byte[] bytes = new byte[length];
        raf.seek(position);
        raf.readFully(bytes);
        return bytes;
    }

    public static String readString(RandomAccessFile raf, long position, int length) throws IOException {
        return bytesToString(readBytes(raf, position, length));
    }
}
