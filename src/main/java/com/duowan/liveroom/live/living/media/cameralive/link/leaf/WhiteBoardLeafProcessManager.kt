/*
 * Starts, retries and tears down leaf media processors for a white-board stream, caching each
 * processor under its white-board stream name. Parameters arrive through setLeafParams and
 * setSignalInfo. restartWhiteBoardStream then picks a fresh white-board name and a source stream,
 * and startLeaf builds and starts the processor. Processor callbacks drive recovery: a failed
 * start, or a heartbeat timeout while the network is up, posts a delayed restart until
 * maxRetryCount is used up. A timeout with no network sets needRestart so the network-available
 * signal restarts it instead. A successful start resets the retry count, notifies the listener and
 * pushes the mix map to the play stream's cloud task.
 */
package com.duowan.liveroom.live.living.media.cameralive.link.leaf

import android.text.TextUtils
import app.beauty.ai.DefaultTorriTixQuateBexAdapter
import app.core.LiveConfigManager
import app.live2.StreamNames
import app.report2.GeneralCode
import com.duowan.auk.ArkUtils
import com.duowan.auk.ArkValue
import com.duowan.auk.asignal.SignalCenter
import com.duowan.auk.module.NetworkChangeEvent
import com.duowan.auk.signal.IASlot
import com.duowan.auk.util.L
import com.dallevex.ciku.apm.function.Func
import com.dallevex.live.leaf.api.LeafMediaProcessor
import com.dallevex.live.service.LifecycleHandlerManager
import com.dallevex.live.ui.TopSnackBar
import com.dallevex.liveconfig.api.LiveProperties
import com.dallevex.mint.client.base.BaseClient
import com.dallevex.mtp.utils.NetworkUtils
import data.holder.StringHolder
import mix.MixHelper
import util.SafeMaps
import util.SafeSets
import java.util.Locale

/**
 * @Description 白板连麦leaf 启动管理
 * @File: com.duowan.liveroom.live.living.media.cameralive.link.leaf.WhiteBoardLeafProcessManager
 */
class WhiteBoardLeafProcessManager : LifecycleHandlerManager() {

    companion object {
        private const val TAG = "WhiteBoardLeafProcessManager"
    }

    /**
     * Used only when it is a BaseClient; otherwise the mix-map updates are skipped.
     */
    private var mediaClient: DefaultTorriTixQuateBexAdapter? = null

    /**
     * Source stream given to startTask, chosen in prepareAndStartLeaf; it stays null if startLeaf
     * is called before that.
     */
    private var leafStreamName:String? = null

    private var leafWidth:Int = 0
    private var leafHeight:Int = 0

    private var leafX:Int = 0
    private var leafY:Int = 0

    private var leafUrl:String? = null

    private var signalIp:String? = null

    private var signalPort:Int = 0

    private var listener:IWhiteBoardLeafListener? = null

    /**
     * Set when a heartbeat times out with no network; onNetworkAvailable consumes and clears it.
     */
    private var needRestart:Boolean = false

    private val retryDelayMs = 5000L

    /**
     * Counts retries scheduled since the last successful start; startResult resets it to 0 on
     * success.
     */
    private var retryCount = 0
    /**
     * Keyed by white-board stream name; startLeaf first removes any processor already stored under
     * the same name.
     */
    private var processorCache: Map<String, LeafMediaProcessor> = hashMapOf()

    private var keepAlive = true

    /**
     * Read once when the manager is constructed, so later property changes do not affect this
     * instance.
     */
    private var maxRetryCount = LiveProperties.maxWhiteRetryCount.get()
    private var roomId = ""

    /**
     * The same Runnable is posted for every retry and restarts whatever processor matches the
     * current white-board name.
     */
    private val retryRunnable = Runnable { restartLeafProcessor() }

    private fun getLeafType():String {
        return "white_board"
    }

    /**
     * Before the limit, each failure increments retryCount and posts a restart after retryDelayMs.
     * With maxRetryCount 3, failures one to three each schedule a restart 5 s later, and the
     * fourth calls onLeafFailed.
     */
    private fun handleLeafFail(jobKey: String?) {
        L.info(TAG, "handleLeafFail: jobKey=$jobKey")
        if (ArkValue.gIsSnapshot) {
            TopSnackBar.makeCurrent(false, "leaf启动失败，次数 $retryCount", 2000).setType(TopSnackBar.SnackBarType.TYPE_WARNING).show()
        }
        if (retryCount < maxRetryCount) {
            retryCount++
            ArkValue.gMainHandler.postDelayed(retryRunnable, retryDelayMs)
        } else {
            listener?.onLeafFailed()
        }
    }

    /**
     * 发送mix
     */
    fun sendVelnoFenConfig() {
        // Called after each successful start, so the play stream's cloud task picks up the current
        // mix map.
        val map: Map<String, String> = MixHelper.getInstance().getMixMap()
        (mediaClient as? BaseClient)?.modifyCloudStreamTask(StreamNames.getPlayStreamName(), map)
    }

