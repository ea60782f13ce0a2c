package meeting.event;

import java.util.Map;

/**
 * Asks VoiceChatModule to add and delete values of the meeting context of a session. Either map
 * may be null.
 */
public class ModifyContextEvent {
    public final long sessionId;
    public final Map<String, String> addValue;
    public final Map<String, String> delValue;

    public ModifyContextEvent(long sessionId, Map<String, String> addValue, Map<String, String> delValue) {
        this.sessionId = sessionId;
        this.addValue = addValue;
        this.delValue = delValue;
    }
}
