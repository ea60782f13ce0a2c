/*
 * Fetches two kinds of presenter resources and converts them for main-thread callers. Each fetch
 * picks a live source type from the current scene and cancels its own still-running request. It
 * runs the request and conversion on an io scheduler, then hands the result to a private observer
 * on the main thread. Smart-control data becomes a map from terminal strings to holders, kept in
 * smartControlMap. Figure data becomes a list of tag sets sorted by weight and passed to the
 * callback.
 */
package com.dallevex.live.assist.presenter

import android.util.Log
import cartoon.PresenterResourceHolder
import cartoon.PresenterResourceSet
import cartoon.PresenterResourceSet.PresenterResourceItem
import channel.ChannelTypeHelper
import app.core.LiveConfigManager
import com.duowan.HUYA.GetPresenterResourceRsp
import com.duowan.HUYA.ResourceTagInfo
import com.duowan.auk.util.L
import com.google.gson.reflect.TypeToken
import com.dallevex.ciku.apm.function.Func
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import schedulers.RxSchedulers
import report.ReportEventGroup
import presenter.resource.PresenterResourceApi
import rxutil.EmptyObserver
import util.SafeMaps
import json.JsonUtils
import java.util.Collections
import java.util.Comparator

object SmartAssistDataCenter {
    val TAG = "SmartAssistDataCenter"
    /**
     * Handle of the running figure-data request; set in StickerDataObserver.onSubscribe and
     * cleared on result or error, so a new fetch can cancel an old one.
     */
    private var mDisposable: Disposable? = null
    private var mSmartControlDisposable: Disposable? = null

    /**
     * Last smart-control result, keyed by terminal string; replaced on success and set to null on
     * error, so readers should check it after ISmartControlCallBack fires.
     */
    var smartControlMap: Map<String, PresenterResourceHolder>? = null

