package app.videodata;

/**
 * Event: the draft list changed, so the screens that show it reload it.
 */
public class FlagHolder {
}
