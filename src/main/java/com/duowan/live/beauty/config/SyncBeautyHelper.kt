/*
 * Reconciles the local beauty camera settings with a copy the server keeps for the user id from
 * BaseApi.getUserId(). syncBeautyData fetches the cloud JSON string, and handleCloudBeautyData
 * compares it with local settings using the bit mask from BeautyCloudHelper.diffCloudConfig.
 * Depending on that mask, the local settings are either uploaded (keepAndSyncBeauty, which
 * serialises them through buildLocalBeautyData) or replaced by the cloud ones (recoverBeauty).
 * Restoring happens straight away on the first sync after a new install, or after the user picks
 * it in a dialog. The object's only mutable state is firstSyncPending, and network calls run on
 * the io scheduler with results delivered on the Android main thread.
 */
package com.duowan.live.beauty.config

import android.app.Activity
import android.content.DialogInterface
import android.util.Log
import beauty.cloud.BeautyCloudHelper
import beauty.cloud.BeautyKeyMapper
import com.duowan.auk.ArkUtils
import com.duowan.auk.util.L
import com.duowan.live.HUYA.GetBeautyCamParamReq
import com.duowan.live.HUYA.GetBeautyCamParamRsp
import com.duowan.live.HUYA.SetBeautyCamParamReq
import com.duowan.live.HUYA.SetBeautyCamParamRsp
import com.duowan.live.R
import com.duowan.live.beauty.style.BeautyStyleHelper
import com.duowan.live.beauty.wup.BeautyWupApi
import com.duowan.live.common.widget.LiveAlert
import com.dallevex.live.beauty.base.bean.LiveBeautyKey
import com.dallevex.live.beauty.base.event.BeautyStreamEvent
import com.dallevex.live.common.api.BaseApi
import com.dallevex.mtp.hyns.NS
import app.device.AppConfig
import app.effect.BeautifyCode
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONException
import org.json.JSONObject
import app.report4.ReportUtils2
import rxutil.EmptyObserver
import schedulers.RxSchedulers

/**
 * Same-account cross-device beauty parameter sync strategy
 * <p>
 * 本地美颜数据和云端走对账模式
 */
object SyncBeautyHelper {

    /**
     * Log tag shared by every log call in this object.
     */
    private const val TAG = "SyncBeautyHelper"

    // 只有新安装后的第一次同步才算首次同步
    private var firstSyncPending = true

    /**
     * upload or update local beauty data to server
     * 需要更新本地美颜数据和对应的云端，以保持一致性
     */
    @JvmStatic
    fun keepAndSyncLocalBeauty() {
        // Passing null makes buildLocalBeautyData start from an empty JSONObject, so only local
        // values are uploaded.
        keepAndSyncBeauty(null)
    }

    /**
     * upload or update beauty data to server
     * 需要更新本地美颜数据和对应的云端，以保持一致性
     *
     * @param oldData 写入本地美颜参数的基础数据，可为空
     */
    @JvmStatic
    fun keepAndSyncBeauty(oldData: JSONObject?) {
        // Only JSONException from building the payload is caught; the upload itself is
        // fire-and-forget, and its result is only logged, with no retry.
        try {
            // When oldData is non-null it is filled in place and returned, so the caller's object
            // ends up holding the uploaded values too.
            val data = buildLocalBeautyData(oldData)
            val req = SetBeautyCamParamReq().apply {
                sValue = data.toString()
                tId = BaseApi.getUserId()
            }
            L.info(TAG, "keepAndSyncBeauty:$data")
            NS.get(BeautyWupApi::class.java)
                    .setBeautyCamParam(req)
                    .subscribeOn(RxSchedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : EmptyObserver<SetBeautyCamParamRsp>() {
                        override fun onNext(response: SetBeautyCamParamRsp) {
                            L.info(TAG, "keep and sync beauty data success")
                        }

                        override fun onError(throwable: Throwable) {
                            L.info(TAG, "sync beauty failed:${throwable.message}")
                        }
                    })
        } catch (e: JSONException) {
            L.error(TAG, "Error in getSyncBeautyData: ${e.message}")
        }
    }

