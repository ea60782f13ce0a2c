package events;

import com.duowan.HUYA.ModRelationRsp;

/**
 * Outcome of an AddSubscribeEvent; rsp is null when the subscription failed.
 */
public class AddSubscribeResult {
    public final long presenterId;
    public final ModRelationRsp rsp;

    public AddSubscribeResult(long presenterId, ModRelationRsp rsp) {
        this.presenterId = presenterId;
        this.rsp = rsp;
    }
}
