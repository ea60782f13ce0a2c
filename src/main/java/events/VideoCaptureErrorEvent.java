package events;

/**
 * Sent when the video capture failed to start.
 */
public class VideoCaptureErrorEvent {
}
