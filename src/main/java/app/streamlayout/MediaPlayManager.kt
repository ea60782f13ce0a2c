/*
 * Pulls a remote link stream through a pull-mode MediaPlayerManager and forwards its decoded audio
 * and video to the BaseClient's audio and video handlers. setGlHandler and setMediaClient come
 * first; startUpload then builds the player, which only happens when glHandler is set, and
 * startPlay starts the stream and arms TimePullStream. TimePullStream's onPullStream callback
 * restarts the stream under the mix stream name, and tryCount and pullTryLimit drive the
 * NewPkReporter start, retry, success and fail reports. The first decoded frame after each start
 * reports pull success. SEI items of type 5 are cached per tag, and a change on the watched tag is
 * posted to the callback after a configured delay. stopPlay releases the player, while pausePlay
 * and stopUpload only set the paused flag that makes decode callbacks return early.
 */
package app.streamlayout

import android.os.Handler
import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import avatar.AvatarConfig
import app.velnofen.StreamNameManager
import app.link.LinkConfig
import app.live.event.FirstLinkVideoEvent
import app.live.model3.NameWrapper
import app.live.model3.StringWrapperY
import app.live.model3.TextWrapper
import app.live2.StreamNames
import app.renvator.RenvaTor
import apm.ApmTrackerImpl
import com.duowan.auk.ArkUtils
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.liveroom.live.living.media.cameralive.link.api.IMediaPlayManager
import com.duowan.live.settingboard.SettingBoardPrefs
import com.dallevex.component.user.api.UserApi
import com.dallevex.live.leaf.cloudreport.CloudDelayReporter
import log.ThrottledLogger
import com.dallevex.liveconfig.api.LiveProperties
import com.dallevex.mint.capture.api.audio.IAudioCapture
import com.dallevex.mint.client.base.BaseClient
import com.dallevex.mint.common.huyasdk.player.IHYDecodeData
import com.dallevex.mint.common.huyasdk.player.MediaPlayerManager
import com.dallevex.mint.common.huyasdk.player.SeiBean
import com.dallevex.mint.common.huyasdk.player.TimePullStream
import com.dallevex.mint.common.huyasdk.player.apm.PlayerStatisticsListener
import com.dallevex.sdk.api.HYConstant
import live.report.NewPkStatus.NewPkReporter
import util.SafeMaps
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.HashMap