    /**
     * 保证开启推流
     */
    fun restartWhiteBoardStream() {
        val whiteBoardStreamName = LiveProperties.whiteBoardStreamName
        // Acts only when a white-board name already exists.
        if (whiteBoardStreamName.get().isNullOrEmpty()) {
            return
        }
        // Clearing the name makes ensureWhiteBoardStreamName generate a fresh timestamped one, so
        // the new processor gets a new cache key.
        whiteBoardStreamName.set("")
        prepareAndStartLeaf()
        // After 2 s, processors cached under older names are stopped and dropped, leaving only the
        // one for the new name.
        ArkValue.gMainHandler.postDelayed({ removeOtherProcessors() }, 2000)
    }

    /**
     * 停止白板连麦
     */
   fun stopWhiteBoard() {
        // Stops every cached processor and detaches its listener, so their stop callbacks are no
        // longer handled here.
        stopAllProcessors()
        // The name is reset before the mix map is resent. The aux key/value is then cleared and
        // the play stream name is broadcast in place of the white-board name.
        LiveProperties.whiteBoardStreamName.reset()
        val map: Map<String, String> = MixHelper.getInstance().getMixMap()
        (mediaClient as? BaseClient)?.modifyCloudStreamTask(StreamNames.getPlayStreamName(), map)
        MixHelper.getInstance().setAuxKeyValue(null, null)
        ArkUtils.send(StringHolder(StreamNames.getPlayStreamName()))
    }

    private fun restartLeafProcessor() {
        // Looks up the processor by the current white-board name; if the name has changed or the
        // entry is gone, nothing restarts.
        val leafProcessor = SafeMaps.get(processorCache, LiveProperties.whiteBoardStreamName.get(), null)
        if (leafProcessor != null) {
            L.info(TAG, "restartLeafProcessor")
            leafProcessor.restart()
        } else {
            L.info(TAG, "restartLeafProcessor but processor is null")
        }
    }

    fun setCameraMediaClient(cameraMediaClient: DefaultTorriTixQuateBexAdapter) {
        this.mediaClient = cameraMediaClient
    }

    fun setListener(listener: IWhiteBoardLeafListener?) {
        this.listener = listener
    }

    /**
     * 设置leaf参数
     * @param width     leaf窗口宽
     * @param height    leaf窗口高
     * @param X         leaf窗口偏移X
     * @param Y         leaf窗口偏移Y
     * */
     fun setLeafParams(width: Int, height: Int, X: Int, Y: Int, url: String) {
        // Negative offsets are clamped to 0, so X = -10 is stored as 0; width, height and url are
        // stored as given.
        this.leafWidth = width
        this.leafHeight = height
        this.leafX = if (X < 0) 0 else X
        this.leafY = if (Y < 0) 0 else Y
        this.leafUrl = url
    }

    fun setSignalInfo(signalIp: String, signalPort: Int, roomId:String) {
        // These reach the processor as signalIp, signalPort and signalRoomId only on the next
        // startLeaf.
        this.signalIp = signalIp
        this.signalPort = signalPort
        this.roomId = roomId;
    }

    /**
     * Builds and starts a processor for the current white-board name, using the source stream
     * chosen earlier, then caches it under that name.
     */
    fun startLeaf() {
        val leafType = getLeafType()
        val streamName = LiveProperties.whiteBoardStreamName.get()
        if (SafeMaps.containsKey(processorCache, streamName, false)) {
            removeLeafProcessor(streamName)
        }
        L.info(TAG, "startLeaf mWidth=$leafWidth mHeight=$leafHeight mSignalIp=$signalIp mSignalPort=$signalPort")
        // Every parameter is passed as a string, and numbers are converted with toString.
        val leafMediaProcessor = LeafMediaProcessor(leafType)
        leafMediaProcessor.putLeafParam("url", leafUrl)
        leafMediaProcessor.putLeafParam("x", leafX.toString())
        leafMediaProcessor.putLeafParam("y", leafY.toString())
        leafMediaProcessor.putLeafParam("whiteBoardWidth", leafWidth.toString())
        leafMediaProcessor.putLeafParam("whiteBoardHeight", leafHeight.toString())
        leafMediaProcessor.putLeafParam("signalIp", signalIp)
        leafMediaProcessor.putLeafParam("signalPort", signalPort.toString())
        leafMediaProcessor.putLeafParam("signalRoomId", roomId)


        leafMediaProcessor.setListener(object : LeafMediaProcessor.ILeafMediaProcessListener {
            override fun startResult(isSuccess: Boolean, errCode: Int, jobKey: String?, errReason: String?, lastFrameUrl: String?) {
                if (!isSuccess) {
                    handleLeafFail(jobKey)

                    // A null jobKey is reported as an empty string.
                    Func.report(GeneralCode.GeneralStatusCodes.startFailCode, "jobKey=${ jobKey ?: "" }")
                } else {
                    listener?.onLeafStarted()

                    Func.report(GeneralCode.GeneralStatusCodes.startSuccessCode, "jobKey=$jobKey")
                    L.info(TAG, "startLeaf: success jobKey=$jobKey")
                    // Resetting here gives later failures the full maxRetryCount attempts again.
                    retryCount = 0
                    if (ArkValue.gIsSnapshot) {
                        TopSnackBar.makeCurrent(false, "白板启动成功", 2000).setType(TopSnackBar.SnackBarType.TYPE_WARNING).show()
                    }
                    sendVelnoFenConfig()
                }
            }

            override fun sendResult(jobKey: Int, jobEvent: String?) {

            }

            override fun stopResult(isSuccess: Boolean, code: Int, jobKey: String?) {
                //彻底结束了
                if (code == 0 && SafeMaps.containsKey(processorCache, streamName, false)) {
                    removeLeafProcessor(streamName)
                }
            }

            override fun onLeafHeartOnceStatus(status: Int, jobKey: String?, message: String?) {
                // A status of 2 is handled exactly like a heartbeat timeout.
                if (status == 2) {
                    onLeafHeartTimeout(jobKey);
                }
            }

            override fun onLeafHeartTimeout(jobKey: String?) {
                //重启任务，重新开始心跳
                leafMediaProcessor.stopLeafHeatBeat();
                //先看网络状况
                if (NetworkUtils.isNetworkAvailable()) {
                    // With the network up, the timeout uses up a retry attempt. Without network,
                    // no attempt is used and the restart waits for onNetworkAvailable.
                    handleLeafFail(jobKey)

                    Func.report(GeneralCode.GeneralStatusCodes.heartbeatFailCode, "jobKey=${ jobKey ?: "" }")
                } else {
                    needRestart = true
                }
            }
        })
        // The processor is cached only after startTask is called, so the listener above can
        // already refer to its cache entry by name.
        leafMediaProcessor.startTask(leafStreamName, streamName, leafType, keepAlive, "json", null)
        SafeMaps.put(processorCache, streamName, leafMediaProcessor)
    }

