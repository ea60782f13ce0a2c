/*
 * Prepares a video upload on the server. It can hash the local file off the calling thread, check
 * that the file exists, send an upload-init request built from VideoUploadInfo, and send a rebind
 * request that pairs vid with platformVid. Both network requests carry the current user's identity
 * copied into a VideoReqHeader and are both run and observed on RxSchedulers.background(), so
 * their callbacks arrive on a background thread. Both subscribers report through one shape:
 * isSuccess, code, response and msg. Code 0 means success with an empty message, other server
 * codes pass the server's msg, and a transport error reports -100 with a null response.
 */
package com.duowan.live.anchor.uploadvideo.videoupload

import android.text.TextUtils
import com.duowan.HUYAVIDEO.RebindVideoReq
import com.duowan.HUYAVIDEO.RebindVideoRsp
import com.duowan.HUYAVIDEO.UploadInitReq
import com.duowan.HUYAVIDEO.UploadInitRsp
import com.duowan.HUYAVIDEO.VideoReqHeader
import com.duowan.auk.util.L
import com.duowan.live.anchor.uploadvideo.info.VideoUploadInfo
import com.duowan.live.one.util.ThreadPoolUtil
import com.dallevex.live.common.api.BaseApi
import com.dallevex.mtp.hyns.NS
import com.dallevex.mtp.hyns.api.NSLaunchApi
import app.videoupload.LiveConstants
import schedulers.RxSchedulers
import rxutil.EmptyObserver
import app.util5.UrlUtil
import java.io.File
import com.duowan.live.video.wup.IVideoWup

class RequestUploadInitHelper {

    interface  UploadInitCallBack {
        fun onUploadInit(isSuccess:Boolean,code:Int,response: UploadInitRsp?,msg:String?)
    }

    interface OnGetMD5CallBack {
        fun onMd5(md5:String)
    }

    interface  RebindCallBack {
        fun onRebind(isSuccess:Boolean,code:Int,response:RebindVideoRsp?,msg:String?)
    }

