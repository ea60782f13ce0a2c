/*
 * Decides whether PK, link or fan-link interaction may start in the current live room. It runs a
 * fixed sequence of blocking checks and then asks InteractHelper about other running features.
 * setLiveOption must supply a LiveRoomComponent first. That component is held weakly, and while it
 * is missing or collected every check returns a blocked result.
 */
package com.duowan.liveroom.impl

import app.base.LiveRoomComponent
import app.core.LiveConfigManager
import app.filter.ExcludeInfo
import com.duowan.auk.util.L
import com.duowan.live.virtual.api.IVirtualService
import com.dallevex.live.exclude.ExcludeType
import com.dallevex.live.exclude.IExcludeService
import com.dallevex.live.link.api.ILink
import com.dallevex.live.link.api.LinkManager
import com.dallevex.live.link.multilink.module.SytaToManager
import com.dallevex.live.service.BaseService
import com.dallevex.live.service.ServiceManager
import live.interact.InteractHelper
import java.lang.ref.WeakReference

/**
 * 禁用互斥接口
 *
 */
class ExcludeService : BaseService(), IExcludeService {

    private var mLiveOption: WeakReference<LiveRoomComponent>? = null

    private fun getLiveOption(): LiveRoomComponent? {
        return mLiveOption?.get()
    }

    override fun isExclude(excludeType: Int): ExcludeInfo? {
        // Each interaction maps to a type code and a set of checks; only PK also checks the
        // stopped state and cancels a pending link match. Other ordinals return null.
        return when (excludeType) {
            ExcludeType.PK.ordinal -> {
                commonExclude(1, true, true, true, true)
            }
            ExcludeType.LINK.ordinal -> {
                commonExclude(8, true, true)
            }
            ExcludeType.FANS_LINK.ordinal -> {
                commonExclude(12, true, true)
            }
            else -> {
                null
            }
        }
    }

    private fun commonExclude(type: Int, checkVirtual: Boolean, checkPush: Boolean, link: Boolean = false, checkStreaming: Boolean = false): ExcludeInfo {
        val liveApiOption = getLiveOption()
        if (liveApiOption == null) {
            L.info(TAG, "isExcludePk liveApiOption is null")
            return ExcludeInfo(false, "不支持该功能")
        } else {
            // The checks run in a fixed order and the first failing one returns, so later checks
            // and the link-match cancel do not run.
            if (checkPush && LiveConfigManager.getInstance().isPaused()) {
                return ExcludeInfo(false, "低延迟流")
            }
            if (checkVirtual) {
                val virtualService = ServiceManager.getInstance().getService(IVirtualService::class.java)
                virtualService?.let {
                    if (it.isIs3DVirtualModelEditing()) {
                        return ExcludeInfo(false, "3D虚拟形象编辑中")
                    }
                }
            }
            if (checkStreaming) {
                if (LiveConfigManager.getInstance().isStopped()) {
                    return ExcludeInfo(false, "导播模式推流中，暂不支持该功能")
                }
            }
            if (link) {
                tryToCancelLinkMatch()
            }

            val data = InteractHelper.buildOtherGameRunningResult(liveApiOption, listOf(4, 5, 11), type)

            val result = data["result"]


            // A result of "1" gives false, the same flag the blocking returns use. A missing
            // result gives true, and a missing message gives an empty string.
            return ExcludeInfo("1" != result, data["msg"]
                    ?: "")
        }
    }

    private fun tryToCancelLinkMatch() {
        getLiveOption()?.let {
            val api = it.getApi(ILink::class.java)
            if (api is LinkManager) {
                api.getSytaToManager()?.let {
                    it.checkAndCancelMatch()
                }
            }
        }
    }

    override fun setLiveOption(liveApiOption: Any?) {
        // Any other argument type is ignored and the previous reference is kept.
        if (liveApiOption is LiveRoomComponent) {
            mLiveOption = WeakReference(liveApiOption)
        }
    }

    companion object {
        private const val TAG = "ExcludeService"
    }

}
