package toolevent;

/**
 * Sent when the camera button of the floating live tool was clicked; the camera toggles.
 */
public class CameraClickEvent {
}
