package event;

/**
 * Sent when the music search panel is dismissed.
 */
public class MusicSearchDismissEvent {
}
