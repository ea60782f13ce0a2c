/*
 * Keeps the timeline's stickers and the card rectangles drawn over the preview in step for the
 * change-head editor. The rect layout reports selection, scaling and touch-end events back here.
 * Each edit is applied to every entry in stickers that shares the touched sticker's animation
 * type, and then listener is asked to refresh. A sticker object is looked up on the timeline first
 * and, failing that, in timelineStickers. The timeline, stickers and rect layout must be set
 * before edits have any effect; reset drops the window, the layout, most lists and the listener.
 */
package com.duowan.live.anchor.uploadvideo.changehead

import android.graphics.PointF
import app.sticker.util.StickerUtil
import app.sticker.util.StickerUtils
import app.util5.StickerExportUtil
import app.video.util.TimelineUtil
import com.duowan.auk.util.L
import com.duowan.live.anchor.uploadvideo.sdk.data.ClipMsgInfo
import com.duowan.live.anchor.uploadvideo.sdk.data.StickerInfo
import com.duowan.live.anchor.uploadvideo.sdk.view.widget.DrawRect.MultipleRectLayout
import com.dallevex.svkit.edit.SvPathMoveable
import com.dallevex.svkit.edit.SvPlayerWindow
import com.dallevex.svkit.edit.SvTimeline
import com.dallevex.svkit.edit.SvTimelineSticker

class ChangeHeadStickerManager : MultipleRectLayout.OnMulRectListener {

    // 对应在预览控件内的播放窗口
    var playerWindow: SvPlayerWindow? = null

    // 视频剪辑时间线
    var timeline: SvTimeline? = null

    // 活动贴纸的卡片布局，在外部设置即可
    var rectLayout: MultipleRectLayout? = null
        set(value) {
            // Registering this manager as the layout's listener is what routes its selection,
            // scale and touch-end events into the methods below.
            value?.mListener = this
            field = value
        }

    // 贴纸操作回调
    var listener: ChangeHeadListener? = null

    // 从上层传下来的贴纸总列表
    var stickers: ArrayList<StickerInfo>? = null

    // 备份，副本列表
    var backupStickers: ArrayList<StickerInfo>? = null

    // 时间线贴纸集合
    var timelineStickers: ArrayList<SvTimelineSticker>? = null

    // 当前播放时间对应的贴纸列表
    var currentStickers: ArrayList<StickerInfo>? = null

    override fun onStickerSelected(stickerInfo: StickerInfo) {
        // Throws if the selected sticker has no stickerAnimItem; its typeId picks which list the
        // listener shows.
        listener?.onShowStickerList(true, stickerInfo.stickerAnimItem!!.typeId)
    }

    // 拖拽中
    override fun onStickerMoved(
        stickerInfo: StickerInfo,
        prePointF: PointF,
        nowPointF: PointF,
    ) {}

    // 缩放、旋转中
    override fun onStickerScaled(
        stickerInfo: StickerInfo,
        scale: Float,
        anchor: PointF,
        rotation: Float,
    ) {

        // Every sticker sharing the touched one's animation type is scaled together, so two head
        // stickers of one type both get, say, scale 1.2.
        val array = StickerUtil.filterByAnimId(stickers, stickerInfo.stickerAnimItem?.typeId)

        if (array == null) {
            L.error(TAG, "onScaleAndRotate:未找到同类型贴纸")
            return
        }

        array.forEach {
            // 缩放
            scaleSticker(it, scale, timeline)
        }
        listener?.onRefeshTime(false)
    }

    // 删除贴纸：同类贴纸恢复为空白贴纸
    override fun onStickerTouchEnded(stickerInfo: StickerInfo) {
        L.info(TAG, "onDel:stickerInfo...")

        val array2 = StickerUtil.filterByAnimId(
            stickers,
            stickerInfo.stickerAnimItem?.typeId,
        )

        // Both a match list and a timeline are needed, since resetSticker takes a non-null
        // timeline.
        if (array2 == null || timeline == null) {
            L.error(TAG, "onScaleAndRotate:未找到同类型贴纸")
            return
        }

        array2.forEach {
            // 变为空白背景，默认贴纸
            resetSticker(it, timeline!!)
        }
        listener?.onRefeshTime(true)
    }


