/*
 * Fetches topic and channel data for the video-upload screens. Each of the four companion
 * functions fills a request, sends it through the IVideoWup service obtained from NS on
 * RxSchedulers.background(), and hands the response on the Android main thread to a matching
 * subscriber. That subscriber unwraps the response into one of the four callback interfaces. Two
 * requests copy the current user's identity from BaseApi.getUserId() field by field into a
 * VideoReqHeader, and the other two put that object straight into tId. On a null payload, a
 * non-zero code or an error, no callback method is invoked, so callers get no failure signal;
 * nothing is shared between calls.
 */
package com.duowan.live.anchor.uploadvideo.videoupload

import com.duowan.HUYA.GetPostMomentTopicSearchReq
import com.duowan.HUYA.GetPostMomentTopicSearchRsp
import com.duowan.HUYA.SearchTopicData
import com.duowan.HUYAVIDEO.BatchGetTopicInfoByTitleReq
import com.duowan.HUYAVIDEO.BatchGetTopicInfoByTitleRsp
import com.duowan.HUYAVIDEO.GetAllChannelsReq
import com.duowan.HUYAVIDEO.GetAllChannelsRsp
import com.duowan.HUYAVIDEO.GetOpenTopicListReq
import com.duowan.HUYAVIDEO.GetOpenTopicListRsp
import com.duowan.HUYAVIDEO.TopicInfo
import com.duowan.HUYAVIDEO.VideoChannel
import com.duowan.HUYAVIDEO.VideoChannelSet
import com.duowan.HUYAVIDEO.VideoReqHeader
import com.duowan.auk.util.L
import com.dallevex.live.common.api.BaseApi
import io.reactivex.android.schedulers.AndroidSchedulers
import schedulers.RxSchedulers
import com.duowan.live.video.wup.IVideoWup

class RequestTopicListHelper {
    interface GetChannelListCallBack {
        fun onChannelList(channelSets: ArrayList<VideoChannelSet>, channels: ArrayList<VideoChannel>)
    }

    interface GetOpenTopicListReqCallBack {
        fun onOpenTopicList(page: Int, topicList: ArrayList<TopicInfo>)
    }

    interface GetTopicListReqCallBack {
        fun onTopicList(hasMore:Int, topicList: ArrayList<SearchTopicData>)
    }

    interface GetTopicInfoByTitleCallBack {
        fun onTopicInfoByTitle(dataMap: Map<String, TopicInfo>)
    }

    companion object {

        /**
         * Asks for a page of open topics with type fixed at 2. The page number is also given to
         * OpenTopicListSubscriber, so the callback reports the page it was requested for, even if
         * responses arrive out of order.
         */
        fun getOpenTopicList(page:Int, pageSize:Int, keyWord:String?, callBack:GetOpenTopicListReqCallBack) {
            var request = GetOpenTopicListReq()
            var reqHeader = VideoReqHeader()
            val userId = BaseApi.getUserId()
            // The video request header takes a com.duowan.HUYAVIDEO.UserId, so each identity field
            // is copied from the common user object one by one.
            val videoUserId = com.duowan.HUYAVIDEO.UserId()
            videoUserId.lUid = userId.lUid
            videoUserId.sGuid = userId.sGuid
            videoUserId.sToken = userId.sToken
            videoUserId.sHuYaUA = userId.sHuYaUA
            videoUserId.sCookie = userId.sCookie
            videoUserId.iTokenType = userId.iTokenType
            reqHeader.userId = videoUserId
            request.reqHeader = reqHeader
            request.type = 2
            request.pageSize = pageSize
            request.page = page
            // A null or empty keyWord leaves request.keyword at whatever the request object
            // defaults to, instead of sending a blank filter.
            if (null != keyWord && "" != keyWord) {
                request.keyword = keyWord
            }
            com.duowan.auk.util.L.info("RequestTopicListHelper", "getOpenTopicListReq req:" + request)
            // Unlike the upload helpers, which pass RxSchedulers.background() twice, these calls
            // hand results to AndroidSchedulers.mainThread().
            com.dallevex.mtp.hyns.NS.get(IVideoWup::class.java)
                    .getOpenTopicList(request)
                    .subscribeOn(RxSchedulers.background())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(OpenTopicListSubscriber(callBack, page))

        }

        /**
         * Sends the whole tag list in one batch request; an empty list is sent as is. The result
         * arrives as a map through the callback, on the main thread.
         */
        fun getTopicInfoByTitle(tagList:ArrayList<String>,callBack: GetTopicInfoByTitleCallBack) {
            var request = BatchGetTopicInfoByTitleReq()
            request.tId = BaseApi.getUserId()
            request.topicTitleList = tagList
            com.dallevex.mtp.hyns.NS.get(IVideoWup::class.java)
                    .batchGetTopicInfoByTitle(request)
                    .subscribeOn(RxSchedulers.background())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(TopicInfoByTitleSubscriber(callBack))

        }

        /**
         * Searches topics by keyword for page iPage; the response's iHasMore flag is passed to the
         * callback unchanged.
         */
        fun searchTopics(iPage: Int, keyword: String, callBack: GetTopicListReqCallBack) {
            var request = GetPostMomentTopicSearchReq()
            request.tId = BaseApi.getUserId()
            // punctuation is stripped from the search keyword
            var strTmp = keyword.replace(Regex("\\p{Punct}"), "")
            // Java's \p{Punct} matches only ASCII punctuation, so "#dance!" is sent as "dance"
            // while full-width marks stay. A keyword made only of punctuation is sent with nothing
            // left in it.
            request.sKeyword = strTmp
            request.iPage = iPage
            com.dallevex.mtp.hyns.NS.get(IVideoWup::class.java)
                    .getPostMomentTopicSearch(request)
                    .subscribeOn(RxSchedulers.background())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(TopicSearchSubscriber(callBack))

        }

        /**
         * Requests every channel with showType fixed at 2; the response supplies both the grouped
         * channel sets and the flat channel list.
         */
        fun getChannelList(callBack: GetChannelListCallBack) {
            val request = GetAllChannelsReq()
            val reqHeader = VideoReqHeader()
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
            request.showType = 2
            com.dallevex.mtp.hyns.NS.get(IVideoWup::class.java)
                    .getAllChannels(request)
                    .subscribeOn(RxSchedulers.background())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ChannelListSubscriber(callBack))
        }

