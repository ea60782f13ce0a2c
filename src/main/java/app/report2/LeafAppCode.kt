/*
 * Defines report codes under the LEAF_APP function name and sends start and stop events with their
 * parameters. Each helper puts its string arguments into a new map under fixed keys through
 * SafeMaps.put. It then passes that map to Func.report along with one of the predefined codes.
 * Each failure code is the negative of its success code: 2000 and -2000 for start, 6000 and -6000
 * for stop.
 */
package app.report2

import ok.BaseCodeMessage
import com.dallevex.ciku.apm.function.Func
import util.SafeMaps

/**
 * LEAF_APP 功能的上报 Code
 */

class LeafAppCode (code: Int, message: String) : BaseCodeMessage(code, message){

    override fun func(): String {
        return "LEAF_APP"
    }

    object LeafEvents{
        @JvmField
        var startCode = LeafAppCode(1000, "leaf启动")
        @JvmField
        var startSuccessCode = LeafAppCode(2000, "leaf启动成功")
        @JvmField
        var startFailCode = LeafAppCode(-2000, "leaf启动失败")
        @JvmField
        var heartbeatFailCode = LeafAppCode(-3000, "leaf心跳失败")
        @JvmField
        var stopCode = LeafAppCode(5000, "leaf关闭")
        @JvmField
        var stopSuccessCode = LeafAppCode(6000, "leaf关闭成功")
        @JvmField
        var stopFailCode = LeafAppCode(-6000, "leaf关闭失败")

        /**
         * The start report carries only input, output and biz; job and status first appear in the
         * outcome reports.
         */
        @JvmStatic
        fun reportStart(input:String, output:String, biz:String){
            // mutableMapOf keeps insertion order, so the keys are reported in the order they are
            // put.
            val map = mutableMapOf<String, String>()
            SafeMaps.put(map, "input", input)
            SafeMaps.put(map, "output", output)
            SafeMaps.put(map, "biz", biz)
            Func.report(
                    startCode,
                    map)
        }

        @JvmStatic
        fun reportStartFailed(input:String, output:String, biz:String, job:String, status:String, err:String){
            val map = mutableMapOf<String, String>()
            SafeMaps.put(map, "input", input)
            SafeMaps.put(map, "output", output)
            SafeMaps.put(map, "biz", biz)
            SafeMaps.put(map, "job", job)
            SafeMaps.put(map, "status",status)
            SafeMaps.put(map, "err", err)
            Func.report(
                    startFailCode,
                    map)
        }

        @JvmStatic
        fun reportStartSuccess(input:String, output:String, biz:String, job:String, status:String){
            // Same keys as the start failure report, minus err.
            val map = mutableMapOf<String, String>()
            SafeMaps.put(map, "input", input)
            SafeMaps.put(map, "output", output)
            SafeMaps.put(map, "biz", biz)
            SafeMaps.put(map, "job", job)
            SafeMaps.put(map, "status",status)
            Func.report(
                    startSuccessCode,
                    map)
        }

        @JvmStatic
        fun reportStop(input:String, output:String, biz:String, job:String){
            // Unlike reportStart, the stop report already carries job, but not status.
            val map = mutableMapOf<String, String>()
            SafeMaps.put(map, "input", input)
            SafeMaps.put(map, "output", output)
            SafeMaps.put(map, "biz", biz)
            SafeMaps.put(map, "job", job)
            Func.report(
                    stopCode,
                    map)
        }

        @JvmStatic
        fun reportStopFailed(input:String, output:String, biz:String, job:String, status:String, err:String){
            // Mirrors reportStartFailed key for key, but is sent with the stop failure code.
            val map = mutableMapOf<String, String>()
            SafeMaps.put(map, "input", input)
            SafeMaps.put(map, "output", output)
            SafeMaps.put(map, "biz", biz)
            SafeMaps.put(map, "job", job)
            SafeMaps.put(map, "status",status)
            SafeMaps.put(map, "err", err)
            Func.report(
                    stopFailCode,
                    map)
        }

        @JvmStatic
        fun reportStopSuccess(input:String, output:String, biz:String, job:String, status:String){
            // Same five keys as reportStartSuccess, sent with the stop success code.
            val map = mutableMapOf<String, String>()
            SafeMaps.put(map, "input", input)
            SafeMaps.put(map, "output", output)
            SafeMaps.put(map, "biz", biz)
            SafeMaps.put(map, "job", job)
            SafeMaps.put(map, "status",status)
            Func.report(
                    stopSuccessCode,
                    map)
        }
    }
}
