package app.live.model3;

/**
 * An extension's request to play one stream's audio at a volume in the live room (TalnoToStream
 * updateAudioPlay): id is the stream name, value the volume, uid the stream's owner.
 */
public class TimedEntry {
    public final long uid;
    public final String id;
    public final int value;

    public TimedEntry(long uid, String id, int value) {
        this.uid = uid;
        this.id = id;
        this.value = value;
    }
}
