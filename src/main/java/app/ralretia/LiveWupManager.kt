/*
 * Fetches live-room resource info over a wup request, keeps the latest full or merged response in
 * a cached Property, and passes the parsed badge resources to ralreTiaManager. updateAllInfo sends
 * the request with the cached version. ResourceInfoObserver receives the reply and hands
 * successful ones to handleResourceInfo. A full reply replaces the cache; an incremental reply is
 * merged into it by mergeDiffInfo. Either result then goes to parseResourceInfo, which dispatches
 * biz types 11 and 14. The atomic updating flag allows one request at a time and is released on
 * reply, error or stream end.
 */
package app.ralretia

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import app.stream.BadgeConfig
import com.duowan.HUYA.CommonRalreTiaSplitResource
import com.duowan.HUYA.CustomRalreTiaResource
import com.duowan.HUYA.GetResourceInfoReq
import com.duowan.HUYA.GetResourceInfoRsp
import com.duowan.HUYA.UniformResourceInfo
import com.duowan.HUYA.UniformResourceItem
import com.duowan.auk.asignal.Property
import com.duowan.auk.util.L
import com.duowan.networkmars.wup.WupHelper
import com.dallevex.component.user.api.UserApi
import com.dallevex.mtp.hyns.NS
import com.dallevex.mtp.utils.FP
import com.dallevex.wup.IResourceWup
import com.rxjava.rxlife.RxLife
import rxutil.EmptyObserver
import schedulers.RxSchedulers
import util.SafeLists
import java.util.concurrent.atomic.AtomicBoolean

//直播间wup请求管理
object LiveWupManager {
    private const val TAG = "LiveWupManager"

    private var currentVersion: String? = null
    /**
     * Starts as an empty response. Its sVersion is sent with every request, which is why
     * clearCache resets it as well.
     */
    private val resourceInfoCache =
        Property(
            GetResourceInfoRsp(),
            "RES_MARK"
        )

    /**
     * Shared badge store that receives every parsed custom and common resource.
     */
    val ralreTiaManager = RalreTiaManager()

    /**
     * Set while a request is in flight. updateAllInfo's compareAndSet makes overlapping calls
     * return early.
     */
    private val updating = AtomicBoolean(false)
    /**
     * Resets the cached response, the version and the manager's maps, so the next request goes out
     * with a fresh response's version.
     */
    fun clearCache() {
        resourceInfoCache.set(GetResourceInfoRsp())
        currentVersion = null
        ralreTiaManager.clearAll()
    }

    fun getResourceInfoCache(): GetResourceInfoRsp {
        return resourceInfoCache.get()
    }

    fun setResourceInfoCache(rsp: GetResourceInfoRsp) {
        resourceInfoCache.set(rsp)
    }

     /**
      * Read from BadgeConfig on each access. When true, incremental replies are merged even if
      * their version matches currentVersion.
      */
     private val isDiffVersionEnabled: Boolean
        get() = BadgeConfig.diffResVersionEnabled.get()

    /**
     * If a second call arrives while a request is pending, it only logs and returns. The request
     * is made on the io scheduler and observed on main. RxLife binds it to owner, and doFinally
     * releases the flag on completion, error or disposal.
     */
    fun updateAllInfo(owner: LifecycleOwner) {
        if (!updating.compareAndSet(false, true)) {
            L.info(TAG, "updateAllInfo updating")
            return
        }
        val tUserId = UserApi.getUserId()
        val req = GetResourceInfoReq()
        req.tUserId = tUserId
        req.lPid = tUserId.lUid
        req.sScene = "adr_zs"
        req.sVersion = getResourceInfoCache().sVersion
        NS.get(IResourceWup::class.java).getResourceInfo(req)
            .subscribeOn(RxSchedulers.io())
            .observeOn(RxSchedulers.main())
            .doFinally { finishUpdate() }
            .`as`(RxLife.`as`(owner))
            .subscribe(ResourceInfoObserver(owner))
    }

    /**
     * May run more than once per request: from onNext, onError, handleResourceInfo and doFinally.
     * Setting false again has no further effect.
     */
    private fun finishUpdate() {
        updating.set(false)
    }

    private class ResourceInfoObserver(private val owner: LifecycleOwner) :
        EmptyObserver<GetResourceInfoRsp>() {
        /**
         * Only iRetCode 0 changes state; any other code is just logged. The flag is released here
         * as well, before doFinally runs.
         */
        override fun onNext(rsp: GetResourceInfoRsp) {
            L.info(
                TAG,
                "getResourceInfo# iAllResource=" + rsp.iAllResource + " version=" + rsp.sVersion
                        + " retCode=" + rsp.iRetCode + " msg=" + rsp.sMsg
                        + ",vResource size=" + if (rsp.vResource == null) 0 else rsp.vResource.size
            )
            if (rsp.iRetCode == 0) {
                handleResourceInfo(rsp, owner)
            } else {
                L.error(
                    TAG,
                    "getResourceInfo rsp:$rsp"
                )
            }
            finishUpdate()
        }

        /**
         * A failed request leaves the cache and manager untouched, and the flag is released so the
         * next updateAllInfo can run.
         */
        override fun onError(e: Throwable) {
            L.error(TAG, e.message)
            finishUpdate()
        }
    }

