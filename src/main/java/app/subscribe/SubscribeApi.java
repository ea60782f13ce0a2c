/*
 * Declares remote calls to add or delete a subscription and to read subscription status and
 * subscribed count. Each annotation binds a method to a servant and a function name under
 * WupProtocol, and each method returns a WupCall for its matching response type.
 */
package app.subscribe;

import com.duowan.HUYA.ModRelationReq;
import com.duowan.HUYA.ModRelationRsp;
import com.duowan.HUYA.SubscribeStatusReq;
import com.duowan.HUYA.SubscribeStatusResp;
import com.duowan.HUYA.SubscribedCountReq;
import com.duowan.HUYA.SubscribedCountResp;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

import call.WupCall;

@NSApi(WupProtocol.class)
public interface SubscribeApi {

    /**
     * Adding and deleting share ModRelationReq and ModRelationRsp.
     */
    @WupFunc(servant = "huyauserui", value = "delSubscribe")
    WupCall<ModRelationRsp> deleteSubscribe(ModRelationReq request);

    @WupFunc(servant = "huyauserui", value = "addSubscribe")
    WupCall<ModRelationRsp> addSubscribe(ModRelationReq request);

    @WupFunc(servant = "liveui", value = "getSubscribeStatus")
    WupCall<SubscribeStatusResp> getSubscribeStatus(SubscribeStatusReq request);

    @WupFunc(servant = "liveui", value = "getSubscribedCount")
    WupCall<SubscribedCountResp> getSubscribedCount(SubscribedCountReq request);

}
