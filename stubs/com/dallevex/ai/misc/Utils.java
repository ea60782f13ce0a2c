package com.dallevex.ai.misc;

import java.util.Arrays;

/**
 * Stand-in for the native AI engine's helpers (the engine is not served by any registry): a mock
 * YUV 4:2:0 frame for warm-up runs.
 */
public class Utils {

    /** A width x height YUV 4:2:0 frame (width * height * 3 / 2 bytes), every byte set to value. */
    public static byte[] mockYUV(int width, int height, byte value) {
        byte[] data = new byte[width * height * 3 / 2];
        Arrays.fill(data, value);
        return data;
    }
}
