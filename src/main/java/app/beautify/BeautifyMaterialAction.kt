/*
 * Ignores context and request, logs a fixed info line, then posts a MaterialAction on every call.
 */
package app.beautify

import android.content.Context
import app.live.support.ActionHandler
import app.live.support.RouteRequest
import com.duowan.auk.ArkUtils
import com.duowan.auk.util.L

class BeautifyMaterialAction : ActionHandler {
    override fun handle(context: Context?, request: RouteRequest?) {
        L.info("BeautifyMaterialAction", "onMaterialAction...")
        ArkUtils.send(MaterialAction())
    }
}
