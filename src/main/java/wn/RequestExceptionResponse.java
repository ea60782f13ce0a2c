package wn;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * A request that failed: error type and message (event 10).
 */
public class RequestExceptionResponse {
    /** The message code the answer is posted under when no callback takes it. */
    public int what = 10;
    public Result result = new Result();

    /** Reads the result from the bytes the native stream manager hands up (JCE, tags from 0). */
    public void decode(byte[] data) {
        result.readFrom(new JceInputStream(data));
    }

    public static class Result extends JceStruct {
        public int errType = 0;
        public String errMsg = "";

        public void writeTo(JceOutputStream os) {
            os.write(this.errType, 0);
            os.write(this.errMsg, 1);
        }

        public void readFrom(JceInputStream is) {
            this.errType = is.read(this.errType, 0, false);
            this.errMsg = is.read(this.errMsg, 1, false);
        }
    }
}
