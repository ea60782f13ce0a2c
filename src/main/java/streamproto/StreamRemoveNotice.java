/*
 * A Jce struct with streamName under tag 0 and isAnchor under tag 1, written and read with the
 * same tags.
 */
package streamproto;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * A stream that stopped: its name, and whether the anchor stopped it.
 */
public class StreamRemoveNotice extends JceStruct {
    public String streamName = "";
    public boolean isAnchor = false;

    public void writeTo(JceOutputStream os) {
        // A null name is not written, so a reader into a fresh object keeps the empty default.
        if (this.streamName != null) {
            os.write(this.streamName, 0);
        }
        os.write(this.isAnchor, 1);
    }

    public void readFrom(JceInputStream is) {
        this.streamName = is.read(this.streamName, 0, false);
        this.isAnchor = is.read(this.isAnchor, 1, false);
    }
}
