/*
 * Holds the beauty style list for the current game and supplies it, with the fixed "none" and
 * custom entries, to the UI. In HD mode styles come from a per-game cache: switchGame fills it
 * from BeautyConfigStore, and requestStyles fetches resources off the main thread, then saves and
 * caches them on the main thread. Outside HD mode styles are parsed from a JSON config string
 * chosen by channel. styleCache and currentGameId are shared between these paths and guarded by
 * lock. A server style flagged isDefault is remembered and applied automatically when no style
 * choice has been saved yet.
 */
package com.duowan.live.beauty.style

import android.text.TextUtils
import android.util.Log
import com.duowan.HUYA.GetPresenterResourceRsp
import com.duowan.auk.ArkUtils
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.beauty.config.BeautyConfigManager
import com.duowan.live.beauty.config.BeautyConfigStore
import com.duowan.live.beauty.data.BeautyStyleBean
import com.duowan.live.beauty.data.BeautyStyleInfo
import com.duowan.live.beauty.data.BeautyStyleItem
import com.duowan.live.beauty.event.BeautyStyleEvent
import com.duowan.live.common.CallbackFun
import com.duowan.live.helper.BeautyChannelTypeConstant
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.device.AppConfig
import app.device.MatchResHelper
import beauty3.StickerManager
import presenter.resource.PresenterResourceApi
import aimodule.AiModuleHelper
import beauty.config.ConfigManager
import rxutil.EmptyObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import schedulers.RxSchedulers
import io.reactivex.Observable as WupCall
import io.reactivex.disposables.Disposable

import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

import org.json.JSONArray
import org.json.JSONException

class BeautyStyleDataManager private constructor() {

    companion object {
        private val TAG = "BeautyStyleDataManager"
        private val instance = BeautyStyleDataManager()

        val manager: BeautyStyleDataManager
            get() = instance

        @JvmStatic
        fun getInstance(): BeautyStyleDataManager = instance
    }

    /**
     * Styles for currentGameId only; it is replaced as a whole by switchGame and handleReqSuccess,
     * always under lock.
     */
    private val styleCache = ArrayList<BeautyStyleInfo>()
    /**
     * Used only as a monitor for synchronized blocks; its boolean value is never read.
     */
    private val lock = AtomicBoolean()
    private var defaultStyle: BeautyStyleInfo? = null
    private var currentGameId: Long = 0

    fun convertBean(bean: BeautyStyleBean): BeautyStyleInfo {
        val styleInfo = BeautyStyleInfo()
        styleInfo.styleId = bean.styleId
        styleInfo.styleName = bean.styleName
        styleInfo.iconUrl = bean.styleIcon
        // The bean's filterValue serves both as the makeup value and as the filter item's
        // strength.
        styleInfo.faceValue = bean.strength
        styleInfo.makeupValue = bean.filterValue
        if (!TextUtils.isEmpty(bean.filter)) {
            styleInfo.filter = createStyleItem(bean.filter, bean.filterValue)
        }
        val arrayList = ArrayList<BeautyStyleItem>()
        arrayList.add(createStyleItem("skin", bean.white))
        arrayList.add(createStyleItem("skin_grind", bean.dermabrasion))
        arrayList.add(createStyleItem("big_eye", bean.bigEye))
        arrayList.add(createStyleItem("shaved_face", bean.shavedFace))
        arrayList.add(createStyleItem("small_face", bean.smallFace))
        arrayList.add(createStyleItem("face_chin", bean.faceChin))
        arrayList.add(createStyleItem("thin_nose", bean.thinNose))
        arrayList.add(createStyleItem("bright_eye", bean.brightEye))
        arrayList.add(createStyleItem("eye_distance", bean.eyeDistance))
        arrayList.add(createStyleItem("eye_angle", bean.eyeAngle))
        arrayList.add(createStyleItem("month_frame", bean.monthFrame))
        arrayList.add(createStyleItem("long_nose_v2", bean.longNoseV2))
        arrayList.add(createStyleItem("hair_line", bean.hairLine))
        arrayList.add(createStyleItem("cheekbone", bean.cheekbone))
        arrayList.add(createStyleItem("black_eye", bean.blackEye))
        arrayList.add(createStyleItem("decree", bean.decree))
        arrayList.add(createStyleItem("shrinking", bean.shrinking))
        arrayList.add(createStyleItem("thin_body", bean.thinBody))
        arrayList.add(createStyleItem("sharpness_intensity_v2", bean.sharpnessIntensityV2))
        val thinFace = createStyleItem("thin_face", bean.thinFace)
        // thin_face is the only item that also carries a second id, taken from the bean's
        // algorithm field.
        thinFace.setSecondId(bean.thinFaceAlgorith)
        arrayList.add(thinFace)
        styleInfo.setFace(arrayList)
        return styleInfo
    }

