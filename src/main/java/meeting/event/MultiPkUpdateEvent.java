package meeting.event;

/**
 * Tells the voice-chat manager that a PK started or ended.
 */
public class MultiPkUpdateEvent {
    public final boolean isPk;

    public MultiPkUpdateEvent(boolean isPk) {
        this.isPk = isPk;
    }
}
