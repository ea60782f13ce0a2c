package event;

/**
 * Asks the floating live tool to hide half of itself at the screen edge.
 */
public class ToolHalfHideEvent {
}
