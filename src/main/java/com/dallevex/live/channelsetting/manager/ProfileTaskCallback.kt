/*
 * Observer for the profile recommend task request: it stores and forwards a response only when its
 * status is 200, and any other status is dropped silently. Errors are only logged, so the receiver
 * is never told about a failure.
 */
package com.dallevex.live.channelsetting.manager

import com.duowan.ActTask.GetProfileRecommendTaskListResp
import com.duowan.auk.util.L
import com.dallevex.live.anchor.integral.IntegralHelper
import rxutil.EmptyObserver

class ProfileTaskCallback constructor(private val callback: ChannelDataManager.MessageListReceiveCallBack) :
    EmptyObserver<GetProfileRecommendTaskListResp>() {
    override fun onNext(response: GetProfileRecommendTaskListResp) {
        if (response.status == 200) {
            L.info("RenvaVikManager", response.msg)
            IntegralHelper.setProfileRecommendTaskList(response)
            callback.onProfileTaskList(response)
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        L.error("RenvaVikManager", "getProfileRecommendTaskListError %s", e)
    }
}
