package livesettings;

/**
 * Asks the camera container for its preview rect; the answer is sent as a RectHolder.
 */
public class PreviewRectEvent {
}
