/*
 * Defines the mini-app monitoring events as code and message pairs reported under the function
 * name MINI_APP, plus static report overloads that build a parameter map and pass it to
 * Func.report. Every overload except the map-only one goes through setBaseReport. It resolves the
 * ExtMain record, sets from, ver, extName and type, and fires feature usage reports on open and
 * close success. The from value is carried between calls through fromCacheMap, so a
 * DOWNLOAD_BUNDLE event for an id must be reported before its bundle outcome or open success for
 * its origin to carry forward.
 */
package com.dallevex.live.talnoto.report

import android.text.TextUtils
import com.duowan.MidExtQuery.ExtComEndpoint
import com.duowan.MidExtQuery.ExtMain
import com.dallevex.ciku.apm.function.Func
import com.dallevex.ciku.apm.function.ICode
import com.dallevex.live.common.api.BaseApi
import com.dallevex.live.common.api.features.FeaturesReportApi
import com.dallevex.live.talnoto.api.IReactService
import com.dallevex.live.talnoto.impl.TalnoToManager
import com.dallevex.live.service.ServiceManager
import ok.BaseCodeMessage
import util.SafeMaps

/**
 * Each instance is one event and func() gives the same group name for all of them; setBaseReport
 * compares events only by code(), so two instances with the same code are treated alike.
 */
class MiniAPM(code: Int, message: String?) : BaseCodeMessage(code, message) {
    override fun func(): String {
        return "MINI_APP"
    }

    object Code {
        @JvmField
        var LOAD_LIST: MiniAPM = MiniAPM(100, "获取小程序列表")

        @JvmField
        var LOAD_LIST_SUCC: MiniAPM = MiniAPM(101, "获取小程序列表成功")

        @JvmField
        var LOAD_LIST_FAIL: MiniAPM = MiniAPM(-100, "获取小程序列表失败")

        @JvmField
        var CLICK_MINIAPP: MiniAPM = MiniAPM(300, "点击小程序")

        @JvmField
        var CLICK_MINIAPP_FAILD: MiniAPM = MiniAPM(-300, "点击小程序失败")

        @JvmField
        var CHECK_PER_SUCCESS: MiniAPM = MiniAPM(400, "验证小程序权限成功")

        @JvmField
        var CHECK_PER_FAILED: MiniAPM = MiniAPM(-400, "验证小程序权限失败")

        @JvmField
        var INSTALL_MINIAPP: MiniAPM = MiniAPM(500, "安装小程序")

        @JvmField
        var INSTALL_MINIAPP_SUCCESS: MiniAPM = MiniAPM(501, "安装小程序成功")

        @JvmField
        var INSTALL_MINIAPP_FAILED: MiniAPM = MiniAPM(-501, "安装小程序失败")

        @JvmField
        var DOWNLOAD_BUNDLE: MiniAPM = MiniAPM(600, "加载jsbundle")

        @JvmField
        var DOWNLOAD_BUNDLE_SUCCESS: MiniAPM = MiniAPM(601, "加载jsbundle成功")

        @JvmField
        var DOWNLOAD_BUNDLE_FAILED: MiniAPM = MiniAPM(-601, "加载jsbundle失败")

        @JvmField
        var OPENEXT_SUCCESS: MiniAPM = MiniAPM(1000, "打开小程序成功")

        @JvmField
        var OPENEXT_FAILED: MiniAPM = MiniAPM(-1001, "打开小程序失败")

        @JvmField
        var OPENEXT_RUNNING_ERROR: MiniAPM = MiniAPM(-1500, "小程序运行崩溃")

        @JvmField
        var CLOSEEXT_SUCCESS: MiniAPM = MiniAPM(2000, "关闭小程序成功")

        @JvmField
        var CLOSEEXT_FAILED: MiniAPM = MiniAPM(-2001, "关闭小程序失败")

        @JvmField
        var RECEIVE_PUSH: MiniAPM = MiniAPM(2100, "小程序收到动态更新消息")

        @JvmField
        var UPDATE_PUSH_SUCCESS: MiniAPM = MiniAPM(2101, "小程序动态更新成功")

        @JvmField
        var UPDATE_PUSH_FAILED: MiniAPM = MiniAPM(-2101, "小程序动态更新失败")

