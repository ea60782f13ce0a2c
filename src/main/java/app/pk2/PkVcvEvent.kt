/*
 * Defines the report events for one scenario. Each PkVcvEvent pairs a numeric code with a message
 * and reports under the fixed func name PK_VCV. The nested Reporter object holds one event per
 * step, grouped into permission, team start, add time and close team flows. It wraps each event in
 * a method that may build a field map and hands the event and map to Func.report.
 */
package app.pk2

import com.dallevex.ciku.apm.function.Func
import com.dallevex.mtp.hyns.wup.WupError
import ok.BaseCodeMessage
import util.SafeMaps

/**
 * VCV场景数据上报常量定义
 * 统一管理所有上报的 code、msg 和 func
 */
class PkVcvEvent(code: Int, s: String?) : BaseCodeMessage(code, s) {

    /**
     * Every Reporter event reports under this one func value, so only the code tells the steps
     * apart.
     */
    override fun func(): String = "PK_VCV"

    /**
     * 上报方法封装
     */
    object Reporter {
        // ============ 权限获取逻辑相关 ============
        var PERMISSION_REQUEST = PkVcvEvent(100, "\u83b7\u53d6\u6743\u9650\u8bf7\u6c42")
        /**
         * A success and its failure share one absolute code with opposite signs, e.g. 101 and
         * -101; the same pairing holds for 1001, 3001 and 4001. These events are var properties on
         * a shared object, so reassigning one changes what every later report call sends.
         */
        var PERMISSION_SUCCESS = PkVcvEvent(101, "\u83b7\u53d6\u6743\u9650\u6210\u529f")
        var PERMISSION_FAILED = PkVcvEvent(-101, "\u83b7\u53d6\u6743\u9650\u5931\u8d25")

        fun reportPermissionRequest() {
            Func.report(PERMISSION_REQUEST)
        }

        /**
         * 上报获取权限成功
         */
        fun reportPermissionSuccess(normPriv: Int, virtPriv: Int) {
            // The map iterates in insertion order, so normpriv comes before virtpriv.
            val map = LinkedHashMap<String, Any>()
            SafeMaps.put(map, "normpriv", normPriv)
            SafeMaps.put(map, "virtpriv", virtPriv)
            Func.report(PERMISSION_SUCCESS, map)
        }

        /**
         * 上报获取权限失败
         */
        fun reportPermissionFailed(throwable: com.dallevex.mtp.hyns.wup.WupError) {
            val map = LinkedHashMap<String, Any>()
            // Only mMsg and mCode are copied from the error; here the parameter is non-null,
            // unlike the nullable err taken by the other failure reporters.
            SafeMaps.put(map, "err", throwable.mMsg)
            SafeMaps.put(map, "code", throwable.mCode)
            Func.report(PERMISSION_FAILED, map)
        }

        // ============ 开启团战逻辑相关 ============
        var TEAM_START_REQUEST = PkVcvEvent(1000, "\u5f00\u542f\u56e2\u6218\u8bf7\u6c42")
        var TEAM_START_SUCCESS = PkVcvEvent(1001, "\u5f00\u542f\u56e2\u6218\u63a5\u53e3\u6210\u529f")
        var TEAM_START_FAILED = PkVcvEvent(-1001, "\u5f00\u542f\u56e2\u6218\u5931\u8d25")
        /**
         * Callback codes 2000 and 5000 have no negative partner and stand apart from the request,
         * success and failure codes.
         */
        var TEAM_START_CALLBACK = PkVcvEvent(2000, "\u5f00\u542f\u56e2\u6218\u56de\u8c03")

        /**
         * 上报开启团战请求
         */
        fun reportTeamStartRequest(time: Int) {
            // time is stored as the Int passed in, with no conversion.
            val map = LinkedHashMap<String, Any>()
            SafeMaps.put(map, "time", time)
            Func.report(TEAM_START_REQUEST, map)
        }

        /**
         * 上报开启团战接口成功
         */
        fun reportTeamStartSuccess() {
            Func.report(TEAM_START_SUCCESS)
        }

