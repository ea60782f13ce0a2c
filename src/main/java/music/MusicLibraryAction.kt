package music

import android.content.Context
import app.live.support.ActionHandler
import app.live.support.RouteRequest
import com.duowan.auk.ArkUtils
import musicaction.MenuMusicEvent

/**
 * Ignores context and request, and posts a MenuMusicEvent: the music manager opens the
 * accompaniment list.
 */
class MusicLibraryAction : ActionHandler {
    override fun handle(context: Context?, request: RouteRequest?) {
        ArkUtils.send(MenuMusicEvent())
    }
}
