/*
 * Static helpers that move sticker state between StickerInfo records, with their StickerAnimItem
 * and StickerPathItem lists, and the editor's SvPathMoveable objects with their SvPathKeyItem
 * keys. The helpers also filter sticker lists and shift times. updateStickerInfo reads a movable
 * back into a StickerInfo and records the clip's id, inPoint and trimIn on the anim item.
 * clampToClip later compares those recorded values with a clip's current ones to move and trim the
 * sticker, and applyStickerToTimeline writes a StickerInfo back onto the matching timeline
 * sticker. No state is kept between calls; most methods change the objects passed in rather than
 * returning copies.
 */
package app.sticker.util

import com.duowan.auk.util.L
import com.duowan.live.anchor.uploadvideo.sdk.data.ClipMsgInfo
import com.duowan.live.anchor.uploadvideo.sdk.data.StickerAnimItem
import com.duowan.live.anchor.uploadvideo.sdk.data.StickerInfo
import com.duowan.live.anchor.uploadvideo.sdk.data.StickerPathItem
import com.dallevex.svkit.edit.SvBlurFilterSticker
import com.dallevex.svkit.edit.SvPathKeyItem
import com.dallevex.svkit.edit.SvPathMoveable
import com.dallevex.svkit.edit.SvTimeline
import com.dallevex.svkit.edit.SvTimelineSticker
import com.dallevex.svkit.edit.SvVideoClip
import util.SafeArrays

object StickerUtil {

    @JvmStatic
    fun shiftTime(time: Long, offset: Long, anchor: Long): Long {
        return time - offset + anchor
    }

    /**
     * Filter stickers that start at exactly startTime.
     */
    @JvmStatic
    fun filterByStartTime(stickers: ArrayList<StickerInfo>?, startTime: Long): ArrayList<StickerInfo>? {
        // Returns null only for a null list; otherwise it returns a new list, possibly empty. A
        // null element throws at the !! below.
        if (stickers == null) return null
        val result = ArrayList<StickerInfo>()
        for (sticker in stickers) {
            // A sticker with null pathItems is skipped entirely, even if its inPoint equals
            // startTime.
            val pathItems = sticker!!.pathItems ?: continue
            var actualStart = sticker.inPoint
            // The effective start is the first path item, in list order, whose time lies inside
            // [inPoint, outPoint]; for inPoint 100, outPoint 500 and items at 50 and 200 it is
            // 200. If no item falls inside, inPoint is used.
            for (item in pathItems) {
                if (item.time >= sticker.inPoint && item.time <= sticker.outPoint) {
                    actualStart = item.time
                    break
                }
            }
            if (actualStart == startTime) result.add(sticker)
        }
        return result
    }

    /**
     * Filter stickers by videoId and active state.
     */
    @JvmStatic
    fun filterStickers(stickers: ArrayList<StickerInfo>?, videoId: Int, isActive: Boolean): ArrayList<StickerInfo> {
        val result = ArrayList<StickerInfo>()
        if (stickers != null && stickers.size > 0) {
            for (sticker in stickers) {
                // Only stickers with an animation are considered; the !! on stickerAnimItem throws
                // if that item is null here.
                if (sticker!!.hasStickerAnim()) {
                    // A videoId of -1 matches every video. With isActive false the active state is
                    // ignored; with true the sticker must have isAnimActive set.
                    val match = if (videoId == -1) true else sticker.stickerAnimItem!!.videoId == videoId
                    val matchActive = if (!isActive) true else isActive == sticker.isAnimActive
                    if (match && matchActive) result.add(sticker)
                }
            }
        }
        return result
    }

    /**
     * Convert sticker path item times to frame indices.
     */
    @JvmStatic
    fun convertTimesToFrames(info: MutableList<StickerPathItem>?, fps: Double): ArrayList<Int>? {
        // Null or empty input gives null, not an empty list.
        if (info == null || info.isEmpty()) return null
        val frames = ArrayList<Int>()
        for (item in info) {
            // Rounds half up: a time of 1 at 29.97 fps gives floor(30.47) = 30.
            val frame = Math.floor(item.time * fps + 0.5)
            frames.add(frame.toInt())
        }
        return frames
    }