    fun fetchSmartControl(uid: Int, caller: ISmartControlCallBack?) {
        // Disposing stops the earlier request's observer from getting any event, so its caller
        // receives neither onSuccess nor onFail.
        if (mSmartControlDisposable != null && !mSmartControlDisposable!!.isDisposed) {
            mSmartControlDisposable!!.dispose()
            L.info(TAG, "fetchSmartControl requestFromNet mDisposable.dispose()")
        }
        // Game scenes send source type 1, every other scene sends 2.
        val liveSourceType = if (ChannelTypeHelper.isGameId(LiveConfigManager.getInstance().sceneId)) 1 else 2
        PresenterResourceApi.getPresenterResource(uid, liveSourceType, "13")
            .subscribeOn(RxSchedulers.io())
            .map({ rsp: GetPresenterResourceRsp? ->
                if (rsp != null && rsp.vConf != null) {
                    val conf = rsp.vConf
                    val smartControlMap: HashMap<String, PresenterResourceHolder> = HashMap()
                    conf.forEach {
                        // sTerminalContent is parsed as a JSON array of strings; each string
                        // becomes a key, so one conf may appear under several keys.
                        val types = JsonUtils.fromJson(it.sTerminalContent, object : TypeToken<ArrayList<String>>() {}.type) as List<String>?
                        types?.forEachIndexed { _, s ->
                            var tempHolder = SafeMaps.get(smartControlMap, s, null)
                            // Only the first conf naming a key is kept: if two confs both list the
                            // same string, the later one is skipped.
                            if (tempHolder == null) {
                                tempHolder = PresenterResourceHolder()
                                tempHolder.conf = it
                                SafeMaps.put(smartControlMap, s, tempHolder)
                            }
                        }
                    }
                    smartControlMap
                } else {
                    // Under RxJava 2 a null from map is not emitted as a value; the stream fails
                    // and SmartControlObserver.onError runs instead.
                    null
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SmartControlObserver(caller))
    }

    private class SmartControlObserver(var caller: ISmartControlCallBack?) : EmptyObserver<Map<String, PresenterResourceHolder>>() {
        override fun onNext(result: Map<String, PresenterResourceHolder>) {
            L.info(TAG, "fetchSmartControl request onNext")
            // The result is stored before the callback so onSuccess can read smartControlMap
            // directly.
            smartControlMap = result
            caller?.onSuccess()
            mSmartControlDisposable = null
        }

        override fun onError(e: Throwable) {
            L.error(TAG, "fetchSmartControl onError: " + Log.getStackTraceString(e))
            smartControlMap = null
            caller?.onFail()
            mSmartControlDisposable = null
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            // Saved so the next fetchSmartControl call can cancel this request.
            mSmartControlDisposable = d
        }
    }

    fun fetchSmartFigureData(uid: Int, caller: CallBack?) {
        if (mDisposable != null && !mDisposable!!.isDisposed) {
            mDisposable!!.dispose()
            L.info(TAG, "requestFromNet mDisposable.dispose()")
        }
        // REQUEST is reported before the request starts, paired with SUCCESS or FAILURE in the
        // observer.
        Func.report(ReportEventGroup.CartoonReportEvent.REQUEST)
        val liveSourceType = if (ChannelTypeHelper.isGameId(LiveConfigManager.getInstance().sceneId)) 1 else 2
        PresenterResourceApi.getPresenterResource(uid, liveSourceType, "11")
            .subscribeOn(RxSchedulers.io())
            .map({ response: GetPresenterResourceRsp? ->
                if (response != null && response.vConf != null) {
                    return@map buildResourceList(response)
                }
                null
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(StickerDataObserver(caller))
    }

    private class StickerDataObserver(var caller: CallBack?) : EmptyObserver<MutableList<PresenterResourceSet>>() {

        override fun onNext(result: MutableList<PresenterResourceSet>) {
            L.info(TAG, "request sticker data onNext")
            caller?.onSuccess(result)
            mDisposable = null
            Func.report(ReportEventGroup.CartoonReportEvent.SUCCESS)
        }

        override fun onError(e: Throwable) {
            L.error(TAG, "requestData onError: " + Log.getStackTraceString(e))
            caller?.onFail()
            mDisposable = null
            val ext: MutableMap<String, String> = HashMap()
            SafeMaps.put(ext, "err", Log.getStackTraceString(e))
            Func.report(ReportEventGroup.CartoonReportEvent.FAILURE)
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            mDisposable = d
        }
    }

    /**
     * Builds one PresenterResourceSet per tag; a conf with several tags appears as the same item
     * in each of their sets, and a conf with no tags is left out. Example: conf A tagged [X, Y]
     * and conf B tagged [X] give set X with [A, B] and set Y with [A].
     */
    private fun buildResourceList(rsp: GetPresenterResourceRsp): MutableList<PresenterResourceSet> {
        //利用linkedHashMap保持原顺序
        val tagMap = LinkedHashMap<ResourceTagInfo, MutableList<PresenterResourceItem>>()
        val resultMap = HashMap<String, PresenterResourceItem>()
        for (conf in rsp.vConf) {
            val item = PresenterResourceItem()
            item.conf = conf
            val tags = conf.vTagInfo
            if (tags != null && tags.size > 0) {
                for (resourceTagInfo in tags) {
                    var tagList = tagMap[resourceTagInfo]
                    if (tagList == null) {
                        tagList = ArrayList<PresenterResourceItem>()
                        tagList.add(item)
                        tagMap[resourceTagInfo] = tagList
                    } else {
                        tagList.add(item)
                    }
                    resultMap[item.conf!!.iId.toString()] = item
                }
            }
        }
        val resourceList: MutableList<PresenterResourceSet> = ArrayList<PresenterResourceSet>()
        for ((tag, value) in tagMap) {
            val set = PresenterResourceSet()
            // Tag fields are copied into set fields of other names; iWeight goes to version, which
            // the comparator sorts on.
            set.type = tag.iTagId
            set.name = tag.sTabName
            set.url = tag.sTabDesc
            set.version = tag.iWeight
            set.hash = tag.sSecondaryId
            val list = value
            set.items = list
            resourceList.add(set)
        }
        // Collections.sort is stable, so sets with equal weight keep the first-seen tag order from
        // tagMap.
        Collections.sort(resourceList, TagTabComparator())
        return resourceList
    }

    /**
     * Orders sets by version (tag weight) descending; equal versions compare as 0. Example:
     * weights 5, 9, 5 sort to 9, 5, 5 with the two 5s in input order.
     */
    private class TagTabComparator : Comparator<PresenterResourceSet> {
        override fun compare(o1: PresenterResourceSet, o2: PresenterResourceSet): Int {
            var result: Int = -o1.version.compareTo(o2.version)
            if (result == 0) {
                result = o1.version.compareTo(o2.version)
            }
            return result
        }
    }

    interface CallBack {
        fun onSuccess(result: MutableList<PresenterResourceSet>)
        fun onFail()
    }

    /**
     * Signals only; on success the data is read from smartControlMap.
     */
    interface ISmartControlCallBack {
        fun onSuccess()
        fun onFail()
    }
}
