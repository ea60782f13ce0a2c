/*
 * Manages effect nodes on a video stream that this object holds only weakly, and keeps the ids it
 * has added in nodeIds. addNode validates the node flag and builds a BKNodeConfig from the request
 * params. It then adds the node to the stream, records the id, mirrors it to luaGameApi when that
 * service exists, and schedules a memory report 800 ms later. pushCommand and removeNode act only
 * on ids that addNode recorded, so addNode must come first.
 */
package app.lua

import android.text.TextUtils
import app.anchor.AnchorLinkConfig
import app.core.LiveConfigManager
import app.lua2.LuaAppType
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.dallevex.live.talnoto.api.IReactService
import com.dallevex.live.rn.utils.ReactParamsHelper
import com.dallevex.live.rn.utils.ZSReactConvertHelper
import com.dallevex.live.sollavo.api.ILuaNodeManager
import com.dallevex.live.sollavo.api.IRenbeRiaService
import com.dallevex.live.sollavo.api.data.LuaInfo
import com.dallevex.live.service.ServiceManager
import com.dallevex.mint.client.base.video.VideoStreamCore
import com.dallevex.mint.filter.api.beatuty.BkLuaCallback
import com.dallevex.mint.filter.api.beatuty.config.BKNodeConfig
import util.SafeLists
import java.lang.ref.WeakReference

class LuaNodeManager(videoStream: VideoStreamCore) : ILuaNodeManager {
    companion object {
        /**
         * 上报lua挂件内存数据
         * @param lastMemory 添加节点前的内存值
         * @param luaPluginId lua效果路径
         * @param luaAppId LuaApp中的id
         * @param bizTag 业务标签
         * @param uuid 模块id
         */
        private fun reportNodeMemory(
            lastMemory: Long,
            luaPluginId: String,
            luaAppId: String,
            bizTag: String,
            uuid: String
        ) {
            // The memory growth is measured when the delayed task runs: the current total minus
            // the baseline. For example, a baseline of 500 and a current total of 530 reports 30;
            // if the service is missing at report time, 0 is reported.
            val reactService = ServiceManager.getInstance().getService(IReactService::class.java)
            LuaAppType.LuaApmReporter.reportOpenSuccess(
                luaPluginId,
                luaAppId,
                bizTag,
                uuid,
                if (reactService == null) 0 else reactService.memoryData.appTotalMemory - lastMemory
            )
        }
    }

    /**
     * Every operation checks this reference first and silently does nothing, or returns null, once
     * the stream has been collected.
     */
    private val videoStreamRef: WeakReference<VideoStreamCore> = WeakReference(videoStream)

    override fun getVideoStream(): VideoStreamCore? {
        return videoStreamRef.get()
    }

