/*
 * Builds a view-projection matrix that places a quad spanning -1 to 1 inside a surface according
 * to a ScaleType. Modes differ only in the orthographic bounds: a bound range narrower than 2
 * enlarges and crops the quad, a wider one shrinks it and leaves empty margins. The result is the
 * projection times a fixed look-at view, written into the caller's array.
 */
package app.matrix;

import android.opengl.Matrix;

import com.dallevex.anchor.vap.ScaleType;

/**
 * ScaleType对应的矩阵
 */
public class ScaleMatrix {
    /**
     * matrix must hold at least 16 floats; it is left untouched when any size is not positive.
     */
    public static void computeScaleMatrix(float[] matrix, ScaleType scaleType, int videoWidth,
                                          int videoHeight, int surfaceWidth, int surfaceHeight) {
        // 图片宽或高有效性检查
        if (videoHeight <= 0 || videoWidth <= 0 || surfaceWidth <= 0 || surfaceHeight <= 0) {
            return;
        }

        // Model是2D变换，所以只进行P和V变换
        float[] projectMatrix = new float[16];
        float[] lookMatrix = new float[16];

        if (scaleType == ScaleType.TYPE_FIT_XY) {
            // TYPE_FIT_XY matches no case below, so this projection survives and the final
            // multiply rebuilds the same stretched mapping.
            Matrix.orthoM(projectMatrix, 0, -1, 1, -1, 1, 1, 3);
            // The eye at z=1 looking at the origin puts the z=0 quad one unit away, inside the
            // near 1 and far 3 planes.
            Matrix.setLookAtM(lookMatrix, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0);
            Matrix.multiplyMM(matrix, 0, projectMatrix, 0, lookMatrix, 0);
        }

        float surfaceRatio = surfaceWidth / (surfaceHeight + 0.0f);
        float videoRatio = videoWidth / (videoHeight + 0.0f);

        // Example for this branch: a 1920x1080 video (ratio 1.778) on a 1080x1920 surface (ratio
        // 0.5625) gives videoRatio/surfaceRatio of about 3.16.
        if (videoRatio > surfaceRatio) {
            switch (scaleType) {
                case TYPE_FIT_START:
                case TYPE_TOP_CROP://靠顶部裁剪
                    // In the example the top stays at 1 and the bottom extends to 1 - 2*3.16 =
                    // -5.32, pinning the quad's top edge to the view's top.
                    Matrix.orthoM(projectMatrix, 0, -1,
                            1, 1 - videoRatio * 2 / surfaceRatio,
                            1, 1, 3);
                    break;
                case TYPE_CENTER_CROP:
                    // With the example x spans only ±0.316, so the quad's sides fall outside the
                    // view while its height fills it.
                    Matrix.orthoM(projectMatrix, 0, -surfaceRatio / videoRatio,
                            surfaceRatio / videoRatio, -1, 1, 1, 3);
                    break;
                case TYPE_BOTTOM_CROP://靠底部裁剪
                case TYPE_FIT_END:
                    // Mirrors the top case: the bottom stays at -1 and the top moves to 5.32,
                    // pinning the quad to the bottom edge.
                    Matrix.orthoM(projectMatrix, 0, -1,
                            1, -1,
                            videoRatio * 2 / surfaceRatio - 1, 1, 3);
                    break;
                case TYPE_CENTER_INSIDE:
                    // The y range grows to ±3.16, so the quad fills the width and about a third of
                    // the height, centred.
                    Matrix.orthoM(projectMatrix, 0, -1,
                            1, -videoRatio / surfaceRatio,
                            videoRatio / surfaceRatio, 1, 3);
                    break;
            }
        } else {
            // Here the video is narrower or equal; 1080x1920 on 1920x1080 gives
            // surfaceRatio/videoRatio of 3.16.
            switch (scaleType) {
                case TYPE_FIT_START:
                    // The right bound becomes 2*3.16 - 1 = 5.32, pinning the quad to the left edge
                    // with empty space on the right.
                    Matrix.orthoM(projectMatrix, 0, -1,
                            surfaceRatio * 2 / videoRatio - 1,
                            -1, 1, 1, 3);
                    break;
                case TYPE_TOP_CROP://靠顶部裁剪
                    // The bottom becomes 1 - 2*0.316, about 0.37, so only the quad's top part from
                    // 0.37 to 1 is visible.
                    Matrix.orthoM(projectMatrix, 0, -1,
                            1, 1 - videoRatio * 2 / surfaceRatio, 1, 1, 3);
                    break;
                case TYPE_CENTER_CROP:
                    // A vertical range of ±0.316 in the example crops top and bottom while the
                    // width fills.
                    Matrix.orthoM(projectMatrix, 0, -1,
                            1, -videoRatio / surfaceRatio,
                            videoRatio / surfaceRatio, 1, 3);
                    break;
                case TYPE_BOTTOM_CROP://靠底部裁剪
                    Matrix.orthoM(projectMatrix, 0, -1,
                            1, -1, videoRatio * 2 / surfaceRatio - 1, 1, 3);
                    break;
                case TYPE_FIT_END:
                    // The left bound 1 - 6.32 = -5.32 pins the quad to the right edge.
                    Matrix.orthoM(projectMatrix, 0, 1 - surfaceRatio * 2 / videoRatio, 1, -1, 1, 1, 3);
                    break;
                case TYPE_CENTER_INSIDE:
                    // A horizontal range of ±3.16 leaves margins left and right.
                    Matrix.orthoM(projectMatrix, 0, -surfaceRatio / videoRatio,
                            surfaceRatio / videoRatio, -1, 1, 1, 3);
                    break;
            }
        }
        Matrix.setLookAtM(lookMatrix, 0, 0, 0, 1f, 0f, 0f, 0f, 0f, 1f, 0.0f);
        // Projection is applied after the view, so the argument order must stay as is.
        Matrix.multiplyMM(matrix, 0, projectMatrix, 0, lookMatrix, 0);
    }
}
