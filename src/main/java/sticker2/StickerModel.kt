/*
 * Loads sticker tabs from two network requests: presenter resources and task resources. Each
 * request groups its configs into weight-sorted tabs on the io scheduler and delivers them on the
 * main thread. Observable.merge feeds both results into the shared tabs list, folding the second
 * arrival in by tag name. On completion, file paths are assigned, the repository is updated and
 * the callback receives the list. A new loadStickers call disposes any load still in flight, and
 * onSubscribe clears tabs so results never mix across loads.
 */
package sticker2

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import app.device.AppConfig
import app.sticker.StickerPaths
import app.sticker.stats.StickerBgMissingEvent
import app.sticker7.StickerRepository
import app.sticker7.StickerUtils
import aimodule.AiModuleHelper
import com.duowan.HUYA.GetPresenterResourceRsp
import com.duowan.HUYA.PresenterResourceConf
import com.duowan.HUYA.ResourceTagInfo
import com.duowan.auk.asignal.SignalCenter
import com.duowan.auk.util.L
import com.duowan.live.HUYA.GetPresenterTaskResourceReq
import com.duowan.live.HUYA.GetPresenterTaskResourceRsp
import com.dallevex.component.user.api.UserApi
import com.dallevex.live.giftcount.model.GiftCountStickerBean
import com.dallevex.live.textwidget.bean.StickerBean
import com.dallevex.live.textwidget.bean.TabStickerInfo
import com.dallevex.live.textwidget.model.IStickerCallBack
import com.dallevex.live.textwidget.model.IStickerModel
import com.dallevex.live.textwidget.wup.TextWidgetWupFunction
import com.dallevex.mtp.hyns.NS
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import presenter.resource.PresenterResourceApi
import io.reactivex.Observable
import rxutil.EmptyObserver
import schedulers.RxSchedulers
import java.util.Collections

