package musicaction;

/**
 * Asks the music manager to open the voice / accompaniment volume panel.
 */
public class ShowVolumeAction {
}
