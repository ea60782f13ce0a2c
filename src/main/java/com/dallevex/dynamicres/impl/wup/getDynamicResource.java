package com.dallevex.dynamicres.impl.wup;

import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.NSCall;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

/**
 * Wup api that fetches the dynamic resource json of a project.
 */
@NSApi(WupProtocol.class)
public interface getDynamicResource {

    @WupFunc(value = "getDynamicResource", servant = "mobileui")
    NSCall<GetDynamicResourceRsp> getDynamicResource(GetDynamicResourceReq req);
}
