/*
 * Declares the view and presenter contract for the anchor's personal page and the presenter that
 * loads its data. Most request methods build a request, run it off the main thread, deliver on the
 * main thread, and stop with the presenter's lifecycle through RxLife. Results reach the view
 * through a weak reference, so nothing is shown once the view is gone. Function entries arrive
 * through the InteractNetHelper callback instead of an Rx stream. On failure, profile and level
 * progress pass null, revenue calls showRevenueError, and the subscribed count only logs.
 */
package com.duowan.live.anchor.presenter

import androidx.fragment.app.FragmentActivity
import app.props.PropsManager
import app.subscribe.SubscribeApi
import channel.ChannelTypeHelper
import com.duowan.HUYA.Activity
import com.duowan.HUYA.GetUserProfileRsp
import com.duowan.HUYA.PresenterLevelProgressReq
import com.duowan.HUYA.PresenterLevelProgressRsp
import com.duowan.HUYA.QueryPresenterRevenueReq
import com.duowan.HUYA.QueryPresenterRevenueRsp
import com.duowan.HUYA.SubscribedCountReq
import com.duowan.HUYA.SubscribedCountResp
import com.duowan.auk.util.L
import com.duowan.live.channelsetting.ChannelInfoConfig
import com.duowan.live.common.framework.BasePresenter
import com.duowan.live.live.living.anchorinfo.wup.IAnchorInfoWup
import com.duowan.live.live.living.component.FunctionEntity
import com.duowan.live.one.module.props.wup.IPropsWupApi
import com.dallevex.component.login.api.LoginApi
import com.dallevex.component.user.api.IUserService
import com.dallevex.component.user.api.UserApi
import com.dallevex.live.interact.InteractNetHelper
import com.dallevex.live.service.ServiceManager
import com.dallevex.mtp.hyns.NS
import com.rxjava.rxlife.RxLife
import date.DateHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import java.lang.ref.WeakReference
import rxutil.EmptyObserver
import schedulers.RxSchedulers
import rx.schedulers.SchedulerTransformers

class IAnchorContract {

    /**
     * A null rsp in showUserProfile or showLevelProgress means the request failed.
     */
    interface IView {
        fun showUserProfile(uid: Long, rsp: GetUserProfileRsp?)
        fun showFunctionEntries(list: MutableList<FunctionEntity>)
        fun showLevelProgress(rsp: PresenterLevelProgressRsp?)
        fun showSubscribedCount(rsp: SubscribedCountResp?)
        fun showRevenue(rsp: QueryPresenterRevenueRsp?)
        fun showRevenueError()
    }

    interface IPresenter

