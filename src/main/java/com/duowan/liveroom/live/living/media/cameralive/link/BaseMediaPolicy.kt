/*
 * Base policy that plays the mixed low-latency stream during PK and forwards upload, watermark and
 * SEI events. It is started by onStart and stopped by onStop, and the isStopped flag keeps
 * SignalCenter registration paired between the two. reportParams receives cloud mix task results;
 * on success it resolves the mix stream name and starts playback through the shared
 * IMediaPlayManager, which calls back here for decode and SEI events. Subclasses supply
 * isPkStarted, onPkStart and changeDrawAndUi, the last run on SEI changes only while playing.
 */
package com.duowan.liveroom.live.living.media.cameralive.link

import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Handler
import android.text.TextUtils

import app.streamlayout.VelnoFenHelper
import app.streamlayout.MediaPlayManager

import app.velnofen.StreamNameManager
import app.velnofen.TaskStatusChecker
import app.core.LiveConfigManager
import app.cover2.BitmapCoverData
import app.link.LinkConfig
import app.live.model3.KeyValuePair
import app.live2.StreamNames
import app.overlay.WatermarkPolicy
import app.overlay.WatermarkRenderer
import channel.ChannelTypeHelper
import app.beauty.ai.DefaultTorriTixQuateBexAdapter
import config.AvatarConfig
import util.SafeMaps

import com.duowan.auk.ArkUtils
import com.duowan.auk.asignal.SignalCenter
import com.duowan.auk.util.L
import com.duowan.liveroom.live.living.media.cameralive.link.api.IMediaPlayManager

/**
 * 媒体策略基类
 */
abstract class BaseMediaPolicy : IMediaPolicy() , IMediaPlayManager.ICallback {

    companion object{
        private const val TAG = "BaseMediaPolicy"
    }
    /**
     * Starts true so the first onStart registers with SignalCenter; repeated onStart or onStop
     * calls do not register or unregister twice.
     */
    private var isStopped = true

    //控制流合流
    private val streamController = VelnoFenHelper()

    //保存当前拉流的流名字，如果当前正在拉得流没有变化就不需要重新拉流
    private var lowLatencyStreamName = ""

    /**
     * Set true by startPlayStream and false by pauseDrawing; onSeiChange ignores SEI while false.
     */
    private var playing: Boolean = false
    /**
     * Consumed by the next startPlayStream, passed to startPlay once, then reset to false.
     */
    private var pendingPlay = false

    /**
     * One play manager per policy, shared with subclasses through getMediaPlayManager.
     */
    private val mediaPlayManager: IMediaPlayManager = MediaPlayManager()

    fun setPendingPlay(isPending : Boolean){
        pendingPlay = isPending
    }

    abstract fun onPkStart()

    fun isPlaying () = playing

    fun isStopped () = isStopped

    /**
     * Handles a cloud mix task result only while PK has started and the result carries
     * low_latency_cloud_mix_key; otherwise it logs and returns.
     */
    override fun reportParams(resJson: MutableMap<String, String>) {
        if (!isPkStarted()) {
            L.warn(TAG, "onCloudStreamTaskRes, pk has not start.")
            return
        }

        // Missing key yields "" and is rejected by the isEmpty check below.
        val key = SafeMaps.get(resJson, "low_latency_cloud_mix_key", "")
        if (TextUtils.isEmpty(key)) {
            L.error(TAG, "onCloudStreamTaskRes, low_latency_cloud_mix_key is not exist")
            return
        }
        // Any queued modify task is dropped before the result is judged, whether it succeeded or
        // not.
        streamController.removeModifyTask()
        val isSuccess = TaskStatusChecker.isTaskSuccess(key)
        L.info(TAG, "onCloudStreamTaskRes ${if (isSuccess) "success" else "error!!!"}")
        if (isSuccess) {
            val streamName = StreamNameManager.getInstance().getMixStreamName(false, StreamNames.getLiveStreamName())
            // Playback restarts only when the mix name differs from the one already playing; a
            // repeat success for the same name does nothing.
            if (lowLatencyStreamName != streamName) {
                lowLatencyStreamName = streamName
                L.info(TAG, "onCloudStreamTaskRes send CloudStreamSuccess")

                startPlayStream(lowLatencyStreamName)
            }
        } else {
            // On failure the current stream name and the task key are sent through ArkUtils.send
            // as a KeyValuePair.
            ArkUtils.send(KeyValuePair<String, String>(lowLatencyStreamName, key))
        }
    }

