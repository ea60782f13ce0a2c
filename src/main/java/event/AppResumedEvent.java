package event;

/**
 * Sent when the app comes back to the foreground.
 */
public class AppResumedEvent {
}
