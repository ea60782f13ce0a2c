package events;

/**
 * Asks the screen capture to start its live push.
 */
public class StartCaptureLiveEvent {
}
