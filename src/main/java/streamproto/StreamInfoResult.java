package streamproto;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The stream list of a room, by stream name. The map is never null and may be edited by the
 * holder as change notices arrive.
 */
public class StreamInfoResult extends JceStruct {
    private static final Map<String, StreamInfo> cache_streamInfos = Collections.singletonMap("", new StreamInfo());

    public String roomId = "";
    public Map<String, StreamInfo> streamInfos = new HashMap<>();

    public void writeTo(JceOutputStream os) {
        if (this.roomId != null) {
            os.write(this.roomId, 0);
        }
        os.write(this.streamInfos, 1);
    }

    public void readFrom(JceInputStream is) {
        this.roomId = is.read(this.roomId, 0, false);
        Map<String, StreamInfo> read = is.read(cache_streamInfos, 1, false);
        this.streamInfos = read != null ? new HashMap<>(read) : new HashMap<String, StreamInfo>();
    }

    /**
     * The room id and each stream name with its stream, for the log.
     */
    public String describe() {
        return "StreamInfoResult{roomId=" + roomId + ", streamInfos=" + streamInfos + '}';
    }
}
