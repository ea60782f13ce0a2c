/*
 * Static wrappers over native code: one compresses a strided pixel buffer into a JPEG file, the
 * other writes pano info into an image file. Both return the native int result unchanged.
 */
package com.melsatra.arcompose;

import java.nio.ByteBuffer;

public class ImageUtils {

    private static native int nativeCompressToJpeg(ByteBuffer pixelBuf, int width, int height, int stride, String filePath);

    public static int compressToJpeg(ByteBuffer pixelBuf, int width, int height, int stride, String filePath) {
        return nativeCompressToJpeg(pixelBuf, width, height, stride, filePath);
    }

    private static native int nativeWritePanoInfo(String imagePath);

    public static int writePanoInfo(String imagePath) {
        return nativeWritePanoInfo(imagePath);
    }
}
