package app.util5

import com.duowan.HUYAVIDEO.UserId
import com.duowan.auk.ArkValue
import com.duowan.networkmars.wup.WupHelper
import com.dallevex.live.common.api.BaseApi
import com.dallevex.live.sdk.videoedit.api.IVideoEditParamApi

/**
 * Builds request identity for video editing: a user-agent string, computed once and cached, and a
 * copy of the current user id carrying that agent.
 */
object VideoEditParams {

    private var cachedUserAgent: String = ""

    fun getUserAgent(): String {
        if (cachedUserAgent.isEmpty()) {
            val userAgent = BaseApi.getApi(IVideoEditParamApi::class.java)?.getVideoEditUa() ?: run {
                WupHelper.getDefaultUa()
            }
            // The agent is the editing API's own value, or the default one when that API is
            // unavailable, joined with the device id and channel name using "&".
            cachedUserAgent = String.format("%s&%s&%s", userAgent, WupHelper.getDeviceId(), ArkValue.channelName())
        }
        return cachedUserAgent
    }

    fun getUserId(): UserId {
        val srcUserId = BaseApi.getUserId()
        // A new UserId is filled field by field, so the object from BaseApi keeps its own agent
        // value.
        return UserId().apply {
            lUid = srcUserId.lUid
            sGuid = srcUserId.sGuid
            sToken = srcUserId.sToken
            sCookie = srcUserId.sCookie
            iTokenType = srcUserId.iTokenType
            sHuYaUA = getUserAgent()
        }
    }

}
