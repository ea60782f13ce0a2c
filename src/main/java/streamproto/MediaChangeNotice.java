package streamproto;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.Collections;
import java.util.List;
import java.util.Vector;

/**
 * The server moved the upload: new stream type, upload url and its ips. The ip list is never null.
 */
public class MediaChangeNotice extends JceStruct {
    private static final List<String> cache_ips = Collections.singletonList("");

    public int type = 0;
    public String url = "";
    public Vector<String> ips = new Vector<>();

    public void writeTo(JceOutputStream os) {
        os.write(this.type, 0);
        if (this.url != null) {
            os.write(this.url, 1);
        }
        os.write(this.ips, 2);
    }

    public void readFrom(JceInputStream is) {
        this.type = is.read(this.type, 0, false);
        this.url = is.read(this.url, 1, false);
        List<String> read = is.read(cache_ips, 2, false);
        this.ips = read != null ? new Vector<>(read) : new Vector<String>();
    }
}
