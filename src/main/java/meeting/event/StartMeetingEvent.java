package meeting.event;

/**
 * Asks VoiceChatModule to begin a voice-chat meeting for the logged-in anchor.
 */
public class StartMeetingEvent {
}