    /**
     * Filter stickers by animation type ID.
     */
    @JvmStatic
    fun filterByAnimId(stickers: ArrayList<StickerInfo>?, animId: Int?): ArrayList<StickerInfo>? {
        if (stickers == null) return null
        val result = ArrayList<StickerInfo>()
        for (sticker in stickers) {
            val animItem = sticker!!.stickerAnimItem
            // A null animId also matches stickers whose stickerAnimItem is null, because the safe
            // call then yields null.
            if (animId == animItem?.typeId) result.add(sticker)
        }
        return result
    }

    /**
     * Shift time by sourceStart minus targetStart.
     */
    @JvmStatic
    fun adjustTime(time: Long, sourceStart: Long, targetStart: Long): Long {
        // Computes time + sourceStart - targetStart: 300 with 1000 and 400 gives 900.
        val offset = time + sourceStart
        return offset - targetStart
    }

    @JvmStatic
    fun applyKeyFlip(movable: SvPathMoveable, keyIndex: Int, flip: Boolean): BooleanArray {
        // A keyIndex at or past the key count leaves the movable unchanged and reports no flip on
        // either axis.
        if (movable.pathKeySize <= keyIndex) return booleanArrayOf(false, false)
        var result = booleanArrayOf(false, false)
        var horizontal: Boolean
        var vertical: Boolean
        // Key 0, or a negative index, takes its flip from the movable's originalFlip; any later
        // key takes it from the key just before it, so keyIndex 2 reads key 1.
        if (keyIndex <= 0) {
            result = movable.originalFlip
            horizontal = result[0]
            vertical = result[1]
        } else {
            val keyItem = movable.getPathKeyItem(keyIndex - 1)
            horizontal = keyItem.flipHorizontal
            vertical = keyItem.flipVertical
            result[0] = horizontal
            result[1] = vertical
        }
        // Flipping inverts only the horizontal axis and keeps the vertical one. The returned array
        // holds the state read before this change.
        if (flip) {
            movable.setFlip(!horizontal, vertical)
        } else {
            movable.setFlip(horizontal, vertical)
        }
        return result
    }

    /**
     * Apply sticker info to a timeline sticker (set in/out point and path keys).
     * Returns true if the sticker was found and applied.
     */
    @JvmStatic
    fun applyStickerToTimeline(timeline: SvTimeline, stickerInfo: StickerInfo): Boolean {
        L.info("StickerAnimUtil", "setAnimStickerPoint id " + stickerInfo.id)
        // Returns false without touching anything when no timeline sticker has this id.
        val sticker = StickerUtils.getStickerById(stickerInfo.id, timeline) ?: return false
        L.info("StickerAnimUtil", "setAnimStickerPoint in " + stickerInfo.inPoint + ",out " + stickerInfo.outPoint)
        sticker.setInOutPoint(stickerInfo.inPoint, stickerInfo.outPoint)
        // In/out points are set before the key list. Null or empty pathItems become an empty key
        // list, which replaces any keys the sticker had.
        sticker.setPathKeyList(toPathKeyItems(stickerInfo.pathItems))
        return true
    }

    /**
     * Convert SvPathKeyItem list to StickerPathItem list.
     */
    @JvmStatic
    fun toStickerPathItems(keyList: List<SvPathKeyItem>?): ArrayList<StickerPathItem>? {
        return toStickerPathItemsWithOffset(keyList, 0)
    }

