package flag;

/**
 * Tells the cast screens that the state of the live changed.
 */
public class LiveFlagEvent {
}
