/*
 * Turns video-SDK material responses and custom video lists into tab and sub-page models for a
 * paged material picker, and reports them to listeners. A load runs one of two paths: the package
 * request alone, or zipped with a custom video list whose tab is put first. Converters turn each
 * server item into the type T the caller picked, and the tab builders group those items into
 * PageTabInfo and PageSubInfo trees. Results go both to the callback passed in and to the weakly
 * held registered one. Paging goes back through loadMoreMaterials, which routes by class id to the
 * custom list or the material list request.
 */
package app.videopage

import android.annotation.SuppressLint
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import app.download4.VideoAssetUtil
import app.video2.VideoProperties
import io.reactivex.Observable as WupCall
import com.duowan.HUYA.GetVideoSDKMaterialListReq
import com.duowan.HUYA.GetVideoSDKMaterialListRsp
import com.duowan.HUYA.GetVideoSDKMaterialPkgAbstractReq
import com.duowan.HUYA.GetVideoSDKMaterialPkgAbstractRsp
import com.duowan.HUYA.PresenterVideoMaterial2
import com.duowan.HUYA.VideoSDKMaterial
import com.duowan.HUYA.VideoSDKMaterialClass
import com.duowan.HUYAVIDEO.CustomVideoDetail
import com.duowan.HUYAVIDEO.CustomVideoListReq
import com.duowan.HUYAVIDEO.CustomVideoListRsp
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.anchor.uploadvideo.info.MateralVideo
import com.duowan.live.anchor.uploadvideo.repository.model.VideoModel
import com.duowan.live.anchor.uploadvideo.sdk.data.MusicInfo
import com.duowan.live.anchor.uploadvideo.sdk.view.pagelist.IMorePageNsCallback
import com.duowan.live.anchor.uploadvideo.sdk.view.pagelist.IPageNsCallback
import com.duowan.live.anchor.uploadvideo.sdk.view.pagelist.info.PageSubInfo
import com.duowan.live.anchor.uploadvideo.sdk.view.pagelist.info.PageTabInfo
import com.duowan.live.one.util.ToastHelper
import com.duowan.live.video.wup.IVideoWup
import com.duowan.taf.jce.JceStruct
import com.dallevex.live.common.api.BaseApi
import com.dallevex.mtp.data.exception.DataException
import com.dallevex.mtp.hyns.NS
import com.dallevex.mtp.hyns.stat.NetworkErrorMapper
import com.dallevex.mtp.hyns.wup.WupError
import com.rxjava.rxlife.RxLife
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import schedulers.RxSchedulers
import rxutil.EmptyObserver
import util.SafeLists
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger

/**
 * T is the element type of the picker lists. The converters cast each built object to T unchecked,
 * so T must match what the requested material type produces: MateralVideo, VideoModel or
 * MusicInfo.
 */
class VideoMaterialPageHelper<T : Any> {
    /**
     * Listeners are held weakly so this helper does not keep them alive. Once a listener is
     * collected, or clearCallbacks runs, notifications to it are skipped without error.
     */
    private var pageCallbackRef: WeakReference<IPageNsCallback<T>>? = null
    private var moreCallbackRef: WeakReference<IMorePageNsCallback<T>>? = null
    /**
     * Typed as Any. loadPkgTabs uses it only when it is a GetVideoSDKMaterialPkgAbstractRsp; any
     * other value is ignored and the network is asked instead.
     */
    private var cachedRsp: Any? = null
    /**
     * Raised before a zipped load or a more-page load subscribes, and lowered in onNext or
     * onError. loadPkgTabs never changes it, so isLoading reflects only those two kinds of
     * request.
     */
    val loadingCount = AtomicInteger(0)

    /**
     * Tabs are rebuilt from the stored response on every loadPkgTabs call, so the material type
     * and validity flag of that call apply to it.
     */
    fun setCachedRsp(cachedRsp: Any?) {
        this.cachedRsp = cachedRsp
    }

    fun clearCachedRsp() {
        cachedRsp = null
    }

    /**
     * Passing null still stores a reference, whose get() then yields null, so notifications are
     * skipped.
     */
    fun setPageCallback(callback: IPageNsCallback<T>?) {
        pageCallbackRef = WeakReference(callback)
    }

    /**
     * True while at least one counted request is still outstanding. For example, two more-page
     * loads started and one finished leaves the count at 1.
     */
    fun isLoading(): Boolean = loadingCount.get() > 0

    fun setMoreCallback(callback: IMorePageNsCallback<T>?) {
        moreCallbackRef = WeakReference(callback)
    }

