package com.dallevex.mint.common.yuv;

/**
 * Stand-in for the media SDK's native YUV conversion library (JNI, not served by any registry):
 * the same conversion done in Java. RBGAtoYUV converts a width x height RGBA image into I420
 * (the Y plane, then U, then V at quarter size), BT.601 limited range.
 */
public class YuvJni {

    public static void RBGAtoYUV(byte[] rgba, int width, int height, byte[] yuv) {
        int frameSize = width * height;
        int uIndex = frameSize;
        int vIndex = frameSize + frameSize / 4;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int p = (j * width + i) * 4;
                int r = rgba[p] & 0xff;
                int g = rgba[p + 1] & 0xff;
                int b = rgba[p + 2] & 0xff;
                int y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                yuv[j * width + i] = (byte) clamp(y);
                if ((j & 1) == 0 && (i & 1) == 0) {
                    int u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                    int v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
                    yuv[uIndex++] = (byte) clamp(u);
                    yuv[vIndex++] = (byte) clamp(v);
                }
            }
        }
    }

    /** The same conversion under the library's other export name. */
    public static void RGBAtoYUV(byte[] rgba, int width, int height, byte[] yuv) {
        RBGAtoYUV(rgba, width, height, yuv);
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }
}
