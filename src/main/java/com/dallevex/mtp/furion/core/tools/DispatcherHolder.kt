/*
 * Declares a singleton that inherits ThreadType unchanged, adding no members.
 */
package com.dallevex.mtp.furion.core.tools

object DispatcherHolder : ThreadType(){

}
