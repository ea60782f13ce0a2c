/*
 * Downloads a sticker's zip package and reports progress and outcome through the AbstractLoader
 * runnables posted on mHandler. doJob registers the loader with DownloadLoaderManager, clears the
 * sticker's directory and starts the download with the callback from createDownloadCallback.
 * Success and failure each report an analytics event, and only the success path removes the loader
 * from the manager again.
 */
package resource.download

import app.sticker5.AnalyticsConstants
import app.sticker7.StickerUtils
import com.duowan.auk.util.L
import com.dallevex.ciku.apm.function.Func
import com.dallevex.live.common.api.BaseApi
import com.dallevex.live.common.api.download.DownloadCallback
import com.dallevex.live.downloader.AbstractLoader
import com.dallevex.live.downloader.DownloadLoaderManager
import com.dallevex.live.downloader.TaskEntity
import com.dallevex.live.textwidget.bean.StickerBean
import java.io.File
import util.Md5Util

class StickerLoader(@JvmField var stickerBean: StickerBean?): AbstractLoader(null){

    /**
     * The task id is the sticker's file path, so stickerBean must be non-null when the loader is
     * built, or the !! throws.
     */
    init {
        val id = StickerUtils.getStickerFilePath(stickerBean!!)
        mTaskEntity = TaskEntity.Builder().taskId(id).build()
    }

    override fun doActionAfterFailure() {
        super.doActionAfterFailure()
        DownloadLoaderManager.getInstance().removeLoader(this)
    }

    override fun doActionAfterSuccess() {
        super.doActionAfterSuccess()
        DownloadLoaderManager.getInstance().removeLoader(this)
    }

    override fun doJob() {
        super.doJob()
        isRunning = true
        DownloadLoaderManager.getInstance().addLoader(this)
        val dir = StickerUtils.getStickerDir(stickerBean!!.id)
        try {
            // This md5 is computed over the URL's UTF-8 bytes, not over any file content.
            val md5 = Md5Util.md5(stickerBean!!.fileUrl.toByteArray(Charsets.UTF_8))
            // Any earlier copy of the sticker directory is removed first so that the download
            // starts from an empty target.
            val fileTmp = File(dir)
            if (fileTmp.exists()) {
                fileTmp.deleteRecursively()
            }
            L.info("StickerDownloader", "start download zip " + stickerBean!!.fileUrl)
            BaseApi.getDownloadApi().downloadZip(stickerBean!!.fileUrl, dir, md5, 400, "sticker", createDownloadCallback())
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    private fun handleProgress() {
        mHandler.post(mProgressRunnable)
    }

    fun createDownloadCallback(): DownloadCallback {
        return object : DownloadCallback {
            override fun onProgress(url: String, parentPath: String, fileName: String, progress: Int, downloadSize: Long, totalSize: Long) {
                mProgress = progress.toFloat()
                handleProgress()
            }

            override fun onSuccess(url: String, parentPath: String, fileName: String) {
                try {
                    val eventParam: MutableMap<String, Any> = HashMap()
                    eventParam["name"] = if (stickerBean == null) "" else stickerBean!!.pasterName
                    Func.report(AnalyticsConstants.Codes.DOWNLOAD_SUCCESS, eventParam)
                    doActionAfterSuccess()
                } catch (e: Exception) {
                    handleError()
                    L.error("StickerDownloader", "start download zip error $e")
                }
            }

            override fun onFailed(url: String, parentPath: String, fileName: String, throwable: Throwable) {
                val eventParam: MutableMap<String, Any> = HashMap()
                eventParam["name"] = if (stickerBean == null) "" else stickerBean!!.pasterName
                Func.report(AnalyticsConstants.Codes.DOWNLOAD_FAILED, eventParam)
                handleError()
                L.error("StickerDownloader", "download zip fail " + stickerBean!!.fileUrl)
            }
        }
    }

    /**
     * Marks the loader as stopped and posts mErrorRunnable; it does not itself remove the loader
     * from DownloadLoaderManager.
     */
    fun handleError() {
        isRunning = false
        mHandler.post(mErrorRunnable)
    }

    companion object
}
