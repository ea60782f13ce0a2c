package event;

/**
 * The live room's audience count, for the voice-chat rank dialog's audience label.
 */
public class AudienceUpdateEvent {
    private final long audienceCount;

    public AudienceUpdateEvent(long audienceCount) {
        this.audienceCount = audienceCount;
    }

    public long getAudienceCount() {
        return audienceCount;
    }
}
