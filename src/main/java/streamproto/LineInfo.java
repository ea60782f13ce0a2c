package streamproto;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One line of a stream and the bitrates it offers (tag 0). The list is never null.
 */
public class LineInfo extends JceStruct {
    private static final List<BitrateInfo> cache_bitrates = Collections.singletonList(new BitrateInfo());

    public List<BitrateInfo> bitrates = new ArrayList<>();

    public void writeTo(JceOutputStream os) {
        os.write(this.bitrates, 0);
    }

    public void readFrom(JceInputStream is) {
        List<BitrateInfo> read = is.read(cache_bitrates, 0, false);
        this.bitrates = read != null ? read : new ArrayList<BitrateInfo>();
    }
}
