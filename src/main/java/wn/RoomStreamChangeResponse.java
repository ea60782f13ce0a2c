package wn;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * A room whose streams changed: room id, sequence and delay (notice 10004).
 */
public class RoomStreamChangeResponse {
    /** The message code the answer is posted under when no callback takes it. */
    public int what = 10004;
    public Result result = new Result();

    /** Reads the result from the bytes the native stream manager hands up (JCE, tags from 0). */
    public void decode(byte[] data) {
        result.readFrom(new JceInputStream(data));
    }

    public static class Result extends JceStruct {
        public String roomId = "";
        public long seq = 0;
        public int delay = 0;

        public void writeTo(JceOutputStream os) {
            os.write(this.roomId, 0);
            os.write(this.seq, 1);
            os.write(this.delay, 2);
        }

        public void readFrom(JceInputStream is) {
            this.roomId = is.read(this.roomId, 0, false);
            this.seq = is.read(this.seq, 1, false);
            this.delay = is.read(this.delay, 2, false);
        }
    }
}
