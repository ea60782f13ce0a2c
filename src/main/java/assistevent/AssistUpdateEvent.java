package assistevent;

/**
 * Sent when the smart-assist resources were updated, so the assist preview refreshes.
 */
public class AssistUpdateEvent {
}
