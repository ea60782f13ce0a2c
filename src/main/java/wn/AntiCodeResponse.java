package wn;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * The anti-leech code of a stream (event 3).
 */
public class AntiCodeResponse {
    /** The message code the answer is posted under when no callback takes it. */
    public int what = 3;
    public Result result = new Result();

    /** Reads the result from the bytes the native stream manager hands up (JCE, tags from 0). */
    public void decode(byte[] data) {
        result.readFrom(new JceInputStream(data));
    }

    public static class Result extends JceStruct {
        public String streamName = "";
        public String antiCode = "";

        public void writeTo(JceOutputStream os) {
            os.write(this.streamName, 0);
            os.write(this.antiCode, 1);
        }

        public void readFrom(JceInputStream is) {
            this.streamName = is.read(this.streamName, 0, false);
            this.antiCode = is.read(this.antiCode, 1, false);
        }
    }
}
