/*
 * Shares one instance through the nested Singleton object; getConfig always returns null, so it
 * supplies no gesture style.
 */
package registry

import style.GestureStyleBean

class Registry2 {
    companion object {
        fun getRegistry(): Registry2{
            return Singleton.defaultInstance
        }
    }
    fun getConfig() : GestureStyleBean?{
        return null
    }

    object Singleton{
        val defaultInstance = Registry2()
    }
}
