package floatwindow

import android.content.Context
import app.live.support.ActionHandler
import app.live.support.RouteRequest
import com.duowan.auk.ArkUtils
import model.ToolCallRecordEvent

/**
 * Ignores context and request, and posts a ToolCallRecordEvent: GameMediaMgr flips the
 * audio-focus setting.
 */
class FloatWindowCallRecordAction : ActionHandler {
    override fun handle(context: Context?, request: RouteRequest?) {
        ArkUtils.send(ToolCallRecordEvent())
    }
}