    // 底层贴纸图片选择回调，替换预览区域当前贴纸图片资源
    fun replaceStickerImage(imagePath: String, stickerPath: String) {
        // Edits target the layout's selected sticker; with nothing selected the call does nothing.
        val align = rectLayout?.getSelectStickerInfo()

        if (align == null) {
            L.error(TAG, "未选中贴纸")
            return
        }

        // 过滤同类的多个贴纸
        val array2 = StickerUtil.filterByAnimId(
            stickers,
            align.stickerAnimItem?.typeId,
        )

        if (array2 == null) {
            L.error(TAG, "未找到同类型贴纸")
            return
        }
        // Each same-type sticker gets the same template and photo; one that can't be found, or
        // whose file can't be set, is skipped without stopping the rest.
        array2.forEach {
            applyStickerFile(
                sticker = it,
                photoTemplatePath = stickerPath,
                photoPath = imagePath,
                timeline = timeline,
            )
        }

        listener?.onRefeshTime(true)
    }


    fun reset() {
        playerWindow = null
        rectLayout = null
        stickers = null
        timelineStickers = null
        currentStickers = null
        listener = null
    }


    // 将标准坐标点映射为视图坐标
    fun mapToViewPoints(
        canonicalPoints: List<PointF>?,
        window: SvPlayerWindow?,
    ): MutableList<PointF>? {
        // Needs at least four canonical points and a window; three vertices, for example, yield
        // null, which callers treat as drawing no rect.
        if (canonicalPoints == null || canonicalPoints.size < 4 || window == null) return null

        return canonicalPoints.map { window.mapCanonicalToView(it) }.toMutableList()
    }

    // 同 id 有多个时取最后一个
    fun findStickerById(list: ArrayList<SvTimelineSticker>?, id: Int): SvTimelineSticker? {
        // Scans for the last match, so in a list with ids 5, 7, 5 the third entry is returned.
        val timelineSticker = list?.lastOrNull() { item -> item.id == id }
        return timelineSticker
    }


    // 获取贴纸列表
    fun getStickersInClip(): ArrayList<StickerInfo> {

        val thiz = timeline ?: return ArrayList()

        // Only the clip at time 0 is used; with no timeline, no clip there or no stickers, an
        // empty list comes back.
        val clip = thiz.videoTrack.getClipByTime(0L)

        if (clip != null) {
            val videoData = ClipMsgInfo(clip)

            stickers?.let {
                return StickerExportUtil.getStickersFromTimeline(
                    it,
                    clip,
                    thiz,
                    videoData,
                )
            }
        }

        return ArrayList()
    }

    fun refreshRectsAtTime(time: Long) {

        // Stickers are filtered by start time, and the old rects are cleared before the null
        // check, so the layout is left empty even when nothing matches.
        L.info(TAG, "initCurrRect time:$time")

        // 找到所有在当前时间有效的贴纸
        currentStickers = StickerUtil.filterByStartTime(stickers, time)

        // 清空旧的卡片框
        rectLayout?.clearStickers()

        if (currentStickers == null) {
            L.error(TAG, "mCurrArray is empty!")
            return
        }

        // 逐个添加贴纸卡片框
        currentStickers!!.forEach { stickerInfo ->

            var sticker: SvPathMoveable?

            sticker = StickerUtils.getStickerById(stickerInfo.id, timeline)
            // A sticker missing from the timeline is looked up in timelineStickers instead.
            if (sticker == null) {
                sticker = findStickerById(timelineStickers, stickerInfo.id)
            }

            val points = mapToViewPoints(sticker?.boundingRectangleVertices, playerWindow)

            // A sticker with no object found, or with fewer than four mapped vertices, gets no
            // rect.
            if (points == null || points.size < 4) {
                return@forEach
            }

            // 添加到布局
            rectLayout?.addSticker(stickerInfo, points)
        }

        // selectFirstRectOnce runs only after all rects have been added.
        rectLayout?.selectFirstRectOnce()

    }


