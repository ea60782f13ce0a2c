package pkevent;

/**
 * Asks the voice-chat PK manager to switch the source that the listeners hear.
 */
public class SwitchVoiceChatSourceEvent {
}
