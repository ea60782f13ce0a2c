package com.dallevex.live.virtual3d.telbera.wup;

import call.WupCall;

import com.dallevex.live.virtual3d.bean.HUYA.StopZennoRioReq;
import com.dallevex.live.virtual3d.bean.HUYA.StopZennoRioRsp;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

@NSApi(WupProtocol.class)
public interface VirtualWupApi {
	/**
	 * Binds this call to the stopZennoRio function of the cloudgameui servant.
	 */
	@WupFunc(servant = "cloudgameui", value = "stopZennoRio")
	WupCall<StopZennoRioRsp> stopZennoRio(StopZennoRioReq req);
}
