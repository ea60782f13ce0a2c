package liveevent;

/**
 * The new PK started in the given mode: the stream manager switches to the PK mix policy.
 */
public class NewPkStartEvent {
    public final int pkMode;

    public NewPkStartEvent(int pkMode) {
        this.pkMode = pkMode;
    }
}
