package meeting.event;

/**
 * Asks VoiceChatModule for the meeting stat of the logged-in anchor.
 */
public class MeetingInfoRequestEvent {
}
