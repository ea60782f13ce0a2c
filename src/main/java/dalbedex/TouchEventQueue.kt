/*
 * Buffers touch-down positions for batch reads. addTouchEvent converts a MotionEvent through
 * toTouchPoint, appends the result and trims the oldest entries past capacity. pollTouchPoints
 * drains up to a limit in arrival order, and both methods hold the instance lock while using the
 * queue.
 */
package dalbedex

import android.view.MotionEvent
import app.motion.MotionData
import java.util.LinkedList
import java.util.Queue
import util.SafeLists
import util.SafeQueues

/**
 * 触点事件缓存队列：把用户的 [MotionEvent] 转换成 [MotionData] 后存入有界队列，
 * 通过 [pollTouchPoints] 取出。
 *
 * 设计要点：
 *  - 容量上限固定（[capacity]）；超过后丢弃最老事件。
 *  - 入队加锁。
 */
class TouchEventQueue(private val capacity: Int) {

    /** 已缓存的触点数据（FIFO）。*/
    private val touchPoints: Queue<MotionData> = LinkedList()

    /**
     * 入队一个原始 [MotionEvent]：仅对按压动作生效，并按 [capacity] 截断。
     */
    @Synchronized
    fun addTouchEvent(ev: MotionEvent) {
        // Only ACTION_DOWN passes here; extra fingers report ACTION_POINTER_DOWN and, like moves
        // and ups, are dropped.
        val touchPoint = toTouchPoint(ev) ?: return
        SafeQueues.offer(touchPoints, touchPoint)
        // 超出容量则丢弃最老的触点数据
        while (touchPoints.size > capacity) {
            // With capacity 3, a fourth event evicts the first; a capacity of 0 or less empties
            // the queue on every call.
            SafeQueues.poll(touchPoints)
        }
    }

    /**
     * 出队最多 [limit] 个触点数据。返回结果总是非空，空时长度为 0。
     */
    @Synchronized
    fun pollTouchPoints(limit: Int): List<MotionData> {
        val list = ArrayList<MotionData>()
        var count = 0
        // 达到上限后不再出队
        while (count < limit) {
            // An empty queue ends the loop early, and a limit of 0 or less returns an empty list.
            val value = SafeQueues.poll(touchPoints) as MotionData? ?: break
            SafeLists.add(list, value)
            count++
        }
        return list
    }

    /**
     * 把 UI 事件转成统一的 [MotionData]。当前仅关心按压（ACTION_DOWN），其他事件返回 null。
     */
    fun toTouchPoint(motionEvent: MotionEvent): MotionData? {
        var touchPoint: MotionData? = null
        if (motionEvent.action == MotionEvent.ACTION_DOWN) {
            // The timestamp is the wall clock at conversion, not the event's own time, and the
            // type is fixed at 1.
            touchPoint = MotionData(
                1,
                motionEvent.rawX,
                motionEvent.rawY,
                System.currentTimeMillis()
            )
        }
        return touchPoint
    }
}