    /**
     * Ids are added in the order addNode creates them and removed by removeNode. hasNode and
     * pushCommand treat this list as the set of live nodes.
     */
    val nodeIds: MutableList<String> = ArrayList()
    override fun addNode(params: Any?, uuid: String, effectPath: String, callback: BkLuaCallback?): String? {
        // nodeFlag defaults to 2 when it is absent. Only 2 and 4 pass; any other value is reported
        // as an open failure and yields null before the stream is even checked.
        val nodeFlg = ReactParamsHelper.webSafelyParseInt(params, "nodeFlag", 2)
        if (nodeFlg != 2 && nodeFlg != 4) {
            LuaAppType.LuaApmReporter.reportOpenFailure("not support nodeFlg=$nodeFlg", "LuaNodeManager", uuid)
            return null
        }
        val videoStream = videoStreamRef.get() ?: return null

        // 记录lua模块的内存
        var baseMemory = 0L
        var needOutPushUpdate = false
        val reactService = ServiceManager.getInstance().getService(IReactService::class.java)
        // When the service is absent, baseMemory stays 0 and needOutPushUpdate stays false.
        if (reactService != null) {
            baseMemory = reactService.memoryData.appTotalMemory
            val api = reactService.liveReactApi
            // This is true only when the API exists and either a PK has started or matching is
            // open.
            needOutPushUpdate = api != null && (api.isPkStart || AnchorLinkConfig.getMatchOpen())
            L.info("LuaNodeManager", "addNode needOutPushUpdate = $needOutPushUpdate")
        }

        // The id combines the caller's uuid with a counter, e.g. uuid "abc" and counter 7 give
        // "abc_7", so one uuid can own several nodes.
        val id = uuid + "_" + LuaEventHelper.getInstance().nextId()
        val zOrder = ReactParamsHelper.webSafelyParseInt(params, "zOrder", 0)
        // When nodeInitParams is present it is serialized to a JSON string; when it is absent, or
        // conversion yields null, the node starts with an empty string.
        val initParams = ReactParamsHelper.webSafelyParseMap(params, "nodeInitParams", null)
        var startParams = ""
        if (null != initParams) {
            val jsonObject = ZSReactConvertHelper.mapToJsonObject(initParams)
            startParams = jsonObject?.toString() ?: ""
        }

        // The long side is passed as width and the short side as height, whatever the current
        // orientation.
        val width: Int = LiveConfigManager.getInstance().getLongSide()
        val height: Int = LiveConfigManager.getInstance().getShortSide()
        val config = BKNodeConfig(
            nodeFlg,
            id,
            effectPath,
            width,
            height, startParams
        )
        config.needOutPushUpdate = needOutPushUpdate
        L.info(
            "LuaNodeManager",
            "addNode id:" + id + "startParams:" + startParams + ",w=" + width + ",h=" + height
                    + ",effectPath:" + effectPath
        )
        config.zOrder = zOrder
        // The node reaches the stream before its id is recorded and mirrored, so pushCommand
        // cannot target it before the stream knows it.
        videoStream.addPreBkNode(config, callback)
        SafeLists.add(nodeIds, id)
        val renbeRiaService = ServiceManager.getInstance().getService(IRenbeRiaService::class.java)
        if (null != renbeRiaService) {
            val luaInfo = LuaInfo(nodeFlg, id, effectPath, zOrder)
            renbeRiaService.luaGameApi?.addNode(luaInfo)
        }
        // This path always reports an empty luaAppId and "LuaNodeManager" as the bizTag.
        postMemoryReport(baseMemory, effectPath, "", "LuaNodeManager", uuid)
        return id
    }

    /**
     * 延迟上报内存增加量
     * @param baseMemory addPreBkNode之前的内存值
     * @param uuid 模块id
     */
    private fun postMemoryReport(
        baseMemory: Long, luaPluginId: String,
        luaAppId: String, bizTag: String,
        uuid: String
    ) {
        // The report runs on the main handler after 800 ms. The lambda captures only plain values,
        // and reportNodeMemory lives in the companion object.
        ArkValue.gMainHandler.postDelayed({
            reportNodeMemory(
                baseMemory, luaPluginId,
                luaAppId, bizTag,
                uuid
            )
        }, 800)
    }

    override fun hasNode(): Boolean {
        // This is true while any id from addNode has not yet been removed.
        return !nodeIds.isEmpty()
    }

    override fun pushCommand(params: Any) {
        val videoStream = videoStreamRef.get() ?: return
        if (!hasNode()) {
            L.error("LuaNodeManager", "isLuaStart false ,fail!!!")
            return
        }
        val cmd: String
        // Only Map params are serialized; any other type produces an empty command and returns
        // early. The target id is read from the same params, so it travels inside the command
        // payload.
        if (params is Map<*, *>) {
            val jsonObject = ZSReactConvertHelper.mapToJsonObject(params)
            cmd = jsonObject.toString()
        } else {
            cmd = ""
        }
        if (TextUtils.isEmpty(cmd)) {
            return
        }
        val id = ReactParamsHelper.webSafelyParseString(params, "id", "")
        // Commands with an empty id, or an id not in nodeIds, are dropped silently.
        if (!TextUtils.isEmpty(id) && SafeLists.contains(nodeIds, id)) {
            videoStream.pushCommand(id, cmd)
        }
    }

    override fun removeAllNode() {
        // The loop iterates over a copy because removeNode deletes entries from nodeIds during the
        // loop.
        for (nodeId in ArrayList(nodeIds)) {
            L.info("LuaNodeManager", "removeBkNode $nodeId")
            removeNode(nodeId)
        }
    }

    override fun removeNode(id: String) {
        // If the stream is gone, the id stays in nodeIds, so hasNode keeps returning true.
        val videoStream = videoStreamRef.get() ?: return
        L.info("LuaNodeManager", "removeNode $id")
        videoStream.removePreBkNode(id)
        SafeLists.remove(nodeIds, id)
        val renbeRiaService = ServiceManager.getInstance().getService(IRenbeRiaService::class.java)
        if (null != renbeRiaService) {
            renbeRiaService.luaGameApi?.removeNode(id)
        }
    }
}
