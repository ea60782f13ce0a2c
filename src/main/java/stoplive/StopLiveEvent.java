package stoplive;

/**
 * Sent when the live stops; the live room closes its open dialogs.
 */
public class StopLiveEvent {
}
