package wn;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.Collections;
import java.util.List;
import java.util.Vector;

/**
 * The new upload after a change of stream type or line (event 8).
 */
public class ChangeUpStreamResponse {
    /** The message code the answer is posted under when no callback takes it. */
    public int what = 8;
    public Result result = new Result();

    /** Reads the result from the bytes the native stream manager hands up (JCE, tags from 0). */
    public void decode(byte[] data) {
        result.readFrom(new JceInputStream(data));
    }

    public static class Result extends JceStruct {
        private static final List<String> cache_ipList = Collections.singletonList("");

        public int resCode = 0;
        public int streamType = 0;
        public String upUrl = "";
        public Vector<String> ipList = new Vector<>();
        public int tll = 0;

        public void writeTo(JceOutputStream os) {
            os.write(this.resCode, 0);
            os.write(this.streamType, 1);
            os.write(this.upUrl, 2);
            os.write(this.ipList, 3);
            os.write(this.tll, 4);
        }

        public void readFrom(JceInputStream is) {
            this.resCode = is.read(this.resCode, 0, false);
            this.streamType = is.read(this.streamType, 1, false);
            this.upUrl = is.read(this.upUrl, 2, false);
            List<String> ips = is.read(cache_ipList, 3, false);
            this.ipList = ips != null ? new Vector<>(ips) : new Vector<String>();
            this.tll = is.read(this.tll, 4, false);
        }
    }
}
