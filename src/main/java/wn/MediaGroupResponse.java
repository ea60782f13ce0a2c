package wn;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * The answer to joining or quitting a stream group (event 2).
 */
public class MediaGroupResponse {
    /** The message code the answer is posted under when no callback takes it. */
    public int what = 2;
    public Result result = new Result();

    /** Reads the result from the bytes the native stream manager hands up (JCE, tags from 0). */
    public void decode(byte[] data) {
        result.readFrom(new JceInputStream(data));
    }

    public static class Result extends JceStruct {
        public int action = 0;
        public int resCode = 0;
        public String msg = "";

        public void writeTo(JceOutputStream os) {
            os.write(this.action, 0);
            os.write(this.resCode, 1);
            os.write(this.msg, 2);
        }

        public void readFrom(JceInputStream is) {
            this.action = is.read(this.action, 0, false);
            this.resCode = is.read(this.resCode, 1, false);
            this.msg = is.read(this.msg, 2, false);
        }
    }
}