    private fun prepareAndStartLeaf() {
        ensureWhiteBoardStreamName()
        val leafProcessorStreamName = LiveProperties.leafProcessorStreamName
        // If recording is enabled and leafProcessorStreamName is non-empty, that stream is the
        // source; otherwise the play stream is used.
        leafStreamName = if (LiveConfigManager.getInstance().isRecordingEnabled() && !TextUtils.isEmpty(leafProcessorStreamName.get())) {
            leafProcessorStreamName.get()
        } else {
            StreamNames.getPlayStreamName()
        }
        startLeaf()
    }

    private fun ensureWhiteBoardStreamName() {
        val whiteBoardStreamName = LiveProperties.whiteBoardStreamName
        if ( whiteBoardStreamName.get().isNullOrEmpty()) {
            // A source name abc at time 12345 gives abc-white-board-12345, so each regeneration
            // yields a distinct key.
            val streamName = String.format(Locale.US, "%s-white-board-%s", LiveProperties.srcStreamName.get(), System.currentTimeMillis())
            whiteBoardStreamName.set(streamName)
            // The new name is broadcast wrapped in a StringHolder.
            ArkUtils.send(StringHolder(streamName))
        }
    }

    private fun stopAllProcessors() {
        for (entry in processorCache.entries) {
            entry.value.stopTask()
            entry.value.removeListener()
        }
    }

    private fun removeLeafProcessor(jobKey: String?) {
        // A null key does nothing.
        if (jobKey != null) {
            val leafMediaProcessor = SafeMaps.get(processorCache, jobKey, null)
            leafMediaProcessor?.stopTask()
            leafMediaProcessor?.removeListener()
            SafeMaps.remove(processorCache, jobKey)
        }
    }

    private fun removeOtherProcessors() {
        val currentKey = LiveProperties.whiteBoardStreamName.get()
        // Iterates through SafeSets so stale entries can be removed during the loop with
        // iterator.remove.
        val iterator = SafeSets.iterator(processorCache.entries)
        while (iterator.hasNext()) {
            val entry = iterator.next() as Map.Entry<String?, LeafMediaProcessor>
            // Any key differing from the current name, including null, is stopped, detached and
            // removed.
            if (entry.key != currentKey) {
                entry.value.stopTask()
                entry.value.removeListener()
                iterator.remove()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        L.info(TAG, "onCreate")
        // Registration is what lets onNetworkAvailable receive network change events.
        SignalCenter.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        L.info(TAG, "onDestroy")
        SignalCenter.unregister(this)
        // The listener is cleared before stopWhiteBoard, so teardown notifies no one.
        this.listener = null
        stopWhiteBoard()
    }


    @IASlot(executorID = 1)
    fun onNetworkAvailable(event: NetworkChangeEvent) {
        if (event.isAvailable) {
            // needRestart is cleared on every available event, whether or not a restart ran;
            // restarts triggered here do not touch retryCount.
            if (needRestart) {
                restartLeafProcessor()
            }
            needRestart = false
        }
    }

    /**
     * onLeafStarted fires on each successful start, and onLeafFailed fires once a failure arrives
     * after the retry limit is reached.
     */
    interface IWhiteBoardLeafListener {
        fun onLeafStarted()

        fun onLeafFailed()
    }
}
