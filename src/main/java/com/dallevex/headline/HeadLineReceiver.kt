/*
 * Receives headline panel pushes with id 2001314 and decodes each into a
 * GameEventMessageBoardPanel on the delivering thread. It then posts the panel to the callback on
 * the main handler. The registered flag guards register and unregister, so a repeated call does
 * nothing.
 */
package com.dallevex.headline

import com.duowan.HUYA.GameEventMessageBoardPanel
import com.duowan.auk.ArkValue
import com.duowan.networkmars.push.IPushWatcher
import com.duowan.networkmars.push.TransmitService
import com.duowan.taf.jce.JceInputStream

class HeadLineReceiver : IPushWatcher {

    companion object {
        val TAG = "HeadLineReceiver"
    }

    private var callback: ICallback? = null
    private var registered: Boolean = false

    fun setCallback(callback: ICallback) {
        this.callback = callback
    }


    fun register() {
        if (registered) {
            return
        }
        // The flag is set before the service lookup, so a missing service still counts as
        // registered and later register calls return early.
        registered = true
        val service = TransmitService.getInstance() ?: return
        service.register(this, 2001314)
    }

    fun unregister() {
        if (!registered) {
            return
        }
        registered = false
        val service = TransmitService.getInstance() ?: return
        service.unregister(this, 2001314)
    }

    override fun onCastPush(pushId: Int, data: ByteArray?) {
        when (pushId) {
            2001314 -> {
                val resp: GameEventMessageBoardPanel = GameEventMessageBoardPanel().also {
                    it.readFrom(JceInputStream(data))
                }
                // The callback is read when the posted block runs, not when the push is decoded.
                ArkValue.gMainHandler.post {
                    callback?.onPanelUpdate(resp)
                }
            }
        }
    }



    interface ICallback {
        fun onPanelUpdate(data: GameEventMessageBoardPanel)
    }
}
