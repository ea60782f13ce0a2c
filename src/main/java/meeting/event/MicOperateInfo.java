package meeting.event;

import java.util.Map;

/**
 * A seat action the anchor asks for (1 lock, 2 unlock, 5 accept, 6 reject, 7 kick, 10 mute,
 * 11 unmute). VoiceChatModule turns it into a meetingPresenterAction request; a uid of 0 means the
 * logged-in user and a position of -1 means no seat.
 */
public class MicOperateInfo {
    public final int action;
    public final long uid;
    public final long sessionId;
    public final int position;
    public final Map<String, String> context;

    public MicOperateInfo(int action, long uid, long sessionId, int position, Map<String, String> context) {
        this.action = action;
        this.uid = uid;
        this.sessionId = sessionId;
        this.position = position;
        this.context = context;
    }
}
