/*
 * Builds a query for a single video id and returns the IVideoWup call as an Observable that runs
 * on a background scheduler and delivers results on the Android main thread. The request header
 * copies the identity fields of BaseApi.getUserId. The request flags turn off the stream URL, the
 * danmu count and the comment count. A shared instance in the companion is created on first
 * request.
 */
package video2

import com.duowan.HUYAVIDEO.UserId
import com.duowan.HUYAVIDEO.VideoListRsp
import com.duowan.HUYAVIDEO.VideoQueryByIdReq
import com.duowan.HUYAVIDEO.VideoReqHeader
import com.duowan.auk.util.L
import com.duowan.live.video.wup.IVideoWup
import com.dallevex.live.common.api.BaseApi
import com.dallevex.mtp.hyns.NS
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import schedulers.RxSchedulers

class VideoBatchFetcher {
    fun fetchVideoBatch(vid: Long): Observable<VideoListRsp> {
        val videoBatchByVidsReq = VideoQueryByIdReq()
        val listIds = ArrayList<Long>()
        val videoReqHeader = VideoReqHeader()
        BaseApi.getUserId().also {
            videoReqHeader.userId = UserId().apply {
                lUid = it.lUid
                sGuid = it.sGuid
                sToken = it.sToken
                sHuYaUA = it.sHuYaUA
                sCookie = it.sCookie
                iTokenType = it.iTokenType
            }
        }
        // The id list always holds just this one vid.
        listIds.add(vid)
        videoBatchByVidsReq.apply {
            reqHeader = videoReqHeader
            ids = listIds
            isNeedStreamUrl = false
            isNeedDanmuNum = false
            isNeedCommentNum = false
            videoIsModerated = 0
        }

        L.info("RequestTopicListHelper", "getVideoBatchByVids req:${videoBatchByVidsReq}");
        // The Observable is returned without being subscribed here; the caller's subscription
        // triggers the call.
        return NS.get(IVideoWup::class.java)
            .getVideoBatchByVids(videoBatchByVidsReq)
            .subscribeOn(RxSchedulers.background())
            .observeOn(AndroidSchedulers.mainThread())
    }
    companion object {
        private var instance: VideoBatchFetcher? = null

        fun getInstance(): VideoBatchFetcher {
            // getOrCreateInstance assigns instance before returning it, so the non-null assertion
            // holds.
            return getOrCreateInstance()!!
        }

        fun getOrCreateInstance(): VideoBatchFetcher? {
            if (instance == null) {
                instance = VideoBatchFetcher()
            }
            return instance
        }
    }
}
