package app.pkevent;

/**
 * A PK duration picked in the voice-chat PK time picker: minutes to add to the running PK
 * (addTime) or the length of a PK to start.
 */
public class PkDurationEvent {
    public final int duration;
    public final boolean addTime;

    public PkDurationEvent(int duration, boolean addTime) {
        this.duration = duration;
        this.addTime = addTime;
    }
}
