package extevent;

/**
 * The live room's audience count as an extension reports it, for the rank dialogs' audience label.
 */
public class TalnoToAudienceUpdateEvent {
    private final long audienceCount;

    public TalnoToAudienceUpdateEvent(long audienceCount) {
        this.audienceCount = audienceCount;
    }

    public long getAudienceCount() {
        return audienceCount;
    }
}
