/*
 * The single status, reported under "DOWNLOAD_TRAFFIC", that DownloadReporter uses for traffic
 * totals.
 */
package live.report

import ok.BaseCodeMessage

class DownloadTrafficStat : BaseCodeMessage {
    constructor(code: Int, message: String) : super(code, message)

    override fun func(): String = "DOWNLOAD_TRAFFIC"

    object Constants {
        var traffic: DownloadTrafficStat = DownloadTrafficStat(1000, "下载流量统计")
    }
}
