package moresetting;

/**
 * Sent when a sub-panel of a voice-chat (friend) room closes, so the room shows its more-settings menu again.
 */
public class MoreSettingEvent {
}
