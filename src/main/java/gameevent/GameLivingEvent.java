package gameevent;

/**
 * Sent when a game live starts: the anchor's uid, the channel (top and sub channel ids) and the
 * game label id.
 */
public class GameLivingEvent {
    public long uid;
    public long sid;
    public long subSid;
    public int labelId;

    public GameLivingEvent(long uid, long sid, long subSid, int labelId) {
        this.uid = uid;
        this.sid = sid;
        this.subSid = subSid;
        this.labelId = labelId;
    }
}
