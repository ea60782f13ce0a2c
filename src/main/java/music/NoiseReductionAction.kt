package music

import android.content.Context
import app.live.support.ActionHandler
import app.live.support.RouteRequest
import com.duowan.auk.ArkUtils
import musicaction.DenoiseEvent

/**
 * Ignores context and request, and posts a DenoiseEvent: the music manager switches noise
 * reduction.
 */
class NoiseReductionAction : ActionHandler {
    override fun handle(context: Context?, request: RouteRequest?) {
        ArkUtils.send(DenoiseEvent())
    }
}