    /**
     * 处理云端美颜参数
     *
     * @param isNewInstallAndFirstSync 是否为新安装且为第一次同步
     */
    @JvmStatic
    fun handleCloudBeautyData(
        activity: Activity?,
        isNewInstallAndFirstSync: Boolean,
        callback: BeautyConfigManager.SyncBeautyCallback,
        resultData: String?
    ) {
        // Any exception, including a JSONException from a malformed resultData, is caught and
        // logged, and in that case nothing is uploaded or restored.
        try {
            // 1. 比对数据是否有没有
            if (resultData.isNullOrEmpty()) {
                L.error(TAG, "server has no beauty data")
                // An absent or empty cloud value is treated as no cloud copy, so the local
                // settings are pushed up to create one.
                keepAndSyncLocalBeauty()
                return
            }
            // 2. 比对数据是否一样
            val serverData = JSONObject(resultData)
            // The result is an int mask that the checks below test bit by bit, e.g. 6 has bit 4
            // set (6 or 4 = 6), while 2 does not (2 or 4 = 6, not 2).
            var isDataSame = BeautyCloudHelper.diffCloudConfig(serverData)
            L.info(TAG, "cloud beauty data isDataSame $isDataSame:$resultData,isNewInstallAndFirstSync:$isNewInstallAndFirstSync")
            // bit 4: cloud data differs from local data
            if ((isDataSame or 4) == isDataSame) {
                // In this branch, restoring or dialog-driven upload are the only outcomes; if the
                // callback returns false, local and cloud stay different until a later sync.
                L.info(TAG, "cloud beauty data different $isDataSame,isNewInstallAndFirstSync:$isNewInstallAndFirstSync")
                if (isNewInstallAndFirstSync) {
                    // 3. 第一次同步直接恢复参数
                    recoverBeauty(serverData, isDataSame)
                } else if (callback.onSyncFinished()) {
                    // 4. 弹窗让用户选择
                    showSyncBeautyDialog(serverData, activity, isDataSame)
                } else {
                    // 其他情况跳过无弹窗
                    L.info(TAG, "cloud beauty data different canShowSyncBeautyDialog is false")
                }
            } else {
                // bit 2: cloud data lacks skin items
                if ((isDataSame or 2) == isDataSame) {
                    // Reached only when bit 4 is clear and bit 2 is set, e.g. mask 2; a mask with
                    // both bits, such as 6, instead uploads inside recoverBeauty or through the
                    // keep button.
                    L.info(TAG, "cloud beauty data isDataSame $isDataSame,need keepAndSyncBeauty")
                    keepAndSyncLocalBeauty()
                } else {
                    // Neither bit 4 nor bit 2 is set (e.g. mask 0), so nothing is written in
                    // either direction.
                    L.info(TAG, "cloud beauty data isDataSame,isNewInstallAndFirstSync:$isNewInstallAndFirstSync")
                }
            }
        } catch (e: Exception) {
            L.error(TAG, Log.getStackTraceString(e))
        }
    }

