package meeting.event;

/**
 * Asks VoiceChatModule to clear the charm values of a session.
 */
public class ClearBeckoningEvent {
    public final long sessionId;

    public ClearBeckoningEvent(long sessionId) {
        this.sessionId = sessionId;
    }
}
