/*
 * Fetches an upload token. The user identity is copied into a VideoReqHeader, RetrieveTokenReq is
 * sent through IVideoWup, and the response is run and observed on RxSchedulers.background().
 * UploadTokenSubscriber then turns it into a single onToken call on a background thread.
 */
package com.duowan.live.anchor.uploadvideo.videoupload

import com.duowan.HUYAVIDEO.RetrieveTokenReq
import com.duowan.HUYAVIDEO.RetrieveTokenRsp
import com.duowan.HUYAVIDEO.VideoReqHeader
import com.dallevex.live.common.api.BaseApi
import schedulers.RxSchedulers
import rxutil.EmptyObserver
import com.duowan.live.video.wup.IVideoWup

class RequestUploadTokenHelper {
    interface UploadTokenCallBack {
        fun onToken(isSuccess:Boolean,code:Int,msg:String?,token:String?)
    }

    companion object {
        fun requestUploadToken(callBack:UploadTokenCallBack) {
            var request = RetrieveTokenReq()
            var reqHeader = VideoReqHeader()
            val userId = BaseApi.getUserId()
            val videoUserId = com.duowan.HUYAVIDEO.UserId()
            videoUserId.lUid = userId.lUid
            videoUserId.sGuid = userId.sGuid
            videoUserId.sToken = userId.sToken
            videoUserId.sHuYaUA = userId.sHuYaUA
            videoUserId.sCookie = userId.sCookie
            videoUserId.iTokenType = userId.iTokenType
            reqHeader.userId = videoUserId
            request.reqHeader = reqHeader
            com.duowan.auk.util.L.info("RequestUploadTokenHelper", "RetrieveTokenReq req:" + request)
            com.dallevex.mtp.hyns.NS.get(IVideoWup::class.java)
                    .retrieveToken(request)
                    .subscribeOn(RxSchedulers.background())
                    .observeOn(RxSchedulers.background())
                    .subscribe(UploadTokenSubscriber(callBack))

        }

        /**
         * A successful call (code 0) yields the token; on a non-zero code or an error, the token
         * argument is null.
         */
        class UploadTokenSubscriber(callBack: UploadTokenCallBack) : EmptyObserver<RetrieveTokenRsp>() {
            private var callBack: UploadTokenCallBack? = callBack

            override fun onNext(response: RetrieveTokenRsp) {
                super.onNext(response)
                com.duowan.auk.util.L.info("RequestUploadTokenHelper", "--------requestUploadToken next:" + response)
                val code = response.code
                if (code == 0) {
                    // On success, errMsg is still forwarded as msg, carrying whatever text the
                    // server put there.
                    callBack!!.onToken(true,code,response.errMsg,response.token)
                } else {
                    // On a non-zero code the token is withheld as null, even if the response
                    // carries one.
                    callBack!!.onToken(false,code,response.errMsg,null)
                }
            }

            override fun onError(t: Throwable) {
                com.duowan.auk.util.L.error("RequestUploadTokenHelper", "--------requestUploadToken error" + t)
                // A transport failure reports -100 with the throwable's message, which may be
                // null.
                callBack!!.onToken(false,-100, t.message, null)
            }
        }
    }

}
