package app.host.info;

/**
 * A notice text pushed to the anchor that the live screen shows as a toast (sent instead of showing
 * it directly when the OrderCoverManager was built with viaEvent).
 */
public class ZhixuToastEvent {
    public final String message;

    public ZhixuToastEvent(String message) {
        this.message = message;
    }
}
