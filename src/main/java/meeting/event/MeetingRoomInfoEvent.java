package meeting.event;

/**
 * Sent when the voice-chat live stops: VoiceChatModule ends the live of the given id and the media
 * manager closes its stream.
 */
public class MeetingRoomInfoEvent {
    public final long liveId;

    public MeetingRoomInfoEvent(long liveId) {
        this.liveId = liveId;
    }
}
