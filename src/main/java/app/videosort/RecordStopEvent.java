package app.videosort;

/**
 * The H5 page's audio recording stopped: the live's audio capture starts again.
 */
public class RecordStopEvent {
}
