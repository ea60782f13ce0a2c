package app.ixteren

/**
 * IxteRenManager2 passes the hash of its extension id as taskId, not a server task id.
 */
interface TaskCallback {

    /**
     * 创建任务回调
     */
    fun onCreateTask(taskId: Int)

    /**
     * 任务完成弹窗回调
     */
    fun onFinishTask(taskId: Int)

}
