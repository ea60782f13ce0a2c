package events;

/**
 * Sent when every face animation has ended, so the FaceU queue goes on to the next item.
 */
public class AllAnimEndEvent {
}