    /**
     * 恢复本地美颜数据
     */
    @JvmStatic
    fun recoverBeauty(serverData: JSONObject, isDataSame: Int) {
        // Skin items are restored before custom items, so a cloud key handled by both passes ends
        // with the value from recoverCustomItems.
        try {
            // Both maps are filled by the recover helpers below, keyed by LiveBeautyKey and by
            // cloud key respectively.
            val map = HashMap<LiveBeautyKey, Float>()
            val beautyIdMap = HashMap<String, Int>()
            recoverSkinItems(serverData, map, beautyIdMap)
            recoverCustomItems(serverData, map, beautyIdMap)
            // If beauty was off locally, the type is set to skin_grind and a switch-on event is
            // sent before the key event, so restored values take effect.
            if (!BeautyConfigStore.hasBeauty()) {
                BeautyConfigStore.setBeautyTypeValue("skin_grind")
                ArkUtils.send(BeautyStreamEvent.SwitchBeautyEvent(true))
            }
            // Must follow the store writes above, since the event announces the thin face, skin
            // grind and skin keys that were just saved.
            postBeautyKeyEvent()
            // 风格
            applyCloudStyle(serverData)
            // 上报
            BeautyReportParams.reportBeautyParams(BeautifyCode.BeautifyCodes.beautyRestore, BeautyConfigStore.hasBeauty())
            // 补充缺失和不完整的数据
            if ((isDataSame or 2) == isDataSame) {
                // With bit 2 set, the cloud copy was incomplete, so after restoring, the now-local
                // values are uploaded to complete it.
                keepAndSyncBeauty(null)
                L.info(TAG, "recover beauty isNoSkin,keepAndSyncBeauty new Data!")
            }
            L.info(TAG, "recover beauty finish!")
        } catch (e: Exception) {
            // A failure part-way leaves whatever was already written to BeautyConfigStore in
            // place; nothing is rolled back.
            L.error(TAG, e.message)
        }
    }

    /**
     * Shows the choose-recover-or-keep dialog, and the user's button choice is routed to
     * onSyncDialogClick with the same serverData and mask.
     */
    private fun showSyncBeautyDialog(
        serverData: JSONObject,
        activity: Activity?,
        isDataSame: Int
    ) {
        // Returning here, or on the blocked check below, drops this sync's result: neither recover
        // nor upload runs.
        if (activity == null) {
            return
        }
        if (AppConfig.getInstance().shouldBlockDialog()) {
            return
        }
        L.info(TAG, "show sync beauty dialog")
        // 显示弹窗
        ReportUtils2.reportEventWithValue(
            "sys/pageshow/cloudbeautyparametersavepopup",
            "系统/展示/云端美颜参数保存弹窗"
        )
        // Not cancelable, so the dialog is left by pressing one of its two buttons, each of which
        // triggers a write in one direction.
        val dialog = LiveAlert.Builder(activity)
            .setMessage(R.string.hyzs_beauty_change_to_remote)
            .setPositiveButton(R.string.hyzs_beauty_recover)
            .setNegativeButton(R.string.hyzs_beauty_keep)
            .setCancelable(false)
            .setButtonListener { dialog, which ->
                onSyncDialogClick(serverData, isDataSame, dialog, which)
            }
            .create()
        dialog.show()
    }

    /**
     * Button ids other than the negative and positive ones fall through the when and do nothing.
     */
    @JvmStatic
    private fun onSyncDialogClick(
        serverData: JSONObject,
        isDataSame: Int,
        dialog: DialogInterface,
        which: Int
    ) {
        when (which) {
            // negative: 保持原有
            DialogInterface.BUTTON_NEGATIVE -> {
                ReportUtils2.reportEventWithValue(
                    "usr/click/cloudbeautyparametersavepopup-keeptheoriginal",
                    "用户/点击/云端美颜参数保存弹窗/保持原有"
                )
                // Keeping the local settings overwrites the cloud copy, so the next sync should
                // compare as equal.
                keepAndSyncLocalBeauty()
            }

            // positive: 恢复
            DialogInterface.BUTTON_POSITIVE -> {
                ReportUtils2.reportEventWithValue(
                    "usr/click/cloudbeautyparametersavepopup-resumeimmediately",
                    "用户/点击/云端美颜参数保存弹窗/立即恢复"
                )
                // Restoring runs the full recoverBeauty path, including the follow-up upload when
                // bit 2 is set in the mask.
                recoverBeauty(serverData, isDataSame)
            }
        }
    }

