/*
 * Event posted after a start request; rsp is null when the request failed.
 */
package galvebex;

import com.duowan.HUYA.StartSytaToPKRsp;

public class StartPkResult {
    public StartSytaToPKRsp rsp;
    public String errMsg;

    public StartPkResult(StartSytaToPKRsp rsp, String errMsg) {
        this.rsp = rsp;
        this.errMsg = errMsg;
    }
}
