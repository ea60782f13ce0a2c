package livesettings;

/**
 * Asks the views that show the live video to update its size (after a PK mode change).
 */
public class VideoSizeUpdateEvent {
}