    /**
     * 同步美颜数据
     */
    @JvmStatic
    fun syncBeautyData(
        activity: Activity?,
        isNewInstall: Boolean,
        callback: BeautyConfigManager.SyncBeautyCallback
    ) {
        // 1.判断是否需要走云同步美颜
        if (!BeautyConfigManager.getInstance().isHDMode) {
            // Returns before firstSyncPending is cleared, so the first-sync flag is only used up
            // by a call that passes this check.
            L.info(TAG, "hd mode not support sync beauty")
            return
        }
        // 2.新安装用户，第一次同步
        val isNewInstallAndFirstSync = isNewInstall && firstSyncPending
        // Cleared before the request completes, so even a failed request uses up the first sync
        // for this process; later calls always pass false.
        firstSyncPending = false
        L.info(
            TAG, "start sync beauty data $isNewInstallAndFirstSync," +
                    "isNewInstall：$isNewInstall,isNewInstallAndFirstSync:$isNewInstallAndFirstSync"
        )
        // 3.请求同步美颜
        val stReq = GetBeautyCamParamReq().apply { tId = BaseApi.getUserId() }
        // The response is observed on the main thread, which the dialog shown by
        // handleCloudBeautyData needs.
        NS.get(BeautyWupApi::class.java)
            .getBeautyCamParam(stReq)
            .subscribeOn(RxSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : EmptyObserver<GetBeautyCamParamRsp>() {
                // The callback and activity captured here are used when the response arrives,
                // which may be after the activity has gone.
                override fun onNext(getBeautyCamParamRsp: GetBeautyCamParamRsp) {
                    // post result
                    handleCloudBeautyData(activity, isNewInstallAndFirstSync, callback, getBeautyCamParamRsp.sValue)
                }

                override fun onError(e: Throwable) {
                    // Errors are only logged; no retry or upload follows a failed fetch.
                    L.info(TAG, "syncBeautyData:" + Log.getStackTraceString(e))
                }
            })
    }

    /**
     * 发送美颜同步消息
     */
    private fun postBeautyKeyEvent() {
        // send event
        val settingKeys = mutableListOf<LiveBeautyKey?>().apply {
            // The lookups may return null, and the list type allows null entries, so they are sent
            // as-is.
            add(BeautyKeys.getBeautyKeyByFatherValue("thin_face"))
            add(BeautyKeys.getBeautyKeyByFatherValue("skin_grind"))
            add(BeautyKeys.getBeautyKeyByFatherValue("skin"))
        }
        ArkUtils.send(BeautyStreamEvent.BeautyAlgorithmEvent(settingKeys))
    }

    /* ************************** 以下同步相关 ************************** */

