/*
 * Keeps a rank view supplied with the live room's hourly rank entries. The constructor requests
 * the entrance list and merges it by iRankType into rankItems, then listens for push 24102901,
 * whose diffs patch the same list. Both merges run on the main thread and then hand the whole list
 * to the view. PK season and rank level reach the view by a separate path.
 */
package com.dallevex.giftlist.presenter

import com.duowan.HUYA.GetLiveRoomRankEntranceReq
import com.duowan.HUYA.GetLiveRoomRankEntranceRsp
import com.duowan.HUYA.LiveRoomHourRankDiffPush
import com.duowan.HUYA.LiveRoomRankEntranceItem
import com.duowan.auk.signal.IASlot
import com.duowan.auk.util.L
import com.duowan.live.common.framework.SignalPresenter
import com.duowan.networkmars.push.IPushWatcher
import com.duowan.networkmars.push.TransmitService
import com.duowan.taf.jce.JceInputStream
import com.dallevex.component.login.api.LoginApi
import com.dallevex.component.user.api.UserApi
import com.dallevex.giftlist.api.IRankView
import com.dallevex.giftlist.wup.GiftListWupApi
import com.dallevex.mtp.hyns.NS
import com.dallevex.mtp.utils.ThreadUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import schedulers.RxSchedulers
import rankdata.FacePKRankMatchState
import app.pk.PkRankInfo
import rxutil.EmptyObserver
import java.lang.ref.WeakReference

class RankBoardPresenter : SignalPresenter, IPushWatcher {

    /**
     * Holds at most one entry per iRankType and is read and written only on the main thread.
     */
    private val rankItems = arrayListOf<LiveRoomRankEntranceItem>()

    /**
     * Weak so the view can be collected; any update after that is silently dropped.
     */
    private val viewRef: WeakReference<IRankView>

    constructor(rankView: IRankView?) : super() {
        this.viewRef = WeakReference<IRankView>(rankView)

        // Existing types are replaced in place, keeping their position, and unknown types are
        // appended: [1, 2] merged with [2', 3] gives [1, 2', 3]. Types missing from the response
        // stay in the list.
        loadRankEntrance({
            var item: LiveRoomRankEntranceItem
            for (i in it) {
                item = rankItems.find { item -> item.iRankType == i.iRankType } ?: run {
                    rankItems.add(i)
                    return@run i
                }
                val indexOf = rankItems.indexOf(item)
                rankItems[indexOf] = i
            }

            viewRef.get()?.let { view-> view.updateHourRankData(rankItems) }
        })

        TransmitService.getInstance().register(this, 24102901)
    }

    companion object {
        private val TAG = "RankBoardPresenter"
    }

    @IASlot(executorID = 1)
    fun onQueryPkPanelInfoNotify(notify: FacePKRankMatchState) {
        L.debug(TAG, "onQueryPkPanelInfoNotify:$notify")
        val pkRankInfo = PkRankInfo(notify.matchSeason, notify.rankLevel, "", true)
        viewRef.get()?.let { view->view.updatePKRankData(pkRankInfo)}
    }

    override fun onCastPush(pushId: Int, data: ByteArray?) {
        when (pushId) {
            24102901 -> {
                val hourRankDiffPush = LiveRoomHourRankDiffPush().also {
                    val ips = JceInputStream(data)
                    it.readFrom(ips)

                    L.info(TAG, "NewLiveRoomHourRankDiffPush: + $it")
                }

                // The merge and the view update run on the main thread, as on the request path.
                ThreadUtils.runOnMainThread {
                    // An unknown type gets a new default entry. Only type, name, icon and action
                    // are overwritten, so other fields keep the values the request returned.
                    val item = rankItems.find { item -> item.iRankType == hourRankDiffPush.iRankType }
                        ?: run { LiveRoomRankEntranceItem().also { rankItems.add(it) } }

                    item.iRankType = hourRankDiffPush.iRankType
                    item.sRankName = hourRankDiffPush.sRankName
                    item.sRankIcon = hourRankDiffPush.sRankIcon
                    item.sAction = hourRankDiffPush.sAction

                    viewRef.get()?.let { view-> view.updateHourRankData(rankItems)}
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops push 24102901 from reaching this presenter after destruction.
        TransmitService.getInstance().unregister(this, 24102901)
    }

    fun loadRankEntrance(onSuccess: (List<LiveRoomRankEntranceItem>) -> Unit) {
        val req = GetLiveRoomRankEntranceReq()
        req.lPid = LoginApi.getUid()
        req.tId = UserApi.getUserId()
        req.iEntrance = 1

        // Subscribed on io and observed on the main thread, so onSuccess touches rankItems on the
        // same thread as the push path.
        NS.get(GiftListWupApi::class.java)
            .getLiveRoomRankEntrance(req)
            .subscribeOn(RxSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(EntranceSubscriber(onSuccess))
    }

    private class EntranceSubscriber(val callback: (List<LiveRoomRankEntranceItem>) -> Unit) :
        EmptyObserver<GetLiveRoomRankEntranceRsp>() {

        override fun onNext(rsp: GetLiveRoomRankEntranceRsp) {
            L.info(TAG, "getLiveRoomRankEntrance: + $rsp")
            // Calls back only when tEntrance and its vPresenterRank are both non-null.
            rsp.tEntrance?.vPresenterRank?.let { callback(it) }
        }

        override fun onError(e: Throwable) {
            // Errors are only logged, and the list and the view keep their previous state.
            L.info(e.message)
        }
    }
}
