/*
 * Keeps a separate head view positioned below a header strip (MsgHeadContainer) that sits over a
 * message list, and switches the list between wrap-content and match-parent height depending on
 * whether its content is at the top edge. Scroll events are debounced through resetRunnable, which
 * asks ScrollEdgeDetector and the container's top offset which mode to use, applies it, and then
 * recomputes the head view's top margin from the container's position and height. The caller must
 * attach the height callback and the scroll listener, and release detaches the listener.
 */
package com.dallevex.messageboard.container

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.duowan.auk.util.L
import com.dallevex.messageboard.widget.MessageListView
import java.util.concurrent.atomic.AtomicInteger

class HeadLayoutManager(
    private val headContainer: MsgHeadContainer?,
    private val messageList: MessageListView?,
    var headView: View?,
    private val getHeadWinViewDefaultTop: () -> Int
) {
    companion object {
        private const val TAG = "HeadLayoutManager"
        /**
         * Delay in milliseconds before resetRunnable runs after a scroll event.
         */
        private val scrollDelay = 5L
    }

    /**
     * Tracks whether the listener is currently registered; applyScrollState ANDs it in, so once
     * the listener is removed, debounced passes keep match mode until applyScrollStateNow attaches
     * it again.
     */
    private var scrollAttached = false
    private var scrollListener: RecyclerView.OnScrollListener? = null

    /**
     * Counts onScrolled calls since resetRunnable last ran.
     */
    private val scrollCounter = AtomicInteger(0);

    fun postHeaderRefresh() {
        headContainer ?: return

        // Posting defers the visibility and margin update to a later pass of the UI queue, after
        // work already queued ahead of it.
        headContainer.post {
            headContainer.updateVisibility()
            updateHeaderMargin()
        }
    }

    fun addHeaderView(view: View?, weight: Int) {
        view ?: return

        L.debug(TAG, "addHeaderView $view,$weight")
        headContainer?.addHeaderView(view, weight)
    }

    private fun updateHeaderMargin() {
        // Only RelativeLayout parameters are adjusted; with any other parent the call does
        // nothing.
        val layoutParams = headView?.layoutParams as? RelativeLayout.LayoutParams
        layoutParams?.let {
            val defaultTopValue = getHeadWinViewDefaultTop()
            // For example, a default top of 20, a container top of 0 and a measured height of 120
            // give a margin of 140 px.
            it.topMargin = defaultTopValue +
                    (headContainer?.top ?: 0) +
                    (headContainer?.measuredHeight ?: 0)

            if (headView?.visibility == View.VISIBLE) {
                // Reassigning the parameters is what requests a new layout, and it happens only
                // while the head view is visible.
                headView?.layoutParams = it
            }
        }
    }

    /**
     * Maps the detector result: -1 (no linear layout manager or nothing visible) gives null, 1
     * gives true, and 0 falls back to whether the header strip has moved down.
     */
    private fun detectScrollEdge(): Boolean? {
        return ScrollEdgeDetector.detectScrollEdge(messageList)
            .let {
                when {
                    it < 0 -> null
                    it > 0 -> true
                    else -> isHeaderScrolled()
                }
            }
    }

    private fun isHeaderScrolled(): Boolean {
        return headContainer != null && headContainer.top > 0
    }

    fun attachHeightCallback() {
        headContainer?.callback = object : MsgHeadContainer.IMsgHeadCallback {
            override fun onHeightChanged(h: Int, oldh: Int) {
                updateHeaderMargin()
            }
        }
    }

    fun attachScrollListener() {
        if (scrollListener == null && headContainer != null) {
            scrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    //防抖
                    val value = scrollCounter.addAndGet(1);
                    // For the first four events of a burst the pending reset is cancelled and
                    // posted again; from the fifth on, earlier posts are no longer cancelled, so a
                    // reset can run while scrolling continues.
                    if (value < 5) {
                        messageList?.removeCallbacks(resetRunnable)
                    }

                    messageList?.postDelayed(resetRunnable, scrollDelay)
                }
            }
            setScrollAttached(true)
        }
    }

    private fun setScrollAttached(attach: Boolean) {
        val listener = scrollListener ?: return

        if (attach) {
            if (!scrollAttached) {
                // Removing first keeps the listener from being registered twice.
                messageList?.removeOnScrollListener(listener)
                messageList?.addOnScrollListener(listener)

                scrollAttached = true

                L.info(TAG, "setScrollAttached to ADD $attach ,hasScroll ${scrollAttached}")
            }
        } else {
            if (scrollAttached) {
                messageList?.removeOnScrollListener(listener)
                scrollAttached = false

                L.info(TAG, "setScrollAttached to REMOVE $attach ,hasScroll ${scrollAttached}")
            }
        }
    }

    /**
     * Ends a scroll burst: clears the counter and re-evaluates the layout mode.
     */
    private val resetRunnable = Runnable {
        scrollCounter.set(0)
        applyScrollState()
    }

    fun applyScrollStateNow() {
        detectScrollEdge().let {
            // Unlike applyScrollState, this ignores scrollAttached, so it can register the
            // listener again.
            if (it != null) applyScrollMode(it, 1)
        }
    }

    private fun applyScrollState() {
        val nowAtTop = detectScrollEdge() ?: return

        // Wrap mode is chosen only if the list is at its top edge and the listener is still
        // registered.
        applyScrollMode(nowAtTop && scrollAttached, 2)
    }

    /**
     * Attaching pairs wrap-content height with a registered listener; detaching pairs match-parent
     * height with the listener removed.
     */
    private fun applyScrollMode(attach: Boolean, from: Int) {
        setScrollAttached(attach)
        if (attach)
            switchToWrapMode()
        else
            switchToMatchMode()

        updateHeaderMargin()
    }

    private fun switchToWrapMode() {
        messageList?.layoutParams?.let { params ->
            if (params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                L.info(TAG, "switchToWrapMode")

                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                messageList.setMeasureAutoEnabled(true)
                messageList.layoutParams = params
                // The margin is recomputed again after the list has been laid out with its new
                // height.
                messageList.post {
                    updateHeaderMargin()
                }
            }
        }
    }

    private fun switchToMatchMode() {
        messageList?.layoutParams?.let { params ->
            if (params.height != ViewGroup.LayoutParams.MATCH_PARENT) {
                L.info(TAG, "switchToMatchMode")

                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                messageList.setMeasureAutoEnabled(false)
                messageList.layoutParams = params
                messageList.post {
                    updateHeaderMargin()
                }
            }
        }
    }

    fun removeHeaderView(view: View?) {
        view ?: return

        L.debug(TAG, "removeHeaderView $view")
        headContainer?.removeHeaderView(view)
    }

    /**
     * Re-evaluates the mode after the given delay in milliseconds, only when both the list and the
     * header strip exist.
     */
    fun postDelayedRefresh(delay: Long) {
        if (messageList != null && headContainer != null) {
            messageList.postDelayed(
                {
                    applyScrollStateNow()
                },
                delay
            )
        }
    }

    /**
     * After this, attachScrollListener builds a new listener, because scrollListener is null
     * again.
     */
    fun release() {
        setScrollAttached(false)
        scrollListener = null
    }
}
