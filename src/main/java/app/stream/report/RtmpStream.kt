/*
 * Defines the RTMP status messages reported under STREAM_RTMP. Presets cover fetching an IP, its
 * success or failure (-2001), and the block rate.
 */
package app.stream.report

import ok.BaseCodeMessage

class RtmpStream : BaseCodeMessage {
    constructor(code: Int, msg: String) : super(code, msg) {}

    override fun func(): String {
        return "STREAM_RTMP"
    }

    object RtmpStatus {
        @JvmField
        var GET_IP = RtmpStream(1000, "获取ip")

        @JvmField
        var IP_RETURN_OK = RtmpStream(2000, "ip返回成功")

        @JvmField
        var IP_RETURN_FAIL = RtmpStream(-2001, "ip返回失败")

        @JvmField
        var RTMP_BLOCK_RATE = RtmpStream(3000, "rtmp阻塞率")
    }
}
