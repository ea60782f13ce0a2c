package com.duowan.auk.gl.unit;

/**
 * What a 2D unit takes from the unit holding it: where that one is in the scene (world pixels)
 * and its scale there.
 */
public interface KGLUnitParent2D {
    float[] getLocationInScene();

    float getScaleSceneX();

    float getScaleSceneY();
}
