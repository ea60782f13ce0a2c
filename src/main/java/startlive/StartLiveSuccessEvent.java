package startlive;

/**
 * Sent once the server has confirmed the start of a live: the live room, the camera container and
 * the voice-chat room start what runs only while live.
 */
public class StartLiveSuccessEvent {
}
