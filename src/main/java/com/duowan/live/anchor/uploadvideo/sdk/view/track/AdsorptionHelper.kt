/*
 * Snaps a dragged or trimmed track clip to the edges of the other clips and to the current scroll
 * position on a timeline. Each clip is held as a PointF with x as its start and y as its end, and
 * the scroll position is held as a point whose x and y are equal. One of resetPoints,
 * onClipAdsorptionStart or onLongAdsorptionStart first builds the sorted point list and clears or
 * sets mAdsorptionIndex. After that, each drag step calls onMoveAdsorption and each trim step
 * calls onClipAdsorption; these read and update that shared index. An index of -1 means no snap is
 * held, and any other index means the clip is held on that point until the finger moves more than
 * mAdaptiveSpace away.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.track

import android.content.Context
import android.graphics.PointF
import com.duowan.auk.util.L
import kotlin.math.abs
import kotlin.math.min
import util.SafeLists
import app.video.util.VideoUtil2

/**
 * 轨道的吸附支持
 */
class AdsorptionHelper {
    // 如果吸附，在吸附列表中的位置
    private var mAdsorptionIndex = -1
    // 吸附像素阈值，aligning距离多少像素开始吸附预测
    private var mAdaptiveSpace = 5f
    // 吸附列表
    private var mPointList = ArrayList<PointF>()
    // 吸附位置，用于裁剪的两端拖动的时候的预计算
    private var mAdsorptionPos = 0f

    /**
     * Runs one drag step and writes the final startX and endX into moveTrack. If a snap is held,
     * it only checks whether to keep it or release it. If no snap is held, it only looks for a new
     * snap. When a snap is released on this step, the clip takes the requested position, and a new
     * snap can only be picked up on the next call.
     */
    fun onMoveAdsorption(
        context: Context,
        moveTrack: TrackData?,
        moveTrackStartX: Float,
        moveTrackEndX: Float,
        cuttingRight: Boolean
    ): AdsorptionResult {
        val result = AdsorptionResult()

        if (moveTrack == null) {
            // A null track leaves both result flags false.
            return result
        }
        var adsorbedIn = false
        var adsorbedOut = false
        if (mAdsorptionIndex >= 0 && mAdsorptionIndex < mPointList.size) {
            L.info(TAG, "onMoveAdsorption onMoveOut mAdsorptionIndex =$mAdsorptionIndex")
            // The caller keeps the stored index only while it still falls inside mPointList,
            // because a rebuilt list can be shorter than the old one.
            adsorbedOut = onMoveOut(moveTrack, moveTrackStartX, moveTrackEndX, mAdsorptionIndex, mPointList)
        } else {
            L.info(TAG, "onMoveAdsorption onMoveIn mAdsorptionIndex =$mAdsorptionIndex")
            adsorbedIn = onMoveIn(context, moveTrack, moveTrackStartX, moveTrackEndX, cuttingRight)
        }

        result.adsorbedIn = adsorbedIn
        result.adsorbedOut = adsorbedOut
        return result
    }

    /**
     * Keeps a held snap while the requested edge stays within mAdaptiveSpace of the snapped point.
     * For example, with the track start held at a point end of 100 and a space of 5, a requested
     * start of 103 leaves the track where it is, while 106 releases the snap and moves the track
     * to the requested position.
     */
    private fun onMoveOut(
        moveTrack: TrackData,
        moveTrackStartX: Float,
        moveTrackEndX: Float,
        lastIndex: Int,
        pointList: ArrayList<PointF>
    ): Boolean {
        var moveTrackStartX = moveTrackStartX
        var moveTrackEndX = moveTrackEndX
        val adsorbPoint = pointList[lastIndex]
        // 仍保持吸附时为true
        var adsorbedOut = true
        // 如果拖动舞台上已经有的时候
        if (moveTrack.startX == adsorbPoint.y) {
            if (abs(moveTrackStartX - adsorbPoint.y) <= mAdaptiveSpace) {
                moveTrackStartX = moveTrack.startX
                moveTrackEndX = moveTrack.endX
            } else {
                L.info(TAG, "onMoveOut..")
                mAdsorptionIndex = -1
                adsorbedOut = false
            }
        } else if (moveTrack.endX == adsorbPoint.x) {
            // 如果拖动舞台上已经有的时候
            if (abs(moveTrackEndX - adsorbPoint.x) <= mAdaptiveSpace) {
                moveTrackStartX = moveTrack.startX
                moveTrackEndX = moveTrack.endX
            } else {
                L.info(TAG, "onMoveOut..")
                mAdsorptionIndex = -1
                adsorbedOut = false
            }
        } else {
            // The track no longer touches the stored point, for example because its position was
            // changed elsewhere, so the requested position is used and the index is left as it is.
            adsorbedOut = false
        }

        moveTrack.startX = moveTrackStartX
        moveTrack.endX = moveTrackEndX
        return adsorbedOut
    }

