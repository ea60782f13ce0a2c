package floatwindow

import android.content.Context
import app.live.support.ActionHandler
import app.live.support.RouteRequest
import com.duowan.auk.ArkUtils
import model.BaseActivity2

/**
 * Ignores context and request, and posts a BaseActivity2: GameMediaMgr has the tool window open
 * its beautify menu (sticker and theme), or the sticker editor for a portrait game.
 */
class FloatWindowLiveBeautyAction : ActionHandler {
    override fun handle(context: Context?, request: RouteRequest?) {
        ArkUtils.send(BaseActivity2())
    }
}
