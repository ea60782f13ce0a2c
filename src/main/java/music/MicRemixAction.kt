package music

import android.content.Context
import app.live.support.ActionHandler
import app.live.support.RouteRequest
import com.duowan.auk.ArkUtils
import musicaction.MicRemixEvent

/**
 * Ignores context and request, and posts a MicRemixEvent: the music manager opens the mic remix
 * settings.
 */
class MicRemixAction : ActionHandler {
    override fun handle(context: Context?, request: RouteRequest?) {
        ArkUtils.send(MicRemixEvent())
    }
}
