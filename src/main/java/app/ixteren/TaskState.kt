/*
 * Lazily created shared holder for the anchor task status and a boolean pending-task flag. The
 * status stays -1 until a load stores 0 or 1. requireInstance and getInstanceOrCreate return the
 * same instance.
 */
package app.ixteren

class TaskState {

    private var anchorStatus = -1

    fun getAnchorStatus(): Int {
        return anchorStatus
    }

    fun setAnchorStatus(value: Int) {
        anchorStatus = value
    }

    private var pendingTask = false

    fun isPendingTask(): Boolean {
        return pendingTask
    }

    fun setPendingTask(pendingTask: Boolean) {
        this.pendingTask = pendingTask
    }

    companion object {

        private var instance: TaskState? = null

        @JvmStatic
        fun requireInstance(): TaskState {
            val instance = getInstanceOrCreate()!!
            return instance
        }

        fun getInstanceOrCreate(): TaskState? {
            if (instance == null) {
                instance = TaskState()
            }
            return instance
        }
    }
}
