/*
 * Declares the remote calls that add, delete and fetch live item tally counters on the
 * PropsUIServer servant. Each annotation binds a method to a function name so the WupProtocol
 * layer can build a WupCall for the request. The nested abstract request class carries the same
 * servant and add function name, for code that sends the add call as a plain WupRequest.
 */
package com.dallevex.live.giftcount.api;

import call.WupCall;

import com.duowan.live.HUYA.GetLiveItemTallyReq;
import com.duowan.live.HUYA.GetLiveItemTallyRsp;
import com.duowan.live.HUYA.LiveItemTallyReq;
import com.duowan.live.HUYA.LiveItemTallyRsp;
import com.duowan.networkmars.wup.WupRequest;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

@NSApi(WupProtocol.class)
public interface IGiftCounWupApi {
    String PROPS_SERVER_NAME = "PropsUIServer";

    String ADD_LIVE_ITEM_TALLY = "addLiveItemTally";
    String GET_LIVE_ITEM_TALLY = "getLiveItemTally";
    String DEL_LIVE_ITEM_TALLY = "delLiveItemTally";
    /**
     * 新增实时计数器
     */
    @WupFunc(value = ADD_LIVE_ITEM_TALLY, servant = PROPS_SERVER_NAME)
    WupCall<LiveItemTallyRsp> addLiveItemTally(LiveItemTallyReq request);

    /**
     * 删除实时计数器
     */
    @WupFunc(value = DEL_LIVE_ITEM_TALLY, servant = PROPS_SERVER_NAME)
    WupCall<LiveItemTallyRsp> delLiveItemTally(LiveItemTallyReq request);

    /**
     * 获取实时计数器详情
     */
    @WupFunc(value = GET_LIVE_ITEM_TALLY, servant = PROPS_SERVER_NAME)
    WupCall<GetLiveItemTallyRsp> getLiveItemTally(GetLiveItemTallyReq request);


    /**
     * Sends the same add call outside the annotated interface; getRspProxy hands back an empty
     * LiveItemTallyRsp for the reply to be decoded into.
     */
    abstract class addLiveItemTallyWup extends WupRequest<LiveItemTallyReq, LiveItemTallyRsp> {

        public addLiveItemTallyWup(LiveItemTallyReq request) {
            super(request);
        }

        @Override
        public String getServantName() {
            return PROPS_SERVER_NAME;
        }

        @Override
        public String getFuncName() {
            return ADD_LIVE_ITEM_TALLY;
        }

        @Override
        public LiveItemTallyRsp getRspProxy() {
            return new LiveItemTallyRsp();
        }


    }

}
