/*
 * Holds a replaceable static ModelScaler that modifyScale delegates to. It returns null once
 * setModelScaler has installed null.
 */
package model.scale;

public class ModelScaleRegistry {

    public static ModelScaler instance = new ModelScaler();

    public static float[] modifyScale(float x, float y, String url, boolean flip) {
        ModelScaler scaler = instance;
        if (scaler != null) {
            return scaler.modifyModelScale(x, y, url, flip);
        }
        return null;
    }

    public static void setModelScaler(ModelScaler scaler) {
        instance = scaler;
    }

}
