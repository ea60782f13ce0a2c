/*
 * Fetches two cartoon lists in parallel, merges them into one numbered list of CartoonItem, marks
 * or restores the previous selection, caches the list, and delivers it on the main thread. The
 * companion's getDataList does all of this work. RandomImagePresenter wraps it and forwards the
 * result to a weakly held DataListCallback, along with whether no selection was passed. The two
 * report maps are shared across the whole chain, so a failure report carries the same bizType as
 * the request report plus the error.
 */
package com.calrefen.live.assist.random.presenter

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import app.cartoon.CartoonListApi
import app.cartoon2.CartoonItem
import app.randomimage.RandomImageStore
import io.reactivex.Observable as WupCall
import com.duowan.HUYA.CartoonListReq
import com.duowan.HUYA.CartoonListRsp
import com.duowan.auk.util.L
import com.duowan.live.common.framework.BasePresenter
import com.dallevex.ciku.apm.function.Func
import com.dallevex.component.login.api.LoginApi
import com.dallevex.component.user.api.UserApi
import com.dallevex.mtp.hyns.NS
import com.rxjava.rxlife.RxLife
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import schedulers.RxSchedulers
import report.ReportEventGroup
import util.SafeLists
import util.SafeMaps
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap

interface IRandomImageContract {
    
    interface DataListCallback {
        fun onDataLoaded(dataList: ArrayList<CartoonItem>, isSelectNull: Boolean)
    }
    
    /**
     * The listener is held through a WeakReference, so a collected callback just gets no result;
     * the presenter passes itself as the lifecycle owner.
     */
    class RandomImagePresenter(lifecycleOwner: LifecycleOwner?, val listenerRef: WeakReference<DataListCallback>?): BasePresenter(lifecycleOwner) {
        fun loadData(selectedCartoon: CartoonItem?) {
            getDataList(selectedCartoon, this, Consumer<java.util.ArrayList<CartoonItem>> { list -> kotlin.run {
                listenerRef?.get()?.onDataLoaded(list, selectedCartoon == null) } })
        }
    }
    /**
     * Pairs the two zipped responses: the first comes from the "mengmei" request and the second
     * from "banshen", and the merge loops read them in that order.
     */
    class RandomCartoonLists(var highCartoonList: CartoonListRsp, var aiCartoonList: CartoonListRsp)

    companion object {
        fun getDataList(selectedCartoon: CartoonItem?, owner: LifecycleOwner, onSuccess: Consumer<ArrayList<CartoonItem>>) {
            L.info("IRandomImageContract", "getDataList: $selectedCartoon")
            val reportMengmei = HashMap<String, Any>()
            SafeMaps.put(reportMengmei, "bizType", "mengmei")
            Func.report(ReportEventGroup.CartoonReportEvent.REQUEST, reportMengmei)
            val reportBanshen = HashMap<String, Any>()
            SafeMaps.put(reportBanshen, "bizType", "banshen")
            Func.report(ReportEventGroup.CartoonReportEvent.REQUEST, reportBanshen)
            val loginUid = LoginApi.getLastLoginUid()
            val mengmeiRequest = CartoonListReq()
            mengmeiRequest.tId = UserApi.getUserId()
            mengmeiRequest.tId.lUid = loginUid
            mengmeiRequest.iType = 0
            // Asks for 6 random entries here and 3 in the other request, so full responses merge
            // into 9 items.
            mengmeiRequest.iRandomSize = 6
            mengmeiRequest.sBusinessType = "mengmei"
    
            val banshenRequest = CartoonListReq()
            banshenRequest.tId = UserApi.getUserId()
            banshenRequest.tId.lUid = loginUid
            banshenRequest.iType = 0
            banshenRequest.iRandomSize = 3
            banshenRequest.sBusinessType = "banshen"
    
            val mengmeiWup =
                NS.get(CartoonListApi::class.java).fetchCartoonList(mengmeiRequest)?.subscribeOn(RxSchedulers.io())
            val banshenWup =
                NS.get(CartoonListApi::class.java).fetchCartoonList(banshenRequest)?.subscribeOn(RxSchedulers.io())
    
            // zip emits one pair only after both fetches have emitted, and an error from either
            // goes to the failure consumer. The mapping runs on an io thread, results reach
            // onSuccess on the main thread, and RxLife ties the subscription to owner so it is
            // disposed with it.
            WupCall.zip(mengmeiWup, banshenWup, { t1, t2 ->
                RandomCartoonLists(
                    t1,
                    t2
                )
            })
                .map { t ->
                    val dataList = run {
                        Func.report(ReportEventGroup.CartoonReportEvent.SUCCESS, reportMengmei)
                        Func.report(ReportEventGroup.CartoonReportEvent.SUCCESS, reportBanshen)
                        val arrayList = ArrayList<CartoonItem>()
                        var isSelect = false
                        // num runs across both loops, so indices continue from the first list into
                        // the second: with 6 and 3 entries, the first list gets 0 to 5 and the
                        // second 6 to 8. An entry counts as selected when its sNameId equals the
                        // previous selection's sNameId.
                        var num = 0
                        for (cartoon in t.highCartoonList.vInfo) {
                            val item = CartoonItem(num, cartoon)
                            SafeLists.add(arrayList, item)
                            num++
                            if (cartoon.sNameId == selectedCartoon?.cartoon?.sNameId) {
                                item.selected = true
                                isSelect = true
                            }
                        }
                        for (cartoon in t.aiCartoonList.vInfo) {
                            val item = CartoonItem(num, cartoon)
                            SafeLists.add(arrayList, item)
                            num++
                            if (cartoon.sNameId == selectedCartoon?.cartoon?.sNameId) {
                                item.selected = true
                                isSelect = true
                            }
                        }
                        // When the previous selection is absent from the new lists, the item at
                        // its old index is replaced by the old selection itself, so the count
                        // stays the same. For example, with index 2, new item 2 is dropped and the
                        // old selected item takes slot 2.
                        if (!isSelect && selectedCartoon != null) {
                            SafeLists.removeAt(arrayList, selectedCartoon.index)
                            SafeLists.addAt(arrayList, selectedCartoon.index, selectedCartoon)
                        }
                        // This cached list is what RandomImageHelper.loadRandomImages reads before
                        // it fetches again.
                        RandomImageStore.saveImageList(arrayList)
                        arrayList
                    }
                    dataList
                }
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(RxLife.`as`(owner))
                .subscribe(onSuccess, Consumer {
                     // On error, both report maps gain the stack trace under "err" and a failure
                     // is reported for each type; onSuccess is not called, so a presenter listener
                     // gets nothing.
                     SafeMaps.put(reportMengmei, "err", Log.getStackTraceString(it))
                     SafeMaps.put(reportBanshen, "err", Log.getStackTraceString(it))
                     Func.report(ReportEventGroup.CartoonReportEvent.FAILURE, reportMengmei)
                     Func.report(ReportEventGroup.CartoonReportEvent.FAILURE, reportBanshen)
                })
        }

    }


}
