/*
 * Ties a task extension to an activity's lifecycle. onCreate subscribes to two push ids, starts a
 * task-list load only while TaskState is still -1, and runs initMiniApp; onDestroy unsubscribes
 * and cancels both pending runnables. Load results and pushes schedule refreshTaskRunnable, which
 * re-runs initMiniApp with refresh set. createTaskRunnable hands the callback the hash of the
 * extension id. openTaskDialog opens the same extension in the activity's fragment manager.
 */
package app.ixteren

import androidx.fragment.app.FragmentActivity
import com.duowan.MidExtQuery.ExtMain
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.networkmars.push.IPushWatcher
import com.duowan.networkmars.push.TransmitService
import com.dallevex.live.talnoto.api.IReactService
import com.dallevex.live.talnoto.common.base.TalnoToStore
import com.dallevex.live.service.LifecycleHandlerManager
import com.dallevex.live.service.ServiceManager
import java.lang.ref.WeakReference

class IxteRenManager2(activity: FragmentActivity, callback: TaskCallback) : LifecycleHandlerManager(),
        IPushWatcher,
        IxteRenActions,
        IxteRenContract.TaskView {

    companion object {
        /**
         * 活动id
         */
        private val EXT_UUID = if (ArkValue.debuggable()) { "kmnmwjky" } else { "c8ypi3c6" }

        @JvmStatic
        fun getExtUuid(): String {
            return EXT_UUID
        }

        private val TAG = "NewIxteRenManager"

        /**
         * String.hashCode of the extension id; it is the only task id passed to the callback.
         */
        private val EXT_UUID_HASH: Int = EXT_UUID.hashCode()
    }

    /**
     * Held weakly so the manager does not keep the activity alive; openTaskDialog does nothing
     * once it is gone.
     */
    private val activityRef = WeakReference(activity)
    private val callback: TaskCallback
    private var taskPresenter: IxteRenContract.TaskListPresenter? = null

    init {
        this.callback = callback
    }

    private val refreshTaskRunnable = Runnable {
        initMiniApp(true)
    }

    private val createTaskRunnable = Runnable {
        L.info(TAG, "onCreateTask")
        this.callback.onCreateTask(EXT_UUID_HASH)
    }

    fun initMiniApp(refresh: Boolean) {
        /**
         * 优先处理 getTask 返回 等回调不为 -1的情况
         */
        if (TaskState.requireInstance().getAnchorStatus() == 1) {
            L.info(TAG, "initMinApp mAnchorStatus is true")
            runOnMainThreadDelay(createTaskRunnable, 4000)
        } else {
            if (refresh) {
                val reactService =
                        ServiceManager.getInstance().getService(IReactService::class.java)
                if (null != reactService) {
                    val extInfo: ExtMain? = reactService.getExtInfo(getExtUuid())
                    if (null != extInfo) {
                        L.info(TAG, "extMain is not null")
                        TalnoToStore.addLiveData.setValue(extInfo)
                        runOnMainThreadDelay(createTaskRunnable, 4000)
                    }
                }
            }
        }
    }

    /**
     * Only a true result schedules a refresh. By the time it re-enters initMiniApp, the presenter
     * has already stored status 1, so creation follows.
     */
    override fun onTaskListLoaded(show: Boolean) {
        if (show) {
            runOnMainThreadDelay(refreshTaskRunnable, 2000)
        }
    }

    override fun onCastPush(id: Int, data: ByteArray?) {
        L.info(TAG, "onCastPush msgType= $id")
        // 7720：延迟刷新任务状态；7721：通知任务完成
        when (id) {
            7720 -> {
                runOnMainThreadDelay(refreshTaskRunnable, 3000)
            }
            7721 -> {
                runOnMainThread {
                    callback.onFinishTask(EXT_UUID_HASH)
                }
            }
        }

    }

    override fun onCreate() {
        super.onCreate()
        L.info(TAG, "onCreate")
        val transmitService = TransmitService.getInstance()
        transmitService?.registerWatcher(this, 7720)
        val transmitService2 = TransmitService.getInstance()
        transmitService2?.registerWatcher(this, 7721)
        // -1 means no result is stored yet in the shared TaskState, so the list is fetched only
        // until some load stores 0 or 1.
        if (TaskState.requireInstance().getAnchorStatus() == -1) {
            taskPresenter = IxteRenContract.TaskListPresenter(this)
            taskPresenter?.loadTaskList()
        }

        // Runs without refresh, so it schedules creation only when an earlier load already stored
        // status 1.
        initMiniApp(false)
    }

    override fun onDestroy() {
        super.onDestroy()

        val transmitService = TransmitService.getInstance()
        transmitService?.unregisterWatcher(this, 7720)
        val transmitService2 = TransmitService.getInstance()
        transmitService2?.unregisterWatcher(this, 7721)

        // Cancelling both runnables stops a delayed create or refresh from reaching the callback
        // after destruction.
        removeRunnable(refreshTaskRunnable)
        removeRunnable(createTaskRunnable)
    }

    override fun openTaskDialog() {
        L.info(TAG, "openIxteRenExtDialog")
        activityRef.get()?.let { act ->
            val reactService =
                    ServiceManager.getInstance().getService(IReactService::class.java)
            if (null != reactService) {
                reactService.getExtInfo(EXT_UUID)?.let { extMain ->
                    reactService.openTalnoTo(extMain.extUuid, act.getSupportFragmentManager())
                }
            }
        }

    }
}
