/*
 * Static slots that share one camera image engine and one camera class process-wide.
 */
package camera3;

import com.dallevex.lib.camerax.CameraImageEngine;

public final class CameraHolder {
    public static CameraImageEngine engine;
    public static Class<?> cameraClass;
}
