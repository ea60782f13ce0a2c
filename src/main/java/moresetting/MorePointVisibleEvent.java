package moresetting;

/**
 * Asks the voice-chat room to re-check whether the red point on its "more" button shows.
 */
public class MorePointVisibleEvent {
}
