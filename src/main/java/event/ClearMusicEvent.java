package event;

/**
 * Asks the music players to stop and clear the music that is being mixed into the stream.
 */
public class ClearMusicEvent {
}
