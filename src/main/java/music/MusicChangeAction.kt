package music

import android.content.Context
import app.live.support.ActionHandler
import app.live.support.RouteRequest
import com.duowan.auk.ArkUtils
import musicaction.MenuMusicChangeEvent

/**
 * Ignores context and request, and posts a MenuMusicChangeEvent: the music manager opens the voice
 * changer.
 */
class MusicChangeAction : ActionHandler {
    override fun handle(context: Context?, request: RouteRequest?) {
        ArkUtils.send(MenuMusicChangeEvent())
    }
}
