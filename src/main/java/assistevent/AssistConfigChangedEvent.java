package assistevent;

/**
 * Sent when the smart-assist figure configuration changed (a figure was set, updated or removed),
 * so the views showing it reload.
 */
public class AssistConfigChangedEvent {
}
