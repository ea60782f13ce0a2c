package meeting.event;

/**
 * Asks VoiceChatModule to end the meeting of the given session.
 */
public class MeetingSessionEvent {
    public final long sessionId;

    public MeetingSessionEvent(long sessionId) {
        this.sessionId = sessionId;
    }
}
