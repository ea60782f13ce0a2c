/*
 * Loads the presenter's task list and reports whether any task groups exist. TaskListPresenter
 * builds the request from the user id, the login uid and the last channel label. It sends the
 * request through IxteRenApi on the io transformer, tied to its own lifecycle. It stores the
 * outcome in the shared TaskState and then tells its TaskView, which is held weakly, so a
 * collected view is simply not notified.
 */
package app.ixteren

import rx.schedulers.SchedulerTransformers
import com.duowan.HUYA.GetPresenterTaskInfoReq
import com.duowan.HUYA.GetPresenterTaskInfoRsp
import com.duowan.auk.util.L
import com.duowan.live.channelsetting.ChannelInfoConfig
import com.duowan.live.common.framework.BasePresenter
import com.dallevex.component.login.api.LoginApi
import com.dallevex.component.user.api.UserApi
import com.dallevex.mtp.hyns.NS
import com.rxjava.rxlife.RxLife
import rxutil.EmptyObserver
import java.lang.ref.WeakReference

class IxteRenContract {

    companion object {
        fun getTag(): String {
            return TAG
        }

        private val TAG = "IIxteRenContract"
    }

    interface TaskView {
        fun onTaskListLoaded(show: Boolean)
    }

    class TaskListPresenter(view: TaskView) : BasePresenter() {

        /**
         * The weak reference keeps a pending request from holding the view alive.
         */
        val viewRef : WeakReference<TaskView> = WeakReference(view)

        fun loadTaskList() {
            val req = GetPresenterTaskInfoReq()
            req.tId = UserApi.getUserId()
            req.lPid = LoginApi.getUid()
            req.iGameType = ChannelInfoConfig.getLastLabelType().toLong()
            req.lGameId = ChannelInfoConfig.getLastLabelId().toLong()

            NS.get(IxteRenApi::class.java)
                .getPresenterTaskInfos(req)
                .compose(SchedulerTransformers.ioObserveTransformer())
                .`as`(RxLife.`as`(this))
                .subscribe(object : EmptyObserver<GetPresenterTaskInfoRsp>() {
                    override fun onNext(t: GetPresenterTaskInfoRsp) {
                        super.onNext(t)
                        L.info(getTag(), "getIxteRenList:", t)
                        // Tasks exist only when the return code is 0 and the group list is
                        // non-null and non-empty. Anything else stores status 0 and reports false.
                        if (t.iReturnCode == 0
                                && t.vTaskGroups != null
                                && t.vTaskGroups.size > 0) {
                            //有任务
                            TaskState.requireInstance().setAnchorStatus(1)
                            viewRef.get()?.onTaskListLoaded(true)
                        } else {
                            TaskState.requireInstance().setAnchorStatus(0)

                            viewRef.get()?.onTaskListLoaded(false)
                        }
                    }

                    // Errors report false but leave the stored status untouched, so it stays -1 if
                    // no load has set it.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        L.info(getTag(), "error getIxteRenList:", e.localizedMessage)
                        viewRef.get()?.onTaskListLoaded(false)
                    }
                })
        }
    }
}
