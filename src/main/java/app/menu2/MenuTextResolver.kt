/*
 * Picks the title and icon for a menu component from live state: getTitle and getIconUrl test
 * mSpecialFlag against the current audio or stream setting. resolveTitle and resolveIconUrl then
 * return the first alternate entry when that state is on, else the default sTitle or sIconUrl.
 * parseTitleList builds such a title list from numbered JSON keys.
 */
package app.menu2

import com.duowan.live.live.living.component.ui.IMenuFunCons
import com.duowan.live.music.MusicConfig
import com.dallevex.live.api.IMicRemixService
import com.dallevex.live.interact.game.api.bean.ComponentInfo
import com.dallevex.live.service.ServiceManager
import app.core.LiveConfigManager
import util.SafeLists
import org.json.JSONObject

/**
 * 菜单文本/图标解析。
 */
object MenuTextResolver : IMenuFunCons {

    override fun getTitle(info: ComponentInfo): String {
        if ("HYLMFriendMicphone" == info.mSpecialFlag) {
            // The alternate is used when the stream is not dual-stream or the encode quality is 0;
            // dual-stream with a nonzero quality keeps the default.
            val idx = if (!LiveConfigManager.getInstance().isDualStream || LiveConfigManager.getInstance().encodeQuality == 0) 0 else 1
            return resolveTitle(info, idx == 0)
        }
        if ("HYLMNoiseReduction" == info.mSpecialFlag) {
            return resolveTitle(info, MusicConfig.isDenoiseOpen())
        }
        return info.sTitle
    }

    override fun getIconUrl(info: ComponentInfo): String {
        if ("HYLMFriendMicphone" == info.mSpecialFlag) {
            val idx = if (!LiveConfigManager.getInstance().isDualStream || LiveConfigManager.getInstance().encodeQuality == 0) 0 else 1
            return resolveIconUrl(info, idx == 0)
        }
        if ("HYLMEffect" == info.mSpecialFlag) {
            // A sound effect of -1 counts as off, and so does an audio change type of 0 below.
            return resolveIconUrl(info, MusicConfig.getInstance().getSoundEffect() != -1)
        }
        if ("HYLMChange" == info.mSpecialFlag) {
            return resolveIconUrl(info, MusicConfig.getAudioChangeType() != 0)
        }
        if ("HYLMNoiseReduction" == info.mSpecialFlag) {
            return resolveIconUrl(info, MusicConfig.isDenoiseOpen())
        }
        if ("HYLMMicRemix" == info.mSpecialFlag) {
            // A missing remix service counts as not running.
            val running = ServiceManager.getInstance().getService(IMicRemixService::class.java)?.isMicRemixRunning ?: false
            return resolveIconUrl(info, running)
        }
        return info.sIconUrl
    }

    fun resolveIconUrl(info: ComponentInfo, show: Boolean): String {
        // Only index 0 is ever used, and an empty or null list falls back to the default even when
        // show is true.
        if (info.mIconList != null && !info.mIconList.isEmpty() && show) {
            return (info.mIconList as List<String?>)[0]!!
        }
        return info.sIconUrl
    }

    fun resolveTitle(info: ComponentInfo, show: Boolean): String {
        if (info.mTitleList != null && !info.mTitleList.isEmpty() && show) {
            return (info.mTitleList as List<String?>)[0]!!
        }
        return info.sTitle
    }

    /**
     * 从 JSONObject 中依次读取 title1, title2, ... 直到缺失；一个都没有时返回 null。
     */
    fun parseTitleList(obj: JSONObject): ArrayList<String>? {
        var list: ArrayList<String>? = null
        // Keys title1, title2 and title4 give two entries, since the missing title3 ends the loop.
        var i = 1
        while (obj.has("title" + i)) {
            if (list == null) {
                list = ArrayList<String>()
            }
            SafeLists.add(list, obj.optString("title" + i))
            i++
        }
        return list
    }
}
