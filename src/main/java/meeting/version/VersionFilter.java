package meeting.version;

/**
 * Drops meeting pushes that are older than the last one seen for the same session. A push for
 * another session starts the count again.
 */
public class VersionFilter {
    private long sessionId = -1L;
    private long version = -1L;

    public synchronized boolean accept(long sessionId, long version) {
        if (sessionId != this.sessionId) {
            this.sessionId = sessionId;
            this.version = version;
            return true;
        }
        if (version < this.version) {
            return false;
        }
        this.version = version;
        return true;
    }
}