    /**
     * iAllResource 1 means a full reply, which replaces the cache outright. 0 means an incremental
     * reply, which is merged into the cache. Any other value is only logged, and nothing is
     * parsed.
     */
    private fun handleResourceInfo(rsp: GetResourceInfoRsp, owner: LifecycleOwner) {
        if (rsp.iAllResource == 1) {
            resourceInfoCache.set(rsp)
            L.info(
                TAG,
                "onGetResourceInfo all"
            )
            parseResourceInfo(rsp, owner)
        } else if (rsp.iAllResource == 0) {
            // Skips the merge and the parse when the reply's version equals currentVersion and
            // diff-version handling is off.
            if (currentVersion == rsp.sVersion && !isDiffVersionEnabled) {
                finishUpdate()
                L.info(
                    TAG,
                    "updateAllInfo no need update, version be same"
                )
            } else {
                val cacheRsp =
                    getResourceInfoCache()
                val newRsp = mergeDiffInfo(cacheRsp, rsp)
                // The cache is written only when the merge produced something different from the
                // cached object. mergeDiffInfo returns the cache itself when the versions match.
                if (newRsp != cacheRsp) {
                    setResourceInfoCache(newRsp)
                }
                L.info(
                    TAG,
                    "onGetResourceInfo merge"
                )
                parseResourceInfo(newRsp, owner)
            }
        } else {
            L.error(
                TAG,
                "unknown iAllResource=" + rsp.iAllResource
            )
        }
    }