    /**
     * build beauty cloud data from local beauty
     */
    private fun buildLocalBeautyData(oldData: JSONObject?): JSONObject {
        // 1.use given json or create a new one
        val data = oldData ?: JSONObject()
        // 2.build params and percent map
        val map = HashMap<String, Int>()
        // Step 2 writes plain ints under mapped keys; keys that BeautyKeyMapper cannot map are
        // left out of both data and map.
        val entries = BeautyDataSupport.getIntParams(true, false)
        for ((key, value) in entries) {
            // Each value is cast to Number, so a non-numeric entry would throw ClassCastException,
            // which keepAndSyncBeauty does not catch.
            val value = (value as Number).toInt()
            val newKey = BeautyKeyMapper.getMappedKey(key)
            if (newKey != null) {
                data.put(newKey, value)
                map[newKey] = value
            }
        }
        // 3.其他设置项
        val newKey = BeautyKeyMapper.mapKeyName("exposure_compensation")
        // Exposure compensation is always written, even when it has no mapping in step 2.
        val value: Int = BeautyConfigStore.getBeautyPercent("exposure_compensation")
        data.put(newKey, value)
        map[newKey] = value
        // 瘦脸类型
        val thinFaceKey = BeautyKeys.getThinFaceBeautyKey()
        // The thin face value is copied from map under the mapped thin_face key to the key of the
        // selected thin face type.
        thinFaceKey?.getRawValue()?.let { rawKey ->
            data.put("tfType", rawKey)
            val tfType = BeautyKeyMapper.mapKeyName(rawKey) ?: return@let
            map[BeautyKeyMapper.mapKeyName("thin_face")]?.let {
                data.put(tfType, it)
            }
        }
        // 4.build beauty feature
        // - thin face
        val tfKey = BeautyKeys.getThinFaceBeautyKey()
        // This block runs after the one above and can overwrite tfType with the mapped value of
        // tfKey.value.
        if (tfKey != null) {
            val tfMapKey = BeautyKeyMapper.mapKeyName(tfKey.value)
            if (tfMapKey != null) {
                data.put("tfType", tfMapKey)
                data.put(tfMapKey, data.optInt("thin_face", 0))
            }
            // Must run after step 2: putBeautyKeyValue reads the int stored under the key's
            // fatherValue and replaces it with an id/value object.
            putBeautyKeyValue(data, tfKey)
        }
        // - beauty skin
        val bsKey = BeautyKeys.getSkinBeautyKey()
        putBeautyKeyValue(data, bsKey)
        // - skin grind
        val cgKey = BeautyKeys.getSkinGrindBeautyKey()
        putBeautyKeyValue(data, cgKey)
        // - makeup
        var makeupID: String? = BeautyConfigStore.getNoneMakeupId()
        var makeupPercent = 0
        if (!makeupID.isNullOrEmpty() && "id_makeup_none" != makeupID) {
            makeupPercent = BeautyConfigStore.getPercentOrDefault(makeupID)
        } else {
            makeupID = "none"
        }
        putBeautyItem(data, "makeup", makeupID, makeupPercent)
        // - filter
        val filter = BeautyConfigStore.getLastFilter()
        // A missing filter or filter_none both give ("none", 0); otherwise the filter's stored
        // percent is sent.
        val (filterID, filterPercent) = if (filter != null) {
            val filterKey = filter.id
            var percent = 0
            val filterID = if ("filter_none" != filterKey) {
                percent = BeautyConfigStore.getFilterPercent(filterKey)
                filterKey
            } else {
                "none"
            }
            Pair(filterID, percent)
        } else {
            Pair("none", 0)
        }
        putBeautyItem(data, "filter", filterID, filterPercent)
        // 5.report all params
        BeautyReportParams.reportBeautyParams(BeautifyCode.BeautifyCodes.beautySync, BeautyConfigStore.hasBeauty())
        return data
    }

    private fun recoverBeautyFeature(
        serverData: JSONObject,
        map: MutableMap<LiveBeautyKey, Float>,
        beautyIdMap: HashMap<String, Int>,
        key: String
    ) {
        // If the helper returns no key in first, this feature is skipped and nothing is stored for
        // it.
        val typePercent = BeautyCloudHelper.readBeautyKeyPair(serverData, key)
        val beautyKey = typePercent.first
        if (beautyKey != null) {
            // Saves the chosen sub-key under its parent value before storing the percent against
            // the sub-key's raw value.
            BeautyKeys.saveValueByFatherValue(beautyKey.rawValue, key)
            BeautyConfigStore.setBeautyPercentValue(beautyKey.rawValue, typePercent.second)
            map[beautyKey] = BeautyConfigManager.getInstance().getFloatValueByName(beautyKey.rawValue, typePercent.second)
            beautyIdMap[key] = typePercent.second
        }
    }

    private fun putBeautyKeyValue(data: JSONObject, key: LiveBeautyKey?) {
        // A null key or fatherValue writes nothing; otherwise an int already under fatherValue is
        // replaced, e.g. skin=30 becomes skin:{id:<key.value>, value:30}, and a missing or
        // non-numeric entry gives value 0.
        val value = key?.fatherValue ?: return
        val keyValue = key.value
        putBeautyItem(data, value, keyValue, data.optInt(value, 0))
    }

    /**
     * Every feature, makeup and filter is uploaded in this same {id, value} shape, and any
     * existing entry under key is replaced.
     */
    private fun putBeautyItem(data: JSONObject, key: String, id: String, value: Int) {
        val item = JSONObject().apply {
            put("id", id)
            put("value", value)
        }
        data.put(key, item)
    }

