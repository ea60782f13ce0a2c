/*
 * Keeps one shared, lazily created store whose function-entry list is replaced as a whole.
 */
package com.duowan.live.anchor.data

import com.duowan.live.live.living.component.FunctionEntity
import kotlin.LazyThreadSafetyMode
import util.SafeLists

class AnchorDataStore {

    companion object {
        @JvmStatic
        val instance: AnchorDataStore by lazy(mode = LazyThreadSafetyMode.NONE) {
            AnchorDataStore()
        }
    }

    /**
     * 功能入口列表
     */
    var functionEntries: ArrayList<FunctionEntity> = ArrayList()

    /**
     * The existing list object is cleared and refilled, not reassigned, so references already
     * taken to functionEntries see the new entries.
     */
    fun replaceFunctionEntries(list: List<FunctionEntity>) {
        SafeLists.clear(functionEntries)
        SafeLists.addAll(functionEntries, list, false)
    }

}
