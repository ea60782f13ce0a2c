package refresh;

/**
 * Sent when the app comes back from the background and its data is to be refreshed.
 */
public class BgRefreshEvent {
}