    /**
     * Only the referents are cleared. The references stay non-null, and their get() returns null
     * from then on.
     */
    fun clearCallbacks() {
        pageCallbackRef?.clear()
        moreCallbackRef?.clear()
    }

    /**
     * Builds the package-abstract request from the current user id, the numeric material type and
     * VideoProperties.recordTime as the package id. It returns the network observable with no
     * schedulers attached, so each caller chooses its own threads.
     */
    private fun requestMaterialPkg(materialType: PresenterVideoMaterial2): WupCall<GetVideoSDKMaterialPkgAbstractRsp> {
        val req = GetVideoSDKMaterialPkgAbstractReq().apply {
            tId = BaseApi.getUserId()
            iMaterialType = materialType.value()
            lPkgId = VideoProperties.recordTime
        }
        L.info(TAG, "getMaterialData.req iMaterialType:${req.iMaterialType},,req.lPkgId:${req.lPkgId}")
        val request = NS.get(IVideoWup::class.java).getVideoSDKMaterialPkgAbstract(req)
        return request
    }

    /**
     * The same id serves as the request key and, in createCustomTab, as the custom tab id. That
     * shared value is how loadMoreMaterials recognises a custom tab.
     */
    private fun requestCustomVideoList(id: Long, pageIndex: Int, pageSize: Int): WupCall<CustomVideoListRsp> {
        val t_req = CustomVideoListReq()
        t_req.pageIndex = pageIndex
        t_req.pageSize = pageSize
        t_req.id = id
        val request = NS.get(IVideoWup::class.java).getCustomVideoList(t_req)
        return request
    }

    /**
     * Returns null when the item's iType differs from the requested type, which drops foreign
     * items from a mixed list. For example, an item whose iType is the VIDEO value is discarded
     * while AUDIO is requested.
     */
    private fun convertMaterial(material: VideoSDKMaterial, materialType: PresenterVideoMaterial2): T? {
        if (material.iType != materialType.value()) return null
        var result: T? = null
        // Each branch copies the server fields into the client model for that type. The VideoModel
        // branches differ only in the videoSourceType they set, and filePath is derived from the
        // model after its fileUrl is set.
        if (materialType == PresenterVideoMaterial2.EPresenterVideoMaterial_VIDEO) {
            val m_video = MateralVideo().apply {
                id = material.lId
                name = material.sName
                logoUrl = material.sLogoUrl
                fileUrl = material.sFileUrl
                md5 = material.sMd5
                travelId = material.lTravelId
                travelUrl = material.sTravelUrl
                width = material.iWidth
                height = material.iHeight
                duration = material.lVideoLength
            }
            result = m_video as T
        } else if (materialType == PresenterVideoMaterial2.EPresenterVideoMaterial_PASTER) {
            val one = VideoModel().apply {
                id = material.lId
                fileUrl = material.sFileUrl
                iconUrl = material.sLogoUrl
                videoName = material.sName
                videoSourceType = 2
                filePath = VideoAssetUtil.getFileUrlDir(this)
            }
            result = one as T
        } else if (materialType == PresenterVideoMaterial2.EPresenterVideoMaterial_AUDIO) {
            val one = MusicInfo().apply {
                id = material.lId
                fileUrl = material.sFileUrl
                imagePath = material.sLogoUrl
                title = material.sName
            }
            result = one as T
        } else if (materialType == PresenterVideoMaterial2.EPresenterVideoMaterial_TEXT_BUBBLE) {
            val one = VideoModel().apply {
                id = material.lId
                fileUrl = material.sFileUrl
                iconUrl = material.sLogoUrl
                videoName = material.sName
                videoSourceType = 6
                filePath = VideoAssetUtil.getFileUrlDir(this)
            }
            result = one as T
        } else if (materialType == PresenterVideoMaterial2.EPresenterVideoMaterial_TEXT_COLOR) {
            val one = VideoModel().apply {
                id = material.lId
                fileUrl = material.sFileUrl
                iconUrl = material.sLogoUrl
                videoName = material.sName
                videoSourceType = 5
                filePath = VideoAssetUtil.getFileUrlDir(this)
            }
            result = one as T
        } else if (materialType == PresenterVideoMaterial2.EPresenterVideoMaterial_TEXT_ANIMATION) {
            val one = VideoModel().apply {
                id = material.lId
                fileUrl = material.sFileUrl
                iconUrl = material.sLogoUrl
                videoName = material.sName
                videoSourceType = 8
                filePath = VideoAssetUtil.getFileUrlDir(this)
            }
            result = one as T
        }
        return result
    }

