/*
 * Works out which parts of the logged-in user's output rectangle stay visible in a layout of
 * stacked output items. getSelfOutputRect finds the user's own item through findSelfOutputItem and
 * then checks the items with a higher zOrder. If one of them fully covers the user's rectangle the
 * result is null, and if none overlaps it the whole rectangle is returned. Otherwise each
 * overlapping higher item is cut out with subtractRect. intersects is the strict overlap test used
 * in both passes, so items that only share an edge never cause a cut.
 */
package ixlevik.layout

import android.graphics.Rect
import com.duowan.auk.util.L
import com.duowan.live.ixlevik.layout.IxleVikOutputItem
import com.dallevex.component.login.api.LoginApi
import util.SafeLists

object IxleVikOutputUtils {

    private const val TAG = "IxleVikOutputUtils"

    @JvmStatic
    fun getSelfOutputRect(outputList: List<IxleVikOutputItem>): List<Rect>? {
        if (outputList.isEmpty()) {
            return null
        }
        val selItem = findSelfOutputItem(outputList) ?: return null
        if (outputList.size == 1) {
            L.info(TAG, "getSelfOutputRect, return self")
            return listOf(selItem.putRect)
        }

        var isIntersect = false
        var isContains = false
        var isZOrderBig = true
        // First pass checks whether any cut-out is needed. Only items with a higher zOrder are
        // tested for containment or overlap.
        for (item in outputList) {
            if (selItem === item) {
                continue
            }
            if (isZOrderBig) {
                if (selItem.zOrder < item.zOrder) {
                    isZOrderBig = false
                }
            }

            if (!isZOrderBig && selItem.zOrder < item.zOrder) {
                isContains = item.putRect.contains(selItem.putRect)
                if (isContains) {
                    break
                }

                isIntersect = intersects(selItem.putRect, item.putRect)
                if (isIntersect) {
                    break
                }
            }
        }

        if (isContains) {
            L.info(TAG, "isContains  return null!")
            return null
        }

        if (!isIntersect) {
            L.info(TAG, "getSelfOutputRect, return isIntersect")
            return listOf(selItem.putRect)
        }

        // srcRects holds the pieces that are still visible, and each higher overlapping item
        // replaces it with what is left of every piece after subtracting that item. Example: self
        // (0,0,100,100) under an item at (50,50,150,150) leaves (0,0,50,100) and (50,0,100,50).
        val srcRects = mutableListOf<Rect>()
        SafeLists.add(srcRects, selItem.putRect)
        for (item in outputList) {
            if (selItem === item) {
                continue
            }

            // Overlap is tested against the whole own rectangle, not the current pieces;
            // subtractRect returns a piece unchanged when it misses the item.
            if (!intersects(selItem.putRect, item.putRect)) {
                continue
            }

            if (selItem.zOrder >= item.zOrder) {
                continue
            }

            val otherRects = mutableListOf<Rect>()
            otherRects.addAll(srcRects)
            SafeLists.clear(srcRects)

            otherRects.forEach { otherRect ->
                val result = subtractRect(otherRect, item.putRect)
                // A null result means the piece is fully covered, so it is dropped.
                if (result == null || result.isEmpty()) {
                    return@forEach
                }
                SafeLists.addAll(srcRects, result, false)
            }

            // Once every piece is covered nothing can become visible again, so later items are
            // skipped and an empty list is returned.
            if (srcRects.isEmpty()) {
                break
            }
        }

        L.info(TAG, "getSelfOutputRect, srcRects=$srcRects")
        return srcRects
    }

    /**
     * Returns the first item whose input data uid equals the logged-in uid; items with null
     * inputData are ignored.
     */
    fun findSelfOutputItem(outputList: List<IxleVikOutputItem>): IxleVikOutputItem? {
        outputList.forEach {
            if (it.inputData != null && it.inputData!!.uid == LoginApi.getUid()) {
                return it
            }
        }
        return null
    }

    /**
     * Splits src into up to four strips around its intersection with other: full-height strips to
     * the left and right of it, and strips above and below that span only its columns. Returns
     * null when other covers src, and a list holding src itself when they do not overlap.
     */
    fun subtractRect(src: Rect, other: Rect): List<Rect>? {
        if (other.contains(src)) {
            return null
        }

        val localRect = Rect(src)
        val intersectSucc = localRect.intersect(other)

        if (!intersectSucc) {
            return listOf(src)
        }

        L.debug(TAG, "src:$src")
        L.debug(TAG, "other:$other")
        L.debug(TAG, "intersectRect:$localRect")

        val otherLeft = localRect.left
        val otherRight = localRect.right
        val otherTop = localRect.top
        val otherBottom = localRect.bottom

        val splitRects = mutableListOf<Rect>()
        if (otherLeft > src.left) {
            splitRects.add(Rect(src.left, src.top, otherLeft, src.bottom))
        }
        if (otherRight < src.right) {
            splitRects.add(Rect(otherRight, src.top, src.right, src.bottom))
        }
        if (otherTop > src.top) {
            splitRects.add(Rect(otherLeft, src.top, otherRight, otherTop))
        }
        if (otherBottom < src.bottom) {
            splitRects.add(Rect(otherLeft, otherBottom, otherRight, src.bottom))
        }

        L.debug(TAG, "splitRects $splitRects")
        val results = mutableListOf<Rect>()
        for (splitRect in splitRects) {
            // Strips with zero width or height are dropped, and a strip that overlaps one already
            // kept is skipped.
            if (splitRect.width() <= 0 || splitRect.height() <= 0) {
                L.info(TAG, "continue ${splitRect.width()}, ${splitRect.height()}")
                continue
            }

            var isIntersected = false
            for (r in results) {
                if (r.intersect(splitRect)) {
                    isIntersected = true
                    L.info(TAG, "Skipping overlapping rect: $splitRect")
                    break
                }
            }
            if (!isIntersected) {
                results.add(splitRect)
            }
        }

        L.info(TAG, "results $results")
        return results
    }

    /**
     * Edges are exclusive, so (0,0,10,10) and (10,0,20,10) share only a border and give false.
     */
    fun intersects(a: Rect, b: Rect): Boolean {
        return (a.left < b.right && b.left < a.right
                && a.top < b.bottom && b.top < a.bottom)
    }
}
