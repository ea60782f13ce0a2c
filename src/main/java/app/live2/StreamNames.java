package app.live2;

import android.text.TextUtils;

import com.dallevex.liveconfig.api.LiveProperties;

import app.velnofen.StreamNameManager;

/**
 * The stream names of the current live: the server's live stream name, the source stream that this
 * device pushes (built from the server name and the device GUID), and the names built from them.
 */
public final class StreamNames {

    private StreamNames() {
    }

    /** "name-guid", e.g. "1-1-d-3-A" and "g7" give "1-1-d-3-A-g7"; an empty guid keeps the name. */
    public static String buildStreamName(String streamName, String guid) {
        if (TextUtils.isEmpty(guid)) {
            return streamName;
        }
        return streamName + "-" + guid;
    }

    public static String buildSrcStreamName(String streamName, String guid) {
        return buildStreamName(streamName, guid);
    }

    public static String getLiveStreamName() {
        return LiveProperties.liveStreamName.get();
    }

    public static String getSrcStreamName() {
        return LiveProperties.srcStreamName.get();
    }

    /** The stream that viewers play: the pushed source stream, or the live stream name before one is set. */
    public static String getPlayStreamName() {
        String src = getSrcStreamName();
        return TextUtils.isEmpty(src) ? getLiveStreamName() : src;
    }

    /** The anchor's stream that mix and cloud stream names are built from. */
    public static String liveStreamNameSrc() {
        return getPlayStreamName();
    }

    public static String getMixStreamName() {
        return StreamNameManager.getInstance().getMixStreamName(true, getPlayStreamName());
    }
}
