/*
 * Builds one APM MetricDetail for a step in a media-choosing flow. Each call yields a single
 * "code" field holding the action's numeric code, plus the dimensions func, msg, t, _uid,
 * platform, version and extra, added in that order. The object holds no mutable state, so each
 * call is independent and the caller decides what to do with the result.
 */
package com.dallevex.report.module

import com.duowan.monitor.jce.Dimension
import com.duowan.monitor.jce.Field
import com.duowan.monitor.jce.MetricDetail

/**
 * @Description : 选图模块监控上报数据
 */
object ChooseMediaReport {
    val tag = "ChooseMediaReport"

    //APM相关配置
    //指标名称，固定为show.apm.func
    private val metricName = "show.apm.func"
    //功能名称
    private val funcName = "MINI_CHOOSEMEDIA"
    //操作、错误枚举
    enum class Action(val code: Double, val msg: String) {
        /**
         * Codes rise in steps of 10 from 200000, and each is sent as the numeric field value, with
         * msg sent as a dimension.
         */
        ACTION_ENTER_SELECTOR(200000.0, "进入选图界面"),
        ACTION_CLICK_CAMERA(200010.0, "点击拍摄按钮"),
        ACTION_ENTER_CAMERA(200020.0, "进入拍摄界面"),
        ACTION_CAMERA_CANCEL(200030.0, "拍摄界面点击取消按钮"),
        ACTION_TAKE_PICTURE(200040.0, "拍摄照片"),
        ACTION_RETAKE_PICTURE(200050.0, "点击重拍按钮"),
        ACTION_COMFIRM_PICTURE(200060.0, "点击使用照片按钮"),
        ACTION_NEXT_STEP(200070.0, "点击下一步按钮"),
        ACTION_CANCEL(200080.0, "选图界面点击取消按钮")
    }

    /**
    *@describe ：构建数据上报Metric
    *@param action:操作、错误枚举
    *@param uid:用户id
    *@param platform:使用的端
    *@param version:当前app版本号
    *@param extra:业务附加数据
    */
    fun buildMetric(action: Action, uid: String, platform: String, version: String, extra: Map<String, Any>): MetricDetail {
        val metricDetail = MetricDetail()
        metricDetail.sMetricName = metricName
        val vFiled = ArrayList<Field>()
        val vDimension = ArrayList<Dimension>()
        // Read once and sent as a decimal string of epoch milliseconds in the "t" dimension.
        val currentTime = System.currentTimeMillis()
        //code
        var code = Field()
        code.sName = "code"
        code.fValue = action.code
        vFiled.add(code)
        //func
        var func = Dimension()
        func.sName = "func"
        func.sValue = funcName
        vDimension.add(func)
        //msg
        var msg = Dimension()
        msg.sName = "msg"
        msg.sValue = action.msg
        vDimension.add(msg)
        //t
        var t = Dimension()
        t.sName = "t"
        t.sValue = currentTime.toString()
        vDimension.add(t)
        //_uid
        var _uid = Dimension()
        _uid.sName = "_uid"
        _uid.sValue = uid
        vDimension.add(_uid)
        //platform
        var platformDimension = Dimension()
        platformDimension.sName = "platform"
        platformDimension.sValue = platform
        vDimension.add(platformDimension)
        //version
        var versionDimension = Dimension()
        versionDimension.sName = "version"
        versionDimension.sValue = version
        vDimension.add(versionDimension)
        //extra
        var builder:StringBuilder = StringBuilder()
        // Flattens the map into key=value pairs, each ending in ";", in the map's own iteration
        // order. For example, mapOf("a" to 1, "b" to "x") gives "a=1;b=x;". Values are written
        // with their toString.
        for (key in extra.keys) {
            builder.append(key).append("=").append(extra.get(key)).append(";")
        }
        // This local shadows the extra parameter from here on; the map has already been read into
        // builder.
        var extra = Dimension()
        extra.sName = "extra"
        extra.sValue = builder.toString()
        vDimension.add(extra)

        metricDetail.vFiled = vFiled
        metricDetail.vDimension = vDimension
        return metricDetail
    }

}
