package camera;

/**
 * Tells the open portrait setting board whether its camera-switch entry is enabled.
 */
public class SwitchCameraEvent {
    public boolean enabled;

    public SwitchCameraEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
