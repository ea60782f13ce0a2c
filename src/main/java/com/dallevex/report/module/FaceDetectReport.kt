/*
 * Builds one APM MetricDetail for a face detection result. buildMetric checks whether res equals
 * SUCCESS's value of 0: only that case reports code 100310.0 with a fixed success msg, and every
 * other value reports -100310.0 with a fixed failure msg. Both branches add the same dimensions in
 * the same order. FaceDetectResult maps the raw result integer to a user-facing description, and
 * that description is written into the extra dimension next to the file id, the request uuid, the
 * elapsed time and the raw code.
 */
package com.dallevex.report.module

import android.util.Log
import com.duowan.monitor.jce.Dimension
import com.duowan.monitor.jce.Field
import com.duowan.monitor.jce.MetricDetail

/**
 * @Description : 人脸识别监控上报数据
 */
object FaceDetectReport {

    val tag = "FaceDetectReport"

    //APM相关配置
    //指标名称，固定为show.apm.func
    private val metricName = "show.apm.func"
    //功能名称
    private val funcName = "MINI_RLSB"
    //结果枚举
    enum class FaceDetectResult(val value: Int, val decs:String) {
        SUCCESS(0, "成功"), //：成功
        NO_FACE(1, "未检测到人脸，请重新选择照片"), //：未检测到人脸
        TOO_MUCH_FACES(2, "请上传单人照片，不要选择合照"), //：太多脸
        SIDE_FACE(3, "请上传正脸照片"), //：侧脸
        SUB_FACE_OCCLUSION(4, "脸部被遮挡，请重新选择照片"), //：子脸部被遮挡
        FACE_TOO_SMALL(5, "人脸区域过小，请重新选择"), //：人脸太小
        LEFT_EYE_CLOSE(6, "左眼未睁开，请重新选择"), //：左眼闭
        RIGHT_EYE_CLOSE(7, "右眼未睁开，请重新选择"), //：右眼闭
        BOTH_EYE_CLOSE(8, "双眼未睁开，请重新选择"), //：全部眼睛闭
        ROLLED_FACE(9, "人脸方向错误，请重新选择照片"), //：翻转脸
        SIZE_TOO_LARGE(10, "图片过大，请重新选择照片"), //：图片过大
        /**
         * Stands both for an explicit -1 and for any value fromValue does not recognize.
         */
        FAIL(-1, "失败");

        companion object{
            /**
             * Any integer outside 0..10, such as 11 or -5, maps to FAIL.
             */
            fun fromValue(value: Int): FaceDetectResult {
                return when(value) {
                    0 -> SUCCESS
                    1 -> NO_FACE
                    2 -> TOO_MUCH_FACES
                    3 -> SIDE_FACE
                    4 -> SUB_FACE_OCCLUSION
                    5 -> FACE_TOO_SMALL
                    6 -> LEFT_EYE_CLOSE
                    7 -> RIGHT_EYE_CLOSE
                    8 -> BOTH_EYE_CLOSE
                    9 -> ROLLED_FACE
                    10 -> SIZE_TOO_LARGE
                    else -> FAIL
                }
            }
        }
    }

    /**
    *@describe ：构建数据上报Metric
    *@param id:文件ID
    *@param res:人脸检测结果
    *@param uid:用户id
    *@param platform:使用的端
    *@param version:当前app版本号
    *@param uuid:请求唯一uuid
    *@param time:请求时间，请填写开始请求的时间
    */
    fun buildMetric(id:Long, res:Int, uid:String, platform:String, version:String, uuid:String, time:Long): MetricDetail {
        // Logs every input except id and time at info level.
        Log.i(tag, "getFaceResJce: res = $res, uid = $uid, platform = $platform, version = $version, uuid = $uuid")
        val metricDetail = MetricDetail()
        metricDetail.sMetricName = metricName
        val vFiled = ArrayList<Field>()
        val vDimension = ArrayList<Dimension>()

        // One timestamp serves both as the "t" dimension and as the end point of the elapsed time
        // in extra.
        val currentTime = System.currentTimeMillis()

        // Only an exact 0 counts as success. For example, res = 10 takes the failure branch,
        // reporting code -100310.0 with msg "图片过大，请重新选择照片" in extra.
        if (res == FaceDetectResult.SUCCESS.value) {
            //code
            var code = Field()
            code.sName = "code"
            code.fValue = 100310.0
            vFiled.add(code)
            //func
            var func = Dimension()
            func.sName = "func"
            func.sValue = funcName
            vDimension.add(func)
            //msg
            var msg = Dimension()
            msg.sName = "msg"
            msg.sValue = "人脸识别成功"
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
            var msgRes = FaceDetectResult.fromValue(res).decs
            var extra = Dimension()
            extra.sName = "extra"
            // time is subtracted from now, so if the request started 5000 ms before this call,
            // with id 42, uuid "u1" and res 0, this gives
            // "fileId=42;uuid=u1;time=5000;code=0;msg=成功;".
            extra.sValue = "fileId=$id;uuid=$uuid;time=${currentTime - time};code=$res;msg=$msgRes;"
            vDimension.add(extra)
        }else {
            //code
            var code = Field()
            code.sName = "code"
            // The negated success code marks any non-zero result as a failure.
            code.fValue = -100310.0
            vFiled.add(code)
            //func
            var func = Dimension()
            func.sName = "func"
            func.sValue = funcName
            vDimension.add(func)
            //msg
            var msg = Dimension()
            msg.sName = "msg"
            msg.sValue = "人脸识别失败"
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
            var msgRes = FaceDetectResult.fromValue(res).decs
            var extra = Dimension()
            extra.sName = "extra"
            extra.sValue = "fileId=$id;uuid=$uuid;time=${currentTime - time};code=$res;msg=$msgRes;"
            vDimension.add(extra)
        }
        // Both lists are attached only after all entries are added, so the returned metric is
        // complete.
        metricDetail.vFiled = vFiled
        metricDetail.vDimension = vDimension
        return metricDetail
    }

}
