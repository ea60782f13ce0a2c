package streamproto;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * One bitrate that a line of a stream offers (tag 0).
 */
public class BitrateInfo extends JceStruct {
    public int bitrate = 0;

    public void writeTo(JceOutputStream os) {
        os.write(this.bitrate, 0);
    }

    public void readFrom(JceInputStream is) {
        this.bitrate = is.read(this.bitrate, 0, false);
    }
}
