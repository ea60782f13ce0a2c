package camera;

/**
 * Sent (ArkUtils) when the channel setting screen learns which camera is in use: true for the
 * front camera.
 */
public class FrontCameraEvent {
    public final boolean isFrontCamera;

    public FrontCameraEvent(boolean isFrontCamera) {
        this.isFrontCamera = isFrontCamera;
    }
}