    private fun onMoveIn(
        context: Context,
        moveTrack: TrackData,
        moveTrackStartX: Float,
        moveTrackEndX: Float,
        cuttingRight: Boolean
    ): Boolean {
        var isAdsorption = false

        // Looks for a point whose start or end lies within mAdaptiveSpace of the requested right
        // or left edge.
        val index = findNearestPointIndex(moveTrackStartX, moveTrackEndX, this.mPointList, mAdaptiveSpace)
        val point = if ((index >= 0) && (this.mPointList.size > index)) {
            this.mPointList[index]
        } else {
            null
        }

        if (point != null) {
            // 已经吸附上的点
            isAdsorption = adsorbToPoint(point, moveTrack, moveTrackStartX, moveTrackEndX, cuttingRight)
        } else {
            // With no point in range, the clip follows the finger without snapping.
            moveTrack.startX = moveTrackStartX
            moveTrack.endX = moveTrackEndX
        }
        if (isAdsorption) {
            // 如果新加入了吸附，则要轻微的振动提示
            VideoUtil2.vibrate(context, 30)
            // Records the point so that later steps take the onMoveOut path.
            mAdsorptionIndex = index
        }
        L.info(TAG, "onMoveIn")
        return isAdsorption
    }

    /**
     * Moves the whole clip, keeping its width, so that one of its edges meets the point. left is
     * the gap from the clip's end to the point's start, and right is the gap from the clip's start
     * to the point's end. Example: for a point (203, 300) and a clip 100..200, left is 3 and right
     * is 200, so with cuttingRight the clip becomes 103..203. The positions are written even when
     * false is returned.
     */
    private fun adsorbToPoint(
        point: PointF,
        moveTrack: TrackData,
        moveTrackStartX: Float,
        moveTrackEndX: Float,
        cuttingRight: Boolean
    ): Boolean {
        var moveTrackStartX = moveTrackStartX
        var moveTrackEndX = moveTrackEndX
        var isAdsorption = true
        // 需要重设舞台上的轨道偏移和宽度
        val left = point.x - moveTrackEndX
        val right = point.y - moveTrackStartX
        // Both gaps are positive, so the whole clip lies before the other clip. Only the clip's
        // end can snap to the point's start.
        if (left > 0 && right > 0) {
            // 从左往右移动
            if (cuttingRight) {
                moveTrackStartX = point.x - (moveTrackEndX - moveTrackStartX)
                L.info(TAG, "------左>右吸附")
                moveTrackEndX = point.x
            } else {
                isAdsorption = false
            }
        } else if (left < 0 && right < 0) {
            // 从右往左移动
            if (!cuttingRight) {
                moveTrackEndX = moveTrackEndX - moveTrackStartX + point.y
                L.info(TAG, "------右>左吸附")
                moveTrackStartX = point.y
            } else {
                isAdsorption = false
            }
        } else if (left <= 0 && right >= 0) {
            // 从中间往左或者往右
            val trackViewWidth = moveTrackEndX - moveTrackStartX
            if (abs(left) <= abs(right)) {
                moveTrackEndX = point.x
                moveTrackStartX = moveTrackEndX - trackViewWidth
                L.info(TAG, "------中间>左吸附")
            } else {
                moveTrackStartX = point.y
                moveTrackEndX = moveTrackStartX + trackViewWidth
                L.info(TAG, "------中间>右吸附")
            }
        } else {
            L.info(TAG, "未知移动状态：left $left,right $right,moveRight $cuttingRight")
            isAdsorption = false
        }
        moveTrack.startX = moveTrackStartX
        moveTrack.endX = moveTrackEndX
        return isAdsorption
    }

