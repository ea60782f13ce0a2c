/*
 * Observer for the HuYi entrance info request: on success it stores the response in IntegralHelper
 * and then forwards it, while errors are only logged.
 */
package com.dallevex.live.channelsetting.manager

import com.duowan.HUYA.GetPresenterHuYiEntranceInfoRsp
import com.duowan.auk.util.L
import com.dallevex.live.anchor.integral.IntegralHelper
import rxutil.EmptyObserver

class EntranceInfoCallback constructor(private val callback: ChannelDataManager.MessageListReceiveCallBack) :
    EmptyObserver<GetPresenterHuYiEntranceInfoRsp>() {
    override fun onNext(response: GetPresenterHuYiEntranceInfoRsp) {
        L.info("IntegralTaskPresenter", "getHuYiEntranceInfo success")
        IntegralHelper.setPresenterHuYiEntranceInfo(response)
        callback.onHuYiEntranceInfo(response)
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        L.error("IntegralTaskPresenter", "getProfileRecommendTaskListError %s", e)
    }
}
