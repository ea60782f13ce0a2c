package virtualrender;

import com.dallevex.live.cl2d.CL2DJniBridgeJava;

/**
 * Placement of the 2D model on the screen: the screen size and, per model, the scale and the
 * offsets (in screen fractions) from its resource config. The placement is handed to the 2D
 * (CL2D) renderer as relative scale and translation.
 */
public class ModelMatrixUpdater {
    private static int screenWidth;
    private static int screenHeight;

    public static synchronized void setScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    public static synchronized int getScreenWidth() {
        return screenWidth;
    }

    public static synchronized int getScreenHeight() {
        return screenHeight;
    }

    /**
     * A scale of 0 or less keeps the model's own size.
     */
    public static void updateMatrix(String modelName, boolean isLand, float scale, float xOffset, float yOffset) {
        if (scale > 0) {
            CL2DJniBridgeJava.nativeScaleRelative(scale, scale);
        }
        CL2DJniBridgeJava.nativeTranslateRelative(xOffset, yOffset);
    }
}
