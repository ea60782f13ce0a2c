/*
 * Ignores context and request, and posts a FloatWindowMicEvent on every call.
 */
package app.floatwindow

import android.content.Context
import app.live.support.ActionHandler
import app.live.support.RouteRequest
import com.duowan.auk.ArkUtils
import model.FloatWindowMicEvent

class FloatWindowMicAction : ActionHandler {
    override fun handle(context: Context?, request: RouteRequest?) {
        ArkUtils.send(FloatWindowMicEvent())
    }
}
