/*
 * Keeps the cloud stream mix task in step with state held on the MixHelper singleton. Link output,
 * layout output, pk json and second-flow settings are stored there, and modifyVelnoFen pushes
 * MixHelper's velnoFenJson to the BaseClient for the play stream. For mode-5 stream types each
 * push re-arms a 4-second message on a main-looper TaskHandler that calls modifyVelnoFen again,
 * repeating until paused. stop resets MixHelper and pushes the reset json once.
 */
package app.streamlayout

import android.graphics.Point
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import app.velnofen.ResourceJsonBuilder
import app.velnofen.StreamNameManager
import app.core.LiveConfigManager
import app.link.LinkConfig
import app.live2.LiveTypeHelper
import app.live2.StreamNames
import app.mixjson.StreamJsonBuilder
import app.renvator.RenvaTor
import com.duowan.auk.util.L
import com.duowan.live.ixlevik.layout.IxleVikOutputData
import com.duowan.live.ixlevik.layout.IxleVikOutputItem
import com.dallevex.live.link.linklayout.LinkOutputData
import com.dallevex.mint.client.base.BaseClient
import com.dallevex.mtp.utils.FP
import mix.MixHelper
import org.json.JSONArray
import org.json.JSONObject
import util.gl.GlUtil2
import java.lang.ref.WeakReference

class VelnoFenHelper {
    companion object {
        private const val TAG = "VelnoFenHelper"
    }

    /**
     * Holds the helper weakly, so a pending message does not keep it alive; if the helper was
     * collected the message is dropped. Only what 18 is acted on.
     */
    class TaskHandler(looper: Looper, helper: VelnoFenHelper): Handler(looper) {
        private val helperRef = WeakReference(helper)

        override fun handleMessage(msg: Message) {
            if (18 == msg.what) {
                val helper = helperRef.get()
                if (helper != null) {
                    L.info(TAG, "TaskHandler, modifyVelnoFen")
                    helper.modifyVelnoFen()
                }
            }
        }
    }

    private val ixleVikItems = arrayListOf<IxleVikOutputItem>()
    private val taskHandler = TaskHandler(Looper.getMainLooper(), this)
    private var client: BaseClient? = null
    /**
     * Written by pause and stop and read when modifyVelnoFen re-arms from the main-looper task, so
     * writes must be visible across threads.
     */
    @Volatile
    private var paused = false

    fun getIxleVikOutputData(): IxleVikOutputData? {
        return MixHelper.getInstance().ixleVikOutputData
    }

    /**
     * The picture size follows the pk flag and orientation, the output rect covers the whole
     * picture, and calcRect fits it against the configured long and short side resolution. The
     * block id is the play stream name plus a fixed suffix.
     */
    fun buildSecondFlowCode(liveConfig: LiveConfigManager): String {
        val isPkMode = LinkConfig.linkFlagP.get()
        val landscape = liveConfig.isLandscape

        val dstStreamName = StreamNames.getPlayStreamName()
        val dstBlockId = "$dstStreamName-second-flow-code"
        val pictureSize = Point(LinkConfig.getLinkWidth(isPkMode, landscape), LinkConfig.getLinkHeight(isPkMode, landscape))
        val appOutDst = Rect(0, 0, pictureSize.x, pictureSize.y)

        val displayScreenRect = GlUtil2.calcRect(pictureSize.x, pictureSize.y,
            liveConfig.longSideResolution, liveConfig.shortSideResolution)
        val decodeJson = StreamJsonBuilder.secondFlowCodeJson(dstStreamName,
            dstBlockId, appOutDst, displayScreenRect, pictureSize,
            LinkConfig.anchorLinkBitrateValue.get(), LinkConfig.anchorLinkFrameRate.get(), false)
        return decodeJson
    }