class MediaPlayManager : IMediaPlayManager, IHYDecodeData, PlayerStatisticsListener,
    TimePullStream.Listener {

    private var player: MediaPlayerManager? = null
    private var glHandler: Handler? = null
    private var mediaClient: BaseClient? = null
    private var audioOnly = false
    private var playerUid = 0L
    /**
     * Direct buffer reused across audio callbacks and reallocated only when a chunk is larger than
     * its capacity.
     */
    private var audioBuffer: ByteBuffer? = null
    private var videoWidth = 0
    private var videoHeight = 0
    private var callback: IMediaPlayManager.ICallback? = null
    private var paused = false
    private var lastSei: String? = null
    private var seiCheckFlag = 0
    /**
     * Set by startPlay; cleared by the first successful frame or by reaching pullTryLimit in
     * onPullStream, and gates the first-play start, success and fail reports.
     */
    private var isFirstPlay = false
    /**
     * Counts startPlayStream calls since the last first-play reset, so onPullStream restarts raise
     * it too.
     */
    private var tryCount = 0
    /**
     * Cleared on every start, so the first decoded frame of each attempt calls reportPullSuccess
     * exactly once.
     */
    private var firstFrameReported = false
    private var needReport = false
    private var pullTryLimit = 5

    private val timePullStream: TimePullStream = TimePullStream()
    private val audioKeys = ArrayMap<Long, String?>()
    /**
     * While true, the next decoded video frame sends StringWrapperY and FirstLinkVideoEvent and
     * then clears it; setFistLinkVideoCome re-arms it and stopPlay clears it.
     */
    private var firstLinkVideo = true


    /**
     * Name of the stream last started in video mode; startAudioPlay compares against it to avoid
     * restarting the same stream.
     */
    private var streamName: String? = ""

    /**
     * The pull interval and the retry limit both come from LiveProperties, and the reporter is
     * given the same limit so its counts match onPullStream's cut-off.
     */
    init {
        timePullStream.setListener(this)
        timePullStream.pullIntervalMs = LiveProperties.pkPullTimeout.get()
        pullTryLimit = LiveProperties.pkPullTryCount.get()
        NewPkReporter.setRetryLimit(pullTryLimit)
    }


    /**
     * Clears both callbacks before releasing on glHandler, then nulls the field so a later
     * initDecodePlayer can build a fresh player.
     */
    private fun releasePlayer() {
        L.info(TAG, "destroyPlayer")
        player?.run {
            setDecodeDataCallback(null)
            setPlayerStatisticsListener(null)
            this.release(glHandler)
        }
        player = null
    }

    /**
     * Does nothing if a player already exists or glHandler is not yet set. streamName is reset to
     * empty, so startAudioPlay treats any non-null name as new.
     */
    fun initDecodePlayer(uid: Long, isHardDecode: Boolean) {
        L.info(TAG, "initDecodePlayer")
        if (player == null && glHandler != null) {
            val player = MediaPlayerManager()
            player.withPullMode(true)
            player.withVideoCodeType(AvatarConfig.videoCodeType.get().toString())
            player.createPlayer2(uid, 0, isHardDecode, HYConstant.ClientTypeKey.HY_ANDROID_YY, true, glHandler)
            player.setDecodeDataCallback(this)
            player.setPlayerStatisticsListener(this)
            audioOnly = false
            this.player = player
            streamName = ""
        }
    }


    private val videoLogger = ThrottledLogger("ReceiveLinkVideo", 10000) //可以设置时长
    private val audioLogger = ThrottledLogger("ReceiveLinkAudio", 10000) //可以设置时长

    /**
     * Latest content per SEI tag, holding type-5 items only; emptied on every stream start.
     */
    private val seiContents = HashMap<String, String>()
    private var checkSei = true
    /**
     * Only SEI items with this tag can change lastSei and trigger notifySeiChange.
     */
    var seiTag = "HUYA:00000301"

    //上一次的sei前面赋值为第一次出现的值
    override fun getSeiContent(): String? {
        return lastSei
    }

    override fun getSeiContent(seiTag: String): String? {
        return seiContents[seiTag]
    }

    /**
     * Builds the key lazily and caches it per uid, and an empty cached value is rebuilt. For uid
     * 42 the first call derives the key from "link_cloud_" and "42", and later calls return the
     * cached string.
     */
    override fun getAudioKey(uid: Long): String {
        var key = SafeMaps.get(audioKeys, uid, "")
        if (TextUtils.isEmpty(key)) {
            key = IAudioCapture.getAudioDataKey("link_cloud_", uid.toString())
            SafeMaps.put(audioKeys, uid, key)
        }
        return key
    }

    override fun getPlayerUid(): Long {
        return playerUid
    }

    /**
     * Being paused is only logged here and does not stop the start. A null player or an empty name
     * returns before any counter or state changes.
     */
    fun startPlayStream(streamName: String?, videoWidth: Int, videoHeight: Int) {
        if (paused) {
            L.info(TAG, "startPlay,but pause")
        }
        val player = player
        if (player == null || streamName.isNullOrEmpty()) {
            L.error(TAG, "startPlay, mPlayer == null. streamName=%s", streamName)
            return
        }
        RenvaTor.linkWaitCloudTask.set(false)
        L.info(TAG, "startPlay, streamName=" + streamName + ",videoWidth=" + videoWidth + ",videoHeight=" +
                videoHeight + ",isFirstPlay " + isFirstPlay + ",mNeedReport " + needReport)
        this.streamName = streamName
        this.videoWidth = videoWidth
        this.videoHeight = videoHeight
        lastSei = null
        seiContents.clear()
        // Only the very first attempt of a first play reports a start. startPlay(first=true) gives
        // tryCount 0, so the start is reported and tryCount becomes 1; a retry then sees 1, skips
        // the report and moves to 2.
        if (isFirstPlay && tryCount == 0) {
            if(needReport) NewPkReporter.reportPullStreamStart()
            tryCount = 0
        }
        tryCount++
        firstFrameReported = false
        player.startPlayer(videoWidth, videoHeight, streamName, true,
            HYConstant.LINK_MIC_TYPE.LINK_MIC_RESERVED, "nf_mix")
        // Decoded video calls markVideoDataAvailable on this TimePullStream; its onPullStream
        // callback is the retry path.
        timePullStream.start()
        audioOnly = false
        ArkUtils.send(NameWrapper(streamName))
    }

    /**
     * Example with pullTryLimit 5: a first frame on try 3 reports full success with 3, while one
     * on try 6 does not. The retry success is reported on every attempt whenever needReport is
     * set.
     */
    fun reportPullSuccess(){
        L.info(TAG, "onPullSuccess count $tryCount" + ",isFirstPlay " + isFirstPlay + ",mNeedReport "
                + needReport)
        if(tryCount <= pullTryLimit && isFirstPlay && needReport){
            NewPkReporter.reportFullStreamSuccess(tryCount)
        }
        isFirstPlay = false
        if(needReport) NewPkReporter.reportPullRetrySuccess(tryCount)
    }

    fun notifySeiChange(lastSeiContent: String?, nowSeiStr: String?) {
        L.info(TAG, "onSeiChange,nowSei $nowSeiStr,lastSei $lastSeiContent")
        callback?.onSeiChange(lastSeiContent, nowSeiStr)
    }

    /**
     * Turns on anchor-link audio capture and rendering on the client and switches the echo
     * cancellation pref on; stopPlay turns the client audio back off.
     */
    fun startPriraRia() {
        L.info(TAG, "startPriraRia")
        mediaClient?.run {
            audioHandler.isAnchorLinkStarted = true
            setAudioCaptureEnabled(true)
            audioHandler.startRender()
        }
        SettingBoardPrefs.setEchoCancellationOn(true)
    }

    /**
     * Restarts the player in pure-audio mode only for a non-null name that differs from the
     * current one. audioOnly then makes both video callbacks return early.
     */
    override fun startAudioPlay(streamName: String?) {
        val player = player ?: run {
            L.error(TAG, "startAudioPlay, mPlayer == null. streamName=%s", streamName)
            return
        }
        if (streamName != null && streamName != this.streamName) {
            L.info(TAG, "startAudioPlay, streamName=%s", streamName)
            player.startPlayer(0, 0, streamName, true,
                HYConstant.LINK_MIC_TYPE.LINK_MIC_PURE_AUDIO, "nf_mix")
            audioOnly = true
        }
    }

    override fun onHYDecodeAudio(uid: Long, sampleRate: Int, channels: Int, bytePerSample: Int,
                                 data: ByteArray?) {
        if (paused) {
            Log.i(TAG, "onHYHardDecodeVideo,but pause")
            return
        }
        audioLogger.log("MediaPlayManager onHuyaLinkAudio, dataLen=%d, sampleRate=%d, channels=%d, bits=%d",
            data!!.size, sampleRate, channels, bytePerSample)
        val dataSize = data.size

        // Example: a 3840-byte buffer receiving a 4096-byte chunk is replaced by a 4096-byte one,
        // and a later 3840-byte chunk reuses it with limit 3840.
        if ((if (audioBuffer == null) 0 else audioBuffer!!.capacity()) < dataSize) {
            audioBuffer = ByteBuffer.allocateDirect(dataSize)
            audioBuffer!!.order(ByteOrder.nativeOrder())
        }
        if (audioBuffer != null) {
            // clear resets the position, and limit caps the writable range to this chunk; the byte
            // count is passed to pushByteBuffer separately.
            audioBuffer!!.clear()
            audioBuffer!!.limit(dataSize)
            audioBuffer!!.put(data, 0, dataSize)
            mediaClient?.let {
                val handler = it.audioHandler
                if (handler != null) {
                    val buffer = audioBuffer
                    handler.pushByteBuffer(getAudioKey(uid), buffer, data.size, sampleRate, channels, bytePerSample)
                }
            }
        }
    }

    override fun onHYDecodeError(errorCode: Int) {
        L.error(TAG, "onHYDecodeError, errorCode=%d", errorCode)
        ArkUtils.send(TextWrapper("DecodeError $errorCode"))
    }

    /**
     * Frames are dropped while paused or audio-only. Otherwise the frame goes to the callback with
     * pts, marks video as available for TimePullStream and is handed to the video handler.
     */
    override fun onHYHardDecodeVideo(uid: Long, picId: Int, width: Int, height: Int, cropWidth: Int,
                                     cropHeight: Int, pts: Long) {
        if (paused) {
            Log.i(TAG, "onHYHardDecodeVideo,but pause")
            return
        }
        if (audioOnly) {
            return
        }
        callback?.onDecoderVideo(streamName, pts)
        videoLogger.log("MediaPlayManager onHuyaLinkVideo, hardDecode width=%d, height=%d, cropWidth=%d, cropHeight=%d", width, height, cropWidth, cropHeight)
        timePullStream.markVideoDataAvailable()
        mediaClient?.let {
            val videoHandler = it.videoHandler
            if (videoHandler != null) {
                videoHandler.setAnchorLinkHardData(uid, picId, width, height, cropWidth, cropHeight, null)
            }
        }

        if (!firstFrameReported) {
            firstFrameReported = true
            reportPullSuccess()
        }
        if (firstLinkVideo) {
            firstLinkVideo = false
            ArkUtils.send(StringWrapperY(streamName))
            ArkUtils.send(FirstLinkVideoEvent())
        }
    }

    /**
     * Follows the same path as the hard-decode callback, but passes dts to the callback and logs 0
     * as the size for null data.
     */
    override fun onHYSoftDecodeVideo(uid: Long, width: Int, height: Int, videoFormat: Int,
                                     dataStrides: IntArray?, dataOffsets: IntArray?, data: ByteArray?, pts: Long, dts: Long) {
        if (paused) {
            Log.i(TAG, "onHYSoftDecodeVideo,but pause")
            return
        }
        if (audioOnly) {
            return
        }
        callback?.onDecoderVideo(streamName, dts)
        val dataSize = if (data == null) 0 else data.size
        videoLogger.log("MediaPlayManager onHuyaLinkVideo, softDecode dataLen=%d, width=%d, height=%d", dataSize, width, height)
        timePullStream.markVideoDataAvailable()
        mediaClient?.let {
            val videoHandler = it.videoHandler
            if (videoHandler != null) {
                videoHandler.setAnchorLinkSoftData(uid, width, height, videoFormat, dataStrides, dataOffsets, data, null)
            }
        }

        if (!firstFrameReported) {
            firstFrameReported = true
            reportPullSuccess()
        }
        if (firstLinkVideo) {
            firstLinkVideo = false
            ArkUtils.send(StringWrapperY(streamName))
            ArkUtils.send(FirstLinkVideoEvent())
        }
    }

    override fun onHYVpLinkError() {
        ArkUtils.send(TextWrapper("VpLinkError"))
    }

    override fun onHYVpLinkSuccess() {}
    
    override fun onLocalMixAudioVolume(uid: Long, allVolume: Int) {}
    
    override fun onMixAudioVolume(volume: MutableMap<Long, Int>?) {}
    
    /**
     * Only type-5 items count, and every type-5 item is cached under its tag. For the watched tag,
     * content equal to lastSei is only re-cached, and new content becomes updateContent, the last
     * match in the list winning. Example: lastSei "A" with matches "A" then "B" makes lastSei "B"
     * and posts notify("A","B").
     */
    override fun onSeiDataCallBeforeRender(seiDataList: MutableList<SeiBean>?) {
        if (!checkSei) {
            return
        }
        var updateContent: String? = null
        if (seiDataList != null && seiDataList.size > 0) {
            for (seiBean: SeiBean in seiDataList) {
                if (seiBean.type != 5) {
                    continue
                }
                if (seiTag == seiBean.tag) {
                    if (lastSei == seiBean.content) {
                        seiContents.put(seiBean.tag, seiBean.content)
                        continue;
                    }
                    updateContent = seiBean.content
                    L.info(TAG, "updateContent= " + updateContent + ",seiContent = " + lastSei);
                }
                seiContents.put(seiBean.tag, seiBean.content)
            }
            // Empty content never replaces lastSei. lastSei changes at once while the callback
            // fires after seiPostTime ms, and earlier posted notifications stay queued.
            if (updateContent!= null && updateContent.isNotEmpty()) {
                val oldSeiContent = lastSei
                lastSei = updateContent
                L.info(TAG, "removeCallbacks and postDelayed,$lastSei")
                ArkValue.gMainHandler.postDelayed({
                    notifySeiChange(oldSeiContent, updateContent)
                }, LiveProperties.seiPostTime.get().toLong())
            }
        }
    }
    
    
    /**
     * Reports under the mix name of the live stream, not the pulled stream name, and uses an empty
     * buziCode when no callback is set.
     */
    override fun onVideoNodeDelayInfos(infos: MutableList<HYConstant.HYVDelayNodeInfo>?) {
        val streamName = StreamNameManager.getInstance().getMixStreamName(false, StreamNames.getLiveStreamName())
        var buziCode = ""
        callback?.let {
            buziCode = it.reportBuziCode ?: ""
        }
        CloudDelayReporter.reportDelayNodes(infos, buziCode, UserApi.getUserId().lUid.toString(),
            UserApi.getUserId().sHuYaUA,
            "",streamName)
    }
    
    override fun onPlayerStatistics(statistics: String?) {
        ApmTrackerImpl.getInstance().reportPullStream(statistics)
    }

    /**
     * Retry entry from TimePullStream; a null mix name skips the retry. Example with limit 5: at
     * tryCount 5 the failure is reported and isFirstPlay cleared, yet the stream still restarts as
     * try 6, reusing the last width and height.
     */
    override fun onPullStream() {
        val streamName = StreamNameManager.getInstance().getMixStreamName(false, StreamNames.getLiveStreamName())
            ?: return
        L.info(TAG, "onPullStream isFirstPlay " + isFirstPlay + ",count " + tryCount + ",mNeedReport " +
                needReport + ",isFirstPlay " + isFirstPlay)
        if (needReport) NewPkReporter.reportPullRetry(tryCount)
        if (isFirstPlay && tryCount == pullTryLimit) {
            isFirstPlay = false
            if (needReport) NewPkReporter.reportPullStreamFail(tryCount)
        }
        startPlayStream(streamName, videoWidth, videoHeight)
    }

    /**
     * Only sets the flag that decode callbacks check, so the player keeps running.
     */
    override fun pausePlay(pause: Boolean) {
        L.info(TAG, "pausePlay " + pause)
        paused = pause
    }

    /**
     * Stops only the retry timer; the player itself is released by stopPlay.
     */
    override fun release() {
        timePullStream.stop()
    }

    override fun setCallBack(callback: IMediaPlayManager.ICallback) {
        this.callback = callback
    }

    override fun setCheckSei(checkSei: Boolean, seiTag: String, flag: Int) {
        this.checkSei = checkSei
        this.seiTag = seiTag
        seiCheckFlag = flag
    }

    override fun setFistLinkVideoCome(firstLink: Boolean) {
        firstLinkVideo = firstLink
    }

    override fun setGlHandler(handler: Handler?) {
        glHandler = handler
    }

    override fun setMediaClient(client: BaseClient?) {
        mediaClient = client
    }

    override fun setNeedReport(needReport: Boolean) {
        this.needReport = needReport
    }

    /**
     * tryCount resets only for a first play, so a non-first start continues the count; paused is
     * cleared before starting.
     */
    override fun startPlay(streamName: String?, videoWidth: Int, videoHeight: Int, isFirstPlay: Boolean) {
        this@MediaPlayManager.isFirstPlay = isFirstPlay
        if(isFirstPlay) tryCount = 0
        paused = false
        L.info(TAG, "startPlay isFirstPlay " + isFirstPlay + ",tryCount "+ tryCount)
        startPlayStream(streamName, videoWidth, videoHeight)
    }

    /**
     * Sets linkWaitCloudTask to true, and the next startPlayStream sets it back to false. The
     * player is created only if absent, using the configured hard-decode choice.
     */
    override fun startUpload(uid: Long) {
        L.info(TAG, "startUpload")
        StreamNameManager.getInstance().resetLastTimes()
        playerUid = uid
        if (player == null) {
            initDecodePlayer(uid, LinkConfig.linkVideoHardDecode.get())
        }
        RenvaTor.linkWaitCloudTask.set(true)
        startPriraRia()
    }

    /**
     * The timer stops before the player is released, and after release a late onPullStream finds a
     * null player and returns. The log carries a stack trace of the caller.
     */
    override fun stopPlay() {
        timePullStream.stop()
        firstLinkVideo = false
        L.info(TAG, "setAnchorLinkStarted->stopPlay" + Log.getStackTraceString(Throwable()))
        mediaClient?.run {
            audioHandler.isAnchorLinkStarted = false
            setAudioCaptureEnabled(false)
        }
        releasePlayer()
    }

    /**
     * paused makes decode callbacks drop data until startPlay clears it.
     */
    override fun stopUpload() {
        L.info(TAG, "stopUpload")
        paused = true
        RenvaTor.linkWaitCloudTask.set(false)
    }

    companion object {
        private const val TAG = "MediaPlayManager"
    }
}
