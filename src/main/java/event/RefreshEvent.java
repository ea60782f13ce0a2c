package event;

/**
 * Sent when the live user id has been set, so that views showing user data refresh.
 */
public class RefreshEvent {
}
