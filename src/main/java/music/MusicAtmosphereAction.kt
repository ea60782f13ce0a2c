package music

import android.content.Context
import app.live.support.ActionHandler
import app.live.support.RouteRequest
import com.duowan.auk.ArkUtils
import musicaction.MenuAtmosphereAction

/**
 * Ignores context and request, and posts a MenuAtmosphereAction: the music manager opens the sound
 * effect / atmosphere list.
 */
class MusicAtmosphereAction : ActionHandler {
    override fun handle(context: Context?, request: RouteRequest?) {
        ArkUtils.send(MenuAtmosphereAction())
    }
}
