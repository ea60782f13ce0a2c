package com.yy.hymedia.gpuimage.adapter;

import android.content.Context;

import java.nio.ByteBuffer;

/**
 * Stand-in for the PBO pixel reader of the maker's old native YY media library, which no registry
 * serves. It reports PBO reads as unsupported, so callers take their glReadPixels path.
 */
public class GlPboReader {
    public GlPboReader(int width, int height) {
    }

    public static boolean isPboSupport(Context context) {
        return false;
    }

    public ByteBuffer downloadGpuBufferWithPbo() {
        return null;
    }

    public void deinitPBO() {
    }
}
