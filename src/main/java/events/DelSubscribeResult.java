package events;

import com.duowan.HUYA.ModRelationRsp;

/**
 * Outcome of a DelSubscribeEvent; rsp is null when the removal failed.
 */
public class DelSubscribeResult {
    public final long presenterId;
    public final ModRelationRsp rsp;

    public DelSubscribeResult(long presenterId, ModRelationRsp rsp) {
        this.presenterId = presenterId;
        this.rsp = rsp;
    }
}
