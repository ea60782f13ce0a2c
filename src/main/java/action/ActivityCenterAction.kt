/*
 * Handles a route by opening the activity center through the service registry and passing the
 * current login-jump config flag; a null context or an unregistered service makes it a no-op.
 */
package action

import android.content.Context
import app.live.support.ActionHandler
import app.live.support.RouteRequest
import com.dallevex.live.activecenter.api.IActiveCenterService
import com.dallevex.live.service.ServiceManager
import webconfig.WebConfigProperties

class ActivityCenterAction : ActionHandler {

    override fun handle(context: Context?,request: RouteRequest?) {
        context ?: return
        ServiceManager.instance().getService(IActiveCenterService::class.java)?.run {
            val switchEnableLgnJump = WebConfigProperties.enableLgnJump.get()
            openActivityCenter(context, switchEnableLgnJump)
        }
    }
}