        /**
         * 上报开启团战失败
         */
        fun reportTeamStartFailed(err: com.dallevex.mtp.hyns.wup.WupError?, msg: String?) {
            val map = LinkedHashMap<String, Any>()
            // msg is added before err is checked, so it is sent even when err is null; when err is
            // present, the map holds msg, err and code in that order.
            SafeMaps.put(map, "msg", msg)
            if (err != null) {
                SafeMaps.put(map, "err", err.mMsg)
                SafeMaps.put(map, "code", err.mCode)
            }
            Func.report(TEAM_START_FAILED, map)
        }

        /**
         * 上报开启团战回调
         */
        fun reportTeamStartCallback() {
            val map = LinkedHashMap<String, Any>()
            // This passes an empty map, whereas reportCloseTeamCallback uses the one-argument
            // report.
            Func.report(TEAM_START_CALLBACK, map)
        }

        // ============ 加时逻辑相关 ============
        var ADD_TIME_REQUEST = PkVcvEvent(3000, "\u52a0\u65f6\u8bf7\u6c42")
        var ADD_TIME_SUCCESS = PkVcvEvent(3001, "\u52a0\u65f6\u6210\u529f")
        var ADD_TIME_FAILED = PkVcvEvent(-3001, "\u52a0\u65f6\u5931\u8d25")

        /**
         * 上报加时请求
         */
        fun reportAddTimeRequest(time: Int) {
            val map = LinkedHashMap<String, Any>()
            SafeMaps.put(map, "time", time)
            Func.report(ADD_TIME_REQUEST, map)
        }

        /**
         * 上报加时成功
         */
        fun reportAddTimeSuccess() {
            Func.report(ADD_TIME_SUCCESS)
        }

        /**
         * 上报加时失败
         */
        fun reportAddTimeFailed(err: com.dallevex.mtp.hyns.wup.WupError?, msg: String?) {
            val map = LinkedHashMap<String, Any>()
            // This uses the same field layout as reportTeamStartFailed.
            SafeMaps.put(map, "msg", msg)
            if (err != null) {
                SafeMaps.put(map, "err", err.mMsg)
                SafeMaps.put(map, "code", err.mCode)
            }
            Func.report(ADD_TIME_FAILED, map)
        }

        // ============ 关闭团战逻辑相关 ============
        var CLOSE_TEAM_REQUEST = PkVcvEvent(4000, "\u5173\u95ed\u56e2\u6218\u8bf7\u6c42")
        var CLOSE_TEAM_SUCCESS = PkVcvEvent(4001, "\u5173\u95ed\u56e2\u6218\u6210\u529f")
        var CLOSE_TEAM_FAILED = PkVcvEvent(-4001, "\u5173\u95ed\u56e2\u6218\u5931\u8d25")
        var CLOSE_TEAM_CALLBACK = PkVcvEvent(5000, "\u5173\u95ed\u56e2\u6218\u56de\u8c03")

        /**
         * 上报关闭团战请求
         */
        fun reportCloseTeamRequest() {
            Func.report(CLOSE_TEAM_REQUEST)
        }

        /**
         * 上报关闭团战成功
         */
        fun reportCloseTeamSuccess() {
            Func.report(CLOSE_TEAM_SUCCESS)
        }

        /**
         * 上报关闭团战失败
         */
        fun reportCloseTeamFailed(err: com.dallevex.mtp.hyns.wup.WupError?, msg: String?) {
            val map = LinkedHashMap<String, Any>()
            SafeMaps.put(map, "msg", msg)
            if (err != null) {
                SafeMaps.put(map, "err", err.mMsg)
                SafeMaps.put(map, "code", err.mCode)
            }
            Func.report(CLOSE_TEAM_FAILED, map)
        }

        /**
         * 上报关闭团战回调
         */
        fun reportCloseTeamCallback() {
            // Sends CLOSE_TEAM_CALLBACK with no field map.
            Func.report(CLOSE_TEAM_CALLBACK)
        }
    }
}
