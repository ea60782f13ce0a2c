package floatwindow

import android.content.Context
import app.live.support.ActionHandler
import app.live.support.RouteRequest
import com.duowan.auk.ArkUtils
import toolevent.CameraClickEvent

/**
 * Ignores context and request, and posts a CameraClickEvent: the tool window's camera manager
 * opens or closes the camera preview.
 */
class FloatWindowCameraAction : ActionHandler {
    override fun handle(context: Context?, request: RouteRequest?) {
        ArkUtils.send(CameraClickEvent())
    }
}
