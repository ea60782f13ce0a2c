/*
 * Lazily creates one shared VivoTurboManager and adds long and short turbo entry points. Both call
 * the inherited turboAction and differ only in the first argument, 11 or 12, with a null string
 * argument.
 */
package com.dallevex.live

import vturbo.BaseVturboManager

class VivoTurboManager : BaseVturboManager() {

    companion object {

        private var instance: VivoTurboManager? = null

        /**
         * Never null here, because getOrCreateInstance assigns instance before returning it.
         */
        fun getInstance(): VivoTurboManager {
            return getOrCreateInstance()!!
        }

        fun getOrCreateInstance(): VivoTurboManager? {
            if (null == instance) {
                instance = VivoTurboManager()
            }
            return instance
        }
    }

    fun longTurboAction(relevel: Int, relevel_sub: Int): Any {
        return turboAction(11, relevel, relevel_sub, null as String?)
    }

    fun shortTurboAction(relevel: Int, relevel_sub: Int): Any {
        return turboAction(12, relevel, relevel_sub, null as String?)
    }
}
