package events;

/**
 * Asks the web screen to make its title bar transparent and let the page reach the top.
 */
public class TranslucentTitleEvent {
}
