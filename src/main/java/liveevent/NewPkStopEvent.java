package liveevent;

/**
 * The new PK of the given mode stopped: the stream manager stops the PK mix policy.
 */
public class NewPkStopEvent {
    public final int pkMode;

    public NewPkStopEvent(int pkMode) {
        this.pkMode = pkMode;
    }
}