    /**
     * Same mapping as convertMaterial, but from custom video details, where vid fills both id and
     * travelId. There is no type filter here, and TEXT_ANIMATION or any other unlisted type yields
     * null.
     */
    private fun convertCustomDetail(detail: CustomVideoDetail, materialType: PresenterVideoMaterial2): T? {
        var one: Any? = null
        if (materialType == PresenterVideoMaterial2.EPresenterVideoMaterial_VIDEO) {
            one = MateralVideo().apply {
                id = detail.vid
                name = detail.videoTitle
                logoUrl = detail.cover
                fileUrl = detail.url
                md5 = detail.md5
                travelId = detail.vid
                travelUrl = detail.attachmentUrl
                width = detail.width
                height = detail.height
                duration = detail.duration
            }
        } else if (materialType == PresenterVideoMaterial2.EPresenterVideoMaterial_PASTER) {
            one = VideoModel().apply {
                id = detail.vid
                fileUrl = detail.url
                iconUrl = detail.cover
                videoName = detail.videoTitle
                videoSourceType = 2
                filePath = VideoAssetUtil.getFileUrlDir(this)
            }
        } else if (materialType == PresenterVideoMaterial2.EPresenterVideoMaterial_AUDIO) {
            one = MusicInfo().apply {
                id = detail.vid
                fileUrl = detail.url
                imagePath = detail.cover
                title = detail.videoTitle
            }
        } else if (materialType == PresenterVideoMaterial2.EPresenterVideoMaterial_TEXT_BUBBLE) {
            one = VideoModel().apply {
                id = detail.vid
                fileUrl = detail.url
                iconUrl = detail.cover
                videoName = detail.videoTitle
                videoSourceType = 6
                filePath = VideoAssetUtil.getFileUrlDir(this)
            }
        } else if (materialType == PresenterVideoMaterial2.EPresenterVideoMaterial_TEXT_COLOR) {
            one = VideoModel().apply {
                id = detail.vid
                fileUrl = detail.url
                iconUrl = detail.cover
                videoName = detail.videoTitle
                videoSourceType = 5
                filePath = VideoAssetUtil.getFileUrlDir(this)
            }
        }
        @Suppress("UNCHECKED_CAST")
        return one as T?
    }

    /**
     * Expects a non-empty list, and every caller checks this first. Only the first item's travel
     * URL is tested. If it is empty while checking is on, the whole list is rejected: a 30-item
     * list whose first item lacks sTravelUrl gives an empty result even if the other 29 have one.
     */
    private fun convertMaterials(
        list: ArrayList<VideoSDKMaterial>,
        materialType: PresenterVideoMaterial2,
        isNeedCheckValid: Boolean
    ): ArrayList<T> {
        val result = ArrayList<T>()
        // Reading list[0] would throw on an empty list, which is why callers test isNotEmpty
        // before calling.
        if (list[0].sTravelUrl.isNullOrEmpty() && isNeedCheckValid) {
            return result
        }
        for (i in list) {
            val m1 = convertMaterial(i, materialType)
            if (m1 != null) result.add(m1)
        }
        return result
    }

    /**
     * Custom-detail counterpart of convertMaterials. It gates the whole list on the first entry's
     * attachmentUrl and keeps only the non-null conversions.
     */
    private fun convertCustomDetails(
        list: ArrayList<CustomVideoDetail>,
        materialType: PresenterVideoMaterial2,
        isNeedCheckValid: Boolean
    ): ArrayList<T> {
        val result = ArrayList<T>()
        if (list[0].attachmentUrl.isNullOrEmpty() && isNeedCheckValid) {
            return result
        }
        for (i in list) {
            val m1 = convertCustomDetail(i, materialType)
            if (m1 != null) result.add(m1)
        }
        return result
    }

