/*
 * Contract for playing a remote media stream and uploading local media on a shared media client.
 * Callers set the client, GL handler and ICallback, then drive startPlay and stopPlay plus
 * startUpload and stopUpload. Decode and SEI events, along with the business code used for
 * reporting, go back through ICallback. SEI content can be read whole or by tag.
 */
package com.duowan.liveroom.live.living.media.cameralive.link.api

import android.os.Handler

import com.dallevex.mint.client.base.BaseClient

interface IMediaPlayManager {

    /**
     * Implemented by the owner of the manager, which receives decode timestamps per stream and SEI
     * tag changes.
     */
    interface ICallback {
        fun getReportBuziCode(): String
        fun onDecoderVideo(streamName: String, timeStamp: Long)
        fun onSeiChange(tag: String?, value: String?)
    }

    /**
     *  是否需要上报
     */
    fun setNeedReport(isReport: Boolean)

    fun setFistLinkVideoCome(isFistLink: Boolean)

    fun release()


    fun pausePlay(byAccompanyPlay: Boolean)

    /**
     * 播放流媒体
     */
    fun startPlay(streamName: String?, width: Int, height: Int, pendingPlay: Boolean)

    /**
     * 停止播放流媒体
     */
    fun stopPlay()

    /**
     * 上行媒体
     */
    fun startUpload(type: Long)

    /**
     * 停止上行媒体
     */
    fun stopUpload()

    fun setMediaClient(mediaClient: BaseClient?)

    fun setCallBack(iCallback: ICallback)

    fun setCheckSei(param: Boolean, tag: String, minVolume: Int)

    fun setGlHandler(glHandler: Handler)

    fun startAudioPlay(key: String)

    fun getPlayerUid(): Long

    /**
     * 获取所有的SEI信息
     */
    fun getSeiContent(): String

    /**
     * 获取对应SEI ID内容
     */
    fun getSeiContent(seiTag: String): String

    fun getAudioKey(uid: Long): String
}
