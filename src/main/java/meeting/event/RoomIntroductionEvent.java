package meeting.event;

/**
 * Asks VoiceChatModule for the room announcement of the logged-in anchor.
 */
public class RoomIntroductionEvent {
}