    abstract  fun isPkStarted() :Boolean;

    /**
     * Registers for signals only on a stopped-to-started transition, then installs this as the
     * play manager callback.
     */
    override fun onStart() {
        L.info(TAG,"onStart")
        if(isStopped){
            SignalCenter.register(this)
        }
        isStopped = false
        mediaPlayManager.setCallBack(this)
    }

    /**
     * Clears the stored stream name so the next successful result plays again, then pauses, drops
     * pending modify tasks and stops the stream controller in that order.
     */
    override fun onStop(isLogout: Boolean) {
        L.info(TAG,"onStop")
        if(!isStopped){
            SignalCenter.unregister(this)
        }
        isStopped = true
        lowLatencyStreamName = ""
        streamController.pause()
        streamController.removeModifyTask()
        streamController.stop()
    }

    override fun onPreviewSizeChanged(screenWidth: Int, screenHeight: Int) {
    }

    /**
     * Default business code returned to the play manager through ICallback; subclasses may
     * override it.
     */
    override fun getReportBuziCode(): String {
        return "unknow"
    }

    /**
     * The same client is handed to the base class, the play manager and the stream controller so
     * all three act on one media client.
     */
    override fun setMediaClient(client: DefaultTorriTixQuateBexAdapter?) {
        super.setMediaClient(client)
        mediaPlayManager.setMediaClient(client)
        streamController.setClient(client);
    }

    /**
     * Link size comes from LinkConfig for the current orientation, and the playing flag is set
     * before startPlay.
     */
    open fun startPlayStream(streamName: String?) {
        var width: Int = 0
        var height: Int = 0

        val isLandscape: Boolean = LiveConfigManager.getInstance().isLandscape

        width = LinkConfig.getLinkWidth(false, isLandscape)
        height = LinkConfig.getLinkHeight(false, isLandscape)

        playing = true
        mediaPlayManager.startPlay(streamName, width, height, pendingPlay)

        pendingPlay = false
    }

    /**
     * The GL handler is shared with the play manager so its work runs on the same handler.
     */
    override fun setHandler(glHandler: Handler) {
        super.setHandler(glHandler)
        mediaPlayManager.setGlHandler(glHandler)
    }

    /**
     * Starts upload with volume0 as the type; unless watermarks are disabled, it also renders a
     * watermark sized for the current long and short sides and sets it as a self cover on the
     * video handler.
     */
    override fun setSoundVolume(volume0: Long, volume1: Long, volume2: Long) {
        mediaPlayManager.startUpload(volume0)
        if(!WatermarkPolicy.isWatermarkDisabled()) {
            val isRgb =
                ChannelTypeHelper.isColorChannel(LiveConfigManager.getInstance().getSeqNo())
            val bitmap: Bitmap = WatermarkRenderer.drawWatermark(WatermarkRenderer.getWatermarkPath(),
                isRgb, AvatarConfig.watermarkSize.get())
            val rect: RectF = WatermarkRenderer.computeWatermarkRect(bitmap,
                LiveConfigManager.getInstance().getLongSide(),
                LiveConfigManager.getInstance().getShortSide())
            val bmCoverData: BitmapCoverData = BitmapCoverData(rect,
                2, bitmap)
            mediaClient.getVideoHandler().updateSelfCover(15, bmCoverData)
        }

    }

    /**
     * Stops playback and forgets the stream name, so a later successful reportParams starts play
     * again.
     */
    override fun pauseDrawing() {
        playing = false
        lowLatencyStreamName = ""
        mediaPlayManager.stopPlay()
    }

    /**
     * Only stops the upload; playback state is untouched.
     */
    override fun resumeDrawing() {
        mediaPlayManager.stopUpload()
    }

    override fun onDecoderVideo(streamName: String, timeStamp: Long) {
    }

    /**
     * SEI changes redraw only while a stream is playing.
     */
    override fun onSeiChange(seiTag: String?, seiContent: String?) {
        if (!playing) {
            L.warn(TAG, "changeDrawAndUi, but isPlaying is false, so return.")
            return
        }else{
            changeDrawAndUi()
        }
    }

    open abstract fun changeDrawAndUi();

    /**
     * Exposes the policy's own controller and manager instances to subclasses rather than new
     * ones.
     */
    fun getStreamController(): VelnoFenHelper {
        return streamController
    }

    fun getMediaPlayManager():IMediaPlayManager{
        return mediaPlayManager
    }

    fun getPlayerUid():Long{
        return mediaPlayManager.getPlayerUid()
    }

}
