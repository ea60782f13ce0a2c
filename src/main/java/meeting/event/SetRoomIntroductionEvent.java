package meeting.event;

/**
 * Asks VoiceChatModule to save the room announcement.
 */
public class SetRoomIntroductionEvent {
    public final String announcement;

    public SetRoomIntroductionEvent(String announcement) {
        this.announcement = announcement;
    }
}
