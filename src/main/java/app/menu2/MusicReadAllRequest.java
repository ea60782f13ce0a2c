package app.menu2;

/**
 * Asks the music presenter for the saved music queue; the answer is a MusicQueueHolder.
 */
public class MusicReadAllRequest {
}
