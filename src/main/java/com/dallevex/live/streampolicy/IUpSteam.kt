/*
 * Declares stream-control operations, such as switching, activation, pause, restart and stop
 * notices and status codes, for an implementation to provide.
 */
package com.dallevex.live.streampolicy

interface IUpSteam {
    fun prepareSwitch()
    fun switchStream(mode: Int)
    fun setActive(active: Boolean)
    fun onStreamEvent(type: Int, code: Int)

    fun notifyRestart()

    fun notifyStop()

    fun pause()
    fun updateStream(info: String?, flag: Boolean)
    fun onStatus(code: Int)
}
