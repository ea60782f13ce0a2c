/*
 * Thread target for tasks meant to run on the shared executor, not the main or looper thread.
 */
package com.dallevex.mtp.furion.core.tools

object ChildThreadType : ThreadType() {

}
