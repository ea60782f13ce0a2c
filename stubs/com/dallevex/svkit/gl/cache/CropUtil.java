package com.dallevex.svkit.gl.cache;

import android.graphics.RectF;

import java.nio.FloatBuffer;

/**
 * The video-edit engine's crop of texture coordinates: the four corners of the rect (0..1), in
 * the quad's corner order, written into the buffer.
 */
public class CropUtil {
    public static void computeCrop(FloatBuffer uvBuffer, float[] cropCoords, RectF rect) {
        cropCoords[0] = rect.left;
        cropCoords[1] = rect.top;
        cropCoords[2] = rect.right;
        cropCoords[3] = rect.top;
        cropCoords[4] = rect.left;
        cropCoords[5] = rect.bottom;
        cropCoords[6] = rect.right;
        cropCoords[7] = rect.bottom;
        uvBuffer.clear();
        uvBuffer.put(cropCoords);
        uvBuffer.position(0);
    }
}
