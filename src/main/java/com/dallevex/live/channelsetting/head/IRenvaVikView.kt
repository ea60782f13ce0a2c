/*
 * View contract that can hide a progress indicator and show an error code with message.
 */
package com.dallevex.live.channelsetting.head

interface IRenvaVikView {
    fun dismissProgress()
    fun showErrorMessage(code: Int, message: String)
}
