/*
 * Keeps the editor's ClipStickerInfo list in step with the SvTimelineVideoSticker objects on an
 * SvTimeline, matching each record's videoId to a sticker's id. Lookups scan the list linearly and
 * return the first match. copyStickerToClip pulls a sticker's timing, transform and crop into its
 * record. adjustStickerTrim turns a dragged edge into new trim and timeline points and writes them
 * to both the sticker and the record.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.videolivesticker

import android.graphics.RectF
import com.duowan.live.anchor.uploadvideo.sdk.data.ClipStickerInfo
import com.dallevex.svkit.edit.SvTimeline
import com.dallevex.svkit.edit.SvTimelineVideoSticker

/**
 * 贴纸裁剪相关的工具方法。
 */
object StickerClipHelper {

    /** 根据 videoId 在贴纸列表中查找 ClipStickerInfo */
    @JvmStatic
    fun findStickerById(id: Int, stickers: ArrayList<ClipStickerInfo>?): ClipStickerInfo? {
        // A null or empty list yields null, and when ids repeat the earliest entry wins.
        if (stickers.isNullOrEmpty()) return null
        for (info in stickers) {
            if (info.videoId == id) return info
        }
        return null
    }

    /** 根据 videoId 在时间线上查找 SvTimelineVideoSticker */
    @JvmStatic
    fun findTimelineStickerById(id: Int, timeline: SvTimeline?): SvTimelineVideoSticker? {
        return timeline?.getVideoStickerById(id)
    }

    /** 根据 videoId 获取贴纸在列表中的索引 */
    @JvmStatic
    fun indexOfStickerById(id: Int, stickers: ArrayList<ClipStickerInfo>?): Int {
        // -1 stands for a null, empty or non-matching list, and adjustStickerTrim then leaves
        // everything unchanged.
        if (stickers.isNullOrEmpty()) return -1
        var i = 0
        val size = stickers.size
        while (i < size) {
            if (id == stickers[i].videoId) return i
            i++
        }
        return -1
    }

    /** 将时间线贴纸的属性复制到 ClipStickerInfo */
    @JvmStatic
    fun copyStickerToClip(clipInfo: ClipStickerInfo, tempSticker: SvTimelineVideoSticker) {
        clipInfo.videoId = tempSticker.id
        clipInfo.trimIn = tempSticker.trimIn
        clipInfo.trimOut = tempSticker.trimOut
        clipInfo.inPoint = tempSticker.inPoint
        clipInfo.outPoint = tempSticker.outPoint
        clipInfo.scale = tempSticker.scale
        clipInfo.translation = tempSticker.translation
        clipInfo.rotation = tempSticker.rotationZ
        // A full unit rect is created only when none exists, so getCutRectF always receives a
        // non-null rect and an existing rect is reused.
        if (clipInfo.cropRectF == null) {
            clipInfo.cropRectF = RectF(0f, 0f, 1f, 1f)
        }
        tempSticker.getCutRectF(clipInfo.cropRectF)
    }

    /** 裁剪贴纸的 trim 点 */
    @JvmStatic
    fun adjustStickerTrim(
        sticker: SvTimelineVideoSticker,
        mStickerDataList: ArrayList<ClipStickerInfo>,
        inPoint: Long,
        outPoint: Long,
        type: Int
    ) {
        val index = indexOfStickerById(sticker.id, mStickerDataList)
        // If the sticker has no record, nothing changes, not even its in and out points.
        if (index < 0) return

        val info = mStickerDataList[index]
        val speed = sticker.speed
        when (type) {
            1 -> { // 左侧裁剪
                // Timeline movement is scaled by speed to get source movement: with speed 2,
                // moving the in-point from 5000 to 6000 gives a diff of 1000 and moves trimIn by
                // 2000.
                val diff = inPoint - sticker.inPoint
                var trimIn = sticker.trimIn + (diff * speed).toLong()
                // trimIn is clamped to at least 0 and kept 1000 below trimOut; only the first
                // matching branch applies.
                when {
                    trimIn < 0 -> trimIn = 0L
                    trimIn >= sticker.trimOut -> trimIn = sticker.trimOut - 1000
                }
                sticker.changeTrimInPoint(trimIn, true)
                info.trimIn = trimIn
            }
            2 -> { // 右侧裁剪
                val diff = outPoint - sticker.outPoint
                // The right edge uses the same scaling: at speed 1, moving outPoint from 10000 to
                // 9000 gives a diff of -1000, so a trimOut of 8000 becomes 7000.
                var trimOut = sticker.trimOut + (diff * speed).toLong()
                when {
                    // trimOut is capped at the record's duration and kept 1000 above trimIn.
                    trimOut > info.duration -> trimOut = info.duration
                    trimOut <= sticker.trimIn -> trimOut = sticker.trimIn + 1000
                }
                sticker.changeTrimOutPoint(trimOut, true)
                info.trimOut = trimOut
            }
        }
        // Every type, including values other than 1 and 2, ends with the new in and out points
        // applied to both the sticker and the record.
        sticker.setInPointOutPoint(inPoint, outPoint)
        info.inPoint = inPoint
        info.outPoint = outPoint
    }
}
