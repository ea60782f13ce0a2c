package com.duowan.auk.gl.camera;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.duowan.auk.gl.core.KGLCoordinate;

/**
 * A camera: the viewport, the view matrix (lookAt) and the projection (sharp) of a coordinate.
 */
public abstract class KGLAbsCamera {
    protected final float[] mViewMatrix = new float[16];
    protected final float[] mProjectionMatrix = new float[16];
    private final float[] mViewProjectionMatrix = new float[16];

    protected KGLAbsCamera() {
        Matrix.setIdentityM(mViewMatrix, 0);
        Matrix.setIdentityM(mProjectionMatrix, 0);
    }

    public void setViewPort(int x, int y, int width, int height) {
        GLES20.glViewport(x, y, width, height);
    }

    public abstract void lookAt(KGLCoordinate coordinate);

    public abstract void sharp(KGLCoordinate coordinate);

    /** projection * view, for a model matrix to be multiplied onto. */
    public float[] getViewProjectionMatrix() {
        Matrix.multiplyMM(mViewProjectionMatrix, 0, mProjectionMatrix, 0, mViewMatrix, 0);
        return mViewProjectionMatrix;
    }
}
