package flags;

/**
 * Sent by MsgAutoToolView when the first auto-merged message arrives, as the auto-message guide
 * is turned off.
 */
public class FlagEvent {
}
