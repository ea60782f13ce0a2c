package com.dallevex.anchor.live.baseverify.verify;

import com.duowan.HUYA.GetMediaAuthInfoReq;
import com.duowan.HUYA.GetMediaAuthInfoRsp;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.NSCall;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

/**
 * Wup calls of the media SDK's verification (HyVerifyHelper).
 */
@NSApi(WupProtocol.class)
public interface IHYSDKWupVerify {

    /** Fetches the token that HYSDK logs in with for the request's user. */
    @WupFunc(servant = "mediaui", value = "getMediaAuthInfo")
    NSCall<GetMediaAuthInfoRsp> getMediaAuthInfo(GetMediaAuthInfoReq req);
}