    /**
     * With no custom id this is just loadPkgTabs. Otherwise both requests run together and the
     * custom tab is put first, so it becomes the tab named for selection.
     */
    @SuppressLint("CheckResult")
    fun loadMaterialsWithCustom(
        materialType: PresenterVideoMaterial2,
        lifecycle: LifecycleOwner?,
        isNeedCheckValid: Boolean,
        callback: IPageNsCallback<T>?,
        customDataId: Long
    ) {
        // A custom id of 0 means there is no custom tab. The call then takes the uncounted
        // loadPkgTabs path, including its cache.
        if (customDataId == 0L) {
            loadPkgTabs(materialType, lifecycle, isNeedCheckValid, callback)
        } else {
            // Counted before subscribing so that isLoading is already true while both requests are
            // in flight.
            loadingCount.incrementAndGet()
            // zip emits only after both requests answer. If either fails, onError runs and no
            // partial tab list is delivered. The custom list is always fetched as page 1 with 20
            // items.
            val observable = WupCall.zip(
                requestMaterialPkg(materialType),
                requestCustomVideoList(customDataId, 1, 20),
                BiFunction { t1: GetVideoSDKMaterialPkgAbstractRsp, t2: CustomVideoListRsp ->
                    L.debug("getMaterialAllData mCustomVideoListRsp $t2")
                    // The tab tree is built inside the zip function, on the io scheduler, before
                    // the hop to the main thread.
                    val data = createPkgTabs(t1, materialType, isNeedCheckValid)
                    // Inserting at index 0 puts the custom tab ahead of all package tabs. For
                    // example, with package tabs [A, B] and custom title "Mine", the result is
                    // ["Mine", A, B].
                    SafeLists.addAt(
                        data,
                        0,
                        createCustomTab(
                            t2,
                            materialType,
                            customDataId,
                            isNeedCheckValid
                        )
                    )
                    data
                }
            )
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            val observer = object : EmptyObserver<ArrayList<PageTabInfo<T>>>() {
                override fun onNext(ret: ArrayList<PageTabInfo<T>>) {
                    var tabId: String? = null
                    // The selected tab id is the first tab's title, and the list always holds the
                    // custom tab here. Unlike loadPkgTabs, this does not use sQuickFunc.
                    val data = SafeLists.get(ret, 0, null)
                    if (data != null) {
                        tabId = data.title
                    }
                    callback?.onTabsReceived(ret, tabId)
                    // Both listeners are notified, so a listener that is both passed in and
                    // registered is called twice.
                    pageCallbackRef?.get()?.onTabsReceived(ret, tabId)
                    loadingCount.decrementAndGet()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    callback?.onRequestFailed()
                    pageCallbackRef?.get()?.onRequestFailed()
                    loadingCount.decrementAndGet()
                }
            }
            // With a lifecycle, RxLife ties the subscription to that owner. Without one, the
            // subscription runs until the request ends.
            if (lifecycle != null) {
                observable.`as`(RxLife.`as`(lifecycle)).subscribe(observer)
            } else {
                observable.subscribe(observer)
            }
        }
    }

