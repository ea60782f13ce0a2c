package app.action;

/**
 * Posted by MenuEventHandler for the room-introduction entry; the voice-chat room opens its room
 * introduction.
 */
public class LiveRecordEvent {
}
