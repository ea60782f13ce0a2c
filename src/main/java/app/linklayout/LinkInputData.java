/*
 * A mutable record describing one stream input to a link layout: its owner, its stream, its size,
 * its audio state and its placement for mixing. Each of the three constructors fills a different
 * subset of fields. Fields a constructor skips keep Java defaults (0, false, null).
 */
package app.linklayout;

import com.dallevex.live.link.MixMode;
import com.dallevex.live.link.MixType;

import java.util.Locale;

public class LinkInputData {
    public long uid;
    public String nick;
    public long sid;
    public String streamName;
    public int width;
    public int height;
    public boolean muted;
    public int volume;
    public int offsetX;
    public int offsetY;
    public MixType mixType;
    public MixMode mixMode;
    public float scale;

    public LinkInputData(long uid,
                         String nick,
                         long sid,
                         String streamName,
                         int width,
                         int height,
                         boolean muted,
                         int volume) {
        this.uid = uid;
        this.nick = nick;
        this.sid = sid;
        this.streamName = streamName;
        this.width = width;
        this.height = height;
        this.muted = muted;
        this.volume = volume;
    }

    /**
     * Layout constructor. It sets nick to an empty string rather than null. sid, volume, muted,
     * offsets and scale stay at their defaults.
     */
    public LinkInputData(long uid,
                         String streamName,
                         int width,
                         int height,
                         MixType mixType,
                         MixMode mixMode) {
        this.uid = uid;
        this.streamName = streamName;
        this.width = width;
        this.height = height;
        this.mixType = mixType;
        this.mixMode = mixMode;
        this.nick = "";
    }

    /**
     * Extends the layout constructor with a top-left offset and a scale factor. nick is again
     * empty, and sid, muted and volume stay at defaults.
     */
    public LinkInputData(long uid,
                         String streamName,
                         int offsetX,
                         int offsetY,
                         int width,
                         int height,
                         MixType mixType,
                         MixMode mixMode,
                         float scale) {
        this.uid = uid;
        this.streamName = streamName;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.width = width;
        this.height = height;
        this.mixType = mixType;
        this.mixMode = mixMode;
        this.nick = "";
        this.scale = scale;
    }

    /**
     * Prints only the identity, size and volume fields, using Locale.US. Offsets, mix settings,
     * scale and muted are left out.
     */
    @Override
    public String toString() {
        return String.format(Locale.US,
                "{ uid : %d, nick : %s, sid : %d, streamName : %s, width : %d, height : %d, volume : %d}",
                uid, nick, sid, streamName, width, height, volume);
    }
}
