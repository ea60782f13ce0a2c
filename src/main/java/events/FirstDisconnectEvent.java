package events;

/**
 * The cloud game websocket failed before its first connection was made.
 */
public class FirstDisconnectEvent {
}
