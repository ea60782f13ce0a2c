/*
 * Reports RecyclerView item visibility changes to an OnItemExposeListener by comparing the
 * positions visible now with the set already reported. Scroll events, global layouts and one check
 * posted after attaching all run the same check. That check first reports items that went out of
 * view, then new ones in ascending order. Attaching detaches any earlier view first, and detach
 * clears the reported set, so a later attach reports every visible item again.
 */
package app.util5

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.duowan.live.anchor.uploadvideo.util.OnItemExposeListener

/**
 * Watches a RecyclerView and tells the listener when an item comes into view (true) and when it
 * leaves it (false). Each item is reported once per appearance, after scrolling and after layout.
 */
class ExposeHelper {
    private var recyclerView: RecyclerView? = null
    private var listener: OnItemExposeListener? = null
    /**
     * Positions reported as visible and not yet reported as gone.
     */
    private val exposed = HashSet<Int>()

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            checkExpose()
        }
    }

    private val layoutListener = android.view.ViewTreeObserver.OnGlobalLayoutListener { checkExpose() }

    fun setRecyclerItemExposeListener(recyclerView: RecyclerView?, listener: OnItemExposeListener?) {
        detach()
        // A null view or listener leaves the helper detached.
        if (recyclerView == null || listener == null) {
            return
        }
        this.recyclerView = recyclerView
        this.listener = listener
        recyclerView.addOnScrollListener(scrollListener)
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        recyclerView.post { checkExpose() }
    }

    fun detach() {
        recyclerView?.let {
            it.removeOnScrollListener(scrollListener)
            it.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        }
        recyclerView = null
        listener = null
        exposed.clear()
    }

    private fun checkExpose() {
        val rv = recyclerView ?: return
        val l = listener ?: return
        val range = visibleRange(rv) ?: return
        val visible = HashSet<Int>()
        // A hidden view, or a first position of -1, leaves visible empty, so every exposed item is
        // reported gone.
        if (rv.isShown && range.first >= 0) {
            for (position in range.first..range.second) {
                visible.add(position)
            }
        }
        // filter builds a new list before the loop, so removing from exposed inside it does not
        // disturb the iteration.
        for (position in exposed.filter { it !in visible }) {
            exposed.remove(position)
            l.onItemExpose(false, position)
        }
        for (position in visible.sorted()) {
            if (exposed.add(position)) {
                l.onItemExpose(true, position)
            }
        }
    }

    private fun visibleRange(rv: RecyclerView): Pair<Int, Int>? {
        return when (val lm = rv.layoutManager) {
            is LinearLayoutManager -> Pair(lm.findFirstVisibleItemPosition(), lm.findLastVisibleItemPosition())
            is StaggeredGridLayoutManager -> {
                // Each span gives one position, with -1 for an empty span; for example firsts [3,
                // -1] and lasts [5, -1] give the range 3..5.
                val first = lm.findFirstVisibleItemPositions(null).filter { it >= 0 }.minOrNull() ?: -1
                val last = lm.findLastVisibleItemPositions(null).maxOrNull() ?: return null
                Pair(first, last)
            }
            else -> null
        }
    }
}
