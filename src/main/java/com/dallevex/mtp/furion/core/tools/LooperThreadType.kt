/*
 * Thread target for tasks meant to be posted to the single looper thread's handler.
 */
package com.dallevex.mtp.furion.core.tools

object LooperThreadType : ThreadType() {

}
