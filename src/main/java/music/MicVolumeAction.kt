package music

import android.content.Context
import app.live.support.ActionHandler
import app.live.support.RouteRequest
import com.duowan.auk.ArkUtils
import musicaction.ShowVolumeAction

/**
 * Ignores context and request, and posts a ShowVolumeAction: the music manager opens the voice /
 * accompaniment volume panel.
 */
class MicVolumeAction : ActionHandler {
    override fun handle(context: Context?, request: RouteRequest?) {
        ArkUtils.send(ShowVolumeAction())
    }
}
