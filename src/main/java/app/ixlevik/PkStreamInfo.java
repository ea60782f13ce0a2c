package app.ixlevik;

import java.util.Locale;
import java.util.Objects;

/**
 * One stream that takes part in a PK or cloud mix: whose it is (uid, nick, sid), the stream and
 * its size, and how its sound is mixed. streamUrl is what a mix task names as the input's content;
 * it starts as the stream name. audioOnly, which every caller passes as false so far, is kept as
 * given.
 */
public class PkStreamInfo {
    public long uid;
    public String nick;
    public long sid;
    public String streamName;
    public String streamUrl;
    public int width;
    public int height;
    public boolean muted;
    public int volume;
    public boolean audioOnly;

    public PkStreamInfo(long uid, String nick, long sid, String streamName, int width, int height,
                        boolean muted, int volume, boolean audioOnly) {
        this.uid = uid;
        this.nick = nick;
        this.sid = sid;
        this.streamName = streamName;
        this.streamUrl = streamName;
        this.width = width;
        this.height = height;
        this.muted = muted;
        this.volume = volume;
        this.audioOnly = audioOnly;
    }

    /** A stream of the given user by name alone: no sid or size yet, sound on at full volume. */
    public PkStreamInfo(long uid, String nick, String streamName) {
        this(uid, nick, 0L, streamName, 0, 0, false, 100, false);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PkStreamInfo)) {
            return false;
        }
        PkStreamInfo other = (PkStreamInfo) o;
        return uid == other.uid && sid == other.sid && width == other.width && height == other.height
                && muted == other.muted && volume == other.volume && audioOnly == other.audioOnly
                && Objects.equals(nick, other.nick) && Objects.equals(streamName, other.streamName)
                && Objects.equals(streamUrl, other.streamUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(uid, sid, streamName, streamUrl, width, height, muted, volume, audioOnly);
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "{ uid : %d, nick : %s, sid : %d, streamName : %s, %dx%d, muted : %b, volume : %d }",
                uid, nick, sid, streamName, width, height, muted, volume);
    }
}
