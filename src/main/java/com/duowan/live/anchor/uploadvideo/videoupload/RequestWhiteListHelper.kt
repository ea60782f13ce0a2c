/*
 * Queries the common whitelist service and turns its reply into plain callbacks for video upload.
 * Both fetch methods build a GetCommWhiteListReq whose header carries a fresh UserId copied from
 * BaseApi's current user. Each picks a list id and sends the request through the IVideoWup service
 * from NS. Replies come back on the main thread to a nested observer: WhiteListObserver reduces
 * the entries to a yes/no answer for one name, while DefaultChannelObserver passes them on. No
 * state is kept between calls, and each fetch creates its own request and observer.
 */
package com.duowan.live.anchor.uploadvideo.videoupload

import com.duowan.HUYAVIDEO.UserId
import com.duowan.HUYAVIDEO.GetCommWhiteListReq
import com.duowan.HUYAVIDEO.GetCommWhiteListRsp
import com.duowan.HUYAVIDEO.VideoReqHeader
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.video.wup.IVideoWup
import com.dallevex.live.common.api.BaseApi
import com.dallevex.mtp.hyns.NS
import io.reactivex.android.schedulers.AndroidSchedulers
import schedulers.RxSchedulers
import rxutil.EmptyObserver

/*
 * 视频上传会用到这里判断是否是白名单
 */
class RequestWhiteListHelper {

    /**
     * Receives fetchWhiteList's answer on the main thread. False covers a non-zero reply code, a
     * thrown exception and onError alike.
     */
    interface GetCommWhiteListCallBack {
        fun onCallback(result : Boolean)
    }

    interface GetDefaultChannelCallBack {
        fun onChannels(result: ArrayList<String>?)
    }


    companion object {

        private const val TAG = "RequestWhiteListHelper"

        /**
         * 获取通用白名单，判断是否包含 funName
         */
        fun fetchWhiteList(listId : Int, funName: String, callback : GetCommWhiteListCallBack) {
            val req = GetCommWhiteListReq()

            val videoReqHeader = VideoReqHeader()
            val sUserId = BaseApi.getUserId()
            // The header gets its own UserId, whose six fields are copied one by one from the
            // current user object.
            val userId = UserId().apply {
                lUid = sUserId.lUid
                sGuid = sUserId.sGuid
                sToken = sUserId.sToken
                sHuYaUA = sUserId.sHuYaUA
                sCookie = sUserId.sCookie
                iTokenType = sUserId.iTokenType
            }
            videoReqHeader.userId = userId
            req.reqHeader = videoReqHeader
            req.listId = listId
            L.info(TAG, "getCommWhiteList req:$req")
            // subscribeOn moves the network call to the io scheduler, and observeOn brings the
            // reply back to the main thread, so the callback runs there.
            NS.get(IVideoWup::class.java)
                    .getCommWhiteList(req)
                    .subscribeOn(RxSchedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(WhiteListObserver(funName, callback))
        }



        /**
         * Maps a whitelist reply to true when any returned entry contains funName. It maps to
         * false on a non-zero code, a caught exception or onError.
         */
        class WhiteListObserver(private val funName: String, private val callback : GetCommWhiteListCallBack) : EmptyObserver<GetCommWhiteListRsp>() {
            override fun onNext(response: GetCommWhiteListRsp) {
                super.onNext(response)
                try {
                    // With no header the method returns without invoking the callback, so the
                    // caller gets no answer for this request.
                    if (response.respHeader == null) {
                        L.error(TAG, "respHeader is null!")
                        return
                    }
                    L.info(TAG, "respHeader response.respHeader.code=${response.respHeader.code}")

                    if (response.respHeader.code == 0) {
                        var result = false
                        val whiteLists = response.list
                        // The loop does not stop at the first hit, and result only ever flips from
                        // false to true, so an empty list yields false.
                        for (i in whiteLists.indices) {
                            val tmp = whiteLists[i]
                            // contains is a substring test: with funName "upload", an entry
                            // "video_upload" also matches.
                            if (tmp.contains(funName)) {
                                result = true
                            }
                        }
                        callback.onCallback(result)
                    }else {
                        callback.onCallback(false)
                    }
                } catch (e: Exception) {
                    L.error(e.toString())
                    callback.onCallback(false)
                }
            }

            override fun onError(e: Throwable) {
                L.error("VideoUploadConstant", "--------getCommWhiteList error$e")
                callback.onCallback(false)
            }

        }

        /**
         * 获取频道白名单
         */
        fun fetchDefaultChannels(callback : GetDefaultChannelCallBack) {
            val req = GetCommWhiteListReq()

            val videoReqHeader = VideoReqHeader()
            val sUserId = BaseApi.getUserId()
            val userId = UserId().apply {
                lUid = sUserId.lUid
                sGuid = sUserId.sGuid
                sToken = sUserId.sToken
                sHuYaUA = sUserId.sHuYaUA
                sCookie = sUserId.sCookie
                iTokenType = sUserId.iTokenType
            }
            videoReqHeader.userId = userId
            req.reqHeader = videoReqHeader
            //注意：根据不同环境请求不同的listId
            if (ArkValue.debuggable()) {
                req.listId = 393
            } else {
                req.listId = 1059
            }
            L.info(TAG, "getCommWhiteList req:$req")
            NS.get(IVideoWup::class.java)
                    .getCommWhiteList(req)
                    .subscribeOn(RxSchedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(DefaultChannelObserver(callback))
        }

        class DefaultChannelObserver(private val callback: GetDefaultChannelCallBack) : EmptyObserver<GetCommWhiteListRsp>() {
            override fun onNext(response: GetCommWhiteListRsp) {
                super.onNext(response)
                try {
                    if (response.respHeader == null) {
                        L.error(TAG, "respHeader is null!")
                        return
                    }
                    L.info(TAG, "respHeader response.respHeader.code=${response.respHeader.code}")

                    if (response.respHeader.code == 0) {
                        val whiteLists = response.list
                        // onChannels is invoked only for code 0 with a non-null, non-empty list.
                        // Every other outcome, including onError, only logs.
                        if (null != whiteLists && whiteLists.size > 0) {
                            callback.onChannels(whiteLists)
                        }
                    }
                } catch (e: Exception) {
                    L.error(e.toString())
                }
            }

            override fun onError(e: Throwable) {
                L.error(TAG, "--------getSearchType error$e")
            }


        }

    }
}
