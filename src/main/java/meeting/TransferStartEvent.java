package meeting;

/**
 * Sent when the transfer of the voice-chat room to another anchor has started.
 */
public class TransferStartEvent {
}
