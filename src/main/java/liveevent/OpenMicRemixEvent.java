package liveevent;

/**
 * Asks the live room to turn the mic remix on.
 */
public class OpenMicRemixEvent {
}
