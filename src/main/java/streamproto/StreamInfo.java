/*
 * A Jce struct for one stream: writeTo and readFrom use tags 0 to 4 in the same order, with the
 * line map under tag 4, and toString prints only the line ids, not the lines.
 */
package streamproto;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * One stream of a room: its id, owner uid, property and kind, and its lines by line id. The line
 * map is never null.
 */
public class StreamInfo extends JceStruct {
    /**
     * Passed to the reader as the type template for tag 4: a map with one Integer key and a
     * LineInfo value.
     */
    private static final Map<Integer, LineInfo> cache_lineMap = Collections.singletonMap(0, new LineInfo());

    public long streamId = 0;
    public long uid = 0;
    public int property = 0;
    public int kind = 0;
    public Map<Integer, LineInfo> lineMap = new HashMap<>();

    public long getStreamId() {
        return streamId;
    }

    public void writeTo(JceOutputStream os) {
        os.write(this.streamId, 0);
        os.write(this.uid, 1);
        os.write(this.property, 2);
        os.write(this.kind, 3);
        os.write(this.lineMap, 4);
    }

    public void readFrom(JceInputStream is) {
        this.streamId = is.read(this.streamId, 0, false);
        this.uid = is.read(this.uid, 1, false);
        this.property = is.read(this.property, 2, false);
        this.kind = is.read(this.kind, 3, false);
        Map<Integer, LineInfo> read = is.read(cache_lineMap, 4, false);
        // A null result becomes an empty map, so toString's keySet call and callers of lineMap
        // never meet null.
        this.lineMap = read != null ? read : new HashMap<Integer, LineInfo>();
    }

    @Override
    public String toString() {
        return "StreamInfo{streamId=" + streamId + ", uid=" + uid + ", property=" + property
                + ", kind=" + kind + ", lines=" + lineMap.keySet() + '}';
    }
}
