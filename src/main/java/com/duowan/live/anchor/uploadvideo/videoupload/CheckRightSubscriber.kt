/*
 * Handles the checkMomentConfigRight response. It reads string values from the response map, using
 * the type codes in RequestCheckConfigHelper as keys. It stores luckyDrawAllowed and policy in the
 * helper's companion, then reports a Boolean to the callback. The error path reports false.
 */
package com.duowan.live.anchor.uploadvideo.videoupload

import com.duowan.HUYA.CheckMomentConfigRightRsp
import com.duowan.auk.util.L
import com.dallevex.mtp.utils.FP
import rxutil.EmptyObserver
import util.SafeMaps

class CheckRightSubscriber(private val callback: RequestCheckConfigHelper.CheckMomentConfigRightCallBack?) : EmptyObserver<CheckMomentConfigRightRsp>() {
    override fun onNext(response: CheckMomentConfigRightRsp) {
        super.onNext(response)
        // Each lookup falls back to "" and is cast to String.
        val rightId = SafeMaps.get(response.mHasRight, RequestCheckConfigHelper.TYPE_MOMENT_LUCKYDRAW, "") as String
        val luckyDrawCount = SafeMaps.get(response.mHasRight, RequestCheckConfigHelper.TYPE_MOMENT_LUCKYDRAW_ALL, "") as String
        if(!FP.isTextEmpty(luckyDrawCount)){
            // Allowed only when the value is exactly "0"; "3", for example, gives false. An empty
            // value leaves the earlier setting unchanged.
            RequestCheckConfigHelper.luckyDrawAllowed = luckyDrawCount == "0"
        }
        val uri = SafeMaps.get(response.mHasRight, RequestCheckConfigHelper.TYPE_MOMENT_LUCKYDRAW_POLICY, "") as String
        if(!FP.isTextEmpty(uri)){
            RequestCheckConfigHelper.policy = uri
        }
        // A non-empty value gives true only when it is "1"; an empty value gives false.
        if (!FP.isTextEmpty(rightId)) {
            if (callback != null) {
                callback.onCallback(rightId == "1")
            }
        } else {
            if (callback != null) {
                callback.onCallback(false)
            }
        }
    }

    override fun onError(e: Throwable) {
        L.error("VideoUploadConstant", "--------checkMomentConfigRight error$e")
        if (callback != null) {
            callback.onCallback(false)
        }
    }
}
