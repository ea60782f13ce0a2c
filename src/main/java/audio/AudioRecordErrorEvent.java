package audio;

/**
 * Sent when audio recording failed (e.g. no microphone permission), so the cover tip shows.
 */
public class AudioRecordErrorEvent {
}
