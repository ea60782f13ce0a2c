package events;

/**
 * Sent by the atmosphere player when a sound ends: finished is true when it ran out, false when
 * it was stopped.
 */
public class AtmosphereStateEvent {
    public final boolean finished;

    public AtmosphereStateEvent(boolean finished) {
        this.finished = finished;
    }
}
