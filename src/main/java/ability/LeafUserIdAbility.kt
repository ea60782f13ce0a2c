/*
 * Replies with the current user id, with "&leaf" appended to its UA string, as a SET_USER_ID
 * event.
 */
package ability

import app.component.Component
import com.duowan.HUYA.NativePushCommand
import com.dallevex.component.user.api.UserApi

class LeafUserIdAbility : Ability() {

    override fun handle(data: ByteArray, component: Component) {
        val userId = UserApi.getUserId()
        userId.sHuYaUA = userId.sHuYaUA + "&leaf"
        component.sendEvent(NativePushCommand.SET_USER_ID, userId)
    }
}