    /**
     * Public form of the package request with io and main-thread schedulers already attached.
     * Nothing here subscribes, and the caller handles the result itself.
     */
    fun requestPkgAbstract(materialType: PresenterVideoMaterial2): WupCall<GetVideoSDKMaterialPkgAbstractRsp> {
        val request = requestMaterialPkg(materialType).subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread())
        return request
    }

    /**
     * Delivers package tabs from the cached response when one is set, and from the network
     * otherwise. Callbacks always arrive through the main handler, never directly on the caller's
     * stack.
     */
    @SuppressLint("CheckResult")
    fun loadPkgTabs(
        materialType: PresenterVideoMaterial2,
        lifecycle: LifecycleOwner?,
        isNeedCheckValid: Boolean,
        callback: IPageNsCallback<T>?
    ) {
        // The cache hit builds tabs on the calling thread, then posts the delivery, so callers see
        // the same asynchronous behaviour as on a network load.
        if (cachedRsp != null && cachedRsp is GetVideoSDKMaterialPkgAbstractRsp) {
            val t = cachedRsp as GetVideoSDKMaterialPkgAbstractRsp
            val data = createPkgTabs(t, materialType, isNeedCheckValid)
            ArkValue.gMainHandler.post {
                // The tab id handed to listeners is the response's sQuickFunc field, not a tab
                // title.
                callback?.onTabsReceived(data, t.sQuickFunc)
                pageCallbackRef?.get()?.onTabsReceived(data, t.sQuickFunc)
            }
            return
        }

        // The result is observed on io so that building the tabs stays off the main thread. Only
        // the final delivery is posted to the main handler.
        val observable = requestMaterialPkg(materialType)
            .subscribeOn(RxSchedulers.io())
            .observeOn(RxSchedulers.io())
        val observer = object : EmptyObserver<GetVideoSDKMaterialPkgAbstractRsp>() {
            override fun onNext(t: GetVideoSDKMaterialPkgAbstractRsp) {
                L.info(TAG, "getMaterialData:onNext:$t")
                val data = createPkgTabs(t, materialType, isNeedCheckValid)
                ArkValue.gMainHandler.post {
                    callback?.onTabsReceived(data, t.sQuickFunc)
                    pageCallbackRef?.get()?.onTabsReceived(data, t.sQuickFunc)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                L.error(TAG, "getMaterialData:onError:$e")
                try {
                    // A throwable that is not a DataException makes this cast throw. It lands in
                    // the catch below and is only logged. Either way the failure callbacks still
                    // run.
                    val error = NetworkErrorMapper.convert(e as DataException)
                    if (error is WupError) {
                        val ret = error.mResponse
                        L.error(TAG, "getMaterialData:tmsg:${error.mMsg},tcode${error.mCode}")
                        // A server message carried in a failed package response is shown as a
                        // short toast, and only when it is non-empty.
                        ret?.run {
                            if (this is GetVideoSDKMaterialPkgAbstractRsp) {
                                val sMsg = sMessage
                                if (!TextUtils.isEmpty(sMsg)) {
                                    ToastHelper.showToastShort(sMsg)
                                    L.error(TAG, sMsg)
                                }
                            }
                        }
                    }
                } catch (e1: Exception) {
                    L.error(TAG, "getMaterialData:onError:$e1")
                }

                // Failure is reported on the main thread, after any toast, to both the passed and
                // the registered listener.
                ArkValue.gMainHandler.post {
                    callback?.onRequestFailed()
                    pageCallbackRef?.get()?.onRequestFailed()
                }
            }
        }
        // Same lifecycle binding as in loadMaterialsWithCustom.
        if (lifecycle != null) {
            observable.`as`(RxLife.`as`(lifecycle)).subscribe(observer)
        } else {
            observable.subscribe(observer)
        }
    }

    /**
     * Wraps one class's direct materials in a first-page sub info. It returns null when the class
     * has none or none survive conversion, and callers then drop it.
     */
    private fun buildSubInfo(
        sub: VideoSDKMaterialClass,
        materialType: PresenterVideoMaterial2,
        isTab: Boolean,
        isNeedCheckValid: Boolean
    ): PageSubInfo<T>? {
        if (sub.vMaterial?.isNotEmpty() == true) {
            val objects = convertMaterials(sub.vMaterial, materialType, isNeedCheckValid)
            if (objects?.isNotEmpty() == true) {
                return PageSubInfo<T>().apply {
                    type = materialType.value()
                    list = objects
                    iPage = 0
                    // hasMore comes from the server count exceeding what arrived: 20 items
                    // received with iMaterialCount 45 means more pages exist. Equal or lower
                    // counts leave the default.
                    if (sub.vMaterial.size < sub.iMaterialCount) {
                        hasMore = true
                    }
                    // When the sub is the tab's only child, the tab already carries the title and
                    // id, so they are left unset here. Second-level subs carry their own.
                    if (!isTab) {
                        title = sub.sName
                        id = sub.sId
                    }
                }
            }
        }
        return null
    }

    /**
     * Turns each second-level class into a titled sub info and silently skips classes that produce
     * nothing.
     */
    private fun buildSubInfos(
        subClass: ArrayList<VideoSDKMaterialClass>,
        materialType: PresenterVideoMaterial2,
        isNeedCheckValid: Boolean
    ): ArrayList<PageSubInfo<T>> {
        val subList = ArrayList<PageSubInfo<T>>()
        for (i in subClass) {
            buildSubInfo(i, materialType, false, isNeedCheckValid)?.let { subList.add(it) }
        }
        return subList
    }

    /**
     * Builds one tab per top-level class. Direct materials take precedence: such a tab gets a
     * single untitled sub, and only a class without them falls back to its second-level classes.
     */
    private fun buildTabInfos(
        oldTabList: ArrayList<VideoSDKMaterialClass>?,
        materialType: PresenterVideoMaterial2,
        isNeedCheckValid: Boolean
    ): ArrayList<PageTabInfo<T>> {
        val tabList = ArrayList<PageTabInfo<T>>()
        // A null or empty tree gives an empty list, and no tabs are made.
        if (oldTabList.isNullOrEmpty()) {
            return tabList
        }
        for (i in oldTabList) {
            val tabInfo = PageTabInfo<T>().apply {
                type = materialType.value()
                title = i.sName
                id = i.sId
            }
            var subList: ArrayList<PageSubInfo<T>>? = null
            if (i.vMaterial?.isNotEmpty() == true) {
                val subInfo = buildSubInfo(i, materialType, true, isNeedCheckValid)
                if (subInfo != null) {
                    if (i.vMaterial.size < i.iMaterialCount) {
                        subInfo.hasMore = true
                    }
                    subList = ArrayList<PageSubInfo<T>>()
                    subList.add(subInfo)
                }
            } else if (i.vSubClass?.isNotEmpty() == true) {
                subList = buildSubInfos(i.vSubClass, materialType, isNeedCheckValid)
            }
            // Tabs that end up with no usable sub info are left out, so the picker never shows an
            // empty tab.
            if (subList != null && subList.isNotEmpty()) {
                tabInfo.list = subList
                tabList.add(tabInfo)
            }
        }
        return tabList
    }

    /**
     * Picks which class trees of the package response become tabs, according to the requested
     * material type.
     */
    private fun createPkgTabs(
        mGetVideoSDKMaterialPkgAbstractRsp: GetVideoSDKMaterialPkgAbstractRsp,
        materialType: PresenterVideoMaterial2,
        isNeedCheckValid: Boolean
    ): ArrayList<PageTabInfo<T>> {
        val data: ArrayList<PageTabInfo<T>>
        // For ALL the trees are merged in a fixed order: video, paster, audio, text color, text
        // bubble. The animation tree is used only when TEXT_ANIMATION is requested on its own.
        if (materialType == PresenterVideoMaterial2.EPresenterVideoMaterial_ALL) {
            data = ArrayList()
            val newVideoList = mGetVideoSDKMaterialPkgAbstractRsp.vVideoClassTree
            buildTabInfos(newVideoList, PresenterVideoMaterial2.EPresenterVideoMaterial_VIDEO, isNeedCheckValid)?.let {
                if (it.isNotEmpty()) {
                    SafeLists.addAll(data, it, false)
                }
            }
            val newPasterList = mGetVideoSDKMaterialPkgAbstractRsp.vPasterClassTree
            buildTabInfos(newPasterList, PresenterVideoMaterial2.EPresenterVideoMaterial_PASTER, isNeedCheckValid)?.let {
                if (it.isNotEmpty()) {
                    SafeLists.addAll(data, it, false)
                }
            }
            val newMusicList = mGetVideoSDKMaterialPkgAbstractRsp.vAudioClassTree
            buildTabInfos(newMusicList, PresenterVideoMaterial2.EPresenterVideoMaterial_AUDIO, isNeedCheckValid)?.let {
                if (it.isNotEmpty()) {
                    SafeLists.addAll(data, it, false)
                }
            }
            val newTextColor = mGetVideoSDKMaterialPkgAbstractRsp.vColorTextTree
            buildTabInfos(newTextColor, PresenterVideoMaterial2.EPresenterVideoMaterial_TEXT_COLOR, isNeedCheckValid)?.let {
                if (it.isNotEmpty()) {
                    SafeLists.addAll(data, it, false)
                }
            }
            val newTextBubble = mGetVideoSDKMaterialPkgAbstractRsp.vBubbleTextTree
            buildTabInfos(newTextBubble, PresenterVideoMaterial2.EPresenterVideoMaterial_TEXT_BUBBLE, isNeedCheckValid)?.let {
                if (it.isNotEmpty()) {
                    SafeLists.addAll(data, it, false)
                }
            }
        } else {
            // Each single type reads only its own tree and converts it as that type.
            @Suppress("UNCHECKED_CAST") when (materialType) {
                PresenterVideoMaterial2.EPresenterVideoMaterial_VIDEO -> {
                    val newVideoList = mGetVideoSDKMaterialPkgAbstractRsp.vVideoClassTree
                    data = buildTabInfos(newVideoList, PresenterVideoMaterial2.EPresenterVideoMaterial_VIDEO, isNeedCheckValid)
                }
                PresenterVideoMaterial2.EPresenterVideoMaterial_PASTER -> {
                    val newPasterList = mGetVideoSDKMaterialPkgAbstractRsp.vPasterClassTree
                    data = buildTabInfos(newPasterList, PresenterVideoMaterial2.EPresenterVideoMaterial_PASTER, isNeedCheckValid)
                }
                PresenterVideoMaterial2.EPresenterVideoMaterial_AUDIO -> {
                    val newMusicList = mGetVideoSDKMaterialPkgAbstractRsp.vAudioClassTree
                    data = buildTabInfos(newMusicList, PresenterVideoMaterial2.EPresenterVideoMaterial_AUDIO, isNeedCheckValid)
                }
                PresenterVideoMaterial2.EPresenterVideoMaterial_TEXT_BUBBLE -> {
                    val newTextBubble = mGetVideoSDKMaterialPkgAbstractRsp.vBubbleTextTree
                    data = buildTabInfos(newTextBubble, PresenterVideoMaterial2.EPresenterVideoMaterial_TEXT_BUBBLE, isNeedCheckValid)
                }
                PresenterVideoMaterial2.EPresenterVideoMaterial_TEXT_COLOR -> {
                    val newTextColor = mGetVideoSDKMaterialPkgAbstractRsp.vColorTextTree
                    data = buildTabInfos(newTextColor, PresenterVideoMaterial2.EPresenterVideoMaterial_TEXT_COLOR, isNeedCheckValid)
                }
                PresenterVideoMaterial2.EPresenterVideoMaterial_TEXT_ANIMATION -> {
                    val newTextAni = mGetVideoSDKMaterialPkgAbstractRsp.vAnimationTextTree
                    data = buildTabInfos(newTextAni, PresenterVideoMaterial2.EPresenterVideoMaterial_TEXT_ANIMATION, isNeedCheckValid)
                }
                else -> {
                    // Any other material type yields no tabs, and listeners then get an empty
                    // list.
                    data = ArrayList()
                }
            }
        }
        return data
    }

    /**
     * Builds the single custom tab holding one untitled sub info, and that sub carries the first
     * page of the custom list.
     */
    private fun createCustomTab(mCustomVideoListRsp: CustomVideoListRsp, materialType: PresenterVideoMaterial2, customDataId: Long, isNeedCheckValid: Boolean): PageTabInfo<T> {
        val tabInfo = PageTabInfo<T>()
        val subInfo = PageSubInfo<T>()
        val subList = ArrayList<PageSubInfo<T>>()
        tabInfo.title = mCustomVideoListRsp.title
        // The tab id is the custom id as a string. loadMoreMaterials compares against this exact
        // string to send paging to the custom list, for example id 123 gives "123".
        tabInfo.id = customDataId.toString()
        tabInfo.type = materialType.value()
        subInfo.apply {
            type = materialType.value()
            title = ""
            id = tabInfo.id
            // The server sends hasMore as a number, and any positive value means more pages.
            hasMore = mCustomVideoListRsp.hasMore > 0
            iPage = 0
            // When the detail list is null, the sub keeps its default list. Entries that convert
            // to null are passed on to SafeLists.add, which handles them.
            mCustomVideoListRsp.customVideoDetailList?.let {
                val list: ArrayList<T> = ArrayList()
                // Unlike convertCustomDetails, validity is judged per entry here, and only for the
                // type whose value is 1.
                for (i in it) {
                    // type 1 entries without an attachment URL are skipped while validity checking is on
                    if (materialType.value() == 1 && isNeedCheckValid && TextUtils.isEmpty(i.attachmentUrl)) {
                        continue
                    }
                    SafeLists.add(list, convertCustomDetail(i, materialType))
                }
                this.list = list
            }
        }
        SafeLists.add(subList, subInfo)
        tabInfo.list = subList
        return tabInfo
    }

    /**
     * Wraps one page of a material list response and echoes the requested page number. An empty or
     * null material list leaves the sub's list unset, while hasMore still follows iHasMore.
     */
    fun createMaterialSubInfo(rsp: GetVideoSDKMaterialListRsp, materialType: PresenterVideoMaterial2, page: Int, isNeedCheckValid: Boolean): PageSubInfo<T> {
        val pageSubInfo = PageSubInfo<T>()
        pageSubInfo.type = materialType.value()
        pageSubInfo.iPage = page
        pageSubInfo.hasMore = rsp.iHasMore > 0
        if (rsp.vMaterial?.isNotEmpty() == true) {
            pageSubInfo.list = convertMaterials(rsp.vMaterial, materialType, isNeedCheckValid)
        }
        return pageSubInfo
    }

    /**
     * Custom-list counterpart of createMaterialSubInfo, using the whole-list validity gate of
     * convertCustomDetails.
     */
    private fun createCustomSubInfo(rsp: CustomVideoListRsp, materialType: PresenterVideoMaterial2, page: Int, isNeedCheckValid: Boolean): PageSubInfo<T> {
        val pageSubInfo = PageSubInfo<T>()
        pageSubInfo.type = materialType.value()
        pageSubInfo.iPage = page
        pageSubInfo.hasMore = rsp.hasMore > 0
        if (rsp.customVideoDetailList?.isNotEmpty() == true) {
            pageSubInfo.list = convertCustomDetails(rsp.customVideoDetailList, materialType, isNeedCheckValid)
        }
        return pageSubInfo
    }

    /**
     * Loads one more page for a sub list and reports it with both class ids, so listeners can find
     * the sub it belongs to.
     */
    @SuppressLint("CheckResult")
    @Suppress("UNCHECKED_CAST")
    fun loadMoreMaterials(
        materialType: PresenterVideoMaterial2,
        customDataId: Long,
        mFirstClassId: String,
        mSecondClassId: String?,
        page: Int,
        isNeedCheckValid: Boolean,
        lifecycle: LifecycleOwner?,
        callback: IMorePageNsCallback<T>?
    ) {

        // Only a positive custom id whose string equals the first class id is treated as the
        // custom tab. Every other id pair goes to the material list request.
        if (customDataId > 0 && customDataId.toString() == mFirstClassId) {
            // Custom pages use the same page size of 20 as the first custom page loaded in
            // loadMaterialsWithCustom.
            val observable = requestCustomVideoList(customDataId, page, 20).subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread())
            loadingCount.incrementAndGet()
            val observer = object : EmptyObserver<CustomVideoListRsp>() {
                override fun onNext(mCustomVideoListRsp: CustomVideoListRsp) {
                    val pageSubInfo = createCustomSubInfo(mCustomVideoListRsp, materialType, page, isNeedCheckValid)
                    callback?.onMoreNsRsp(pageSubInfo, mFirstClassId, mSecondClassId)
                    moreCallbackRef?.get()?.run {
                        onMoreNsRsp(pageSubInfo, mFirstClassId, mSecondClassId)
                    }
                    loadingCount.decrementAndGet()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    L.error(TAG, "getMoreMaterialData:onError:$e")
                    callback?.onMoreNsError(mFirstClassId, mSecondClassId)
                    moreCallbackRef?.get()?.run {
                        onMoreNsError(mFirstClassId, mSecondClassId)
                    }
                    loadingCount.decrementAndGet()
                }
            }
            if (lifecycle != null) {
                observable.`as`(RxLife.`as`(lifecycle)).subscribe(observer)
            } else {
                observable.subscribe(observer)
            }
        } else {
            // The material page request repeats the user id, type and package id of the package
            // request and adds the class ids and page number.
            val mReq = GetVideoSDKMaterialListReq().apply {
                tId = BaseApi.getUserId()
                iMaterialType = materialType.value()
                lPkgId = VideoProperties.recordTime
                sFirstClassId = mFirstClassId
                sSecondClassId = mSecondClassId
                iPage = page
            }
            L.info(TAG, "getMoreMaterialData.req lPkgId:${mReq.lPkgId},iMaterialType:${mReq.iMaterialType},sFirstClassId:$mFirstClassId,sSecondClassId:$mSecondClassId,iPage:$page")
            val observable = NS.get(IVideoWup::class.java).getVideoSDKMaterialList(mReq).subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread())
            loadingCount.incrementAndGet()
            val observer = object : EmptyObserver<GetVideoSDKMaterialListRsp>() {
                // The page result goes to the passed callback first, then to the registered one,
                // and only after that is the loading count lowered.
                override fun onNext(mGetVideoSDKMaterialListRsp: GetVideoSDKMaterialListRsp) {
                    val pageSubInfo = createMaterialSubInfo(mGetVideoSDKMaterialListRsp, materialType, page, isNeedCheckValid)
                    callback?.onMoreNsRsp(pageSubInfo, mFirstClassId, mSecondClassId)
                    moreCallbackRef?.get()?.run {
                        onMoreNsRsp(pageSubInfo, mFirstClassId, mSecondClassId)
                    }
                    loadingCount.decrementAndGet()
                }

                // Errors report only the class ids. Unlike loadPkgTabs, no server message is shown
                // here.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    L.error(TAG, "getMoreMaterialData:onError:$e")
                    callback?.onMoreNsError(mFirstClassId, mSecondClassId)
                    moreCallbackRef?.get()?.run {
                        onMoreNsError(mFirstClassId, mSecondClassId)
                    }
                    loadingCount.decrementAndGet()
                }
            }
            if (lifecycle != null) {
                observable.`as`(RxLife.`as`(lifecycle)).subscribe(observer)
            } else {
                observable.subscribe(observer)
            }
        }
    }

    /**
     * TAG is used only as the log tag in this class.
     */
    companion object {
        private const val TAG = "PageTabNsHelper"
    }
}
