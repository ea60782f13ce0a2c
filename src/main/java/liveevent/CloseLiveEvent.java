package liveevent;

/**
 * The anchor closed the live room; the type alone tells receivers.
 */
public class CloseLiveEvent {
}
