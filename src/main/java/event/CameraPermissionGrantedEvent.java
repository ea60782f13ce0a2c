package event;

/**
 * Sent when the user has just granted the camera permission.
 */
public class CameraPermissionGrantedEvent {
}
