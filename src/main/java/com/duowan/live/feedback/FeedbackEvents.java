package com.duowan.live.feedback;

/**
 * Events of the feedback dialogs.
 */
public class FeedbackEvents {

    /** A feedback dialog was closed (the voice chat live resumes its meeting state). */
    public static class FeedbackDismissEvent {
    }
}