    /**
     * Copies each key's transform and flip flags and adds offset to its time, so a key at 200 with
     * offset 1000 becomes 1200. Null or empty input gives null.
     */
    @JvmStatic
    fun toStickerPathItemsWithOffset(keyList: List<SvPathKeyItem>?, offset: Long): ArrayList<StickerPathItem>? {
        if (keyList == null || keyList.isEmpty()) return null
        val result = ArrayList<StickerPathItem>()
        for (key in keyList) {
            val pathItem = StickerPathItem()
            pathItem.rotateZ = key.rotateZ
            pathItem.scale = key.scale
            pathItem.translation = key.translation
            pathItem.isFlipHorizontal = key.flipHorizontal
            pathItem.isFlipVertical = key.flipVertical
            pathItem.time = key.time + offset
            result.add(pathItem)
        }
        return result
    }

    /**
     * Convert StickerPathItem list to SvPathKeyItem list.
     */
    @JvmStatic
    fun toPathKeyItems(info: MutableList<StickerPathItem>?): MutableList<SvPathKeyItem> {
        // Unlike toStickerPathItemsWithOffset, empty input gives an empty list, and times are
        // copied without removing any offset.
        if (info == null || info.isEmpty()) return ArrayList()
        val result = ArrayList<SvPathKeyItem>()
        for (item in info) {
            val keyItem = SvPathKeyItem()
            keyItem.rotateZ = item.rotateZ
            keyItem.scale = item.scale
            keyItem.translation = item.translation
            keyItem.flipHorizontal = item.isFlipHorizontal
            keyItem.flipVertical = item.isFlipVertical
            keyItem.time = item.time
            result.add(keyItem)
        }
        return result
    }

    /**
     * Resolve which key point index to use: if canUpdate && keyPoint is valid, set index directly;
     * otherwise add a new path key item at time and make it the current key point.
     * Returns the final key index, or -1 if the sticker has no path keys, or -2 if existing point was used.
     */
    @JvmStatic
    fun resolveKeyPointIndex(movable: SvPathMoveable, canUpdate: Boolean, keyPoint: Int, time: Long): Int {
        // Returns -1 when there are no keys, without adding one. Otherwise, for 3 keys with
        // canUpdate set, keyPoint 1 becomes the current key and -2 is returned, while keyPoint 3
        // adds a key at time and returns that key's index.
        if (movable.pathKeySize > 0) {
            return if (canUpdate && movable.pathKeySize > keyPoint) {
                movable.currentKeyPoint = keyPoint
                -2
            } else {
                val keyIndex = movable.addPathKeyItem(time)
                movable.currentKeyPoint = keyIndex
                keyIndex
            }
        } else {
            return -1
        }
    }

    /**
     * Clamp sticker animation to clip bounds.
     */
    @JvmStatic
    fun clampToClip(stickerInfo: StickerInfo, clipInfo: ClipMsgInfo) {
        // trimOffset and inOffset measure how far the clip's trimIn and inPoint have moved since
        // the anim item recorded them. The sticker moves by inOffset - trimOffset and keeps its
        // duration.
        val animItem = stickerInfo.stickerAnimItem ?: return
        val trimOffset = clipInfo.trimIn - animItem.videoTrimIn
        val inOffset = clipInfo.inPoint - animItem.videoInPoint
        val duration = stickerInfo.outPoint - stickerInfo.inPoint
        if (trimOffset != 0L) stickerInfo.inPoint = stickerInfo.inPoint - trimOffset
        if (inOffset != 0L) stickerInfo.inPoint = stickerInfo.inPoint + inOffset
        // Example: with recorded trimIn 0 and inPoint 0, a clip with trimIn 200 and inPoint 1000
        // moves a sticker at 500..900 to 1300..1700.
        stickerInfo.outPoint = stickerInfo.inPoint + duration

        // Clamps the sticker into [clip inPoint, clip outPoint]; with clip outPoint 1500 the
        // example above ends at 1300..1500. A range that lies fully outside collapses to one clip
        // edge.
        if (stickerInfo.inPoint < clipInfo.inPoint) {
            stickerInfo.inPoint = clipInfo.inPoint
            if (stickerInfo.outPoint < clipInfo.inPoint) stickerInfo.outPoint = clipInfo.inPoint
        }
        if (stickerInfo.outPoint > clipInfo.outPoint) {
            stickerInfo.outPoint = clipInfo.outPoint
            if (stickerInfo.inPoint > clipInfo.outPoint) stickerInfo.inPoint = clipInfo.outPoint
        }

        val pathIter = animItem.pathItems?.iterator()
        // With no path items the animation is dropped before any times are shifted.
        if (pathIter == null) {
            stickerInfo.stickerAnimItem = null
            return
        }
        while (pathIter.hasNext()) {
            val item = pathIter.next()
            if (trimOffset != 0L) item.time = item.time - trimOffset
            if (inOffset != 0L) item.time = item.time + inOffset
            // Path items get the same shift as the sticker, and any item that lands outside the
            // clamped range is removed from the list in place.
            if (item.time < stickerInfo.inPoint || item.time > stickerInfo.outPoint) pathIter.remove()
        }
        // If every item was removed, the animation is dropped.
        if (animItem.pathItems.isNullOrEmpty()) {
            stickerInfo.stickerAnimItem = null
            return
        }
        // Recording the clip's current values makes both offsets zero on a repeat call, so the
        // sticker is not moved twice.
        animItem.videoInPoint = clipInfo.inPoint
        animItem.videoTrimIn = clipInfo.trimIn
    }

