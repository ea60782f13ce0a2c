package events;

/**
 * The cloud game websocket closed after it had been connected.
 */
public class DisconnectEvent {
}
