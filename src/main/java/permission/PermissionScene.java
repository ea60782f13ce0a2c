package permission;

/**
 * The authorization keys (scenes) under which the gallery's screens ask for their permissions;
 * the host names them before it opens a screen.
 */
public class PermissionScene {

    private static volatile String cameraAuthorizationKey;
    private static volatile String photoAuthorizationKey;

    public static void setCameraAuthorizationKey(String key) {
        cameraAuthorizationKey = key;
    }

    public static void setPhotoAuthorizationKey(String key) {
        photoAuthorizationKey = key;
    }

    public static String getPhotoAuthorizationKey() {
        return photoAuthorizationKey;
    }

    /** The scene of the camera screen that is open: the camera key. */
    public static String current() {
        return cameraAuthorizationKey;
    }

    /** The scene a camera screen asks under when its caller chose none of its own. */
    public static String getDefault() {
        return cameraAuthorizationKey;
    }
}