    /**
     * Copy sticker state from backup list to current list by matching animItemId.
     */
    @JvmStatic
    fun copyStickerState(current: ArrayList<StickerInfo>?, backup: ArrayList<StickerInfo>?) {
        if (current == null || backup == null) return
        for (currentItem in current) {
            // An animItemId of -1 never matches a backup. For any other id only the first backup
            // with the same animItemId is used.
            if (currentItem!!.animItemId == -1) continue
            for (backupItem in backup) {
                if (currentItem.animItemId == backupItem!!.animItemId) {
                    currentItem.id = backupItem.id
                    currentItem.imagePath = backupItem.imagePath
                    currentItem.packagePath = backupItem.packagePath
                    currentItem.rotation = backupItem.rotation
                    currentItem.scaleFactor = backupItem.scaleFactor
                    currentItem.translation = backupItem.translation
                    currentItem.isFlipHorizontal = backupItem.isFlipHorizontal
                    currentItem.isFlipVertical = backupItem.isFlipVertical
                    currentItem.width = backupItem.width
                    currentItem.height = backupItem.height
                    val curPaths = currentItem.pathItems
                    val backupPaths = backupItem.pathItems
                    // Path item transforms are copied index by index only when both lists have the
                    // same size; times are never copied.
                    if (curPaths != null && backupPaths != null && curPaths.size == backupPaths.size) {
                        for (i in curPaths.indices) {
                            curPaths[i].rotateZ = backupPaths[i].rotateZ
                            curPaths[i].scale = backupPaths[i].scale
                            curPaths[i].translation = backupPaths[i].translation
                            curPaths[i].isFlipHorizontal = backupPaths[i].isFlipHorizontal
                            curPaths[i].isFlipVertical = backupPaths[i].isFlipVertical
                        }
                    }
                    break
                }
            }
        }
    }

    /**
     * Sync movable sticker state back to StickerInfo from svSticker with offset=0.
     */
    @JvmStatic
    fun toStickerInfo(stickerInfo: StickerInfo, movable: SvPathMoveable, clipInfo: SvVideoClip?): StickerInfo {
        // Zero offset and zero minInPoint keep the timeline times but raise a negative inPoint to
        // 0; zero maxOutPoint turns off the upper clamp.
        return updateStickerInfo(stickerInfo, movable, clipInfo, 0, 0, 0)
    }

