package livesettings;

/**
 * Asks the camera container to put its preview back to the full portrait rect.
 */
public class SurfaceRectResetEvent {
}
