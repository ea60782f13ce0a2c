package cameraevent;

/**
 * Asks the live room to restart the camera after the camera orientation changed.
 */
public class CameraOrientationNotice {
}
