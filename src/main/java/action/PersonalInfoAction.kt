/*
 * Launches the personal info screen only when the context is a FragmentActivity and ignores any
 * other context, including null.
 */
package action

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.live.support.ActionHandler
import app.live.support.RouteRequest
import com.duowan.live.anchor.PersonalInfoActionActivity

class PersonalInfoAction : ActionHandler {

    override fun handle(context: Context?, request: RouteRequest?) {
        if (context is FragmentActivity) PersonalInfoActionActivity.launch(context)
    }
}
