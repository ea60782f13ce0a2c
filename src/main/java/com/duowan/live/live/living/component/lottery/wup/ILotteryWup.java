/*
 * Declares one remote call that sends a LotteryUserReq to the "getLotteryPanel" function of the
 * "revenueui" servant and returns a LotteryPanel as a WupCall.
 */
package com.duowan.live.live.living.component.lottery.wup;

import call.WupCall;

import com.duowan.HUYA.LotteryPanel;
import com.duowan.HUYA.LotteryUserReq;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

@NSApi(WupProtocol.class)
public interface ILotteryWup {
    @WupFunc(servant = "revenueui", value = "getLotteryPanel")
    WupCall<LotteryPanel> getLotteryPanel(LotteryUserReq req);
}
