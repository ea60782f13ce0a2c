/*
 * An ArrayList that tells a weakly held MessageAdapter about each insert, replace and remove, so
 * the RecyclerView animates item changes. Until setAdapter is given a non-null adapter, or after
 * that adapter is collected, edits happen silently. safeNotify posts a notification when the
 * RecyclerView is mid-layout. An IllegalStateException thrown during a direct notification is
 * logged, and crashes only in debug builds.
 */
package com.dallevex.messageboard.utils

import android.annotation.SuppressLint
import android.util.Log
import com.duowan.auk.ArkUtils
import com.duowan.auk.util.L
import com.dallevex.messageboard.adapter.MessageAdapter
import java.lang.ref.WeakReference

@SuppressLint("LiveAvoidJavaCollection")
class WrapArrayList<T> : ArrayList<T>() {
    /**
     * Held weakly so the list does not keep the adapter alive.
     */
    private var adapterRef: WeakReference<MessageAdapter>? = null

    private fun safeNotify(action: (MessageAdapter) -> Unit) {
        val adapter = adapterRef?.get() ?: return
        val recyclerView = adapter.recyclerView
        try {
            if (recyclerView?.isComputingLayout == true) {
                // RecyclerView throws IllegalStateException when notified during layout
                // computation, so the call is posted. The posted action runs outside this try
                // block.
                recyclerView.post { action(adapter) }
            } else {
                action(adapter)
            }
        } catch (e: IllegalStateException) {
            L.error("WrapArrayList", Log.getStackTraceString(e))
            ArkUtils.crashIfDebug(e, "WrapArrayList safeNotify")
        }
    }

    override fun set(index: Int, element: T): T {
        return super.set(index, element).also {
            // Returns the replaced element, as ArrayList.set does.
            safeNotify { it.notifyItemChanged(index) }
        }
    }

    override fun removeAt(index: Int): T {
        return super.removeAt(index).also {
            safeNotify { it.notifyItemRemoved(index) }
        }
    }

    override fun add(index: Int, element: T) {
        super.add(index, element)
        safeNotify { it.notifyItemInserted(index) }
    }

    override fun add(element: T): Boolean {
        return super.add(element).also {
            // Captured right after the append, so with three items the notified index is 2, even
            // if the list changes before a posted action runs.
            val index = size - 1
            safeNotify { it.notifyItemInserted(index) }
        }
    }

    fun removeList(fromIndex: Int, toIndex: Int) {
        // Removes indices fromIndex until toIndex. For example, (2, 5) removes three items and
        // notifies a range starting at 2 with count 3.
        super.subList(fromIndex, toIndex).clear()
        safeNotify { it.notifyItemRangeRemoved(fromIndex, toIndex - fromIndex) }
    }

    fun setAdapter(adapter: MessageAdapter?) {
        adapterRef = adapter?.let { WeakReference(it) }
    }

    override val size: Int
        get() = super.size
}
