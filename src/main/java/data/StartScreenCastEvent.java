package data;

/**
 * Sent when the PC screen cast is configured and its live should start.
 */
public class StartScreenCastEvent {
}
