/*
 * Holds column-major 4x4 matrices for a perspective camera that looks from (0, 0, eyeZ) toward the
 * origin. updateFrustum and updateView each rebuild one matrix and then recompute
 * projectionViewMatrix = projection × view, so after both have run, in either order, the product
 * is current. applyMatrices uploads the projection-view matrix and a caller's matrix as uniforms,
 * and stores their product in the mvpMatrix field.
 */
package render;

import android.opengl.GLES20;
import android.opengl.Matrix;

public class MvpMatrix {
    public float[] projectionMatrix = new float[16];
    public float[] viewMatrix = new float[16];
    public float[] projectionViewMatrix = new float[16];
    public float[] mvpMatrix = new float[16];
    public float top;
    public float bottom;
    public float near;
    public float far;
    public float eyeZ;
    public MvpMatrix(float top, float bottom, float near, float far, float eyeZ) {
        Matrix.setIdentityM(projectionMatrix, 0);
        Matrix.setIdentityM(viewMatrix, 0);
        Matrix.setIdentityM(projectionViewMatrix, 0);
        Matrix.setIdentityM(mvpMatrix, 0);
        this.top = top;
        this.bottom = bottom;
        this.near = near;
        this.far = far;
        this.eyeZ = eyeZ;
    }
    public float[] getMvpMatrix() {
        return mvpMatrix;
    }
    /**
     * The mvpMatrix parameter shadows the field: the parameter is uploaded unchanged, and the
     * field receives projectionView × parameter.
     */
    public void applyMatrices(int projectionLoc, int mvpLoc, float[] mvpMatrix) {
        GLES20.glUniformMatrix4fv(projectionLoc, 1, false, projectionViewMatrix, 0);
        GLES20.glUniformMatrix4fv(mvpLoc, 1, false, mvpMatrix, 0);
        Matrix.multiplyMM(this.mvpMatrix, 0,
                projectionViewMatrix, 0,
                mvpMatrix, 0);
    }
    /**
     * Uploads identity matrices to both uniforms; the stored matrices are left unchanged.
     */
    public void resetMatrices(int projectionLoc, int mvpLoc) {
        float[] matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
        GLES20.glUniformMatrix4fv(projectionLoc, 1, false, matrix, 0);
        GLES20.glUniformMatrix4fv(mvpLoc, 1, false, matrix, 0);
    }
    public void updateView() {
        // The up vector is (0, -0.1, 0), so -Y counts as up and the view is flipped vertically
        // compared with a +Y up vector.
        Matrix.setLookAtM(viewMatrix, 0,
                0f, 0f, eyeZ,
                0f, 0f, 0f,
                0f, -0.1f, 0f);
        Matrix.multiplyMM(projectionViewMatrix, 0,
                projectionMatrix, 0,
                viewMatrix, 0);
    }
    /**
     * Only the horizontal extent is passed in; bottom, top, near and far come from the fields set
     * in the constructor.
     */
    public void updateFrustum(float left, float right) {
        Matrix.frustumM(projectionMatrix, 0,
                left, right,
                bottom, top,
                near, far);
        Matrix.multiplyMM(projectionViewMatrix, 0,
                projectionMatrix, 0,
                viewMatrix, 0);
    }
}
