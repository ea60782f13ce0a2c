package livestate;

/**
 * Sent when the live state changed (started, restarted), so the live state view refreshes.
 */
public class LiveStateEvent {
}
