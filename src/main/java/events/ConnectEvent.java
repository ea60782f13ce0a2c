package events;

/**
 * Asks the virtual idol module to open its websocket connection to the cloud game.
 */
public class ConnectEvent {
}