        @JvmField
        var FROM_CLICK: String = "click"

        @JvmField
        var FROM_RECYCLE: String = "recycle"

        @JvmField
        var FROM_EXT: String = "ext"

        @JvmField
        var FROM_SILENT: String = "silent"

        /**
         * Holds the from value per ext id from a DOWNLOAD_BUNDLE event until the first later
         * DOWNLOAD_BUNDLE_SUCCESS, DOWNLOAD_BUNDLE_FAILED or OPENEXT_SUCCESS for the same id,
         * which removes it.
         */
        var fromCacheMap = HashMap<String, String>()

        /**
         * Full form: base fields, plus open set to levelDefault (0 unless given), plus err only
         * when message is non-empty.
         */
        @JvmStatic
        fun report(
            extUuid: String,
            ext: ExtMain?,
            type: String?,
            from: String?,
            m: ICode?,
            message: String?,
            levelDefault: Int = 0
        ) {
            val params = HashMap<String, Any>()
            setBaseReport(m, from, extUuid, ext, type, null, params)
            SafeMaps.put(params, "extId", extUuid)

            SafeMaps.put(params, "open", levelDefault)
            if (!TextUtils.isEmpty(message)) {
                SafeMaps.put(params, "err", message)
            }
            Func.report(m, params)
        }

        /**
         * Fills params in place; when ext is null the record is looked up by id in TalnoToManager,
         * then in the react service's global ext manager, and ver stays null if neither knows the
         * id.
         */
        private fun setBaseReport(
            m: ICode?,
            f: String?,
            extUuid: String,
            ext: ExtMain?,
            type: String?,
            extName: String?,
            params: Map<String, Any?>?
        ) {
            var extMain: ExtMain? = ext
            var from: String? = f
            if (extMain == null) {
                extMain = TalnoToManager.get().getExtInfo(extUuid)

                if (extMain == null) {
                    val reactService = ServiceManager
                        .getInstance().getService(IReactService::class.java)
                    extMain = reactService?.globalExtManager?.getExtMain(extUuid)
                }
            }
            // Example: DOWNLOAD_BUNDLE for id a with from click stores click; a later
            // OPENEXT_SUCCESS for a with from ext reports click and clears the entry, while other
            // event codes leave the cache untouched.
            if (m?.code() == DOWNLOAD_BUNDLE.code()) {
                SafeMaps.put(fromCacheMap, extUuid, from)
            } else if (SafeMaps.containsKey(fromCacheMap, extUuid, false)
                && (m?.code() == DOWNLOAD_BUNDLE_FAILED.code() || m?.code() == OPENEXT_SUCCESS.code() || m?.code() == DOWNLOAD_BUNDLE_SUCCESS.code())
            ) {
                from = SafeMaps.get(fromCacheMap, extUuid, from)
                SafeMaps.remove(fromCacheMap, extUuid)
            }
            SafeMaps.put(params, "from", from)
            val nameMain = extMain?.extName

            SafeMaps.put(params, "extId", extUuid)
            SafeMaps.put(params, "ver", extMain?.extVersion)

            if (!type.isNullOrEmpty()) {
                SafeMaps.put(params, "type", type)
            }

            if (!extName.isNullOrEmpty()) {
                SafeMaps.put(params, "extName", extName)
            }

            // A name passed by the caller wins; the record's name is used only when none was
            // passed and it is not blank.
            if (extName.isNullOrEmpty() && !nameMain.isNullOrBlank()) {
                SafeMaps.put(params, "extName", nameMain)
            }

            var auth = ""

            // 只看传入的小程序信息，按端点类型上报权重
            if (ext != null && ext.extVersionDetail != null && ext.extVersionDetail!!.extEndpoints != null) {
                var ec: ExtComEndpoint
                // Reads the ext argument, not the looked-up record, so overloads that pass null
                // never add weight, popupLevel or a derived type.
                for (i in ext.extVersionDetail!!.extEndpoints) {
                    ec = i

                    // An empty type matches every endpoint kind, otherwise the kind must occur in
                    // type. Example with no type and a popup endpoint then an inner one: auth ends
                    // as zs_anchor_popup_h5;zs_inner_h5, popupLevel comes from the popup endpoint
                    // and weight from the inner one, since each match overwrites weight.
                    if ((type.isNullOrEmpty() || type.indexOf("zs_anchor_popup_h5") > -1) && ec.extType.equals("zs_anchor_popup_h5")) {
                        SafeMaps.put(params, "weight", ec.typeAuthority.weight.toString())
                        SafeMaps.put(params, "popupLevel", ec.typeAuthority.popupLevel.toString())
                        auth = "zs_anchor_popup_h5"
                    }

                    if ((type.isNullOrEmpty() || type.indexOf("zs_anchor_panel_h5") > -1) && ec.extType.equals("zs_anchor_panel_h5")) {
                        if (auth.isNotEmpty()) {
                            auth += ";"
                        }
                        auth += "zs_anchor_panel_h5"
                        SafeMaps.put(params, "weight", ec.typeAuthority.weight.toString())
                    }
                    if ((type.isNullOrEmpty() || type.indexOf("zs_inner_h5") > -1) && ec.extType.equals("zs_inner_h5")) {
                        if (auth.isNotEmpty()) {
                            auth += ";"
                        }
                        auth += "zs_inner_h5"
                        SafeMaps.put(params, "weight", ec.typeAuthority.weight.toString())
                    }
                }
            }

            // A caller-given type is kept; auth fills type only when none was given.
            if (type.isNullOrEmpty() && auth.isNotEmpty()) {
                SafeMaps.put(params, "type", auth)
            }
            // 打开、关闭小程序时另行上报功能使用情况
            val miniAppid = "EXT_" + extUuid
            // The feature id is EXT_ plus the ext id, e.g. EXT_abc for id abc; open success passes
            // true and close success false as the second argument.
            if (m?.code() == OPENEXT_SUCCESS.code()) {
                BaseApi.getApi(FeaturesReportApi::class.java)
                    .report(miniAppid, true, false)
            }

            if (m?.code() == CLOSEEXT_SUCCESS.code()) {
                BaseApi.getApi(FeaturesReportApi::class.java)
                    .report(miniAppid, false, false)
            }
        }

