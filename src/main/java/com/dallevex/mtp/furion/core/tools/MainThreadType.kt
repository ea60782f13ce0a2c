/*
 * Thread target for tasks meant to run synchronously inside the main-thread loop.
 */
package com.dallevex.mtp.furion.core.tools

object MainThreadType : ThreadType() {

}
