package wn;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * The answer to an upload confirmation (event 4).
 */
public class UpConfirmResponse {
    /** The message code the answer is posted under when no callback takes it. */
    public int what = 4;
    public Result result = new Result();

    /** Reads the result from the bytes the native stream manager hands up (JCE, tags from 0). */
    public void decode(byte[] data) {
        result.readFrom(new JceInputStream(data));
    }

    public static class Result extends JceStruct {
        public int resCode = 0;
        public int streamType = 0;

        public void writeTo(JceOutputStream os) {
            os.write(this.resCode, 0);
            os.write(this.streamType, 1);
        }

        public void readFrom(JceInputStream is) {
            this.resCode = is.read(this.resCode, 0, false);
            this.streamType = is.read(this.streamType, 1, false);
        }
    }
}
