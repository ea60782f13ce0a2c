/*
 * Shows a vertical, right-aligned stack of ViewSlot views ordered by their index value, highest
 * first, and moves slots past maxItemCount into an overflow list. Callers add slots with
 * submitItem, drop them with removeItemById and reorder them with updateChannel. Each of these
 * starts an AnimatorSet, and isAnimating stays set until that set's end listener runs. Slots
 * submitted while the flag is set wait in pendingItems. The end listeners clear the flag and pass
 * on the next pending slot, so queued insertions wait their turn. Removing a shown slot pulls the
 * highest-ranked overflow slot back in through the same queue.
 */
package com.dallevex.live.ui.interact

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import app.view.ViewSlot
import com.duowan.auk.util.L
import com.duowan.live.one.util.DisplayUtil
import java.util.LinkedList

/**
 * 互动通道容器
 */
class InteractChannelContainer : LinearLayout {
    /**
     * Gate for submitItem: while true, new slots go to pendingItems instead of animating in. It is
     * set when an insert, removal or shift animation starts and is cleared in that animation's end
     * listener.
     */
    private var isAnimating = false
    /**
     * Shown slots in on-screen order, kept by descending index, with Int.MAX_VALUE slots at the
     * front and Int.MIN_VALUE slots at the end. Positions in this list are passed as child indices
     * to addView and to the animations.
     */
    private val shownItems = ArrayList<ViewSlot>()
    /**
     * Slots that lost their place on screen. They are kept but not displayed, and can come back
     * through promoteOverflowItem or updateChannel.
     */
    private val overflowItems = ArrayList<ViewSlot>()
    /**
     * FIFO of slots submitted while an animation runs; finished animations drain it through
     * popPending.
     */
    private val pendingItems = LinkedList<ViewSlot>()
    /**
     * Duration in milliseconds of every insert, removal, shift and bounce animation built here.
     */
    var animDuration = 400L

    /**
     * 显示最大数量
     */
    var maxItemCount = 4

    /**
     * Every constructor calls configureLayout, so orientation and gravity are the same however the
     * view is created.
     */
    constructor(context: Context?) : super(context) {
        configureLayout()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        configureLayout()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        configureLayout()
    }

    /**
     * 提交插入 ChannelItem
     */
    fun submitItem(item: ViewSlot) {
        // While an animation runs the slot is only queued; otherwise it is placed at once.
        if (isAnimating) {
            pendingItems.add(item)
        } else {
            displayItem(item)
        }
    }

    /**
     * 插入展示队列并返回动画, 展示队列已满时放入溢出队列并返回null
     */
    private fun insertItem(item: ViewSlot): AnimatorSet? {
        // The empty, Int.MAX_VALUE and Int.MIN_VALUE cases never overflow here, even when
        // maxItemCount is already reached; displayItem evicts afterwards if the list grew past the
        // limit.
        if (shownItems.isEmpty()) {
            shownItems.add(item)
            val animatorSet = addChannelView(item.view, shownItems.size - 1)
            isAnimating = true
            return animatorSet
        } else if (item.index == Int.MAX_VALUE) { //最前端
            shownItems.add(0, item)
            val animatorSet = addChannelView(item.view, 0)
            isAnimating = true
            return animatorSet
        } else if (item.index == Int.MIN_VALUE) { //最末端
            shownItems.add(item)
            val animatorSet = addChannelView(item.view, shownItems.size - 1)
            isAnimating = true
            return animatorSet
        } else {
            // Finds the first shown slot whose index is not above the new one and inserts before
            // it, so an equal index goes ahead of the older slot; with no such slot it goes to the
            // end. Example: indexes [9, 7, 5] and a new 6 give position 2.
            var index = shownItems.size
            for (item2 in shownItems) {
                if (item.index >= item2.index) {
                    index = shownItems.indexOf(item2)
                    break
                }
            }
            // Overflow happens only when a full list would take the slot at its last or past-last
            // position. Example with maxItemCount 4 and indexes [9, 7, 5, 3]: a new 4 lands at 3,
            // which is above lastIndex - 1 = 2, so it overflows. A new 6 lands at 2 and is
            // inserted, leaving five slots for displayItem to trim.
            if (index > shownItems.lastIndex - 1 && shownItems.size >= maxItemCount) {
                overflowItems.add(item)
                return null
            }
            shownItems.add(index, item)
            val animatorSet = addChannelView(item.view, index)
            isAnimating = true
            return animatorSet
        }
    }

