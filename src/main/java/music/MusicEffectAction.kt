package music

import android.content.Context
import app.live.support.ActionHandler
import app.live.support.RouteRequest
import com.duowan.auk.ArkUtils
import musicaction.MenuEffectEvent

/**
 * Ignores context and request, and posts a MenuEffectEvent: the music manager opens the audio
 * tuner panel.
 */
class MusicEffectAction : ActionHandler {
    override fun handle(context: Context?, request: RouteRequest?) {
        ArkUtils.send(MenuEffectEvent())
    }
}
