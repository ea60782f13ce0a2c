package musicaction;

/**
 * Posted when the matching sound menu entry is clicked; the music manager handles it.
 */
public class MicRemixEvent {
}