    // 重置为空白贴纸
    fun resetSticker(
        stickerInfo: StickerInfo,
        timeline: SvTimeline,
    ) {

        // Only a sticker present on the timeline is reset; otherwise an error is logged and
        // nothing changes.
        val sticker = StickerUtils.getStickerById(stickerInfo.id, timeline)

        if (sticker != null) {
            // The old object is removed from both the timeline and timelineStickers before a blank
            // one is added, so the replacement is not stacked on top of it.
            timeline.removeStickerById(sticker.id)

            timelineStickers?.remove(sticker)

            // 找到备份信息
            backupStickers?.firstOrNull { backUp -> backUp.animItemId == stickerInfo.animItemId }?.let { backUp ->
                stickerInfo.scaleFactor = backUp.scaleFactor
                // The first backup with the same animItemId restores scale, the in and out points
                // and a copy of the anim item, so later edits leave the backup's item untouched.
                stickerInfo.inPoint = backUp.inPoint
                stickerInfo.outPoint = backUp.outPoint
                stickerInfo.stickerAnimItem = backUp.stickerAnimItem!!.copy()
            }

            // Clearing both paths marks the info as blank again.
            stickerInfo.imagePath = null

            stickerInfo.packagePath = null

            // The new blank sticker is also tracked in timelineStickers, so later lookups by id
            // can find it there.
            val timelineSticker = TimelineUtil.addEmptySticker(timeline, stickerInfo)


            timelineStickers?.add(timelineSticker)
        } else {
            L.error(TAG, "没有对应的空贴纸")
        }
    }

    // 将确定的模板贴纸换成照片贴纸
    fun applyStickerFile(
        sticker: StickerInfo,
        photoTemplatePath: String,
        photoPath: String,
        timeline: SvTimeline?,
    ) {

        var isTransient = false

        var stickerObj: SvTimelineSticker? = null

        // Falls back to timelineStickers; a sticker found only there is marked transient.
        stickerObj = StickerUtils.getStickerById(sticker.id, timeline)

        if (stickerObj == null) {
            stickerObj = findStickerById(timelineStickers, sticker.id)
            isTransient = true
        }

        if (stickerObj == null) {
            L.error(TAG, "没有对应的空贴纸")
            return
        }

        //  贴纸的模板资源-->照片贴纸资源
        val ret = stickerObj.setStickerFile(photoTemplatePath, true)
        // On failure the StickerInfo paths stay unchanged.
        if (!ret) {
            L.error(TAG, "setStickerFile false")
            return
        }

        // 更新上层列表（UI状态）
        sticker.imagePath = photoPath
        sticker.packagePath = photoTemplatePath// 贴纸资源路径


        // A transient sticker is moved onto the timeline and out of timelineStickers once its file
        // is set.
        if (isTransient) {
            timeline?.addStickerToTimeline(stickerObj)
            timelineStickers?.remove(stickerObj)
        }
    }


    // 缩放贴纸
    fun scaleSticker(sticker: StickerInfo, scaleFactor: Float, timeline: SvTimeline?) {

        var stickerObj: SvPathMoveable? = null

        stickerObj = StickerUtils.getStickerById(sticker.id, timeline)

        if (stickerObj == null) {
            stickerObj = findStickerById(timelineStickers, sticker.id)
        }

        if (stickerObj == null) {
            L.error(TAG, "没有对应的贴纸缩放")
            return
        }

        // Scale goes to the object first; the rect is only refreshed when the layout already shows
        // this sticker and its vertices map to at least four points.
        stickerObj.scale(scaleFactor)


        if (rectLayout?.containsSticker(sticker) == true) {

            val points = mapToViewPoints(stickerObj.boundingRectangleVertices, playerWindow)
                ?: return

            rectLayout?.updateStickerRect(sticker, points)
        }
    }

    companion object {
        private val TAG = "ChangeHeadStickerManager"
    }

}
