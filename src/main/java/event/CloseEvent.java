package event;

/**
 * Asks the gallery's open camera screens to close (posted on the gallery's event bus).
 */
public class CloseEvent {
}
