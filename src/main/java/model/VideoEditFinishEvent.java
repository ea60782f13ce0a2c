package model;

/**
 * Event sent when the video edit page finishes and quits, so a screen that opened it (the
 * change-play screen) can re-apply its template.
 */
public class VideoEditFinishEvent {
}
