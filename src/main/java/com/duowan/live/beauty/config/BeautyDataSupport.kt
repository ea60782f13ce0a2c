/*
 * Turns the live beauty settings read from BeautyConfigStore and BeautyConfigManager into
 * parameter maps and report events. buildBeautyParams is the core: it walks the visible keys of
 * BeautyKeyRegistry and fills a float map and an int map. putBeautyParam then overwrites the
 * entries for skin, skin_grind and, in high-definition mode only, thin_face. getFloatParams and
 * getIntParams each return one half of that pair. reportBeautyStatus and reportStyleLeft rename
 * the int-map keys through toReportKey into JSON fields and send them with ReportUtils2, and
 * reportBeautyStatus also sends filter, one-step style and, via reportSpecialBeauty, HD-only
 * detail events. The object has no fields of its own, so every call reads the stores afresh.
 */
package com.duowan.live.beauty.config

import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.beauty.data.BeautyStyleInfo
import com.duowan.live.beauty.style.BeautyStyleDataManager
import com.duowan.live.beauty.style.BeautyStyleHelper
import com.dallevex.live.beauty.base.bean.LiveBeautyFilterConfigBean
import com.dallevex.live.beauty.base.bean.LiveBeautyKey
import com.dallevex.mtp.utils.StringUtils2
import app.beauty6.HighDefinitionHelper
import app.beauty8.BeautyKeyRegistry
import app.device.ActivityStateChecker
import app.device.AppConfig
import app.report4.ReportUtils2
import org.json.JSONException
import org.json.JSONObject

/**
 * Beauty runtime data support for live sessions.
 * Stateless: reads current effective values from [BeautyConfigManager] / [BeautyConfigStore].
 */
object BeautyDataSupport {

    /**
     * Builds a label for a filter. The no-filter entry gives the localized original-face string
     * followed by the literal id. Any other filter gives its name, an underscore and size, so a
     * filter named "Pink" with size 3 gives "Pink_3". A null filter gives an empty string.
     */
    @JvmStatic
    fun getFilterDisplayName(filter: LiveBeautyFilterConfigBean?, size: Int): String {
        if (filter != null) {
            return if ("filter_none" == filter.getId()) {
                ArkValue.gContext.getResources()
                    .getString(R.string.hyzs_original_face) + "filter_none"
            } else filter.getFilterName() + "_" + size
        }
        return ""
    }

