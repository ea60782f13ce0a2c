package events;

/**
 * Sent when a SubscribeStatusEvent could not be answered.
 */
public class SubscribeStatusFailed {
}
