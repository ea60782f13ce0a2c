package event;

/**
 * Sent when the music list panel is dismissed.
 */
public class MusicDismissEvent {
}
