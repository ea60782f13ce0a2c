/*
 * Keeps boolean flags by key in memory; a key that was never set reads as false.
 */
package com.dallevex.live.interact

object ConfigFlags {
    private val flags = HashMap<String, Boolean>()
    fun isFlagSet(key:String):Boolean{
        return flags[key]?:false
    }

    fun setFlag(key:String, enable:Boolean){
        flags[key] = enable
    }
}
