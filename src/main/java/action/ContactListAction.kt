/*
 * Opens the IM contact list in the caller's fragment manager. A context that is not a
 * FragmentActivity, including null, or a missing navigation service makes the call a no-op.
 */
package action

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.live.support.ActionHandler
import app.live.support.RouteRequest
import com.hy.component.im.api.IIMNavigation
import com.dallevex.live.service.ServiceManager

class ContactListAction : ActionHandler {

    override fun handle(context: Context?,request: RouteRequest?) {
        if (context is FragmentActivity) {
            ServiceManager.instance().getService(IIMNavigation::class.java)?.run {
                contactList(context.supportFragmentManager)
            }
        }
    }
}
