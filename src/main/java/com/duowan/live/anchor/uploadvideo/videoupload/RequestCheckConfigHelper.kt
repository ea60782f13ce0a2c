/*
 * Sends a rights check listing five type codes together with the user id. The request runs on the
 * io scheduler and its result comes back on the Android main thread in a CheckRightSubscriber.
 * That subscriber writes luckyDrawAllowed and policy back into the companion fields here. They are
 * shared static state, starting as false and "", and are readable by any caller.
 */
package com.duowan.live.anchor.uploadvideo.videoupload

import com.duowan.HUYA.CheckMomentConfigRightReq
import com.duowan.auk.util.L
import com.duowan.live.video.wup.IVideoWup
import com.dallevex.live.common.api.BaseApi
import com.dallevex.mtp.hyns.NS
import util.SafeLists

class RequestCheckConfigHelper {
    companion object {
        /**
         * The codes that CheckRightSubscriber uses as keys have private setters, so the request
         * codes and the response keys cannot drift apart from outside this class.
         */
        private var typeMomentRight = 1
        var TYPE_MOMENT_LUCKYDRAW = 2
            private set
        var TYPE_MOMENT_LUCKYDRAW_POLICY = 3
            private set
        private var countLuckyDrawAll = 100
        var TYPE_MOMENT_LUCKYDRAW_ALL = 1000
            private set
        var luckyDrawAllowed = false
        var policy = ""
    }


    fun checkMomentConfigRight(callback: CheckMomentConfigRightCallBack) {
        val right = ArrayList<Int>()
        //动态的权限
        SafeLists.add(right, typeMomentRight)
        SafeLists.add(right, TYPE_MOMENT_LUCKYDRAW)
        SafeLists.add(right, TYPE_MOMENT_LUCKYDRAW_POLICY)
        // countLuckyDrawAll is sent in the request, but the subscriber never reads its key from
        // the response.
        SafeLists.add(right, countLuckyDrawAll)
        SafeLists.add(right, TYPE_MOMENT_LUCKYDRAW_ALL)

        val req = CheckMomentConfigRightReq()
        req.tId = BaseApi.getUserId()
        req.vRightType = right
        L.info("RequestCheckConfigHelper", "checkMomentConfigRight req:$req")
        NS.get(IVideoWup::class.java).checkMomentConfigRight(req)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(CheckRightSubscriber(callback))

    }

    interface CheckMomentConfigRightCallBack {
        fun onCallback(result: Boolean)
    }
}