    companion object {
        /**
         * Hashes the file on the current thread. If File creation or hashing throws, for example
         * for a null path, the error is logged and the callback still fires exactly once with md5
         * at its initial value.
         */
        private fun computeFileMd5(filePath:String?,callback: OnGetMD5CallBack) {
            var md5 = ""
            try {
                val videoFile = File(filePath)
                md5 = UrlUtil.getFileMd5(videoFile)
                L.info("VideoUploadConstant", "UploadInit videoPath:" + filePath + ",md5:" + md5)
            }catch (e:Exception) {
                L.error(e.message)
                L.error("VideoUploadConstant", "get file md5 failed!")
            }
            callback.onMd5(md5)
        }

        /**
         * Reads the client IP from NSLaunchApi synchronously on the caller's thread; the result
         * may be null.
         */
        fun getClientIp2():String? {
            return NS.get(NSLaunchApi::class.java).getClientIp()
        }

        /**
         * Hands the hashing to ThreadPoolUtil, so onMd5 runs on a pool thread, not the caller's;
         * switch threads before touching UI.
         */
        fun getFileMd5Async(filePath:String?,callback: OnGetMD5CallBack) {
            ThreadPoolUtil.executorAsync(Runnable { computeFileMd5(filePath,callback) })
        }

        /**
         * A null path makes File(path) throw, which is caught here and reported as false rather
         * than crashing.
         */
        fun fileExists(path:String?):Boolean {
           return try {
                File(path).exists()
            } catch (e: Exception) {
                L.error("VideoUploadConstant", e.message)
                false
            }
        }

        /**
         * Asks the server to rebind the uploaded video. vid goes through toLong() before sending,
         * and the result arrives on a background thread.
         */
        fun requestRebindVideo(videoUploadInfo: VideoUploadInfo,callBack:RebindCallBack) {
            var request = RebindVideoReq()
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
            request.platformVid = videoUploadInfo.platformVid
            request.vid = videoUploadInfo.vid.toLong()
            com.duowan.auk.util.L.info("VideoUploadConstant", "requestRebindVideo req:" + request)
            com.dallevex.mtp.hyns.NS.get(IVideoWup::class.java)
                    .rebindVideo(request)
                    .subscribeOn(RxSchedulers.background())
                    .observeOn(RxSchedulers.background())
                    .subscribe(RebindSubscriber(callBack))
        }

        /**
         * Registers the upload using the file name, size, MD5, template id and platformVid from
         * VideoUploadInfo. md5Str is read as it stands, so it should be filled in before this
         * call.
         */
        fun requestUploadInit(videoUploadInfo: VideoUploadInfo,callBack:UploadInitCallBack) {
            var request = UploadInitReq()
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
            request.fuid = videoUploadInfo.getOrCreateFuid()
            request.fName = videoUploadInfo.getFileName()
            request.platformVid = videoUploadInfo.platformVid
            request.fSize = videoUploadInfo.size
            request.fmd5 = videoUploadInfo.md5Str
            request.client = LiveConstants.sourceType
            request.templateId = videoUploadInfo.templateId
            val channelId = videoUploadInfo.channelId
            // fall back to a placeholder channel when none is set
            val channel = if (TextUtils.isEmpty(channelId)) "vhuyaunknown" else channelId
            // TextUtils.isEmpty treats null and "" alike: either one sends the placeholder
            // channel, and a non-empty channelId passes through unchanged.
            request.channel = channel
            request.clientIp = getClientIp2()
            com.duowan.auk.util.L.info("VideoUploadConstant", "requestUploadInit req:" + request)
            com.dallevex.mtp.hyns.NS.get(IVideoWup::class.java)
                    .uploadInit(request)
                    .subscribeOn(RxSchedulers.background())
                    .observeOn(RxSchedulers.background())
                    .subscribe(UploadInitSubscriber(callBack))
        }

        /**
         * Converts the upload-init response into an onUploadInit call; the full response goes
         * along in both the success and failure cases.
         */
        class UploadInitSubscriber(callBack: UploadInitCallBack) : EmptyObserver<UploadInitRsp>() {
            private var callBack: UploadInitCallBack? = callBack

            override fun onNext(response: UploadInitRsp) {
                super.onNext(response)
                com.duowan.auk.util.L.info("VideoUploadConstant", "--------requestUploadInit next:" + response)
                val code = response.code
                if (code == 0) {
                    callBack!!.onUploadInit(true,code,response,"")

                } else {
                    // A non-zero server code still passes the response object, so the caller can
                    // inspect it together with msg.
                    callBack!!.onUploadInit(false,code,response,response.msg)
                }
            }

            /**
             * A network or transport failure has no response, so null is passed with -100 and the
             * throwable's message, which may itself be null.
             */
            override fun onError(t: Throwable) {
                com.duowan.auk.util.L.error("VideoUploadConstant", "--------requestUploadInit error" + t)
                callBack!!.onUploadInit(false,-100, null, t.message)
            }
        }

        /**
         * Mirrors UploadInitSubscriber for rebind: 0 is success, other codes pass msg, and onError
         * reports -100.
         */
        class RebindSubscriber(callBack: RebindCallBack) : EmptyObserver<RebindVideoRsp>() {
            private var callBack: RebindCallBack? = callBack

            override fun onNext(response: RebindVideoRsp) {
                super.onNext(response)
                com.duowan.auk.util.L.info("VideoUploadConstant", "--------requestRebindVideo next:" + response)
                val code = response.code
                if (code == 0) {
                    callBack!!.onRebind(true,code,response,"")
                } else {
                    callBack!!.onRebind(false,code,response,response.msg)
                }
            }

            override fun onError(t: Throwable) {
                com.duowan.auk.util.L.error("VideoUploadConstant", "--------requestRebindVideo error" + t)
                callBack!!.onRebind(false,-100, null, t.message)
            }
        }
    }
}
