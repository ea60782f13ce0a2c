package com.dallevex.hybrid.react.net.jce.MidExtDiff.api;

import com.duowan.MidExtDiff.GetDiffUrlReq;
import com.duowan.MidExtDiff.GetDiffUrlRsp;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.NSCall;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

/**
 * The diff service of extension bundles: the address of a patch from an installed bundle version
 * to a newer one.
 */
@NSApi(WupProtocol.class)
public interface MidExtDiffUI {

    @WupFunc(servant = "midExtDiffUI", value = "getDiffUrl")
    NSCall<GetDiffUrlRsp> getDiffUrl(GetDiffUrlReq req);
}
