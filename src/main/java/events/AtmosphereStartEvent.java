package events;

/**
 * Sent by the atmosphere player once the sound at soundPath has started.
 */
public class AtmosphereStartEvent {
    public final String soundPath;
    public final int durationMs;

    public AtmosphereStartEvent(String soundPath, int durationMs) {
        this.soundPath = soundPath;
        this.durationMs = durationMs;
    }
}
