package events;

/**
 * The cloud game started: gameId is the room that the websocket connects to.
 */
public class CloudGameEvent {
    public final String gameId;

    public CloudGameEvent(String gameId) {
        this.gameId = gameId;
    }
}
