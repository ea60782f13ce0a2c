package lifecycle;

/**
 * Sent when the voice-chat living screen stops, after its presenter has handled the stop.
 */
public class Action2 {
}