    /**
     * 重新计算吸附点
     * [trackData] 移动的单轨
     * [trackDatas] 所有轨道Data
     */
    fun resetPoints(trackData: TrackData, trackDatas: ArrayList<TrackData>, mScrollX: Float) {
        val points = ArrayList<PointF>()

        SafeLists.iterator(trackDatas).forEach {
            if (trackData != it) {
                SafeLists.add(points, PointF(it.startX, it.endX))
            } else {
                L.info(TAG, "resetPoints 同一个对象不算")
            }
        }

        SafeLists.add(points, PointF(mScrollX, mScrollX))
        sortPoints(points)
        mPointList = points
        mAdsorptionIndex = -1
        L.info(TAG, "resetPoints pointList=$points")
    }

    /**
     * 按照坐标从小到大顺序排序
     */
    private fun sortPoints(points: List<PointF>) {
        if (points is MutableList<PointF>) {
            points.sortWith(compareBy { it.x })
        }
    }

    fun setAdaptiveSpace(space: Float) {
        mAdaptiveSpace = space
    }

    /**
     * 清空吸附点
     */
    fun clearPoints() {
        mPointList.clear()
    }

    /**
     * Prepares for trimming one edge of trackData. isLeft selects the start edge. mAdsorptionPos
     * becomes the limit that the trimmed edge may not cross: the nearest neighbour's facing edge,
     * or 0 on the left, or minLeft on the right when there is no neighbour. The candidate points
     * are that neighbour and the scroll point. A snap starts held when the edge already touches
     * one of them.
     */
    fun onClipAdsorptionStart(
        mTrackDataList: ArrayList<TrackData>,
        trackData: TrackData,
        isLeft: Boolean,
        mScrollX: Float,
        minLeft: Int
    ) {
        L.info("onClipAdsorptionStart....isLeft=$isLeft,mScrollX=$mScrollX")
        val list = arrayListOf<PointF>()
        var hasAdjacentTrack = false
        val adjacentTrack = findAdjacentTrack(mTrackDataList, trackData, isLeft)
        if (adjacentTrack != null) {
            val pointF = PointF(adjacentTrack.startX, adjacentTrack.endX)
            list.add(pointF)
            if (isLeft) {
                mAdsorptionPos = pointF.y
                if (trackData.startX == pointF.y) {
                    hasAdjacentTrack = true
                }
            } else {
                mAdsorptionPos = pointF.x
                if (trackData.endX == pointF.x) {
                    hasAdjacentTrack = true
                }
            }
        } else if (isLeft) {
            mAdsorptionPos = 0f
        } else {
            mAdsorptionPos = minLeft.toFloat()
        }
        val pointF = PointF(mScrollX, mScrollX)

        // The scroll point is added only when it lies between the limit and the clip. For example,
        // with a left limit of 50 and a scroll position of 80, the point is added, but with a
        // scroll position of 30 it is not, because the edge could never reach it.
        if ((isLeft && mAdsorptionPos < mScrollX) || (!isLeft && mAdsorptionPos > mScrollX)) {
            list.add(pointF)
        }
        if (!hasAdjacentTrack && ((isLeft && trackData.startX == pointF.x) || (!isLeft && trackData.endX == pointF.y))) {
            hasAdjacentTrack = true
        }
        sortPoints(list)
        updateAdsorptionIndex(trackData, list, hasAdjacentTrack)
        mPointList = list
    }

