package events;

/**
 * Outcome of a SubscribeStatusEvent: the status (1 subscribed) and subscriber count for the uid
 * the request was keyed by.
 */
public class SubscribeStatusResult {
    public final String uid;
    public final int status;
    public final int count;

    public SubscribeStatusResult(String uid, int status, int count) {
        this.uid = uid;
        this.status = status;
        this.count = count;
    }
}
