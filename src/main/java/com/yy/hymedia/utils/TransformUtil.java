/*
 * Builds 4x4 column-major matrices with android.opengl.Matrix that mirror coordinates within the
 * unit square or rotate them about Z; each call returns a new array the caller owns.
 */
package com.yy.hymedia.utils;

import android.opengl.Matrix;

import com.yy.hymedia.gles.GlUtil;

public class TransformUtil {
    public static float[] createXFlipTransform(){
        float[] X_FLIP_TRANSFORM_MATRIX = new float[16];
        System.arraycopy(GlUtil.IDENTITY_MATRIX, 0, X_FLIP_TRANSFORM_MATRIX, 0,
                GlUtil.IDENTITY_MATRIX.length);
        // Rotating 180 degrees about Y negates x and z; the following translate is applied to
        // points first, so x becomes -(x-1) = 1-x, e.g. 0.25 maps to 0.75.
        Matrix.rotateM(X_FLIP_TRANSFORM_MATRIX, 0, GlUtil.IDENTITY_MATRIX, 0, 180, 0, 1, 0);
        Matrix.translateM(X_FLIP_TRANSFORM_MATRIX, 0, -1,  0, 0);
        return X_FLIP_TRANSFORM_MATRIX;
    }

    public static float[] createYFlipTransform(){
        float[] Y_FLIP_TRANSFORM_MATRIX = new float[16];
        System.arraycopy(GlUtil.IDENTITY_MATRIX, 0, Y_FLIP_TRANSFORM_MATRIX, 0,
                GlUtil.IDENTITY_MATRIX.length);
        // Same scheme about X: y becomes 1-y and z is negated, e.g. y 0.1 maps to 0.9.
        Matrix.rotateM(Y_FLIP_TRANSFORM_MATRIX, 0, GlUtil.IDENTITY_MATRIX, 0, 180,  1, 0, 0);
        Matrix.translateM(Y_FLIP_TRANSFORM_MATRIX, 0, 0, -1, 0);
        return Y_FLIP_TRANSFORM_MATRIX;
    }

    /**
     * rotateM keeps the translation. The result is a rotation by angle degrees about the Z
     * axis, followed by the translation.
     */
    public static float[] createZAngleTransform(float angle){
        float[] Z_ANGLE_TRANSFORM_MATRIX = new float[16];
        Matrix.setIdentityM(Z_ANGLE_TRANSFORM_MATRIX,0);
        // With 90 degrees, the point (1,0) rotates to (0,1) and then shifts to (-0.5,1.5).
        Matrix.translateM(Z_ANGLE_TRANSFORM_MATRIX, 0, -0.5f, 0.5f, 0);
        Matrix.rotateM(Z_ANGLE_TRANSFORM_MATRIX, 0, angle, 0, 0, 1);

        return Z_ANGLE_TRANSFORM_MATRIX;
    }

    public static float[] createXYFlipTransform(){
        float[] X_FLIP_TRANSFORM_MATRIX = new float[16];
        System.arraycopy(GlUtil.IDENTITY_MATRIX, 0, X_FLIP_TRANSFORM_MATRIX, 0,
                GlUtil.IDENTITY_MATRIX.length);
        Matrix.rotateM(X_FLIP_TRANSFORM_MATRIX, 0, GlUtil.IDENTITY_MATRIX, 0, 180, 0, 1, 0);
        Matrix.translateM(X_FLIP_TRANSFORM_MATRIX, 0, -1,  0, 0);

        float[] Y_FLIP_TRANSFORM_MATRIX = new float[16];
        System.arraycopy(GlUtil.IDENTITY_MATRIX, 0, Y_FLIP_TRANSFORM_MATRIX, 0,
                GlUtil.IDENTITY_MATRIX.length);
        Matrix.rotateM(Y_FLIP_TRANSFORM_MATRIX, 0, GlUtil.IDENTITY_MATRIX, 0, 180,  1, 0, 0);
        Matrix.translateM(Y_FLIP_TRANSFORM_MATRIX, 0, 0, -1, 0);

        float[] XY_FLIP_TRANSFORM_MATRIX = new float[16];
        // The product applies the Y flip first, then the X flip, so (x,y) becomes (1-x,1-y) and
        // the two z negations cancel; (0.25,0.1) maps to (0.75,0.9).
        Matrix.multiplyMM(XY_FLIP_TRANSFORM_MATRIX,0,X_FLIP_TRANSFORM_MATRIX,0,Y_FLIP_TRANSFORM_MATRIX,0);
        return XY_FLIP_TRANSFORM_MATRIX;
    }
}
