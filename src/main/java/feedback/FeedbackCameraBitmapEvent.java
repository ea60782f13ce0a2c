package feedback;

/**
 * Asks the camera live to collect its beauty cache picture for a feedback report.
 */
public class FeedbackCameraBitmapEvent {
}