    open class AnchorPresenter(view: IView, activity: FragmentActivity): BasePresenter(),
            IPresenter, InteractNetHelper.IFunctionEntryCallback {
        private var activityRef = WeakReference<FragmentActivity>(activity)
        /**
         * Each callback calls get() first and drops the result if the view has been collected.
         */
        var viewRef = WeakReference<IView>(view)
        private val interactHelper = InteractNetHelper(activity)

        open fun requestUserProfile() {
            // If the service lookup gives null, the safe-call chain does nothing and the view gets
            // no callback.
            ServiceManager.getInstance().getService(IUserService::class.java)
                    ?.getUserProfile(LoginApi.getUid())
                    ?.compose(SchedulerTransformers.ioObserveTransformer<GetUserProfileRsp>())
                    ?.`as`(RxLife.`as`(this))
                    ?.subscribe(object : EmptyObserver<GetUserProfileRsp>() {
                        override fun onNext(rsp: GetUserProfileRsp) {
                            // The uid is read again at delivery time, not taken from when the
                            // request was made.
                            viewRef.get()?.showUserProfile(LoginApi.getUid(), rsp)
                        }

                        override fun onError(e: Throwable) {
                            viewRef.get()?.showUserProfile(LoginApi.getUid(), null)
                        }
                    })
        }

        /**
         * 获取功能面板
         */
        override fun onFunctionEntryData(list: ArrayList<FunctionEntity>?) {
            // A null list becomes an empty list, so the view never receives null.
            viewRef.get()?.showFunctionEntries(list ?: ArrayList())
        }

        open fun loadFunctionEntries() {
            // Channel type 1 is sent for a game label and 2 for any other.
            val channelType = if (ChannelTypeHelper.isGameId(ChannelInfoConfig.getLastLabelType())) 1 else 2
            // A stored label id of -1 is replaced by the fixed id 2168; any other value is passed
            // through.
            val channelId = if (ChannelInfoConfig.getLastLabelId() == -1) 2168 else ChannelInfoConfig.getLastLabelId()
            // This presenter is the callback, so the result comes back in onFunctionEntryData.
            interactHelper.fetchFunctionEntries("personal_center", channelId, channelType, this, this)
        }

        /**
         * 获取等级信息
         */
        open fun requestLevelProgress() {
            val userId = UserApi.getUserId()
            PresenterLevelProgressReq().apply {
                // The same user id fills tId, and its lUid is used as the presenter id.
                tId = userId
                lPid = userId.lUid
            }.also {
                NS.get(IAnchorInfoWup::class.java)
                        .getPresenterLevelProgress(it)
                        .compose(SchedulerTransformers.ioObserveTransformer<PresenterLevelProgressRsp>())
                        .`as`(RxLife.`as`(this))
                        .subscribe(object : EmptyObserver<PresenterLevelProgressRsp>() {
                            override fun onNext(rsp: PresenterLevelProgressRsp) {
                                viewRef.get()?.showLevelProgress(rsp)
                            }

                            override fun onError(error: Throwable) {
                                L.error(TAG, "--------getPresenterLevelProgress error:$error")
                                viewRef.get()?.showLevelProgress(null)
                            }
                        })
            }

        }

        /**
         * 获取订阅人数
         */
        open fun requestSubscribedCount() {
            val anchor = Activity().apply {
                // The target is an Activity keyed by the logged-in uid as a decimal string, with
                // type 2 passed as is.
                iType = 2
                sKey = LoginApi.getUid().toString()
            }

            SubscribedCountReq().apply {
                tId = UserApi.getUserId()
                tTo = anchor
            }.also {
                NS.get(SubscribeApi::class.java).getSubscribedCount(it)
                        .subscribeOn(RxSchedulers.background())
                        .observeOn(AndroidSchedulers.mainThread())
                        .`as`(RxLife.`as`(this))
                        .subscribe(object : EmptyObserver<SubscribedCountResp>() {
                            override fun onNext(response: SubscribedCountResp) {
                                viewRef.get()?.showSubscribedCount(response)
                            }

                            // The view is not told about this failure, so whatever count it showed
                            // before stays.
                            override fun onError(e: Throwable) {
                                super.onError(e)
                                L.error(TAG, "--------getSubscribeAnchorCount error:$e")
                            }
                        })
            }
        }

        /**
         * 获取收益
         */
        open fun requestRevenue() {
            // Returns with no view callback at all while PropsManager is not initialized.
            if (!PropsManager.getInstance().isInitialized) return

            QueryPresenterRevenueReq().apply {
                tId = UserApi.getUserId()
                lPid = UserApi.getUserId().lUid
                // The window runs from DateHelper's time 29 days back to its time for the current
                // day.
                lBeginTime = DateHelper.dayOffsetTime(-29)
                lEndTime = DateHelper.dayOffsetTime(0)
            }.also {
                NS.get(IPropsWupApi::class.java).queryPresenterRevenue(it)
                        .subscribeOn(RxSchedulers.background())
                        .observeOn(AndroidSchedulers.mainThread())
                        .`as`(RxLife.`as`(this))
                        .subscribe(object : EmptyObserver<QueryPresenterRevenueRsp>() {
                            override fun onNext(response: QueryPresenterRevenueRsp) {
                                L.info(TAG, "queryGiftDetails:$response")
                                viewRef.get()?.showRevenue(response)
                            }

                            override fun onError(e: Throwable) {
                                super.onError(e)
                                L.error(TAG, "--------queryGiftDetails error:$e")
                                viewRef.get()?.showRevenueError()
                            }
                        })
            }
        }
    }

    companion object {
        /**
         * The presenter's log lines are tagged with the outer class's simple name,
         * "IAnchorContract".
         */
        val TAG = IAnchorContract::class.java.simpleName
    }
}
