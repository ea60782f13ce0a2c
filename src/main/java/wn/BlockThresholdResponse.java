package wn;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * The block and loss thresholds for the media (event 7).
 */
public class BlockThresholdResponse {
    /** The message code the answer is posted under when no callback takes it. */
    public int what = 7;
    public Result result = new Result();

    /** Reads the result from the bytes the native stream manager hands up (JCE, tags from 0). */
    public void decode(byte[] data) {
        result.readFrom(new JceInputStream(data));
    }

    public static class Result extends JceStruct {
        public int tcpCalcTime = 0;
        public int tcpRatio = 0;
        public int blockThreshold = 0;
        public int udpCalcTime = 0;
        public int udpRatio = 0;
        public int lossThreshold = 0;

        public void writeTo(JceOutputStream os) {
            os.write(this.tcpCalcTime, 0);
            os.write(this.tcpRatio, 1);
            os.write(this.blockThreshold, 2);
            os.write(this.udpCalcTime, 3);
            os.write(this.udpRatio, 4);
            os.write(this.lossThreshold, 5);
        }

        public void readFrom(JceInputStream is) {
            this.tcpCalcTime = is.read(this.tcpCalcTime, 0, false);
            this.tcpRatio = is.read(this.tcpRatio, 1, false);
            this.blockThreshold = is.read(this.blockThreshold, 2, false);
            this.udpCalcTime = is.read(this.udpCalcTime, 3, false);
            this.udpRatio = is.read(this.udpRatio, 4, false);
            this.lossThreshold = is.read(this.lossThreshold, 5, false);
        }
    }
}
