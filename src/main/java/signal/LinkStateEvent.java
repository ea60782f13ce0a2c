package signal;

/**
 * The signal link went up (connected) or down.
 */
public class LinkStateEvent {
    public final boolean connected;

    public LinkStateEvent(boolean connected) {
        this.connected = connected;
    }
}
