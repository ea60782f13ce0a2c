/*
 * Sends a sticker's bounding box to the server for AI tracking and turns the returned tracks into
 * sticker keyframes. configure sets the URL and sizes and drops the cached matrices; buildMatrix
 * rebuilds the video-to-view matrix and its inverse together on first use. requestAiTrack maps the
 * sticker's view-space corners into video pixels and reports only success or failure to the weakly
 * held callback. buildPathKeys maps each returned eight-number box back to view space and derives
 * translation, rotation and scale for each keyframe, keeping the earlier keys.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.sticker

import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.text.TextUtils
import android.view.View
import com.duowan.HUYA.AITrackInfo
import com.duowan.HUYA.AITrackReq
import com.duowan.HUYA.AITrackRsp
import com.duowan.auk.util.L
import com.duowan.live.video.wup.IVideoWup
import com.dallevex.live.common.api.BaseApi
import com.dallevex.mtp.hyns.NS
import com.dallevex.svkit.edit.SvPathKeyItem
import com.dallevex.svkit.edit.SvTimelineSticker
import com.rxjava.rxlife.RxLife
import java.lang.ref.WeakReference
import kotlin.math.atan
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt
import rxutil.EmptyObserver

/**
通过 requestAiTrack 请求服务器对贴纸进行 AI 跟踪，buildPathKeys 将跟踪结果转换为贴纸关键帧
 */
class AITurnHelper {
    var videoUrl: String? = null
    var videoWidth: Int = 0
    var videoHeight: Int = 0

    var viewWidth: Int = 0
    var viewHeight: Int = 0
    private var inverseMatrix: Matrix? = null
    private var matrix: Matrix? = null
    /**
     * Held weakly: the caller must keep its own reference or results are lost.
     */
    private var callbackRef: WeakReference<IAiResCallback?>? = null
    //数据转换
    private  fun transformPoints(positions: List<Int>): List<PointF> {

        val matrix: Matrix = matrix?: buildMatrix(true)

        val points = FloatArray(2)
        val points_ = FloatArray(2)
        val ret = mutableListOf<PointF>()
        // Visits start 0, 2, 4, 6, reading corners 0, 3, 2, 1; toIntPositions applies the same
        // reversal, so the request's corner order is restored.
        val match = 0 until 8 step 2
        var start = match.first
        val end = match.last
        val step = match.step
        if ((step > 0 && start <= end) || (step < 0 && start >= end)) do {
            points_[0] = positions[(8 - start)%8].toFloat()
            points_[1] = positions[(9 - start)%8].toFloat()
            matrix.mapPoints(points,points_)
            ret.add(PointF(points[0], points[1]))

            if (start == end) {
                break
            }
            start += step
        } while (true)

        return ret
    }

    //中心点
    private fun computeCenter(points: List<PointF>): PointF {
        // Example: in a 540x1080 view, corners averaging (370, 440) give (100, 100).
        var x = (points[0].x+points[1].x+points[2].x+points[3].x)/4f - viewWidth/2f
        // 坐标系左上角为原点，平移坐转系的原点到中心，并进行上下方向翻转(转成笛卡尔坐标系)
        var y = -((points[0].y+points[1].y+points[2].y+points[3].y)/4f - viewHeight/2f)
        return PointF(x, y)
    }
    //旋转角度
    private fun computeRotation(points: List<PointF>): Float {
        // Angle of the edge from corner 0 to corner 1 as atan(dx/dy) in degrees: dx = 10, dy = -10
        // gives -45; dy = 0 with a nonzero dx gives ±90.
        val y = points[0].x - points[1].x
        val x = points[0].y - points[1].y
        val rotation = (atan(y / x) * 180 / Math.PI).toFloat()//只能一或四象限，象限2， 3的角度不对
        return rotation
    }

    //缩放
    private  fun computeScale(p0: PointF, p3: PointF, resWidth: Float): Float {
        // Edge length from corner 0 to corner 3 over the sticker width: (0,0) to (300,400) with
        // width 250 gives 500 / 250 = 2.
        return sqrt((p3.x.toDouble() - p0.x).pow(2.0) + (p3.y.toDouble() - p0.y).pow(2.0)).toFloat() / resWidth
    }



    /**
     * Returns null for an empty list or a missing first entry or timestamp. Track times are in
     * microseconds and key times in milliseconds.
     */
    fun buildPathKeys(aiList: ArrayList<AITrackInfo?>, tempSticker: SvTimelineSticker): ArrayList<SvPathKeyItem>? {
        if (aiList.size <= 0 || aiList[0] == null) {
            return null
        }
        //把当前timestamp之前的关键帧保存下来。时间戳相同的会被覆盖掉
        val timestamp = aiList[0]?.timestamp?:return null
        val oldPathKeyItems = tempSticker.pathKeyList
        val pathItems = ArrayList<SvPathKeyItem>()

        for (item in oldPathKeyItems) {
            // Copying stops at the first key at or after the first tracked time. At 2,000,000
            // microseconds a 1500 ms key is kept and a 2000 ms key ends the loop, so that key and
            // all later keys are replaced.
            if (item.time * 1000 >= timestamp) {
                break
            }
            pathItems.add(item)
        }

        // All new keys reuse the last kept key's flip, or the sticker's own flip when no key is
        // kept.
        val flip = if(pathItems.size >= 1) {
            val keyFlipH = pathItems[pathItems.size - 1].flipHorizontal
            keyFlipH
        } else {
            tempSticker.flip[0]
        }

        val stickerWidth = tempSticker.width
        aiList.forEach {
            // Entries without exactly four x,y corners are skipped.
            if (it?.position == null || it.position.size != 8) return@forEach
            val points = transformPoints(it.position)

            val keyItem = SvPathKeyItem()
            keyItem.time = it.timestamp / 1000
            keyItem.flipHorizontal = flip
            keyItem.scale = computeScale(points[0], points[3], stickerWidth.toFloat())
            keyItem.translation = computeCenter(points)
            keyItem.rotateZ = computeRotation(points)
            pathItems.add(keyItem)
        }

        return pathItems
    }