        /**
         * Forwards the title-to-topic lookup result. The callback field is nullable but is set
         * from a non-null constructor argument and never reassigned here, so the !! below does not
         * fail.
         */
        class TopicInfoByTitleSubscriber(callBack: GetTopicInfoByTitleCallBack) : rxutil.EmptyObserver<BatchGetTopicInfoByTitleRsp>() {
            private var callBack: GetTopicInfoByTitleCallBack? = callBack
            override fun onNext(response: BatchGetTopicInfoByTitleRsp) {
                super.onNext(response)
                var list = response.topicInfoMap
                // Only a null map is rejected; an empty map is still delivered to the callback.
                if (list == null) {
                    com.duowan.auk.util.L.error("RequestTopicListHelper", "getTopicInfoByTitle error: list null")
                    return
                }
                callBack!!.onTopicInfoByTitle(list)
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                com.duowan.auk.util.L.error("RequestTopicListHelper", "getTopicInfoByTitle error:" + t)
            }
        }

        /**
         * Checks the response header before using the lists. A missing header or any code other
         * than 0 is logged and the callback is skipped.
         */
        class ChannelListSubscriber(callback: GetChannelListCallBack) : rxutil.EmptyObserver<GetAllChannelsRsp>() {
            private var callback: GetChannelListCallBack? = callback
            override fun onNext(response: GetAllChannelsRsp) {
                com.duowan.auk.util.L.debug("RequestTopicListHelper", "getAllChannels onNext:")
                val headLocal = response.respHeader
                if (headLocal == null) {
                    com.duowan.auk.util.L.error("RequestTopicListHelper", "respHeader is null!")
                    return
                }
                val code = headLocal.code
                if (code == 0) {
                    callback!!.onChannelList(response.channelSets, response.channels)
                } else {
                    // Logs the failing code and server message through a format string, for
                    // example "req error,code 5,msg ..." for code 5.
                    com.duowan.auk.util.L.error("RequestTopicListHelper", "req error,code %d,msg %s", code, response.respHeader.msg)
                }
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                com.duowan.auk.util.L.error("RequestTopicListHelper", t)
            }
        }

        /**
         * Forwards search results together with the server's has-more flag. A null vData is logged
         * and dropped.
         */
        class TopicSearchSubscriber(callBack: GetTopicListReqCallBack) : rxutil.EmptyObserver<GetPostMomentTopicSearchRsp>() {
            private var callBack: GetTopicListReqCallBack? = callBack
            override fun onNext(response: GetPostMomentTopicSearchRsp) {
                super.onNext(response)
                val vData = response.vData
                if (vData == null) {
                    com.duowan.auk.util.L.error("RequestTopicListHelper", "getTopicList error: list null")
                    return
                }
                callBack!!.onTopicList(response.iHasMore, vData)
            }

            /**
             * Errors go only to EmptyObserver. Nothing is logged here and the callback is not
             * called, so the caller waits without any signal.
             */
            override fun onError(t: Throwable) {
                super.onError(t)
            }
        }


        /**
         * Keeps the requested page next to the callback so onOpenTopicList can report which page a
         * result belongs to.
         */
        class OpenTopicListSubscriber(callback: GetOpenTopicListReqCallBack,page:Int) : rxutil.EmptyObserver<GetOpenTopicListRsp>() {
            private var callback: GetOpenTopicListReqCallBack = callback
            private var page:Int = page
            override fun onNext(response: GetOpenTopicListRsp) {
                super.onNext(response)
                // The try block also wraps the callback call, so an exception thrown by the
                // caller's code is logged instead of leaving onNext.
                try {
                    val headLocal = response.respHeader
                    if (headLocal == null) {
                        com.duowan.auk.util.L.error("RequestWhiteListHelper", "respHeader is null!")
                        return
                    }
                    // A non-zero code is dropped without a log line, unlike the null-header case
                    // above.
                    if (headLocal != null && headLocal.code == 0) {
                        callback.onOpenTopicList(page, response.topicList)
                    }
                } catch (e: Exception) {
                    L.error(e.toString())
                }
            }

            /**
             * Only logs the error; it does not call super and does not notify the callback.
             */
            override fun onError(t: Throwable) {
                L.error("VideoUploadConstant", "--------RequestTopicListHelper error" + t)
            }
        }
    }



}