    /**
     * Dispatches entries in list order: biz type 11 goes to custom badges, 14 to common split
     * resources, and other types are ignored. A null vResource parses nothing.
     */
    private fun parseResourceInfo(rsp: GetResourceInfoRsp, owner: LifecycleOwner) {
        L.info(
            TAG, "parseResourceInfo, bizTypes="
                    + rsp.vResource?.map { input -> input.iBizType }
        )
        if (rsp.vResource != null) {
            for (info in rsp.vResource) {
                when (info.iBizType) {
                    11 -> parseCustomRalreTia(
                        info,
                        owner
                    )
                    14 -> parseCommonRalreTia(
                        info,
                        owner
                    )
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * The whole parsed list replaces the manager's custom badge map. If vItem is null or empty, an
     * empty list is passed on and the previously stored custom badges are dropped.
     */
    private fun parseCustomRalreTia(info: UniformResourceInfo, owner: LifecycleOwner) {
        L.debug(
            TAG, "parseCustomRalreTia info->" + info.iBizType + ",size "
                    + if (info.vItem == null) 0 else info.vItem.size
        )
        val arrayList: MutableList<CustomRalreTiaResource> = ArrayList()
        if (info.vItem != null) {
            for (item in info.vItem) {
                val customRes = WupHelper.parseJce(
                    item.vData,
                    CustomRalreTiaResource()
                )
                arrayList.add(customRes)
                L.debug(
                    TAG,
                    "parseCustomRalreTia->$customRes"
                )
            }
        }
        ralreTiaManager.updateCustomBadges(arrayList, owner)
    }

    /**
     * Each item is applied to the manager in turn, so when several items set the same fields, the
     * last item's values remain.
     */
    private fun parseCommonRalreTia(info: UniformResourceInfo, owner: LifecycleOwner) {
        L.debug(
            TAG, "parseCommonRalreTia info->" + info.iBizType + ",size "
                    + if (info.vItem == null) 0 else info.vItem.size
        )
        if (info.vItem != null) {
            for (item in info.vItem) {
                val splitRes = WupHelper.parseJce(
                    item.vData,
                    CommonRalreTiaSplitResource()
                )
                ralreTiaManager.updateSplitResource(splitRes, owner)
                L.debug(
                    TAG,
                    "parseCommonRalreTia->$splitRes"
                )
            }
        }
    }

    //将增量资源合并到缓存资源中，版本相同时直接返回缓存
    private fun mergeDiffInfo(
        cache: GetResourceInfoRsp,
        diff: GetResourceInfoRsp
    ): GetResourceInfoRsp {
        // Builds the merged response under the diff's version. The result holds the cache's
        // resource entries, with each diff entry merged into the last cached entry of the same biz
        // type, or appended if that type is new.
        L.info(
            TAG,
            "mergeDiffAllInfo cache=" + cache.sVersion + " diff=" + diff.sVersion
        )
        // With no cached version there is nothing to merge into, so the diff itself becomes the
        // cache.
        if (TextUtils.isEmpty(cache.sVersion)) {
            return diff
        }
        // The same version means the diff brings nothing new, and the cached response is returned
        // unchanged.
        return if (cache.sVersion == diff.sVersion) {
            cache
        } else {
            val destRsp = GetResourceInfoRsp()
            destRsp.sVersion = diff.sVersion
            val uniList = ArrayList<UniformResourceInfo>()
            if (cache.vResource != null) {
                for (info in cache.vResource) {
                    SafeLists.add(uniList, info)
                }
            }
            destRsp.vResource = uniList
            val diffResources = diff.vResource
            if (diffResources != null) for (resourceInfo in diffResources) {
                // The target is the last cached entry with the same biz type. Entries found here
                // are edited in place below.
                val src: UniformResourceInfo? = destRsp.vResource?.findLast({ r ->
                    r.iBizType == resourceInfo.iBizType
                })
                L.info(
                    TAG,
                    "bizType=${resourceInfo.iBizType}"
                )
                // A biz type absent from the cache is added whole, including its items and deleted
                // IDs.
                if (src == null) {
                    if (destRsp.vResource == null) {
                        destRsp.vResource = ArrayList()
                    }
                    SafeLists.add(destRsp.vResource, resourceInfo)
                    continue
                }
                // The target's old deleted IDs are cleared first. Afterwards the list holds only
                // this diff's deletions, or stays empty if the diff has none.
                if (src.vDeletedId != null) {
                    SafeLists.clear(src.vDeletedId)
                }
                val diffDeletedIds: List<String>? = if (SafeLists.isNullOrEmpty(resourceInfo.vDeletedId)) {
                    null
                } else {
                    resourceInfo.vDeletedId
                }
                // Removes offline items by sId. Example: target items a, b, c with diff deletions
                // [b] leave a, c, and the target's vDeletedId becomes [b].
                if (diffDeletedIds != null) {
                    if (src.vItem != null) {
                        L.info(
                            TAG,
                            "filter before src.itemSize=" + src.vItem.size
                        )
                        val removes = ArrayList<UniformResourceItem>()
                        for (item in src.vItem) {
                            if (SafeLists.contains(
                                    diffDeletedIds,
                                    item.sId
                                )
                            ) {
                                removes.add(item)
                            }
                        }
                        for (item in removes) {
                            L.info(
                                TAG,
                                "delete offline item.id=" + item.sId
                            )
                        }
                        SafeLists.removeAll(
                            src.vItem,
                            removes,
                            false
                        )
                        L.info(
                            TAG,
                            "filter after src.itemSize=" + src.vItem.size
                        )
                    }
                    // A target with a null vDeletedId does not record the deletions, because no
                    // list is created for it.
                    if (src.vDeletedId != null) {
                        SafeLists.addAll(
                            src.vDeletedId,
                            diffDeletedIds,
                            false
                        )
                    }
                }

                // Diff items are applied as an upsert by sId. Example: target items [a1, b1] with
                // diff items [b2, d] become [a1, b2, d]. Replaced items end up at the tail rather
                // than in their old position.
                val newRes: List<UniformResourceItem>? =
                    if (SafeLists.isNullOrEmpty(resourceInfo.vItem)) {
                        null
                    } else {
                        resourceInfo.vItem
                    }
                if (newRes != null) {
                    // A target with no item list gets a new one, which is assigned back to
                    // src.vItem after the merge.
                    var srcItems = src.vItem ?: ArrayList()

                    val newIds = ArrayList<String>()
                    for (newOne in newRes) {
                        SafeLists.add(newIds, newOne.sId)
                        L.info(
                            TAG,
                            "add online item.id=" + newOne.sId
                        )
                    }
                    // Cached items whose sId appears among the diff's ids are removed first, so an
                    // id is not left twice after the append.
                    if (!FP.isCollectionEmpty(newIds)) {
                        val removeItems = ArrayList<UniformResourceItem>()
                        for (item in srcItems) {
                            val remove: Boolean = SafeLists.contains(
                                newIds,
                                item.sId
                            )
                            if (remove) {
                                L.info(
                                    TAG,
                                    "remove cache item.id=" + item.sId
                                )
                            }
                            if (remove) {
                                removeItems.add(item)
                            }
                        }
                        L.info(
                            TAG,
                            "remove cache item.size=" + removeItems.size
                        )
                        SafeLists.removeAll(
                            srcItems,
                            removeItems,
                            false
                        )
                    }
                    SafeLists.addAll(
                        srcItems,
                        newRes,
                        false
                    )
                    L.info(
                        TAG,
                        "add newItems.size=" + newRes.size + " cacheItem.size=" + srcItems.size
                    )
                    src.vItem = srcItems
                }
            }
            // Entries the diff does not mention keep their cached items and order.
            destRsp
        }
    }
}
