/*
 * Event posted after a stop request; rsp is null when the request failed.
 */
package galvebex;

import com.duowan.HUYA.StopSytaToPKRsp;

public class StopPkResult {
    public StopSytaToPKRsp rsp;
    public String errMsg;

    public StopPkResult(StopSytaToPKRsp rsp, String errMsg) {
        this.rsp = rsp;
        this.errMsg = errMsg;
    }
}
