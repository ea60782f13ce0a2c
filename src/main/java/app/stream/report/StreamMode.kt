/*
 * Reports stream mode switches and misc-info changes under STREAM_MODE. Each companion function
 * builds a fresh argument map and fills it through SafeMaps.put with the mode and any event
 * details. It then passes the map with a new StreamMode instance to Func.report. Successes use
 * positive codes and failures use their negation (2001/-2001, 3001/-3001); a switch request uses
 * 2000.
 */
package app.stream.report

import com.dallevex.ciku.apm.function.Func
import ok.BaseCodeMessage
import util.SafeMaps

class StreamMode : BaseCodeMessage {
    /**
     * The two-argument form defaults the level to 3.
     */
    constructor(code: Int, msg: String) : this(code, msg, 3)

    constructor(code: Int, msg: String, level: Int) : super(code, msg, level)

    override fun func(): String {
        return "STREAM_MODE"
    }

    companion object ModeReporter {
        /**
         * A switch request carries only the mode.
         */
        fun reportSwitchRequest(mode: Int) {
            val args = mutableMapOf<String, Any>()
            SafeMaps.put(args, "mode", mode)

            Func.report(StreamMode(2000, "模式切换请求"), args)
        }

        fun reportSwitchSuccess(
                mode: Int, streamName: String, seqId: Long, param: String, streamType: Int, upUrl: String
        ) {
            val args = mutableMapOf<String, Any>()
            SafeMaps.put(args, "mode", mode)
            SafeMaps.put(args, "streamType", streamType)
            // The report key is lowercase "seqid", not the parameter name.
            SafeMaps.put(args, "seqid", seqId)
            SafeMaps.put(args, "param", param)
            SafeMaps.put(args, "streamName", streamName)
            SafeMaps.put(args, "upUrl", upUrl)

            Func.report(StreamMode(2001, "模式切换成功"), args)
        }

        /**
         * Failure reports carry the mode and the error code but no stream details.
         */
        fun reportSwitchFailed(mode: Int, errCode: Int) {
            val args = mutableMapOf<String, Any>()
            SafeMaps.put(args, "mode", mode)
            SafeMaps.put(args, "errCode", errCode)

            Func.report(StreamMode(-2001, "模式切换失败"), args)
        }

        fun reportMiscModifySuccess(mode: Int) {
            val args = mutableMapOf<String, Any>()
            SafeMaps.put(args, "mode", mode)

            Func.report(StreamMode(3001, "miscinfo修改成功"), args)
        }

        fun reportMiscModifyFailed(mode: Int) {
            val args = mutableMapOf<String, Any>()
            SafeMaps.put(args, "mode", mode)

            Func.report(StreamMode(-3001, "miscinfo修改失败"), args)
        }
    }
}
