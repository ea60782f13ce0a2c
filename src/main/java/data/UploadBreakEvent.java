package data;

/**
 * Sent when the upload of the stream broke; the cast view records the push address for its feedback.
 */
public class UploadBreakEvent {
}
