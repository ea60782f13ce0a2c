package livesettings;

/**
 * Sent after the video mirror setting has been switched.
 */
public class MirrorChangedEvent {
}
