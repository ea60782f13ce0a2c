package event;

/**
 * Sent when the anchor picks another clarity (resolution) for the live, so the link and PK
 * streams follow it.
 */
public class ClarityChangeEvent {
}