    /**
     * Sends the beauty status events at stream start: beauty values, filter state, the one-step
     * style when beauty is on, a camera start event with no fields, and the HD detail events.
     * Nothing is sent when ActivityStateChecker excludes the live mode, excludes the game id, or
     * marks the game id unsupported.
     */
    fun reportBeautyStatus() {
        val gid = AppConfig.getInstance().getGameId()
        if (ActivityStateChecker.isExcludedMode(AppConfig.getInstance().getLiveMode())) {
            return
        }
        if (ActivityStateChecker.isExcludedGame(gid)) {
            return
        }
        if (ActivityStateChecker.isUnsupportedGame(gid)) {
            return
        }
        val beautyOn = BeautyConfigStore.hasBeauty()
        // The cast holds because buildBeautyParams returns HashMaps, so the write below changes a
        // fresh map and no stored state. With beauty off, every visible key is already 0 here.
        val intmp: MutableMap<LiveBeautyKey, Int> =
            BeautyDataSupport.getIntParams(beautyOn) as MutableMap<LiveBeautyKey, Int>
        // The registry's default key is reported inverted against the beauty switch: 0 when beauty
        // is on, 1 when it is off.
        if (beautyOn) {
            intmp[BeautyKeyRegistry.getDefaultKey()] = 0
        } else {
            intmp[BeautyKeyRegistry.getDefaultKey()] = 1
        }
        // The beauty values and the filter state are built side by side but go out as two separate
        // events.
        val beautyData = JSONObject()
        val filterData = JSONObject()
        try {
            // Keys whose toReportKey result is empty are dropped, so only keys listed in that
            // mapping reach the JSON.
            for ((key, value) in intmp) {
                val reportKey = toReportKey(key)
                if (!StringUtils2.isEmpty(reportKey)) {
                    beautyData.put(reportKey, value)
                }
            }
            // A game id of 0 leaves game_name out of beautyData, while filterData gets the id
            // under its own field in every case.
            if (gid != 0L) {
                beautyData.put("game_name", gid)
            }
            val currFilter = BeautyConfigStore.getLastFilter()
            filterData.put("game name", gid)
            // The percent is read only for a real filter. The no-filter entry and a missing last
            // filter both report 0, and a missing filter also reports filter id 0 with the
            // original-face name.
            var filterValue = 0
            if (currFilter != null) {
                filterValue = if ("filter_none" != currFilter.getId()) {
                    BeautyConfigStore.getFilterPercent(currFilter.getId())
                } else {
                    0
                }
                filterData.put(
                    "filtername",
                    if (currFilter.getFilterName() == null) ArkValue.gContext.getResources()
                        .getString(R.string.hyzs_original_face) else currFilter.getFilterName()
                )
                filterData.put("filterid", currFilter.getId())
                filterData.put("Parameter", filterValue)
            } else {
                filterData.put(
                    "filtername",
                    ArkValue.gContext.getResources().getString(R.string.hyzs_original_face)
                )
                filterData.put("filterid", 0)
                filterData.put("Parameter", 0)
            }
            // One try covers all of beautyData and filterData. A JSONException therefore stops
            // filling both objects at that point, and the partly filled objects are still sent
            // below.
            beautyData.put("isnew", if (BeautyConfigStore.isNewVersion()) "1" else "0")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The one-step event goes out only with beauty on and only when a style payload was built.
        // An unknown saved style id leaves the payload null, and nothing is sent.
        if (beautyOn) {
            val lastStyle: String = BeautyConfigStore.getLastStyleNew()
            var onestepmakeupdata: JSONObject? = null
            // The custom style has no levels read here, so shape and makeup are both reported as
            // 100.
            if ("custom_style_id" == lastStyle) {
                val customData = JSONObject()
                try {
                    customData.put(
                        "mode",
                        ArkValue.gContext.getResources()
                            .getString(R.string.hyzs_beauty_custom_style_title)
                    )
                    customData.put("shape", 100)
                    customData.put("makeup", 100)
                    onestepmakeupdata = customData
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else {
                val currStyle: BeautyStyleInfo? =
                    BeautyStyleDataManager.Companion.getInstance().findStyleById(lastStyle)
                if (currStyle != null) {
                    val customData = JSONObject()
                    val styleModelProgress: Int =
                        BeautyConfigStore.getProgressOrDefault(currStyle)
                    val makeupModeProgress: Int =
                        BeautyConfigStore.getMakeupProgressOrDefault(currStyle)
                    try {
                        customData.put("mode", currStyle.getStyleName())
                        customData.put("shape", styleModelProgress)
                        customData.put("makeup", makeupModeProgress)
                        onestepmakeupdata = customData
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
            if (onestepmakeupdata != null) {
                ReportUtils2.reportEventWithFields(
                    "usr/click/onestepmakeup/live",
                    "用户/状态/一键美颜", "",
                    onestepmakeupdata.toString()
                )
            }
        }
        // After the optional one-step event, the status, filter and camera events are always sent
        // in this order, whether beauty is on or off.
        ReportUtils2.reportEventWithFields(
            "zs/status/live/beauty", "助手/状态/直播间/美颜", "", beautyData.toString()
        )
        ReportUtils2.reportEventWithFields(
            "usr/click/beauty-filter/live",
            "用户/点击/美颜-滤镜/开播中",
            "",
            filterData.toString()
        )
        ReportUtils2.reportEventWithFields(
            "usr/click/livestart/camera", "用户/点击/开始开播/摄像头", "", ""
        )
        // The same switch is passed on, so the HD detail events also need beauty to be on.
        reportSpecialBeauty(beautyOn)
        // The JSON is logged after sending, so the log shows the same text that was reported.
        L.info("BeautyDataSupport", "beauty data support :$beautyData")
        L.info("BeautyDataSupport", "filter data support :$filterData")
    }

    /**
     * Sends one event per HD-only adjustment (dark circles, decree, shrinking, long nose) with its
     * stored percent, then one more event for the active thin-face variant. Returns at once when
     * show is false or HD mode is off.
     */
    fun reportSpecialBeauty(show: Boolean) {
        try {
            if (!show || !BeautyConfigManager.getInstance().isHDMode()) {
                return
            }
            var eventId = ""
            var parameter = 0
            var eventName = ""
            var data = JSONObject()
            data.put("parameter", BeautyConfigStore.getBeautyPercent("black_eye"))
            ReportUtils2.reportEventWithFields(
                "zs/status/live/beauty/Darkcircles",
                "助手/状态/直播间/美颜/黑眼圈", "", data.toString()
            )
            data = JSONObject()
            data.put("parameter", BeautyConfigStore.getBeautyPercent("decree"))
            ReportUtils2.reportEventWithFields(
                "zs/status/live/beauty/Decree", "助手/状态/直播间/美颜/法令纹", "",
                data.toString()
            )
            data = JSONObject()
            data.put("parameter", BeautyConfigStore.getBeautyPercent("shrinking"))
            ReportUtils2.reportEventWithFields(
                "zs/status/live/beauty/Shrinking", "助手/状态/直播间/美颜/缩人中", "",
                data.toString()
            )
            data = JSONObject()
            parameter = BeautyConfigStore.getBeautyPercent("long_nose_v2")
            data.put("parameter", parameter)
            ReportUtils2.reportEventWithFields(
                "zs/status/live/beauty/proboscis", "助手/状态/直播间/美颜/长鼻", "", data.toString()
            )
            // A null thin-face key, or one that matches no branch, leaves eventId empty. No
            // variant event is then sent, even though parameter still holds the long-nose value.
            val thinKey = BeautyKeys.getThinFaceBeautyKey()
            when (if (thinKey != null) thinKey.rawValue else "") {
                "thin_face_reserve_1" -> {
                    eventId = "zs/status/live/beauty/ReserveFace1"
                    eventName = "助手/状态/直播间/美颜/瘦脸预留1"
                    parameter = BeautyConfigStore.getBeautyPercent("thin_face_reserve_1")
                }

                "thin_face_reserve_2" -> {
                    eventId = "zs/status/live/beauty/ReserveFace2"
                    eventName = "助手/状态/直播间/美颜/瘦脸预留2"
                    parameter = BeautyConfigStore.getBeautyPercent("thin_face_reserve_2")
                }

                "thin_face_reserve_3" -> {
                    eventId = "zs/status/live/beauty/ReserveFace3"
                    eventName = "助手/状态/直播间/美颜/瘦脸预留3"
                    parameter = BeautyConfigStore.getBeautyPercent("thin_face_reserve_3")
                }

                "thin_face_reserve_4" -> {
                    eventId = "zs/status/live/beauty/ReserveFace4"
                    eventName = "助手/状态/直播间/美颜/瘦脸预留4"
                    parameter = BeautyConfigStore.getBeautyPercent("thin_face_reserve_4")
                }

                "thin_face_reserve_5" -> {
                    eventId = "zs/status/live/beauty/ReserveFace5"
                    eventName = "助手/状态/直播间/美颜/瘦脸预留5"
                    parameter = BeautyConfigStore.getBeautyPercent("thin_face_reserve_5")
                }

                "thin_face_natural" -> {
                    eventId = "zs/status/live/beauty/Naturallythinface"
                    eventName = "助手/状态/直播间/美颜/自然瘦脸"
                    parameter = BeautyConfigStore.getBeautyPercent("thin_face_natural")
                }

                "thin_face_ori_face" -> {
                    eventId = "zs/status/live/beauty/yuanshengthinface"
                    eventName = "助手/状态/直播间/美颜/原生专属"
                    parameter = BeautyConfigStore.getBeautyPercent("thin_face_ori_face")
                }

                "thin_face_oval_face" -> {
                    eventId = "zs/status/live/beauty/SunflowerFaceExclusive"
                    eventName = "助手/状态/直播间/美颜/瓜子脸专属"
                    parameter = BeautyConfigStore.getBeautyPercent("thin_face_oval_face")
                }

                "thin_face_long_face" -> {
                    eventId = "zs/status/live/beauty/Longfaceexclusive"
                    eventName = "助手/状态/直播间/美颜/长脸专属"
                    parameter = BeautyConfigStore.getBeautyPercent("thin_face_long_face")
                }

                "thin_face_round_face" -> {
                    eventId = "zs/status/live/beauty/RoundFaceExclusive"
                    eventName = "助手/状态/直播间/美颜/圆脸专属"
                    parameter = BeautyConfigStore.getBeautyPercent("thin_face_round_face")
                }
            }
            data = JSONObject()
            data.put("parameter", parameter)
            if (eventId.isNotEmpty()) {
                ReportUtils2.reportEventWithFields(eventId, eventName, "", data.toString())
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Reports the beauty values and the style name when the user leaves a style. It uses the same
     * key mapping as reportBeautyStatus with beauty treated as on. A null style sends nothing, and
     * no mode or game exclusion is checked here.
     */
    @JvmStatic
    fun reportStyleLeft(currStyle: BeautyStyleInfo?) {
        if (currStyle == null) {
            return
        }
        val shangzhangmap: Map<LiveBeautyKey, Int> = BeautyDataSupport.getIntParams(true)
        val jsonObject = JSONObject()
        try {
            for ((key, value) in shangzhangmap) {
                val reportKey = BeautyDataSupport.toReportKey(key)
                if (!StringUtils2.isEmpty(reportKey)) {
                    jsonObject.put(reportKey, value)
                }
            }
            if (AppConfig.getInstance().getGameId() != 0L) {
                jsonObject.put("game_name", AppConfig.getInstance().getGameId())
            }
            jsonObject.put("isnew", if (BeautyConfigStore.isNewVersion()) "1" else "0")
            jsonObject.put("stylename", currStyle.getStyleName())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        ReportUtils2.reportEventWithFields(
            "usr/click/beauty-style/left",
            "用户/点击/美颜-风格/离开", "", jsonObject.toString()
        )
        L.info("BeautyDataSupport", "reportStyleLeft jsonObject:$jsonObject")
    }

    /**
     * Maps a beauty key's raw value to the field name used in report JSON, so "long_nose_v2" gives
     * "proboscis". Any raw value not listed gives an empty string, which the callers use to skip
     * the key.
     */
    fun toReportKey(key: LiveBeautyKey): String {
        return when (key.rawValue) {
            "face_none" -> "no beauty"
            "black_eye" -> "darkcircles"
            "decree" -> "decree"
            "shrinking" -> "shrinking"
            "long_nose_v2" -> "proboscis"
            "dermabrasion" -> "microdermabrasionr"
            "sharpness_intensity_v2" -> "sharpness"
            "big_eye" -> "big eyes"
            "shaved_face" -> "shaved face"
            "small_face" -> "small face"
            "cheekbone" -> "thin cheekbones"
            "thin_nose" -> "thin nose"
            "month_frame" -> "mouth type"
            "eye_distance" -> "eye distance"
            "eye_angle" -> "eye corner"
            "exposure_compensation" -> "fill light"
            "hair_line" -> "hairline"
            "face_chin" -> "chin"
            "lower_jaw_bone" -> "mandibularangle"
            "thin_face" -> "face lifting"
            "bright_eye" -> "bright eyes"
            "white" -> "whitening"
            "thin_body" -> "slimming"
            "thin_face_round_face" -> "roundfaceexclusive"
            "thin_face_oval_face" -> "sunflowerfaceexclusive"
            "thin_face_long_face" -> "longfaceexclusive"
            "thin_face_ori_face" -> "yuanshengthinface"
            "thin_face_natural" -> "naturallythinface"
            "thin_face_reserve_1" -> "tf_reserveFace_1"
            "thin_face_reserve_2" -> "tf_reserveFace_2"
            "thin_face_reserve_3" -> "tf_reserveFace_3"
            "thin_face_reserve_4" -> "tf_reserveFace_4"
            "thin_face_reserve_5" -> "tf_reserveFace_5"
            else -> {
                key.rawValue
                ""
            }
        }
    }

    /**
     * Builds both maps and keeps the float half, always in landscape since isPortrait is false.
     */
    @JvmStatic
    fun getFloatParams(isOpenBeauty: Boolean): Map<LiveBeautyKey, Float> {
        return buildBeautyParams(isOpenBeauty, false).first
    }

    @JvmStatic
    @JvmOverloads
    fun getIntParams(isOpenBeauty: Boolean, isPortrait: Boolean = false): Map<LiveBeautyKey, Int> {
        return buildBeautyParams(isOpenBeauty, isPortrait).second
    }

    /**
     * Returns a new pair of HashMaps keyed by the registry's visible keys. With beauty off, each
     * key gets its ratio from BeautyConfigManager and an int of 0. With beauty on, an enabled key
     * uses its stored percent and the float value derived from it, while a disabled key uses its
     * level and ratio.
     */
    @JvmStatic
    fun buildBeautyParams(
        isOpenBeauty: Boolean,
        isPortrait: Boolean
    ): Pair<MutableMap<LiveBeautyKey, Float>, MutableMap<LiveBeautyKey, Int>> {
        val floatMap: MutableMap<LiveBeautyKey, Float> = HashMap()
        val intMap: MutableMap<LiveBeautyKey, Int> = HashMap()
        val beautyParams = BeautyKeyRegistry.getVisibleKeys(false)
        if (isOpenBeauty) {
            for (liveBeauty in beautyParams) {
                var parameter: Int
                var value: Float
                if (BeautyConfigManager.getInstance().isBeautyOn(liveBeauty)) {
                    parameter = BeautyConfigStore.getBeautyPercent(liveBeauty.rawValue)
                    value = BeautyConfigManager.getInstance()
                        .getFloatValueByName(liveBeauty.rawValue, parameter)
                } else {
                    parameter = BeautyConfigManager.getInstance().getLevelByName(liveBeauty.rawValue)
                    value = BeautyConfigManager.getInstance().getRatioByName(liveBeauty.rawValue)
                }
                floatMap[liveBeauty] = value
                // In portrait, a key that is enabled by name is shifted down by 50 in the int map
                // only, so a stored 70 becomes 20. The float value was already taken from the
                // unshifted percent.
                if (isPortrait && BeautyConfigManager.getInstance()
                        .isBeautyEnabledByName(liveBeauty.rawValue)
                ) {
                    parameter -= 50
                }
                intMap[liveBeauty] = parameter
            }
            // These calls run after the loop, so they overwrite any loop entries for the same
            // keys. thin_face is replaced only when high definition resolves true.
            if (HighDefinitionHelper.resolveHighDefinition()) {
                putBeautyParam(floatMap, intMap, "thin_face", isPortrait)
            }
            putBeautyParam(floatMap, intMap, "skin", isPortrait)
            putBeautyParam(floatMap, intMap, "skin_grind", isPortrait)
        } else {
            for (liveBeauty in beautyParams) {
                floatMap[liveBeauty] = BeautyConfigManager.getInstance().getRatioByName(liveBeauty.rawValue)
                intMap[liveBeauty] = 0
            }
        }
        return floatMap to intMap
    }

    /**
     * Reads the child key found by using keyId as a father value, and writes its int and float
     * values under the registry key for keyId itself. Nothing is written if either lookup returns
     * null.
     */
    fun putBeautyParam(
        floatMap: MutableMap<LiveBeautyKey, Float>,
        intMap: MutableMap<LiveBeautyKey, Int>,
        keyId: String,
        isPortrait: Boolean
    ) {
        val liveBeautyKey = BeautyKeys.getBeautyKeyByFatherValue(keyId)
        if (liveBeautyKey != null) {
            var parameter: Int
            var value: Float
            if (BeautyConfigManager.getInstance().isBeautyOnByName(liveBeautyKey.rawValue)) {
                parameter = BeautyConfigStore.getBeautyPercent(liveBeautyKey.rawValue)
            } else {
                parameter = BeautyConfigManager.getInstance().getLevelByName(liveBeautyKey.rawValue)
            }
            // Here the shift comes before the float conversion, so with a stored 70 in portrait
            // both maps are based on 20.
            if (isPortrait && BeautyConfigManager.getInstance()
                    .isBeautyEnabledByName(liveBeautyKey.rawValue)
            ) {
                parameter -= 50
            }
            value = BeautyConfigManager.getInstance()
                .getFloatValueByName(liveBeautyKey.rawValue, parameter)
            val targetKey = BeautyKeyRegistry.getKey(keyId)
            if (targetKey != null) {
                floatMap[targetKey] = value
                intMap[targetKey] = parameter
            }
        }
    }

    /**
     * Applies a beauty style again, e.g. when the saved style or its level changed while the panel
     * was away: its algorithms, filter and makeup are set and its face values sent to the stream,
     * at the level saved for the style (or its default). A null style changes nothing.
     */
    @JvmStatic
    fun loadBeautyGroupType(styleInfo: BeautyStyleInfo?) {
        if (styleInfo == null) {
            return
        }
        // getProgressOrDefault is the same read that reportBeautyStatus sends as shape, and this
        // one level is passed to both level arguments.
        val level = BeautyConfigStore.getProgressOrDefault(styleInfo)
        BeautyStyleHelper.applyStyleInfo(styleInfo, true, level, level)
        BeautyStyleHelper.getBeautyValues(styleInfo, true, level, true)
    }
}
