package app.live.model2;

/**
 * Sent after the camera preview has been put back to the full portrait rect.
 */
public class ResetSurfaceEvent {
}
