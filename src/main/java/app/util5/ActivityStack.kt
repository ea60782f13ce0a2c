/*
 * Keeps a process-wide, lazily created stack of activities so they can be finished one at a time
 * or all together; pushActivity adds to the top, and the finish methods call finish() and drop the
 * entry.
 */
package app.util5

import android.app.Activity
import java.util.Stack

class ActivityStack {
    val activities: Stack<Activity?> = Stack<Activity?>()

    companion object {
        private var instance: ActivityStack? = null

        @JvmStatic
        fun requireInstance(): ActivityStack {
            return getOrCreateInstance()!!
        }

        fun getOrCreateInstance(): ActivityStack? {
            if (instance == null) {
                instance = ActivityStack()
            }
            return instance
        }
    }

    fun finishAll() {
        // Pops from the top, so the most recently pushed activity finishes first; null entries are
        // popped but skipped.
        while (!this.activities.isEmpty()) {
            val activity = this.activities.pop()
            activity?.finish()
        }
    }

    fun finishActivity(activity: Activity?) {
        if (activity != null) {
            activity.finish()
            this.activities.remove(activity)
        }
    }

    fun pushActivity(activity: Activity?) {
        this.activities.add(activity)
    }
}
