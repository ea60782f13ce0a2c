/*
 * Builds a monitoring record for a video download. startDownload stores the urls and the download
 * type and records the start time. reportDownloadResult then sends success, both codes and
 * messages, the current step, the urls and the type as dimensions. It also sends the time since
 * startDownload as download_time. There is no sent-once flag, so every call to
 * reportDownloadResult sends a record.
 */
package app.monitor.report

import com.duowan.monitor.jce.Dimension
import com.duowan.monitor.jce.Field
import util.SafeLists

class VideoDownloadReporter : ReportBase() {

    var videoUrl = ""
    var configUrl = ""
    /**
     * Stays 0 until startDownload runs. reportDownloadResult subtracts it from the current time,
     * so startDownload must be called first for download_time to be a duration.
     */
    var startTimeMillis = 0L
    var downloadType = 0

    override fun getIndexName(): String {
        return "show.videoeditor.edit.videodownload"
    }

    fun startDownload(videoUrl: String, configUrl: String, downLoadType: Int) {
        this.videoUrl = videoUrl
        this.configUrl = configUrl
        startTimeMillis = System.currentTimeMillis()
        downloadType = downLoadType
    }

    fun reportDownloadResult(
        status: Int,
        code: Int,
        msg: String?,
        sysCode: Int,
        sysMsg: String?,
        currentStep: String?
    ) {
        val detail = createDetail()
        // =========== 上报具体的信息 ===================
        val dimensions = ArrayList<Dimension>()
        val success = Dimension().apply {
            sName = "success"
            sValue = "$status"  // 1为成功，0为失败
        }.also { SafeLists.add(dimensions, it) }

        val retCode = Dimension().apply {
            sName = "sys_code"
            sValue = "$sysCode"
        }.also { SafeLists.add(dimensions, it) }

        val retMsg = Dimension().apply {
            sName = "sys_msg"
            // The string template turns a null sysMsg or currentStep into the text null. msg,
            // further down, is passed on as it is.
            sValue = "$sysMsg"
        }.also { SafeLists.add(dimensions, it) }

        val step = Dimension().apply {
            sName = "current_step"
            sValue = "$currentStep"
        }.also { SafeLists.add(dimensions, it) }

        val url = Dimension().apply {
            sName = "url"
            sValue = "$videoUrl"
        }.also { SafeLists.add(dimensions, it) }

        val secondUrl = Dimension().apply {
            sName = "secondurl"
            sValue = "$configUrl"
        }.also { SafeLists.add(dimensions, it) }

        val errorCode = Dimension().apply {
            sName = "code"
            sValue = "$code"
        }.also { SafeLists.add(dimensions, it) }

        val errorMsg = Dimension().apply {
            sName = "msg"
            sValue = msg
        }.also { SafeLists.add(dimensions, it) }

        val downloadTypeDimen = Dimension().apply {
            sName = "type"
            sValue = "$downloadType"
        }.also { SafeLists.add(dimensions, it) }

        detail.vDimension = dimensions

        // v_field
        val fields = ArrayList<Field>()

        val costTime = Field().apply {
            // Measured when the report is made, so a start at 1000 ms and a report at 4500 ms give
            // 3500.0.
            val elapsed = System.currentTimeMillis() - startTimeMillis
            sName = "download_time"   //耗费的时间
            fValue = elapsed.toDouble()
        }.also { SafeLists.add(fields, it) }
        detail.vFiled = fields
        reportDetail(detail)
    }

    companion object
}