    private fun buildStyleList(
        items: List<BeautyStyleInfo>?,
        showNoneStyle: Boolean
    ): List<BeautyStyleInfo> {
        // An empty saved id falls back to the custom style, so that entry starts selected on first
        // use.
        var lastSelectedStyleId = BeautyConfigStore.getLastStyleNew()
        L.info(TAG, "lastBeautyStyle id:$lastSelectedStyleId")
        if (TextUtils.isEmpty(lastSelectedStyleId)) {
            lastSelectedStyleId = "custom_style_id"
        }
        var lastSelected = false
        val list = ArrayList<BeautyStyleInfo>()
        // Order is fixed: "none" (HD mode with showNoneStyle only), then custom, then the given
        // styles, each marked selected when its id equals the saved id.
        if (BeautyConfigManager.getInstance().isHDMode && showNoneStyle) {
            val styleInfo = BeautyStyleInfo()
            styleInfo.styleId = "none_style_id"
            lastSelected = "none_style_id" == lastSelectedStyleId
            styleInfo.isSelected = lastSelected
            styleInfo.styleName = ArkValue.gContext.resources.getString(R.string.hyzs_beauty_none_style_title)
            list.add(styleInfo)
        }
        val customStyle = BeautyStyleInfo()
        customStyle.setCustomStyle(true)
        customStyle.styleId = "custom_style_id"
        lastSelected = "custom_style_id" == lastSelectedStyleId
        customStyle.isSelected = lastSelected
        customStyle.styleName = ArkValue.gContext.resources.getString(R.string.hyzs_beauty_custom_style_title)
        list.add(customStyle)
        if (items != null) {
            for (extra in items) {
                lastSelected = lastSelectedStyleId == extra.styleId
                extra.isSelected = lastSelected
                list.add(extra)
            }
        }
        return list
    }

    fun findStyleById(styleId: String?): BeautyStyleInfo? {
        // Null or empty ids give null without taking the lock.
        if (TextUtils.isEmpty(styleId)) {
            return null
        }
        synchronized(lock) {
            for (info in styleCache) {
                // Matches when the requested id contains a cached id as a substring, and returns
                // the first such entry in cache order.
                if (styleId!!.contains(info.styleId)) {
                    return info
                }
            }
        }
        return null
    }

    fun createStyleItem(id: String, value: Int): BeautyStyleItem {
        val item = BeautyStyleItem()
        item.id = id
        // Zero gives an empty 0..0 range and leaves direction at its default. Examples: -30 gives
        // min -30, max 0, direction -1; 70 gives min 0, max 70, direction 0.
        if (value == 0) {
            item.min = 0
            item.max = 0
        } else if (value < 0) {
            item.min = value
            item.max = 0
            item.direction = -1
        } else {
            item.min = 0
            item.max = value
            item.direction = 0
        }
        return item
    }

    private fun getCachedStyles(): List<BeautyStyleInfo> {
        // Syncs the cache to the app's current game before copying, so a game change is seen here.
        switchGame(AppConfig.getInstance().getGameId())
        var cache: List<BeautyStyleInfo> = ArrayList()
        // The copy is made under lock so that callers can iterate the result while a fetch
        // replaces styleCache.
        synchronized(lock) {
            val list = ArrayList<BeautyStyleInfo>()
            for (info in styleCache) {
                list.add(info)
            }
            cache = list
        }
        return cache
    }

    val styles: List<BeautyStyleInfo>
        get() = loadStyles(true)