        /**
         * Six-argument form, usable from Java where the default cannot be omitted; it forwards
         * open as 0.
         */
        @JvmStatic
        fun report(
            extUuid: String,
            ext: ExtMain?,
            type: String?,
            from: String?,
            m: ICode?,
            message: String?
        ) {
            report(
                extUuid,
                ext,
                type,
                from,
                m,
                message,
                0
            )
        }

        /**
         * isInner true forces type zs_inner_h5; false passes null so the type can be derived from
         * ext's endpoints.
         */
        @JvmStatic
        fun report(
            extUuid: String,
            ext: ExtMain?,
            isInner: Boolean,
            from: String?,
            m: ICode?,
            message: String?
        ) {
            var type: String? = null

            if (isInner) {
                type = "zs_inner_h5"
            }

            report(extUuid, ext, type, from, m, message)
        }

        /**
         * ext is null here, so the record is looked up by id and no endpoint fields are added;
         * time is added only when timecost is positive, and no open field is sent.
         */
        @JvmStatic
        fun report(
            extUuid: String,
            type: String,
            extName: String,
            timecost: Long,
            from: String?,
            m: ICode?,
            message: String?
        ) {
            val params = HashMap<String, Any>()

            setBaseReport(m, from, extUuid, null, type, extName, params)

            if (!TextUtils.isEmpty(message)) {
                SafeMaps.put(params, "err", message)
            }

            if (timecost > 0) {
                SafeMaps.put(params, "time", timecost)
            }

            Func.report(m, params)
        }

        /**
         * Same lookup path as the form above, without time or open fields.
         */
        @JvmStatic
        fun report(
            extUuid: String,
            type: String?,
            from: String?,
            m: ICode?,
            message: String?
        ) {
            val params = HashMap<String, Any>()

            setBaseReport(m, from, extUuid, null, type, null, params)

            if (!TextUtils.isEmpty(message)) {
                SafeMaps.put(params, "err", message)
            }

            Func.report(m, params)
        }

        /**
         * Sends params as given and skips setBaseReport, so neither the from cache nor feature
         * reports are touched.
         */
        @JvmStatic
        fun report(m: ICode?, params: Map<String, Any>) {
            Func.report(m, params)
        }
    }
}
