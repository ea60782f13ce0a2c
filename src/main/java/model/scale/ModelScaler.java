/*
 * Returns x and y unchanged as a two-element array; the flag only multiplies them by 1.0, which
 * leaves them equal.
 */
package model.scale;

public class ModelScaler {

    /**
     * @return scaleX 和 scaleY
     */
    public float[] modifyModelScale(float x, float y, String modelPath, boolean passthrough) {
        float scaleX = x;
        float scaleY = y;
        if (passthrough) {
            scaleX *= 1.0f;
            scaleY *= 1.0f;
        }
        return new float[]{scaleX, scaleY};
    }
}
