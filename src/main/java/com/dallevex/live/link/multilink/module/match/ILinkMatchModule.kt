/*
 * Declares the request layer for link matching: create, cancel and heartbeat calls, each taking a
 * nullable ILinkMatchCallback typed to its response, which is handed either that response through
 * onSuccess or a Throwable through onError2.
 */
package com.dallevex.live.link.multilink.module.match

import com.duowan.HUYA.CancelSytaToMatchRsp
import com.duowan.HUYA.CreateSytaToMatchRsp
import com.duowan.HUYA.HeartbeatSytaToMatchRsp
import com.duowan.HUYA.SytaToMatchMode

interface ILinkMatchModule {

    fun createLinkMatch(callback: ILinkMatchCallback<CreateSytaToMatchRsp>?, uid: String?, matchMode : SytaToMatchMode)

    fun cancelLinkMatch(callback: ILinkMatchCallback<CancelSytaToMatchRsp>?, matchId : String?, reason : Int?)

    fun heartbeatLinkMatch(callback: ILinkMatchCallback<HeartbeatSytaToMatchRsp>?, matchId : String?)


    interface ILinkMatchCallback<T>{

        fun onSuccess(data : T)

        fun onError2(throwable: Throwable)

    }

}
