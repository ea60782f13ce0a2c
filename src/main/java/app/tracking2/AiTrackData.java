package app.tracking2;

import com.duowan.HUYA.AITrackInfo;

import java.util.ArrayList;

/**
 * Event: the server's AI tracking result of a sticker (push 1500100): whether it succeeded, the
 * track id it answers, and the tracked positions.
 */
public class AiTrackData {
    public final boolean success;
    public final int trackId;
    public final ArrayList<AITrackInfo> aiTrackInfos;

    public AiTrackData(boolean success, int trackId, ArrayList<AITrackInfo> aiTrackInfos) {
        this.success = success;
        this.trackId = trackId;
        this.aiTrackInfos = aiTrackInfos;
    }
}
