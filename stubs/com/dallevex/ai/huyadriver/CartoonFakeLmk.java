package com.dallevex.ai.huyadriver;

/**
 * Stand-in for the native AI engine's placeholder face landmarks (the engine is not served by any
 * registry), which the cartoon driver's warm-up frame passes as its points: the landmark
 * coordinates for a frame size set by resize. The stand-in holds no landmark template, so the
 * points stay empty.
 */
public class CartoonFakeLmk {

    public static float[] values = new float[0];

    public static void resize(int width, int height) {
    }
}
