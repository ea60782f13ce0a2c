package app.beautify

import android.content.Context
import app.live.support.ActionHandler
import app.live.support.RouteRequest
import com.duowan.auk.ArkUtils

/**
 * Ignores context and request, and posts a BeautyAction on every call.
 */
class BeautifyFaceAction : ActionHandler {
    override fun handle(context: Context?, request: RouteRequest?) {
        ArkUtils.send(BeautyAction())
    }
}
