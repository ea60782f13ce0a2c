package data;

import events.StartCaptureLiveEvent;

/**
 * Sent when the PC screen cast is configured and its live should start: the screen capture's
 * request to start its live push (the capture managers take it as a StartCaptureLiveEvent).
 */
public class StartScreenCastEvent extends StartCaptureLiveEvent {
}
