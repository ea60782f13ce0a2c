package events;

/**
 * Sent when the game live started successfully.
 */
public class LiveStartEvent {
}
