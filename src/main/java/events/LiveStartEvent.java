package events;

/**
 * Sent when the game live started successfully: the game room's request to start its capture and
 * live push (the capture managers take it as a StartCaptureLiveEvent).
 */
public class LiveStartEvent extends StartCaptureLiveEvent {
}
