/*
 * Adapts an IInteractFastEntrance to ISytaVexEntrance. Showing sets the entrance's state text from
 * a string resource through the global context, and hiding calls hideState.
 */
package sytavex

import com.duowan.auk.ArkValue
import com.duowan.live.R
import com.dallevex.live.interact.IInteractFastEntrance
import com.dallevex.live.sytavex.api.ISytaVexEntrance

/**
 * Team audio entrance.
 *
 */
class SytaVexEntrance:ISytaVexEntrance{

    private val entrance:IInteractFastEntrance
    constructor(entrance:IInteractFastEntrance){
        this.entrance = entrance
    }

    override fun hideRunning() {
        entrance.hideState()
    }

    override fun showRunning() {
        entrance.setStateText(ArkValue.gContext.getString(R.string.hyzs_team_audio_running))
    }
}