    /**
     * Sync movable sticker state back to StickerInfo with time offset and clamping.
     */
    @JvmStatic
    fun updateStickerInfo(stickerInfo: StickerInfo, movable: SvPathMoveable, clipInfo: SvVideoClip?, absoluteOffset: Long, minInPoint: Long, maxOutPoint: Long): StickerInfo {
        stickerInfo.translation = movable.translation
        stickerInfo.scaleFactor = movable.scale
        stickerInfo.rotation = movable.rotationZ
        // scaleX and scaleY are copied only when the array has at least two entries; SafeArrays
        // supplies 1f as the fallback.
        if(movable.getScaleXY() != null && movable.getScaleXY().size >= 2){
            stickerInfo.scaleX = SafeArrays.getFloat(movable.getScaleXY(), 0, 1f)
            stickerInfo.scaleY = SafeArrays.getFloat(movable.getScaleXY(), 1, 1f)
        }
        // Only these two movable types supply in/out points; for any other type the existing
        // values stay, but they are still clamped below.
        when (movable) {
            is SvTimelineSticker -> {
                stickerInfo.inPoint = movable.inPoint + absoluteOffset
                stickerInfo.outPoint = movable.outPoint + absoluteOffset
            }
            is SvBlurFilterSticker -> {
                stickerInfo.inPoint = movable.inPoint + absoluteOffset
                stickerInfo.outPoint = movable.outPoint + absoluteOffset
            }
        }
        if (stickerInfo.inPoint < minInPoint) {
            stickerInfo.inPoint = minInPoint
        }
        // A maxOutPoint of 0 means no upper limit. For example, movable 100..400 with offset 1000,
        // min 1200 and max 1300 gives 1200..1300.
        if (maxOutPoint != 0L && stickerInfo.outPoint > maxOutPoint) {
            stickerInfo.outPoint = maxOutPoint
        }
        // Flip comes from originalFlip, not from any single key.
        val flip = movable.originalFlip
        stickerInfo.isFlipHorizontal = flip[0]
        stickerInfo.isFlipVertical = flip[1]
        // A new anim item is created only when a clip is given, because the clip's fields are
        // needed to fill it in.
        if (movable.pathKeySize < 0) {
            stickerInfo.stickerAnimItem = null
        } else if (stickerInfo.stickerAnimItem == null && clipInfo != null) {
            stickerInfo.stickerAnimItem = StickerAnimItem()
        }
        val animItem = stickerInfo.stickerAnimItem
        if (animItem != null) {
            // Path items are rebuilt from the movable's keys with the offset added; if the movable
            // has no keys, pathItems becomes null.
            animItem.pathItems = toStickerPathItemsWithOffset(movable.pathKeyList, absoluteOffset)
            if (clipInfo != null) {
                // These are the values that clampToClip later compares against the clip's current
                // inPoint and trimIn.
                animItem.videoId = clipInfo.id
                animItem.videoInPoint = clipInfo.inPoint
                animItem.videoTrimIn = clipInfo.trimIn
            }
        }
        return stickerInfo
    }

    /**
     * Update sticker in/out points both on the movable object and in the stickerList.
     */
    @JvmStatic
    fun updateInOutPoint(movable: SvPathMoveable, stickerList: ArrayList<StickerInfo?>, inPoint: Long, outPoint: Long) {
        // Nothing changes unless the list holds a sticker with the movable's id and the movable is
        // one of the two types below. When it is, the movable and the list entry get the same
        // points.
        val stickerInfo = StickerUtils.findStickerById(movable.id, stickerList)
        if (stickerInfo != null) {
            when (movable) {
                is SvTimelineSticker -> {
                    movable.setInOutPoint(inPoint, outPoint)
                    stickerInfo.inPoint = inPoint
                    stickerInfo.outPoint = outPoint
                }
                is SvBlurFilterSticker -> {
                    movable.setInOutPoint(inPoint, outPoint)
                    stickerInfo.inPoint = inPoint
                    stickerInfo.outPoint = outPoint
                }
            }
        }
    }
}
