/*
 * Builds the view and projection matrices of an orthographic 2D camera from a coordinate,
 * replacing degenerate values with workable ones.
 */
package com.duowan.auk.gl.camera;

import android.opengl.Matrix;

import com.duowan.auk.gl.core.KGLCoordinate;

/**
 * An orthographic camera looking down the z axis at the coordinate's plane.
 */
public class KGLCamera2D extends KGLAbsCamera {

    public static KGLCamera2D create() {
        return new KGLCamera2D();
    }

    @Override
    public void lookAt(KGLCoordinate coordinate) {
        // An eye at z 0 would sit on the look-at point and give no view direction, so 0 becomes 1.
        float eyeZ = coordinate.getEyeZ() == 0 ? 1f : coordinate.getEyeZ();
        Matrix.setLookAtM(mViewMatrix, 0, 0f, 0f, eyeZ, 0f, 0f, 0f, 0f, 1f, 0f);
    }

    @Override
    public void sharp(KGLCoordinate coordinate) {
        float near = coordinate.getNear();
        float far = coordinate.getFar();
        // orthoM rejects equal near and far, which give a zero depth range; e.g. near = far = 1
        // becomes far = 3.
        if (near == far) {
            far = near + 2f;
        }
        Matrix.orthoM(mProjectionMatrix, 0, coordinate.getLeft(), coordinate.getRight(),
                coordinate.getBottom(), coordinate.getTop(), near, far);
    }
}
