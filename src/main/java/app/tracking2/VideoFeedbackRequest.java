package app.tracking2;

/**
 * Asks the video-edit service for the user's video feedback counts (comments, likes, plays, shares).
 */
public class VideoFeedbackRequest {
}