class StickerModel @JvmOverloads constructor(
    var lifecycleOwner: LifecycleOwner? = null
) : IStickerModel {
    /**
     * Holds the subscription of the load in flight; it is reset to null on completion or error.
     */
    private var disposable: Disposable? = null
    /**
     * The same list instance is handed to StickerRepository and to the callback, so a later load
     * clears and refills what they hold.
     */
    private val tabs: MutableList<TabStickerInfo> = ArrayList()
    fun loadStickers(callback: IStickerCallBack<List<TabStickerInfo>>?, isShareWithAnchor: Boolean) {
        // disposed ends up false only when a subscription exists and is still active; in that case
        // it is cancelled before the new merge subscribes.
        var disposed = true
        if (disposable != null && !disposable!!.isDisposed) {
            disposed = disposable!!.isDisposed
        }
        if (!disposed) {
            disposable!!.dispose()
        }
        // merge emits each source's list as soon as it arrives, so the order of the two depends on
        // which response returns first. Share type is 1 when shared with the anchor and 2
        // otherwise.
        Observable.merge(
            requestResources(
                AppConfig.getInstance().getGameId().toInt(),
                if (isShareWithAnchor) 1 else 2
            ), requestTaskResources()
        )
            .subscribe(object : EmptyObserver<List<TabStickerInfo>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposable = d
                    tabs.clear()
                }

                override fun onNext(stickerList: List<TabStickerInfo>) {
                    // The first list to arrive is copied unchanged; the second is merged by tag
                    // name.
                    if (tabs.isEmpty()) {
                        tabs.addAll(stickerList)
                    } else {
                        /**
                         * 合并数据
                         */
                        mergeTabs(stickerList)
                    }
                    L.info(
                        "StickerModel", "|merge_data|" +
                                "data_size=" + stickerList.size
                    )
                    // The reference is kept until the load finishes, so a later loadStickers call
                    // still cancels this subscription.
                }

                // This runs only after both sources complete. If either fails, onError runs
                // instead and the callback is not invoked.
                override fun onComplete() {
                    disposable = null
                    if (!tabs.isEmpty()) {
                        for (tab in tabs) {
                            /**
                             * 设置filePath
                             */
                            val stickerBeans =
                                tab.getStickerBeans()
                            val type = tab.getPasterType()
                            if (stickerBeans != null) {
                                for (bean in stickerBeans) {
                                    // Tabs whose paster type is "6" get their path from
                                    // getLivingBgPath; every other tab uses getStickerFilePath.
                                    if ("6" == type) {
                                        bean.filePath = StickerUtils.getLivingBgPath(bean)
                                    } else {
                                        bean.filePath = StickerUtils.getStickerFilePath(bean)
                                    }
                                }
                            }
                        }
                    }
                    L.info("StickerModel", "request sticker data onComplete")
                    StickerRepository.getInstance().setTabs(tabs)
                    callback?.onSuccess(tabs)
                }

                override fun onError(e: Throwable) {
                    L.error("StickerModel", "requestData onError: " + Log.getStackTraceString(e))
                    disposable = null
                }
            })
    }

    /**
     * 请求任务资源
     */
    private fun requestTaskResources(): Observable<List<TabStickerInfo>> {
        val req = GetPresenterTaskResourceReq()
        // The request is keyed by the current user id.
        req.tId = UserApi.getUserId()
        return NS.get(TextWidgetWupFunction::class.java)
            .getPresenterTaskResource(req)
            .subscribeOn(RxSchedulers.io())
            .map<List<TabStickerInfo>> { rsp: GetPresenterTaskResourceRsp? ->
                val stickerList: MutableList<TabStickerInfo> = ArrayList()
                // A null or empty config list still emits an empty list, so the merge can
                // complete.
                if (rsp != null && rsp.vConf != null && !rsp.vConf.isEmpty()) {
                    stickerList.addAll(groupByTag(rsp.vConf, true))
                }
                stickerList
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 请求资源
     */
    private fun requestResources(
        gameId: Int,
        shareType: Int
    ): Observable<List<TabStickerInfo>> {
        return PresenterResourceApi.getResource(
            gameId,
            shareType,
            "2",
            AiModuleHelper.buildDeviceParams()
        )
            .subscribeOn(RxSchedulers.io())
            .map<List<TabStickerInfo>> { rsp: GetPresenterResourceRsp? ->
                if (rsp != null && rsp.vConf != null) {
                    // Results from this request are grouped as non-privilege tabs, so mergeTabs
                    // appends their beans rather than prepending them.
                    val tabs = groupByTag(rsp.vConf, false)
                    var hasBG = false
                    for (tab in tabs) {
                        if ("6" == tab.getPasterType()) {
                            hasBG = true
                            break
                        }
                    }
                    // When no tab has type "6" and the background feature is enabled, a
                    // missing-background event is sent. The tabs are still returned.
                    if (!hasBG && StickerPaths.isStickerBgEnabled()) {
                        L.info("StickerModel", "network has not sticker bg")
                        SignalCenter.send(StickerBgMissingEvent())
                    }
                    return@map tabs
                }
                // A null response or config list maps to an empty list instead of an error.
                ArrayList<TabStickerInfo>()
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun toStickerBean(conf: PresenterResourceConf): StickerBean {
        // Only the first tag's name decides the bean type. A config tagged "礼物计数" becomes a
        // GiftCountStickerBean, which is static when its terminal content contains "static" and
        // dynamic otherwise.
        if (conf.vTagInfo.size > 0 && "礼物计数" == conf.vTagInfo[0].sTabName) {
            L.info("StickerModel", "name:" + conf.sName + " , ExtContent:" + conf.sTerminalContent)
            val countStickerBean = GiftCountStickerBean()
            countStickerBean.fileUrl=conf.sFileUrl
            countStickerBean.iconUrl=conf.sIconUrl
            countStickerBean.pasterName=conf.sName
            countStickerBean.id=conf.iId
            countStickerBean.giftCountType =
                if (conf.sTerminalContent.contains("static")) GiftCountStickerBean.TYPE_STATIC else GiftCountStickerBean.TYPE_DYNAMIC
            return countStickerBean
        } else {
            val bean = StickerBean()
            bean.fileUrl=conf.sFileUrl
            bean.iconUrl=conf.sIconUrl
            bean.pasterName=conf.sName
            bean.id=conf.iId
            return bean
        }
    }

    /**
     * Each incoming tab is matched against every existing tab with the same tag name. Privilege
     * beans are inserted at the front and others appended. For example, existing A(x) plus
     * privilege A(y) gives A(y, x); an unmatched incoming tab is added at the end.
     */
    private fun mergeTabs(list: List<TabStickerInfo>) {
        if (!tabs.isEmpty()) {
            for (tab in list) {
                var canAdd = false
                for (info in tabs) {
                    if (info.getTagName() == tab.getTagName()) {
                        /**
                         * 合并同名项
                         */
                        if (tab.isPrivilegeSticker()) {
                            info.getStickerBeans().addAll(0, tab.getStickerBeans())
                        } else {
                            info.getStickerBeans().addAll(tab.getStickerBeans())
                        }
                        // If several existing tabs share the name, each of them receives the
                        // beans.
                        canAdd = true
                    }
                }
                if (!canAdd) {
                    tabs.add(tab)
                }
            }
        }
    }

    private inner class WeightComparator : Comparator<TabStickerInfo> {
        override fun compare(o1: TabStickerInfo, o2: TabStickerInfo): Int {
            // Higher weight comes first, and equal weights fall back to ascending tab id. For
            // example, weights 5 and 3 order as 5, 3; equal weights with ids 9 and 2 order as 2,
            // 9.
            val compareWeight = -Integer.compare(o1.getWeight(), o2.getWeight())
            return if (compareWeight == 0) {
                Integer.compare(o1.getTabId(), o2.getTabId())
            } else compareWeight
        }
    }

    private fun groupByTag(
        confList: ArrayList<PresenterResourceConf>,
        isPrivilegeSticker: Boolean
    ): List<TabStickerInfo> {
        // Tags are kept in first-seen order before sorting, and grouping follows whatever equality
        // ResourceTagInfo defines.
        val tabMap = LinkedHashMap<ResourceTagInfo, MutableList<StickerBean>>()
        val stickerMap = HashMap<String, StickerBean>()
        for (conf in confList) {
            // One bean is built per config and the same instance is shared by all of its tags.
            // Setting filePath on it later therefore affects it in every tab.
            val bean = toStickerBean(conf)
            // Configs with no tags appear in no tab.
            if (conf.vTagInfo != null && conf.vTagInfo.size > 0) {
                /**
                 * tabInfo列表
                 */
                val tabInfos = conf.vTagInfo
                /**
                 * 根据分组tag为每个tag生成对应的列表
                 */
                for (tabInfo in tabInfos) {
                    var list = tabMap[tabInfo]
                    if (list == null) {
                        list = ArrayList()
                        list.add(bean)
                        tabMap[tabInfo] = list
                    } else {
                        list.add(bean)
                    }
                    stickerMap[bean.id.toString()] = bean
                }
            }
        }
        val result: MutableList<TabStickerInfo> = ArrayList()
        for ((key, value) in tabMap) {
            val item = key
            val stickerList = value
            val tab = TabStickerInfo()
            tab.setTabId(item.iTagId)
            tab.setTagName(item.sTabName)
            tab.setPasterType(item.sSecondaryId)
            tab.setWeight(item.iWeight)
            tab.setStickerBeans(stickerList)
            tab.setPrivilegeSticker(isPrivilegeSticker)
            result.add(tab)
        }
        // Sorting happens per request, so tabs added later by mergeTabs are appended after this
        // order.
        Collections.sort(result, WeightComparator())
        return result
    }
}
