/*
 * Ignores context and request, and posts an ActionMarker on every call.
 */
package app.floatwindow

import android.content.Context
import app.live.support.ActionHandler
import app.live.support.RouteRequest
import com.duowan.auk.ArkUtils
import com.dallevex.live.action.ActionMarker

class FloatWindowCloseAction : ActionHandler {
    override fun handle(context: Context?, request: RouteRequest?) {
        ArkUtils.send(ActionMarker())
    }
}
