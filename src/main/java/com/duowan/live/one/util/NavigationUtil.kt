/*
 * Caches the navigation bar's size as the gap between the root view's bottom and right edges on
 * screen and the UI size from ScreenUtils, then sorts that gap into a mode. updateNavPosition must
 * run after the root view is laid out. Until then, navX and navY stay at 0 and getNavMode returns
 * 0.
 */
package com.duowan.live.one.util

import android.graphics.Point
import android.view.View
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L

object NavigationUtil {

    private const val TAG = "NavigationUtil"
    private var navX: Int = 0
    private var navY: Int = 0

    fun getNavX(): Int {
        return navX
    }

    fun getNavY(): Int {
        return navY
    }

    /**
     * 0: no navigation bar, 1: bottom bar in portrait,
     * 2: side bar in landscape, 3: bottom bar in landscape
     */
    fun getNavMode(): Int {
        val isUiLandscape = ScreenUtils.isUiLandscape(ArkValue.gContext)
        when {
            isUiLandscape -> {
                // In landscape, a gap on the right takes priority over a gap at the bottom.
                if (navX > 0) {
                    return 2
                } else if (navY > 0) {
                    return 3
                }
            }
            navY > 0 -> {
                return 1
            }
        }
        return 0
    }

    fun updateNavPosition(rootView: View) {
        val width: Int = rootView.width
        val height: Int = rootView.height
        val isViewLand: Boolean = height < width
        val isLandscape: Boolean =  ScreenUtils.isUiLandscape(rootView.getContext())
        // During a rotation the layout can lag behind the configuration, so the update is skipped
        // and the earlier values are kept.
        if (isLandscape != isViewLand) {
            L.info(TAG, "isLandscape-> $isLandscape != isViewLand:$isViewLand")
            return
        }
        val screenSize: Point = ScreenUtils.getUiSize(rootView.getContext())
        val location: IntArray = IntArray(2)

        rootView.getLocationOnScreen(location)

        // For example, a UI height of 2000 with the view at top 0 and height 1850 gives navY =
        // 150.
        navY = (screenSize.y - (location[1] + height))
        // Portrait never reports a side bar.
        navX = if (isLandscape) (screenSize.x - (location[0] + width)) else 0
        L.info(TAG, "onNavHeightChange:navY=$navY, navX:$navX")
    }
}
