package app.data;

/**
 * Sent when the streamer confirmed ending the live; the capture stops its push.
 */
public class LiveEndConfirmEvent {
}
