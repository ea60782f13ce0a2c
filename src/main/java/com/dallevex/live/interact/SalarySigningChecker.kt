/*
 * Asks the server whether to show the salary-signing entrance and stores the answer in ConfigFlags
 * under "anchorContractPolicy". The request carries the user id, runs on the io scheduler and
 * delivers its result on the main thread.
 */
package com.dallevex.live.interact

import com.duowan.AnchorSalarySigningGateServer.IsDisplaySalarySigningEntranceReq
import com.duowan.AnchorSalarySigningGateServer.IsDisplaySalarySigningEntranceRsp
import com.duowan.auk.util.L
import com.duowan.live.live.living.component.wup.IInteractWupApi
import com.dallevex.live.common.api.BaseApi
import com.dallevex.mtp.hyns.NS
import io.reactivex.android.schedulers.AndroidSchedulers
import schedulers.RxSchedulers
import rxutil.EmptyObserver

object SalarySigningChecker {
    // 查询是否展示签约入口
    fun requestSalarySigningEntrance() {
        val req = IsDisplaySalarySigningEntranceReq().apply {
            tId = BaseApi.getUserId()
        }
        NS.get(IInteractWupApi::class.java).isDisplaySalarySigningEntrance(req).subscribeOn(RxSchedulers.io()).observeOn(
            AndroidSchedulers.mainThread()).subscribe(SalarySigningSubscriber())
    }

    class SalarySigningSubscriber : EmptyObserver<IsDisplaySalarySigningEntranceRsp>() {
        override fun onNext(res: IsDisplaySalarySigningEntranceRsp) {
            L.info("InteractEntranceHelper", "isDisplaySalarySigningEntrance onNext:$res")
            // Only a zero iRet updates the flag: true when iDisplay is 1, false otherwise. Other
            // codes and errors, which are only logged, leave the previous value in place.
            if (res.iRet == 0) {
                ConfigFlags.setFlag("anchorContractPolicy", res.iDisplay == 1)
            }
        }

        override fun onError(e: Throwable) {
            L.info("InteractEntranceHelper", "isDisplaySalarySigningEntrance onError:$e")
        }
    }
}