    /**
     * Returns the position to use for the trimmed edge during one trim step. first suppresses the
     * vibration, so an initial call gives no haptic feedback. The result is always clamped to
     * mAdsorptionPos: the maximum of the two on the left side, the minimum on the right side.
     */
    fun onClipAdsorption(
        context: Context,
        trackData: TrackData,
        fromPos: Float,
        isLeft: Boolean,
        first: Boolean
    ): Float {
        L.info("onClipAdsorption....isLeft=$isLeft,first=$first")
        var changePos = false
        var pos = fromPos
        var adsorbIndex = -1
        if (mAdsorptionIndex >= 0 && mAdsorptionIndex < mPointList.size) {
            val pointF = mPointList[mAdsorptionIndex]
            val pos_ = if (isLeft) {
                trackData.startX
            } else {
                trackData.endX
            }
            val pointPos = if (isLeft) {
                pointF.y
            } else {
                pointF.x
            }
            // A held snap is kept only while the edge still sits on the point and the finger stays
            // within mAdaptiveSpace of it. In every other case the snap is released and the raw
            // fromPos is used.
            if (pos_ == pointPos) {
                if (abs(pointPos - pos) > mAdaptiveSpace) {
                    mAdsorptionIndex = -1
                } else {
                    pos = pos_
                }
            } else {
                mAdsorptionIndex = -1
            }
        } else {
            val minDistance = mAdaptiveSpace
            var point: PointF? = null
            // Takes the last qualifying point in sorted order, not the closest one. Points beyond
            // the limit are skipped. distance is positive when the edge is short of the point.
            // Example on the left side with a space of 5: a point (50, 100) and a fromPos of 103
            // give a distance of 3, so the position becomes 100.
            for (i in mPointList.indices) {
                val pointF = mPointList[i]
                if (isLeft && pointF.y < mAdsorptionPos || !isLeft && pointF.x > mAdsorptionPos) {
                    continue
                }
                val distance = if (isLeft) {
                    fromPos - pointF.y
                } else {
                    pointF.x - fromPos
                }
                // An edge that has already passed the point is still accepted, unless the point is
                // the scroll point or the edge is already sitting on it.
                if (distance < 0) {
                    if (pointF.x == pointF.y) {
                        //当两边是同一个点时
                        continue
                    }
                    if (isLeft && trackData.startX == pointF.y) {
                        continue
                    }
                    if (!isLeft && trackData.endX == pointF.x) {
                        continue
                    }
                } else if (distance >= minDistance) {
                    continue
                }
                adsorbIndex = i
                point = pointF
            }

            if (null != point) {
                pos = if (isLeft) {
                    point.y
                } else {
                    point.x
                }
                changePos = true
            }
        }
        if (changePos) {
            mAdsorptionIndex = adsorbIndex
            if (!first) {
                VideoUtil2.vibrate(context, 30L)
                L.info(TAG, "振动：裁剪吸附")
            }
        }
        return (if (isLeft) Math.max(pos, mAdsorptionPos) else (min(pos, mAdsorptionPos)))
    }

    //找到两边的单轨  左边找最右 右边找最左
    private fun findAdjacentTrack(
        mTrackDataList: ArrayList<TrackData>,
        curr: TrackData,
        left: Boolean
    ): TrackData? {
        var find: TrackData? = null
        var inDataArray = mTrackDataList
        var iterator = inDataArray.iterator()
        while (iterator.hasNext()) {
            val trackData = iterator.next()
            if (trackData === find) {
                continue
            }
            var select = if (left) {
                curr.startX >= trackData.endX &&
                        (find == null || trackData.endX > find.endX)
            } else {
                curr.endX <= trackData.startX &&
                        (find == null || trackData.startX < find.startX)
            }
            if (select) {
                find = trackData
            }
        }

        return find
    }

