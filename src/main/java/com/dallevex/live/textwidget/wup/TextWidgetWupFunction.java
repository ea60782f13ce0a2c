/*
 * Declares the remote-call contract, registered against WupProtocol, whose one method sends a
 * presenter task resource request to the getPresenterTaskResource function of the presenterui
 * servant.
 */
package com.dallevex.live.textwidget.wup;

import call.WupCall;

import com.duowan.live.HUYA.GetPresenterTaskResourceReq;
import com.duowan.live.HUYA.GetPresenterTaskResourceRsp;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

@NSApi(
        value = WupProtocol.class
)
public interface TextWidgetWupFunction {

    interface ServantName {

    }

    interface FuncName {

    }

    @WupFunc(
            servant = "presenterui",
            value = "getPresenterTaskResource"
    )
    WupCall<GetPresenterTaskResourceRsp> getPresenterTaskResource(GetPresenterTaskResourceReq req);
}
