/*
 * Declares one WUP call, getIncrementalUpdateSource on servant midExtQueryUI, which takes a
 * GetIncrementalUpdateSourceReq and returns its response wrapped in a WupCall for the caller.
 */
package com.dallevex.live.sollavo.wup;

import call.WupCall;

import com.duowan.MidExtQuery.GetIncrementalUpdateSourceReq;
import com.duowan.MidExtQuery.GetIncrementalUpdateSourceResp;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

@NSApi(WupProtocol.class)
public interface IRenbeRiaWup {

    @WupFunc(value = "getIncrementalUpdateSource", servant = "midExtQueryUI")
    WupCall<GetIncrementalUpdateSourceResp> getIncrementalUpdateSource(GetIncrementalUpdateSourceReq req);
}