    /**
     * Prepares snapping for a long-press drag. It removes trackData from the caller's
     * mTrackDataList through the iterator, so the caller's list no longer holds the dragged track
     * afterwards. The remaining clips plus the scroll position x become the points. If any of
     * trackData's edges already touches one of them, that point starts as held, and the device
     * vibrates once.
     */
    fun onLongAdsorptionStart(
        context: Context,
        mTrackDataList: ArrayList<TrackData>,
        trackData: TrackData,
        x: Float
    ) {
        L.info(TAG, "onLongAdsorptionStart....mScrollX=$x")
        val list = arrayListOf<PointF>() // 吸附点的坐标
        var hasAdjacentTrack = false // 处于两个轨道之间的情况
        var inDataList = mTrackDataList
        val iterator = inDataList.iterator()
        while (iterator.hasNext()) {
            val dataItem = iterator.next()
            if (trackData == dataItem) {
                // 移除掉自己
                iterator.remove()
                continue
            }

            val pointF = PointF(dataItem.startX, dataItem.endX)
            list.add(pointF)
            if (!hasAdjacentTrack && (trackData.startX == pointF.x ||
                        trackData.startX == pointF.y ||
                        trackData.endX == pointF.x || trackData.endX == pointF.y)
            ) {
                // 在两个轨道之间的标记
                hasAdjacentTrack = true
            }
        }

        val pointF = PointF(x, x)
        list.add(pointF)
        if (!hasAdjacentTrack) {
            if (trackData.startX == pointF.x || trackData.endX == pointF.y) {
                // 在轨道的边界点上的标记
                hasAdjacentTrack = true
            }
        }
        sortPoints(list)

        updateAdsorptionIndex(trackData, list, hasAdjacentTrack)

        this.mPointList = list
        VideoUtil2.vibrate(context, 30L)
    }

    /**
     * Sets the held index to the first point in sorted order that shares a coordinate with either
     * of curr's edges. The list must already be sorted, so the index matches the list that is
     * stored afterwards.
     */
    private fun updateAdsorptionIndex(curr: TrackData, list: List<PointF>, hasAdjacentTrack: Boolean) {
        if (!hasAdjacentTrack || list.isEmpty()) {
            mAdsorptionIndex = -1
            return
        }
        for (j in list.indices) {
            val pointF = list[j]
            if ((curr.startX == pointF.x || curr.startX == pointF.y ||
                        curr.endX == pointF.x || curr.endX == pointF.y)
            ) {
                mAdsorptionIndex = j
                L.info(TAG, "吸附点：$mAdsorptionIndex,$pointF")
                break
            }
        }
    }

    /**
     * Returns the index of the closest point whose start is near right or whose end is near left,
     * strictly under aligningSpace, or -1 if there is none. The scan stops once a second point in
     * range has been seen, so points after it are never compared. Example with a space of 5: for
     * an edge range of 100..200, a point (203, 300) scores 3.
     */
    private fun findNearestPointIndex(
        left: Float,
        right: Float,
        pointList: ArrayList<PointF>,
        aligningSpace: Float
    ): Int {
        var nearestPointIndex = -1
        var minDistance = aligningSpace
        val length = pointList.size
        var i = 0
        var count = 0
        var tempPoint: PointF
        var tempDistance: Float
        while (i < length) {
            tempPoint = pointList[i]

            val distanceLeft = tempPoint.x - right
            val distanceRight = tempPoint.y - left
            tempDistance = min(abs(distanceLeft), abs(distanceRight))
            if (tempDistance < aligningSpace) {
                count++
                // 寻找最优的吸附点
                if (tempDistance < minDistance) {
                    nearestPointIndex = i
                    minDistance = tempDistance
                }
                // 如果有2个点满足吸附点，则退出
                if (count > 1) {
                    break
                }
            }
            i++
        }
        return nearestPointIndex
    }

    /**
     * Carries the outcome of one onMoveAdsorption call; at most one of its two flags is set.
     */
    class AdsorptionResult() {
        // 是否吸附移动进来
        var adsorbedIn = false;
        // 已吸附时是否仍保持吸附
        var adsorbedOut = false;
    }

    companion object {
        const val TAG = "AdsorptionHelper"
    }

}
