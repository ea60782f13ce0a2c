/*
 * Updates the red dots of one tab strip entry. refreshRedDots returns early on a null view or
 * data, collects ids on a background thread, then posts the binding back to the view's thread. The
 * bound ids are the children of tabIndex known to RedDotManager that no ComponentInfo in the data
 * claims through a nonzero iRedId.
 */
package com.dallevex.live.interact

import com.duowan.auk.ArkUtils
import com.duowan.live.one.util.ThreadPoolUtil
import com.dallevex.ciku.reddot.RedDotManager
import com.dallevex.ciku.reddot.RedDotView
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo
import com.dallevex.live.interact.game.api.bean.ComponentInfo
import java.util.ArrayList
import util.SafeLists
import util.SafeSets

internal object RedDotRefresher {

    fun refreshRedDots(
        tabStrip: RedDotView?,
        mData: ArrayList<BaseComponentInfo>?,
        tabIndex: Int
    ) {
        if (tabStrip == null) {
            return
        }
        if (mData == null) {
            return
        }
        ThreadPoolUtil.executorAsync {
            collectChildRedDots(tabIndex, mData, tabStrip)
        }
    }

    private fun collectChildRedDots(
        tabIndex: Int,
        mData: ArrayList<BaseComponentInfo>,
        tabStrip: RedDotView
    ) {
        val childRedDotIds = java.util.ArrayList<Int>()
        try {
            // Null or empty child ids leave the list empty; for example children [4, 5, 9] with a
            // component holding iRedId 5 give [4, 9].
            RedDotManager.getInstance().getChildIds(tabIndex, null)?.takeIf {
                it.isNotEmpty()
            }?.let { childIds ->
                val currentComponentRedIds = java.util.HashSet<Int>()
                for (info in mData) {
                    if (info is ComponentInfo && info.iRedId != 0) {
                        SafeSets.add(currentComponentRedIds, info.iRedId)
                    }
                }
                for (childId in childIds) {
                    if (!SafeSets.contains(currentComponentRedIds, childId, false)) {
                        SafeLists.add(childRedDotIds, childId)
                    }
                }
            }
        } catch (e: Exception) {
            // After a failure the ids collected so far, possibly none, are still bound below.
            ArkUtils.crashIfDebug(e, "getChildIds")
        }

        tabStrip.post {
            applyChildRedDots(tabStrip, tabIndex, childRedDotIds)
        }
    }

    private fun applyChildRedDots(tabStrip: RedDotView, tabIndex: Int, childRedDotIds: List<Int>) {
        tabStrip.bindRedDot(tabIndex, childRedDotIds)
    }
}