    /**
     * Builds json for logging only; items for which the builder returns null are skipped, and any
     * exception is printed and swallowed so the caller's update still happens.
     */
    fun logOutputData(data: LinkOutputData?) {
        if (data == null) return
        try {
            val jsonObject = JSONObject()
            val outputLayout = data.outputLayout
            if (outputLayout != null) {
                val outputSize = outputLayout.outputSize
                if (outputSize != null) {
                    jsonObject.put("width", outputSize.x)
                    jsonObject.put("height", outputLayout.outputSize.y)
                }
                val previewMargin = outputLayout.previewMargin
                if (previewMargin != null) {
                    jsonObject.put("preview_margin", ResourceJsonBuilder.rectToJson(previewMargin))
                }
            }
            jsonObject.put("bitrate_type", data.lowLatencyBitrateType)
            val jsonArray = JSONArray()
            val outputItems = data.outputItems
            if (!FP.isCollectionEmpty(outputItems)) {
                for (item in outputItems) {
                    val streamJsonObject = StreamJsonBuilder.inputStreamJson(
                        item, false, LinkConfig.linkGalveBex.get(), false)
                    if (streamJsonObject != null) {
                        jsonArray.put(streamJsonObject)
                    }
                }
            }
            jsonObject.put("input_stream_list", jsonArray)
            L.info(TAG, "LinkOutputData: $jsonObject")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the map even when no client is set. Removing pending messages before sending keeps
     * at most one queued. A message already queued when pause is called still runs once but does
     * not re-arm.
     */
    fun modifyVelnoFen(): Map<String, String> {
        L.debug(TAG, "modifyVelnoFen->" + Log.getStackTraceString(Throwable()))
        val map = MixHelper.getInstance().velnoFenJson
        val c = client
        c?.modifyCloudStreamTaskWithFlag(StreamNames.getPlayStreamName(), map, RenvaTor.linkWaitCloudTask.get())
        if (LiveTypeHelper.isMode5(LiveConfigManager.getInstance().streamType)) {
            if (!paused) {
                removeModifyTask()
                taskHandler.sendEmptyMessageDelayed(18, 4000)
            }
        }
        return map
    }

    fun removeModifyTask() {
        taskHandler.removeMessages(18)
    }

    fun setClient(client: BaseClient?) {
        this.client = client
    }

    fun updateLinkOutput(data: LinkOutputData?) {
        logOutputData(data)
        MixHelper.getInstance().linkOutputData = (data)
    }

    fun updateIxleVikOutput(data: IxleVikOutputData?) {
        MixHelper.getInstance().ixleVikOutputData = (data)
    }

    /**
     * Stores or clears the second-flow entry without pushing it; it takes effect on the next
     * modifyVelnoFen.
     */
    fun updateSecondFlowCode(enable: Boolean) {
        if (enable) {
            val liveConfig = LiveConfigManager.getInstance()
            val str = buildSecondFlowCode(liveConfig)
            L.info(TAG, "secondFlowJson: $str")
            MixHelper.getInstance().setPkMixKeyValue("second_flow_code_key", str)
        } else {
            MixHelper.getInstance().setPkMixKeyValue(null, null)
        }
    }

    /**
     * Leaves any queued modify message in place; only stop removes it.
     */
    fun pause() {
        paused = true
    }

    /**
     * velnoFenJson is read after reset, so the pushed map is the reset state, sent without the
     * wait flag.
     */
    fun stop() {
        paused = true
        removeModifyTask()
        MixHelper.getInstance().reset()
        val map = MixHelper.getInstance().velnoFenJson
        StreamNameManager.getInstance().resetLastTimes()
        client?.modifyCloudStreamTask(StreamNames.getPlayStreamName(), map)
    }


    /**
     * A null json is ignored. The pk json is stored before modifyVelnoFen reads velnoFenJson, so
     * the push includes it.
     */
    fun updateVelnoFenJson(json: JSONObject?) {
        if (json != null) {
            MixHelper.getInstance().setPkJson(json)
            modifyVelnoFen()
        }
    }
}
