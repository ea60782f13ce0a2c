package com.duowan.asc;

/**
 * Pixel helpers of the screen recorder's frame receiver.
 */
class YuvProcessor {

    /**
     * Rotates a width x height frame of 4-byte pixels clockwise by degrees (90, 180 or 270) into
     * dst; a 90 or 270 turn gives a height x width frame. Other angles copy the frame as it is.
     */
    static void argbRotate(byte[] src, byte[] dst, int width, int height, int degrees) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int to;
                switch (degrees) {
                    case 90:
                        to = x * height + (height - 1 - y);
                        break;
                    case 180:
                        to = (height - 1 - y) * width + (width - 1 - x);
                        break;
                    case 270:
                        to = (width - 1 - x) * height + y;
                        break;
                    default:
                        to = y * width + x;
                        break;
                }
                System.arraycopy(src, (y * width + x) * 4, dst, to * 4, 4);
            }
        }
    }
}
