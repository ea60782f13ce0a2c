/*
 * Ignores context and request, and posts a FloatWindowBarrageEvent on every call.
 */
package app.floatwindow

import android.content.Context
import app.live.support.ActionHandler
import app.live.support.RouteRequest
import com.duowan.auk.ArkUtils
import model.FloatWindowBarrageEvent

class FloatWindowBarrageAction : ActionHandler {
    override fun handle(context: Context?, request: RouteRequest?) {
        ArkUtils.send(FloatWindowBarrageEvent())
    }
}