    /**
     * 美妆风格应用
     */
    private fun applyCloudStyle(serverData: JSONObject) {
        // 恢复美妆
        recoverMakeup(serverData)
        // 创建自定义风格
        val filterPercent = BeautyCloudHelper.readPair(serverData, "filter")
        // A missing filter pair saves the custom style with a null filter id and percent 0.
        val styles = BeautyStyleHelper.saveCustomStyle(filterPercent?.first, filterPercent?.second ?: 0)
        // The custom style id is stored as the last style whether or not a filter was present.
        BeautyConfigStore.setLastStyleNew("custom_style_id")
        // 应用自定义风格
        if (filterPercent != null && !filterPercent.first.isNullOrEmpty()) {
            // With a filter id the full style is applied at 100; otherwise only its makeup part is
            // applied, also at 100.
            BeautyStyleHelper.updateStyle(styles, 100, "")
        } else {
            BeautyStyleHelper.updateMakeupStyle(styles, 100)
        }
    }

    private fun recoverBeautyItem(
        map: MutableMap<LiveBeautyKey, Float>,
        beautyIdMap: HashMap<String, Int>,
        key: String,
        serverData: JSONObject,
        beautyKey: LiveBeautyKey
    ) {
        // getInt throws if the value cannot be read as an int, which ends the whole recoverBeauty
        // pass through its catch.
        BeautyConfigStore.setBeautyPercentValue(beautyKey.rawValue, serverData.getInt(key))
        val realValue = serverData.getInt(key)
        // Converts the stored percent into the float value used for this key, e.g. via
        // getFloatValueByName(rawValue, 40).
        val percentOff = BeautyConfigManager.getInstance().getFloatValueByName(beautyKey.rawValue, realValue)
        map[beautyKey] = percentOff
        beautyIdMap[key] = serverData.getInt(key)
        L.info(TAG, "recover beauty item:$key->${serverData.getInt(key)}")
    }

    private fun recoverCustomItems(
        serverData: JSONObject,
        map: MutableMap<LiveBeautyKey, Float>,
        beautyIdMap: HashMap<String, Int>
    ) {
        // The iteration covers every top-level cloud key, and skipped keys are dropped before
        // mapping.
        val dataKeys = serverData.keys().iterator()
        while (dataKeys.hasNext()) {
            val key = dataKeys.next()
            if (BeautyCloudHelper.isSkippedKey(key)) continue
            // map cloud key to local BeautyKey
            val beautyKey = BeautyKeyMapper.toBeautyKey(key) ?: continue
            // Only values held as Int are restored, so mapped keys whose value is an object, such
            // as the {id, value} items, are passed over here.
            if (serverData.get(key) is Int) {
                recoverBeautyItem(map, beautyIdMap, key, serverData, beautyKey)
            }
        }
    }

    private fun recoverSkinItems(
        serverData: JSONObject,
        map: MutableMap<LiveBeautyKey, Float>,
        beautyIdMap: HashMap<String, Int>
    ) {
        // These three parent features are read as key pairs rather than plain ints, so they are
        // restored through recoverBeautyFeature.
        recoverBeautyFeature(serverData, map, beautyIdMap, "thin_face")
        recoverBeautyFeature(serverData, map, beautyIdMap, "skin")
        recoverBeautyFeature(serverData, map, beautyIdMap, "skin_grind")
    }

    private fun recoverMakeup(serverData: JSONObject) {
        // 恢复美妆
        val makeupPair = BeautyCloudHelper.readPair(serverData, "makeup")
        // A missing pair or an empty makeup id leaves the local makeup settings unchanged.
        if (makeupPair != null && makeupPair.first.isNotEmpty()) {
            BeautyConfigStore.setBeautyMakeupType(makeupPair.first)
            BeautyConfigStore.setBeautyValue(makeupPair.first, makeupPair.second)
        }
    }
}
