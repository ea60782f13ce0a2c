package app.menu2;

/**
 * Asks the local music presenter to scan the music folders.
 */
public class ScanMusicRequest {
}
