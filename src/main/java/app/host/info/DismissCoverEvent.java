package app.host.info;

/**
 * Asks the live views to remove their cover (water mask) from the picture.
 */
public class DismissCoverEvent {
}
