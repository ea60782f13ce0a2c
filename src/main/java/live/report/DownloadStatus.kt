/*
 * Status codes for download reports, each with a code and message and reported under the
 * "DOWNLOAD" function name; positive codes mark success and the matching negative codes mark
 * failure.
 */
package live.report

import ok.BaseCodeMessage

class DownloadStatus : BaseCodeMessage {
    constructor(code: Int, message: String) : super(code, message)

    override fun func(): String = "DOWNLOAD"

    object Codes {
        @JvmField var downloadSuccess: DownloadStatus = DownloadStatus(1000, "下载成功")
        @JvmField val downloadFailure: DownloadStatus = DownloadStatus(-1000, "下载失败")
        @JvmField var unzipSuccess: DownloadStatus = DownloadStatus(2000, "解压成功")
        @JvmField var unzipFailure: DownloadStatus = DownloadStatus(-2000, "解压失败")
    }
}
