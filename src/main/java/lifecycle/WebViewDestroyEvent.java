package lifecycle;

/**
 * Sent when the web screen is destroyed.
 */
public class WebViewDestroyEvent {
}
