/*
 * Replies to any request with the current user id as a SET_USER_ID event and ignores the request
 * bytes.
 */
package ability

import app.component.Component
import com.duowan.HUYA.NativePushCommand
import com.dallevex.component.user.api.UserApi

class SetUserIdAbility : Ability() {

    override fun handle(data: ByteArray, component: Component) {
        val userId = UserApi.getUserId()
        component.sendEvent(NativePushCommand.SET_USER_ID, userId)
    }

}