    fun loadStyles(showNoneStyle: Boolean): List<BeautyStyleInfo> {
        val styleList: List<BeautyStyleInfo>
        // HD mode uses the server-fed cache; other modes read the food or generic JSON config,
        // chosen by whether the game id is the food channel.
        if (BeautyConfigManager.getInstance().isHDMode) {
            styleList = getCachedStyles()
        } else {
            styleList = if (BeautyChannelTypeConstant.FOOD_CHANNEL_TYPE == AppConfig.getInstance().getGameId()) {
                parseStyleJson(ConfigManager.getInstance().getConfig().getSREString("foodStyleList", ""))
            } else {
                parseStyleJson(ConfigManager.getInstance().getConfig().getSREString("genericStyleList", ""))
            }
        }
        return buildStyleList(styleList, showNoneStyle)
    }

    fun getDefaultStyle(): BeautyStyleInfo? {
        return defaultStyle
    }

    fun parseStyleJson(stylesJson: String?): List<BeautyStyleInfo> {
        val list = ArrayList<BeautyStyleInfo>()
        if (!TextUtils.isEmpty(stylesJson)) {
            try {
                val gson = Gson()
                // Each array element is taken as a string and parsed into a bean; null beans are
                // skipped.
                val jsonArray = JSONArray(stylesJson)
                if (jsonArray.length() > 0) {
                    val length = jsonArray.length()
                    for (index in 0 until length) {
                        val bean =
                            gson.fromJson(jsonArray.getString(index), BeautyStyleBean::class.java)
                        if (bean != null) {
                            if (!BeautyConfigManager.getInstance()
                                    .isHDMode()
                            ) {
                                // Outside HD mode every parsed style has its face strength forced
                                // to 100.
                                bean.strength = 100
                            }
                            list.add(convertBean(bean))
                        }
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return list
    }

    // Maps value from the [top, bottom] range onto the item's range, clamped to [min, max]
    fun calcValue(item: BeautyStyleItem, top: Int, bottom: Int, value: Int): Int {
        // Example: min 0, max 80, direction 0, top 0, bottom 100, value 50 gives rate 0.8 and
        // result 40; with min -60, max 0, direction -1 the same input gives 0 - 30 = -30.
        val diff = item.max - item.min
        val total = bottom - top
        val rate = diff * 1.0f / total
        var modifiedValue: Float
        if (item.direction >= 0) {
            modifiedValue = item.min + value * rate
        } else {
            modifiedValue = item.max - value * rate
        }
        var result = Math.round(modifiedValue)
        if (result < item.min) {
            result = item.min
        } else if (result > item.max) {
            result = item.max
        }
        return result
    }

    private fun handleReqSuccess(builtId: Long, beautyStyleList: List<BeautyStyleInfo>, callback: CallbackFun?) {
        // The list is stored for builtId even when the answer is stale, so a later switchGame to
        // that game loads it.
        BeautyConfigStore.saveStyleList(builtId, beautyStyleList)
        // A response for a game other than the current one does not touch the cache and never
        // reaches the callback.
        if (builtId != currentGameId) {
            L.info(TAG, "handleReqSuccess gameId:" + builtId + ",mCurrentGameId:" + currentGameId)
            return
        }

        synchronized(lock) {
            styleCache.clear()
            styleCache.addAll(beautyStyleList)
        }

        if (callback != null) {
            callback.onSuccess(beautyStyleList)
        }
       // 查看默认配置一键美颜
        for (info in beautyStyleList) {
            if (info.isDefault == 1) {
                defaultStyle = info
                if (TextUtils.isEmpty(BeautyConfigStore.getLastStyleNew())) {
                    L.info(TAG,"未设置一键美颜:")
                    applyDefaultStyle()
                }
                break
            }
        }
    }

    fun requestStyles(gameId: Long, callback: CallbackFun?) {
        L.info(TAG, "requestBeautyStyle:$gameId")
        // fetchResource fetches and parses on the io scheduler; handling moves to the main thread
        // here. Errors reach the callback as onFail with code 0.
        fetchResource(gameId).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : EmptyObserver<List<BeautyStyleInfo>>() {
                override fun onNext(data: List<BeautyStyleInfo>) {
                    handleReqSuccess(gameId, data, callback)
                }

                override fun onError(e: Throwable) {
                    L.error(TAG, "fetchResource onError: " + Log.getStackTraceString(e))
                    callback?.onFail(0, e.message)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                }
            })
    }

    @Synchronized
    fun refreshStyles(callback: CallbackFun?) {
        switchGame(AppConfig.getInstance().getGameId())
        // Runs under the object monitor, so the game switch and the request start without another
        // refresh in between.
        requestStyles(currentGameId, callback)
    }

    private fun fetchResource(gameId: Long): WupCall<List<BeautyStyleInfo>> {
        // The first argument is the requested game id narrowed to Int; the last is the app's
        // current game id, read again at call time.
        return PresenterResourceApi.getResource(
            gameId.toInt(),
            2,
            "",
            AiModuleHelper.buildDeviceParams(),
            AppConfig.getInstance().gameId
        )
            .subscribeOn(RxSchedulers.io())
            .map { this.parseResources(it) }
    }

    private fun parseResources(rsp: GetPresenterResourceRsp?): List<BeautyStyleInfo> {
        val list = ArrayList<BeautyStyleInfo>()
        val itemList = rsp?.vConf
        if (itemList == null) {
            L.info(TAG, "requestBeautyStyleInfo rsp?.vConf  is null")
            return list
        }

        val gson = Gson()
        val aiMatchFlag = StickerManager.getInstance().getStickerSetting().getAiMatchFlag()
        val aiMatchMap = StickerManager.getInstance().getStickerSetting().getAiMatchMap()
        for (item in itemList) {
            L.info(TAG, "requestBeautyStyleInfo item:$item.sTerminalContent")
            // Entries are dropped if their content is empty, does not pass the AI match check
            // against the sticker settings, or fails to parse into a non-null style.
            if (TextUtils.isEmpty(item.sTerminalContent)) {
                L.info(TAG, "requestBeautyStyleInfo item is null:$item")
                continue
            }

            val isResMatch = MatchResHelper
                .isAiMatch(item.sTerminalContent, aiMatchFlag, aiMatchMap)
            if (!isResMatch) {
                L.info(TAG, "isResMatch false," + item.sName + ":" + item.sTerminalContent)
                continue
            }
            var bean: BeautyStyleInfo? = null
            try {
                bean = gson.fromJson<BeautyStyleInfo>(
                    item.sTerminalContent,
                    object : TypeToken<BeautyStyleInfo>() {

                    }.type
                )
            } catch (e: Exception) {
                L.error(TAG, "requestBeautyStyleInfo: " + Log.getStackTraceString(e))
                continue
            }

            if (bean == null) {
                L.info(TAG, "requestBeautyStyleInfo bean is null")
                continue
            }
            // The icon URL comes from the resource entry rather than from the parsed content.
            bean.iconUrl = item.sIconUrl
            list.add(bean)
        }
        L.info(TAG, "requestBeautyStyleInfo beautyStyleList size:" + list.size)
        return list
    }

    fun applyDefaultStyle(): BeautyStyleInfo? {
        // Returns null when no server default style has been seen.
        val styleInfo = defaultStyle ?: return null
        L.info(TAG,styleInfo.toString())
        BeautyConfigStore.setLastStyleNew(styleInfo.styleId)
        // Saving the default strengths as this style's progress lets applyStyle later read them
        // back instead of falling back.
        BeautyConfigStore.setStyleProgress(styleInfo.styleId, styleInfo.faceValue)
        BeautyConfigStore.setMakeupProgress(styleInfo.styleId, styleInfo.makeupValue)
        BeautyStyleHelper.applyStyleInfo(
            styleInfo,
            true,
            styleInfo.faceValue,
            styleInfo.makeupValue
        )
        // The reset event is sent before the change event, in the same order as when the user
        // selects a style.
        ArkUtils.send(BeautyStyleEvent.BeautyStyleResetEvent())
        ArkUtils.send(BeautyStyleEvent.BeautyStyleChangeEvent(styleInfo))
        return styleInfo
    }

    fun switchGame(gameId: Long) {
        synchronized(lock) {
            // Nothing happens for the same game id; a new id reloads the cache from the store, or
            // empties it when nothing is stored.
            if (gameId != currentGameId) {
                currentGameId = gameId
                val styles = BeautyConfigStore.getStyleList(currentGameId)
                styleCache.clear()
                if (styles != null) {
                    styleCache.addAll(styles)
                }
            }
        }
    }
}