    /**
     * ScaleToFit.CENTER scales uniformly and centers the video. A 1080x1920 video in a 540x1080
     * view scales by 0.5 with a y offset of 60, so its corners map to (0, 60) and (540, 1020), and
     * the inverse maps that rect back onto the whole video. Both fields are set whichever
     * direction is asked for.
     */
    private fun buildMatrix(forward: Boolean): Matrix {

        val matrix = Matrix()
        val points__ = floatArrayOf(0f, 0f)
        val src_points = floatArrayOf(videoWidth.toFloat(), videoHeight.toFloat())
        matrix.setRectToRect(
            RectF(points__[0], points__[1], src_points[0], src_points[1]),
            RectF(0F, 0F, viewWidth.toFloat(), viewHeight.toFloat()),
            Matrix.ScaleToFit.CENTER
        )
        matrix.mapPoints(points__, points__)
        matrix.mapPoints(src_points, src_points)
        this.matrix = matrix

        val inverseMatrix = Matrix()
        inverseMatrix.setRectToRect(
            RectF(points__[0], points__[1], src_points[0], src_points[1]),
            RectF(0F, 0F, videoWidth.toFloat(), videoHeight.toFloat()),
            Matrix.ScaleToFit.CENTER
        )
        this.inverseMatrix = inverseMatrix

        return if(forward) matrix else inverseMatrix
    }

    /**
     * True means the request was sent, not that tracking worked; the outcome arrives later through
     * the callback with the sticker id. It fails early on an empty URL, a missing sticker, a
     * timestamp outside the in/out points, or fewer than four vertices.
     */
    fun requestAiTrack(view: View, svSticker: SvTimelineSticker?, timestamp: Long): Boolean {
        // 请求跟踪
        val videoUrl = videoUrl
        if (TextUtils.isEmpty(videoUrl)) {
            L.error(TAG,"onAiClick videoUrl不能为空")
            return false
        }

        if(svSticker ==null) {
            L.error(TAG,"贴纸对不能为空")
            return false
        }
        if(timestamp < svSticker.inPoint || timestamp > svSticker.outPoint) {
            L.error(TAG,"当前时间点不能添加AI")
            return false
        }
        if (TextUtils.isEmpty(videoUrl)) {
            L.error(TAG,"onAiClick videoUrl不能为空")
            return false
        }
        val vertices = svSticker.boundingRectangleVertices
        if (vertices == null || vertices.size < 4) {
            L.error(TAG,"getBoundingRectangleVertices 返回数据错误：$vertices")
            return false
        }
        val position = toIntPositions(vertices)
        val trackId = svSticker.id
        val aiTrackReq = AITrackReq()
        aiTrackReq.userId = BaseApi.getUserId()
        aiTrackReq.videoUrl = videoUrl
        aiTrackReq.startTimestamp = timestamp * 1000L//微秒
        val end = svSticker.outPoint//ms
        aiTrackReq.endTimestamp = end * 1000L
        aiTrackReq.trackId = trackId
        aiTrackReq.position = position
        // Runs on the io scheduler, delivers on the main thread and is bound to the view through
        // RxLife. Only ret == 0 reports success, and errors report false.
        NS.get(IVideoWup::class.java).aiTrack(aiTrackReq)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .`as`(RxLife.`as`(view))
            .subscribe(object :EmptyObserver<AITrackRsp>() {
                override fun onNext(aiTrackRsp: AITrackRsp) {
                    L.info(TAG,"aiTrack:${aiTrackRsp.msg},ret:${aiTrackRsp.ret}")
                    callbackRef?.get()?.onTrackResult(trackId, aiTrackRsp.ret == 0)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    L.info(TAG,"aiTrack:onError:$e")
                    callbackRef?.get()?.onTrackResult(trackId, false)
                }
            })
        return true
    }
    fun setCallback(callback: IAiResCallback?) {
        callbackRef = WeakReference(callback)
    }

    fun configure(newPath: String?, videoWidth: Int, videoHeight: Int, viewWidth: Int, viewHeight: Int) {
        this.videoUrl = newPath
        this.videoWidth = videoWidth
        this.videoHeight = videoHeight
        this.viewWidth = viewWidth
        this.viewHeight = viewHeight
        // The next conversion rebuilds both matrices for the new sizes.
        this.inverseMatrix = null
        this.matrix = null
    }

    private fun toIntPositions(vertices: List<PointF>): ArrayList<Int> {
        // Emits corners 0, 3, 2, 1 as rounded x,y pairs in video pixels, eight numbers in all.
        val matrix = inverseMatrix?: buildMatrix(false)
        val points = FloatArray(2)
        val start = FloatArray(2)
        val positions = ArrayList<Int>()
        (0..3).forEach {
            val vertice = vertices[(4-it)%4]
            start[0] = vertice.x
            start[1] = vertice.y
            matrix.mapPoints(points,start)
            positions.add(points[0].roundToInt())
            positions.add(points[1].roundToInt())
        }
        return positions
    }

    interface IAiResCallback {
        fun onTrackResult(id:Int, success: Boolean)
    }

    companion object {
        private const val TAG = "AITurnHelper"
    }
}
