/*
 * Fetches two kinds of event lists for a channel-setting screen and hands each to the view as a
 * list of TagItem. The presenter holds the view only through a WeakReference, so a response that
 * arrives after the view is gone is dropped. Every subscription is added to one
 * CompositeDisposable, and dispose() cancels them all. The announcement path parses a JSON array
 * from the active-center service, while the game path sends a request keyed by game ID and keeps
 * only events that match the last saved channel label. Both run the call on the io scheduler and
 * deliver results on the Android main thread.
 */
package com.dallevex.live.channelsetting.presenter

import io.reactivex.Observer
import com.duowan.HUYA.ActiveEventInfo
import com.duowan.HUYA.EupPageType
import com.duowan.HUYA.GetActiveEventInfoReq
import com.duowan.HUYA.GetActiveEventInfoRsp
import com.duowan.HUYA.UserId
import com.duowan.auk.util.L
import com.duowan.live.channelsetting.ChannelInfoConfig
import com.dallevex.component.user.api.UserApi
import com.dallevex.live.activecenter.api.IActiveCenterService
import com.dallevex.live.activecenter.api.event.ActiveCenterInterface
import com.dallevex.live.activecenter.wup.IActivityCenterWup
import com.dallevex.live.service.ServiceManager
import com.dallevex.mtp.hyns.NS
import io.reactivex.disposables.Disposable
import live.model.TagItem
import rxutil.EmptyObserver
import util.SafeLists
import java.lang.ref.WeakReference
import org.json.JSONArray
import org.json.JSONObject

/**
 * the announcement contract
 * 编辑活动公告 请求活动信息
 *
 */
class IChannelBulletinContract {

    companion object {
        val TAG = "IChannelHostActivityContract"
    }

    interface IView {
        fun showActiveEvents(activeEvents: List<TagItem>)
    }

    interface IPresenter

    open class BulletinPresenter(view: IView) : IPresenter {
        /**
         * The weak reference keeps a pending request from holding the view alive; each callback
         * checks it before doing any work.
         */
        val viewRef: WeakReference<IView> = WeakReference(view)
        /**
         * Shared by both request methods; after dispose() runs, RxJava disposes any later add at
         * once, so requests made after that deliver nothing.
         */
        val disposables = io.reactivex.disposables.CompositeDisposable()

        fun onStart() {
        }

        fun onStop() {
        }

        open fun loadAnnouncements() {
            ServiceManager.getInstance().getService(IActiveCenterService::class.java)
                .requestAnnouncement()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Observer<JSONArray> {
                    override fun onNext(jsonArray: JSONArray) {
                        if (viewRef.get() == null) {
                            return
                        }
                        // One try covers the whole loop, so a single entry with a missing key or
                        // wrong type throws a JSONException, drops the entire list, and leaves the
                        // view unchanged.
                        try {
                            val result = ArrayList<TagItem>()
                            val size: Int = jsonArray.length()
                            for (index in 0 until size) {
                                val announcement: JSONObject = jsonArray.getJSONObject(index)
                                // Entries whose is_adr_game is 0 are skipped; for example, an
                                // array with values 0, 1, 1 yields two items.
                                if (announcement.getInt("is_adr_game") == 0) {
                                    continue
                                }
                                val title: String = announcement.getString("title")
                                val item = TagItem(title, 1)
                                item.extra = announcement.getString("url")
                                item.value = announcement.getString("category_list")
                                // The numeric id is stored in count, and the raw category_list
                                // string is stored in value.
                                item.count = announcement.getInt("id")
                                SafeLists.add(result, item)
                            }
                            // The view is read again after parsing because the weak reference may
                            // have been cleared in the meantime.
                            val view: IView? = viewRef.get()
                            view?.showActiveEvents(result)
                        } catch (error: Exception) {
                            L.error(TAG, error.message)
                        }
                    }

                    // A failed request is logged, and the view is not updated.
                    override fun onError(e: Throwable) {
                        L.error(TAG, "loadAnnouncements error${e}")
                    }
                    override fun onComplete() {}
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }
                })
        }

        fun dispose() {
            if (!disposables.isDisposed()) {
                disposables.dispose()
            }
        }

        /**
         * 获取活动信息
         *
         */
        open fun fetchActiveData(iCurGameID: Int) {
            // A game ID of 0 sends no request, and the view is left as it was.
            if (iCurGameID == 0) {
                return
            }
            val tId: UserId = UserApi.getUserId()
            val req = GetActiveEventInfoReq()
            req.tId = tId
            req.lUid = tId.lUid
            req.iType = EupPageType.LIVE_TOOL.getValue()
            req.iOrderType = ActiveCenterInterface.TYPE_GAME_ID
            req.iCurGameID = iCurGameID

            val activityCenterWup = NS.get(IActivityCenterWup::class.java)
            activityCenterWup.getActiveEventInfo(req)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : EmptyObserver<GetActiveEventInfoRsp>() {
                    override fun onNext(rsp: GetActiveEventInfoRsp) {
                        forwardActiveEvents(rsp.vActiveEventInfo)
                    }

                    override fun onError(e: Throwable) {
                        L.error(TAG, "getActiveData error${e}")
                    }

                    override fun onSubscribe(d: Disposable) {
                        // The super call is kept so that EmptyObserver's own subscribe handling
                        // still runs before the disposable is tracked.
                        super.onSubscribe(d)
                        disposables.add(d)
                    }
                })
        }

        private fun forwardActiveEvents(activeEvents: ArrayList<ActiveEventInfo>?) {
            // A null list or a cleared view shows nothing, while an empty list is still delivered
            // as an empty result.
            if (viewRef.get() != null && activeEvents != null) {
                val result = ArrayList<TagItem>()
                val labelData = ChannelInfoConfig.getLastChannelLabelData()
                for (event: ActiveEventInfo in activeEvents) {
                    val gameId = event.iGameID
                    // Events with game ID 0 always pass, and the rest must equal the saved label;
                    // with labelId 5, events with game IDs 0, 5 and 7 give two items.
                    if ((gameId == 0 || gameId == labelData.labelId)) {
                        // Built with 0 as the second argument, where announcement items use 1.
                        val item: TagItem = TagItem(event.sTitle, 0)
                        item.setExtra(event.sDetailUrl)
                        item.setCount(event.iID)
                        SafeLists.add(result, item)
                    }
                }
                val view: IView? = viewRef.get()
                view?.showActiveEvents(result)
            }
        }

    }

}
