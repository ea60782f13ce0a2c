/*
 * Implements the custom video list query by building a CustomVideoListReq and sending it through
 * the video WUP service obtained from NS. When a generic user identity is present, it is copied
 * field by field into the video service's own UserId type. The paging fields are set after that.
 */
package com.duowan.live.anchor.uploadvideo.mvvm.data.api

import call.WupCall

import com.duowan.HUYAVIDEO.CustomVideoListReq
import com.duowan.HUYAVIDEO.CustomVideoListRsp
import com.duowan.live.video.wup.IVideoWup
import com.dallevex.live.common.api.BaseApi
import com.dallevex.mtp.hyns.NS

class ApiActivityMaterialServiceImpl : ApiActivityMaterialService {
    override fun getCustomVideoList(id: Long, keyword: String, pageIndex: Int, pageSize: Int): WupCall<CustomVideoListRsp?> {
        val req = CustomVideoListReq()
        // When BaseApi has no user id, req.userId is never assigned and keeps whatever default the
        // request object gives it.
        if (BaseApi.getUserId() != null) {
            //将通用的 UserId 转换为视频服务请求所用的 UserId
            val userId = BaseApi.getUserId()
            val videoUserId = com.duowan.HUYAVIDEO.UserId()
            videoUserId.lUid = userId.lUid
            videoUserId.sGuid = userId.sGuid
            videoUserId.sToken = userId.sToken
            videoUserId.sHuYaUA = userId.sHuYaUA
            videoUserId.sCookie = userId.sCookie
            videoUserId.iTokenType = userId.iTokenType
            req.userId = videoUserId
        }
        req.id = id
        req.keyword = keyword
        req.pageIndex = pageIndex
        req.pageSize = pageSize

        return NS.get(IVideoWup::class.java).getCustomVideoList(req)
    }
}
