/*
 * Ignores context and request, posts a KeyTimestamp built from the last saved live title and the
 * config manager's refresh interval, then reports a fixed click event.
 */
package app.floatwindow

import android.content.Context
import app.live.support.ActionHandler
import app.live.support.RouteRequest
import app.report4.ReportUtils2
import com.duowan.auk.ArkUtils
import com.duowan.live.channelsetting.ChannelInfoConfig
import app.core.LiveConfigManager
import keytime.KeyTimestamp

class FloatWindowExcerptAction : ActionHandler {
    override fun handle(context: Context?, request: RouteRequest?) {
        ArkUtils.send(KeyTimestamp(ChannelInfoConfig.getLastLiveTitle(), LiveConfigManager.getInstance().refreshInterval))
        ReportUtils2.reportEventWithValue("SY/Click/SmallWindow/Excerpt", "手游/点击/悬浮窗/直播节选")
    }
}
