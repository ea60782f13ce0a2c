package app.videosort;

/**
 * An H5 page started recording audio: the live's audio capture pauses until RecordStopEvent.
 */
public class RecordStartEvent {
}
