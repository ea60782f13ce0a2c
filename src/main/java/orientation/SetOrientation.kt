/*
 * Answers an orientation request by reading the channel's orientation setting and pushing the
 * result back to the component as a SET_ORIENTATION event; the incoming data bytes are not read.
 */
package orientation

import ability.Ability
import app.component.Component
import com.duowan.HUYA.NativePushCommand
import com.duowan.HUYA.ScriptOrientationRsp
import com.duowan.live.channelsetting.ChannelInfoConfig

class SetOrientation : Ability() {

    override fun handle(data: ByteArray, component: Component) {
        val rsp = ScriptOrientationRsp()
        // 0 when the channel is in landscape mode, 1 otherwise
        rsp.orientation = if (!ChannelInfoConfig.isChannelOrientation()) 1 else 0
        component.sendEvent(
            NativePushCommand.SET_ORIENTATION,
            rsp
        )
    }
}
