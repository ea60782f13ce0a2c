package localmusic;

/**
 * Asks the open music list to show the local music panel.
 */
public class ShowLocalMusicEvent {
}
