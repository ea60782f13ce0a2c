package camera;

/**
 * The shot of the 3D virtual camera: half body (the start) or full body.
 */
public class PkStatusHelper {
    private static final String CAMERA_TYPE_ALL = "virtual_camera_type_all";
    private static final String CAMERA_TYPE_HALF = "virtual_camera_type_half";

    private static volatile String cameraState = CAMERA_TYPE_HALF;

    public static void setCameraState(String state) {
        cameraState = state;
    }

    public static boolean isFullBodyCamera() {
        return CAMERA_TYPE_ALL.equals(cameraState);
    }
}