    /**
     * 插入新连麦view
     * 返回动画
     */
    private fun addChannelView(view: View, index: Int): AnimatorSet {
        // Clears scale, alpha and translation first, because animateRemoveView leaves an evicted
        // view at scale 0 or alpha 0, and the same view can come back from overflow.
        view.scaleX = 1.0f
        view.scaleY = 1.0f
        view.alpha = 1.0f
        view.translationX = 0.0f
        view.translationY = 0.0f

        // Detaches the view from this layout if it is still a child, so addView is not given a
        // view that is already attached here.
        if (view.parent != null) {
            removeView(view)
        }

        // An addView failure is logged and the item is taken off the shown list, and the animation
        // is still built and started for the view.
        try {
            addView(view, index)
        } catch (e: Exception) {
            L.error("InteractChannelContainer", "addViewWithAnim index $index,childCount $childCount,${Log.getStackTraceString(e)}")
            shownItems.removeAll { it.view === view }
        }

        val animatorList = ArrayList<Animator>()

        // Any slot below the top slides in 40dp from the right while fading in.
        if (index > 0) { // 从右侧滑入
            val animate = ObjectAnimator.ofPropertyValuesHolder(view,
                    PropertyValuesHolder.ofFloat("translationX", DisplayUtil.dpToPx(40f).toFloat(), 0f),
                    PropertyValuesHolder.ofFloat("alpha", 0f, 1f))
            animatorList.add(animate)
        } else { // 从下方移入并放大
            var offsetCount: Int
            var height: Int
            // The top slot rises from below the stack while growing from scale 0. childCount
            // already counts the new view: 3 children give a 120dp start offset, 2 give 40dp and 1
            // gives none.
            if (childCount - index > 2) {
                offsetCount = childCount - index
                height = DisplayUtil.dpToPx(40f)
            } else {
                offsetCount = childCount - index - 1
                height = DisplayUtil.dpToPx(40f)
            }
            val animate = ObjectAnimator.ofPropertyValuesHolder(view,
                    PropertyValuesHolder.ofFloat("translationY", (offsetCount * height).toFloat(), 0f),
                    PropertyValuesHolder.ofFloat("scaleX", 0f, 1f),
                    PropertyValuesHolder.ofFloat("scaleY", 0f, 1f))
            animatorList.add(animate)
        }

        // Children placed before the new view restart 40dp lower and settle back to 0 in step with
        // it. The loop stops at the new view, so nothing runs here for index 0.
        for (i in 0 until childCount) {
            val childAt = getChildAt(i)
            if (childAt === view) {
                break
            }
            childAt.translationY = 0.0f
            val animate = ObjectAnimator.ofFloat(childAt, "translationY", DisplayUtil.dpToPx(40f).toFloat(), 0f)
            animatorList.add(animate)
        }

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animatorList)
        animatorSet.duration = animDuration
        // Started before it is returned; the callers attach their end listeners after start.
        animatorSet.start()
        return animatorSet
    }

    /**
     * 返回前排展示队列最后一个
     */
    fun getLastFront(): ViewSlot? {
        // Needs at least two shown slots; with one slot or none it returns null.
        if (shownItems.size > 1) {
            return shownItems[shownItems.size - 1]
        }
        return null
    }

    /**
     * 返回溢出来的item数量
     */
    fun getOverflowCount(): Int = overflowItems.size

    private fun displayItem(item: ViewSlot) {
        // With a limit of zero or less the slot is dropped: it is not shown, not queued and not
        // moved to overflow.
        if (maxItemCount <= 0) {
            return
        }
        var animatorSet: AnimatorSet? = insertItem(item)
        if (animatorSet == null) {
            // Nothing animates after an overflow, so the next pending item is tried at once.
            // Pending items that are already shown are dropped, and the gate reopens if none is left.
            val popItem = popPending()
            if (popItem != null) {
                displayItem(popItem)
            } else {
                isAnimating = false
            }
        } else {
            // The insert pushed the list past the limit. Once it finishes, evictFrontItem moves
            // one slot to overflow and runs its own removal animation, whose end listener then
            // resumes the queue.
            if (shownItems.size > maxItemCount) { //替换连麦
                animatorSet.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        isAnimating = false
                        evictFrontItem(item)
                    }
                })
            } else {
                animatorSet.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        isAnimating = false
                        popPending()?.let { displayItem(it) }
                    }
                })
            }
        }
    }

    /**
     * item是否在溢出列表
     */
    fun containsInOverflow(id: Int): Boolean {
        return overflowItems.find { it.key == id } != null
    }

    /**
     * item是否在展示列表
     */
    fun containsInShown(id: Int): Boolean {
        return shownItems.find { it.key == id } != null
    }

    /**
     * Matches by ViewSlot equality, not by key.
     */
    fun isShown(item: ViewSlot): Boolean {
        return shownItems.contains(item)
    }

    /**
     * Takes the next pending item that is not shown yet; those already shown are dropped.
     */
    private fun popPending(): ViewSlot? {
        while (!pendingItems.isEmpty()) {
            val item = pendingItems.pop()
            if (!isShown(item)) {
                return item
            }
        }
        return null
    }

    fun getShownCount(): Int {
        return shownItems.size
    }

    fun findItemById(id: Int): ViewSlot? {
        // Searches shown slots first, then overflow; pending slots are not found.
        return shownItems.find { it.key == id } ?: overflowItems.find { it.key == id }
    }

    /**
     * 返回插入位置索引, 需要进入溢出队列时返回Integer.MAX_VALUE
     */
    private fun computeInsertIndex(item: ViewSlot): Int {
        // Unlike insertItem, this adds the slot to shownItems itself for every result except
        // Integer.MAX_VALUE, and it starts no animation. updateShownItem relies on this after
        // taking the slot out.
        if (shownItems.isEmpty()) {
            shownItems.add(0, item)
            return 0
        }
        if (item.index == Int.MAX_VALUE) { //最前端
            shownItems.add(0, item)
            return 0
        } else if (item.index == Int.MIN_VALUE) { //最末端
            shownItems.add(item)
            return shownItems.size - 1
        } else {
            var insertIndex = shownItems.size
            for (item2 in shownItems) {
                if (item.index >= item2.index) {
                    insertIndex = shownItems.indexOf(item2)
                    break
                }
            }
            // A slot also overflows if any overflow slot has an equal or higher index. Example: if
            // overflow holds index 5 and a shown slot is changed to 4, that slot goes to overflow
            // even when there is room.
            var hasEqualOrOverSteppedItem = false
            for (item2 in overflowItems) {
                if (item2.index >= item.index) {
                    hasEqualOrOverSteppedItem = true
                    break
                }
            }
            // The Integer.MAX_VALUE result is a signal, not a position, and the slot is then left
            // out of shownItems.
            if ((insertIndex > shownItems.lastIndex - 1 && shownItems.size >= maxItemCount) || hasEqualOrOverSteppedItem) {
                return Integer.MAX_VALUE
            }

            shownItems.add(insertIndex, item)
            return insertIndex
        }
    }

    private fun configureLayout() {
        orientation = VERTICAL
        gravity = Gravity.RIGHT
        val layoutParams = layoutParams
        // The margin is set only when layout params are already present as LinearLayout params;
        // with none set yet, nothing changes.
        if (layoutParams is LayoutParams) {
            layoutParams.marginEnd = DisplayUtil.dpToPx(10f)
            this@InteractChannelContainer.layoutParams = layoutParams
        }
    }

    /**
     * 挤占动画
     */
    private fun animateShift(view: View, oldIndex: Int, newIndex: Int): AnimatorSet {
        // Moves the view down 40dp per step while each child between the old and new positions
        // moves up one step; the view stays at its old child position. Example: from 1 to 3 the
        // view goes down 80dp and children 2 and 3 go up 40dp. updateShownItem reorders the
        // children after the set ends.
        if (oldIndex < newIndex) {
            val animate = AnimatorSet()
            val animatorList = ArrayList<Animator>()

            animatorList.add(ObjectAnimator.ofFloat(view, "translationY", 0f, (newIndex - oldIndex) * DisplayUtil.dpToPx(40f).toFloat()))
            for (i in oldIndex + 1..newIndex) {
                animatorList.add(ObjectAnimator.ofFloat(getChildAt(i), "translationY", 0f, -DisplayUtil.dpToPx(40f).toFloat()))
            }
            animate.playTogether(animatorList)
            animate.duration = animDuration
            animate.start()
            // ShiftUpEndListener resets every child's translation when the set ends.
            animate.addListener(ShiftUpEndListener(view, this))

            return animate
        } else {
            // Moving up mirrors this: the view goes up 40dp per step, and children from newIndex
            // to oldIndex - 1 go down 40dp.
            val animate = AnimatorSet()
            val animatorList = ArrayList<Animator>()
            animatorList.add(ObjectAnimator.ofFloat(view, "translationY", 0f, (newIndex - oldIndex) * DisplayUtil.dpToPx(40f).toFloat()))
            for (i in newIndex until oldIndex) {
                animatorList.add(ObjectAnimator.ofFloat(getChildAt(i), "translationY", 0f, DisplayUtil.dpToPx(40f).toFloat()))
            }
            animate.playTogether(animatorList)
            animate.duration = animDuration
            animate.start()
            animate.addListener(ShiftDownEndListener(view, this))

            return animate
        }
    }

    /**
     * 晋升溢出队列中优先级最高的到展示队列
     */
    private fun promoteOverflowItem() {
        if (overflowItems.isEmpty()) {
            return
        }

        // Picks the slot with the highest index. On ties the earliest one in overflowItems wins,
        // because a current pick with an equal or higher index is kept.
        var minSteppedItem: ViewSlot? = null
        for (item1 in overflowItems) {
            if (minSteppedItem == null) {
                minSteppedItem = item1
                continue
            }
            if (minSteppedItem.index >= item1.index) {
                continue
            }
            minSteppedItem = item1
        }
        if (minSteppedItem != null) {
            overflowItems.remove(minSteppedItem)
            // Goes through submitItem, so while a removal animation runs the slot waits in
            // pendingItems and appears after that animation.
            submitItem(minSteppedItem)
        }
    }

    /**
     * 挤出展示队列末尾的item, 返回动画
     */
    private fun evictFrontItem(item: ViewSlot): AnimatorSet {
        // item is the slot whose insertion just finished. Normally the last shown slot is evicted,
        // and it stays in overflowItems so it can return later.
        var evictItem: ViewSlot = shownItems.last()
        val element: AnimatorSet
        if (shownItems.size == 1) { //仅有一个时特殊处理
            shownItems.remove(evictItem)
            overflowItems.add(evictItem)
            element = animateRemoveView(evictItem.view, 0)
            isAnimating = true
        } else {
            // A last slot at Int.MIN_VALUE is pinned to the end, so the choice falls on the slot
            // before it.
            if (evictItem.index == Int.MIN_VALUE) {
                val evictIndex = shownItems.lastIndex - 1
                evictItem = shownItems[evictIndex]
                // If the new slot's index is not higher than that slot's, the new slot itself goes
                // back to overflow. Its position is read before removal for the animation.
                if (item.index <= evictItem.index && item.index != Int.MIN_VALUE) {
                    overflowItems.add(item)
                    element = animateRemoveView(item.view, shownItems.indexOf(item))
                    shownItems.remove(item)
                    isAnimating = true
                } else {
                    evictItem = shownItems.removeAt(evictIndex)
                    overflowItems.add(evictItem)
                    element = animateRemoveView(evictItem.view, evictIndex)
                    isAnimating = true
                }
            } else {
                shownItems.remove(evictItem)
                overflowItems.add(evictItem)
                element = animateRemoveView(evictItem.view, shownItems.lastIndex)
                isAnimating = true
            }
        }
        // Reopens the gate and continues with the next pending slot once the eviction ends.
        element.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                isAnimating = false
                popPending()?.let { displayItem(it) }
            }
        })
        return element
    }

    /**
     * 移除item, 晋升优先级最高的
     */
    fun removeItemById(id: Int): ViewSlot? {
        val iterator = shownItems.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next.key == id) {
                // The position is read before iterator.remove, so it still matches the child index
                // of the view being removed.
                val index = shownItems.indexOf(next)
                iterator.remove()
                val animateView = animateRemoveView(next.view, index)
                // The gate is set before promoteOverflowItem runs, so the promoted slot is queued
                // and enters only after this removal animation ends.
                isAnimating = true
                promoteOverflowItem()
                animateView.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        isAnimating = false
                        popPending()?.let { displayItem(it) }
                    }
                })
                return next
            }
        }
        // Overflow slots are only removed from the list, with no animation and no change to the
        // gate.
        val overflowIterator = overflowItems.iterator()
        while (overflowIterator.hasNext()) {
            val next = overflowIterator.next()
            if (next.key == id) {
                overflowIterator.remove()
                return next
            }
        }
        return null
    }

    private fun animateRemoveView(view: View, index: Int): AnimatorSet {
        val animateSet = AnimatorSet()
        val animatorList = ArrayList<Animator>()

        // The top slot shrinks to 0 while dropping by the same offset that addChannelView uses.
        // The view is still a child here, so 4 children give 160dp and 2 give 40dp. Lower slots
        // slide out 40dp to the right while fading.
        if (index == 0) {
            var offsetCount: Int
            var height: Int
            if (childCount - index > 2) {
                offsetCount = childCount - index
                height = DisplayUtil.dpToPx(40f)
            } else {
                offsetCount = childCount - index - 1
                height = DisplayUtil.dpToPx(40f)
            }
            val animate = ObjectAnimator.ofPropertyValuesHolder(view,
                    PropertyValuesHolder.ofFloat("translationY", 0f, (offsetCount * height).toFloat()),
                    PropertyValuesHolder.ofFloat("scaleX", 1f, 0f),
                    PropertyValuesHolder.ofFloat("scaleY", 1f, 0f))
            animatorList.add(animate)
        } else {
            val animate = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder
                    .ofFloat("translationX", 0f, DisplayUtil.dpToPx(40f).toFloat()),
                    PropertyValuesHolder.ofFloat("alpha", 1f, 0f))
            animatorList.add(animate)
        }

        // Children before the removed view slide 40dp down over the same time.
        for (i in 0 until childCount) {
            val childAt = getChildAt(i)
            if (childAt === view) {
                break
            }

            val animate = ObjectAnimator.ofFloat(getChildAt(i), "translationY", 0f, DisplayUtil.dpToPx(40f).toFloat())
            animatorList.add(animate)
        }

        animateSet.playTogether(animatorList)
        animateSet.duration = animDuration
        animateSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                // The view is detached only when the animation ends, and all remaining children
                // return to zero translation in the same step.
                removeView(view)
                for (i in 0 until childCount) {
                    val childAt = getChildAt(i)
                    childAt.translationY = 0.0f
                }

                // After the top slot leaves, the last remaining child pulses through scale 0.8 and
                // 0.9 and back to 1.
                if (index == 0) {
                    //处理缩放动画
                    val animScale = ObjectAnimator.ofPropertyValuesHolder(getChildAt(childCount - 1),
                            PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.8f, 1.0f, 0.9f, 1.0f),
                            PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.8f, 1.0f, 0.9f, 1.0f))
                    animScale.duration = animDuration
                    animScale.start()
                }

            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })
        animateSet.start()
        return animateSet
    }

    /**
     * 动态更新连麦优先级
     */
    fun updateChannel(id: Int, index: Int): ViewSlot? {
        // Returns null when the id is in neither list; pending slots are not updated.
        if (containsInShown(id)) {
            return updateShownItem(id, index)
        } else if (containsInOverflow(id)) {
            return updateOverflowItem(id, index)
        } else {
            return null
        }
    }

    private fun updateShownItem(id: Int, index: Int): ViewSlot? {
        val iterator = shownItems.iterator()
        var ele: ViewSlot? = null
        var currInd: Int = 0
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next.key == id) {
                // The old position is read before removal, and then computeInsertIndex puts the
                // slot back at its new place.
                val oldIndex = shownItems.indexOf(next)
                ele = next
                next.index = index
                iterator.remove()
                currInd = computeInsertIndex(next)
                // When both positions match, the slot is back where it was and no animation or
                // gate change happens.
                if (oldIndex != currInd) {
                    // Any target inside the shown list shifts; only an overflow result removes the
                    // view.
                    if (currInd != Integer.MAX_VALUE) { //在前/中侧移动动画
                        // The view moves by translation only. Its child position changes when the
                        // shift ends, and then the next pending slot is displayed.
                        val animSet = animateShift(next.view, oldIndex, currInd)
                        animSet.addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                isAnimating = false
                                ele!!.let {
                                    removeView(it.view)
                                    // Appends instead when currInd is past the current children,
                                    // so addView gets no out-of-range index.
                                    if (childCount > currInd) {
                                        addView(it.view, currInd)
                                    } else {
                                        addView(it.view)
                                    }
                                }
                                popPending()?.let { displayItem(it) }
                            }
                        })

                    } else { //在后侧移除动画
                        // Before this slot goes to overflow, the highest-index overflow slot is
                        // taken out to be submitted in its place, with ties going to the earliest.
                        // It is picked before this slot is added, so this slot cannot be chosen.
                        var minSteppedItem: ViewSlot? = null
                        if (!overflowItems.isEmpty()) {
                            for (item1 in overflowItems) {
                                if (minSteppedItem == null) {
                                    minSteppedItem = item1
                                    continue
                                }
                                if (minSteppedItem.index >= item1.index) {
                                    continue
                                }
                                minSteppedItem = item1
                            }
                            if (minSteppedItem != null) {
                                overflowItems.remove(minSteppedItem)
                            }
                        }

                        overflowItems.add(next)
                        val animSet = animateRemoveView(next.view, oldIndex)
                        animSet.addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                isAnimating = false
                                // A promoted slot is submitted with the gate open, so it enters at
                                // once and pending slots wait for its animation. Without one, the
                                // queue resumes directly.
                                minSteppedItem?.let {
                                    submitItem(it)
                                }
                                if (minSteppedItem == null) {
                                    popPending()?.let { displayItem(it) }
                                }
                            }
                        })
                    }
                    // Set after the listeners are attached. This path never checks isAnimating, so
                    // an update starts even while another animation runs.
                    isAnimating = true
                }
                break
            }
        }
        return ele
    }

    private fun updateOverflowItem(id: Int, index: Int): ViewSlot? {
        val iterator = overflowItems.iterator()
        var ele: ViewSlot? = null
        // The loop has no break: every overflow slot with this key gets the new index and is
        // removed, and the last one found is resubmitted.
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next.key == id) {
                next.index = index
                iterator.remove()
                ele = next
            }
        }
        ele?.let {
            // Resubmitting runs the normal insert rules, so the slot may be shown, queued or put
            // back into overflow.
            submitItem(it)
            return it
        }
        return null
    }

}
