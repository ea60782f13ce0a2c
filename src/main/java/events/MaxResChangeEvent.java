package events;

/**
 * Sent when the maximum encode resolution changed, so the capture switches its resolution.
 */
public class MaxResChangeEvent {
}
