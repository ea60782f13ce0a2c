/*
 * Downloads the zip for one CartoonItem to the path that CartoonIconCache.randomVirtualPath gives
 * for it. doJob sets isRunning, adds the loader to DownloadLoaderManager, deletes any file already
 * at the target and starts a zip download tagged "random_figure". Callbacks store progress and
 * post the progress runnable, post the error runnable on failure, and on success go through
 * doActionAfterSuccess. That step removes the loader from the manager, as doActionAfterFailure
 * also does.
 */
package app.figure.download

import app.cartoon.icon.CartoonIconCache
import app.cartoon2.CartoonItem
import com.duowan.auk.util.L
import com.dallevex.live.common.api.BaseApi
import com.dallevex.live.common.api.download.DownloadCallback
import com.dallevex.live.downloader.AbstractLoader
import com.dallevex.live.downloader.DownloadLoaderManager
import com.dallevex.live.downloader.TaskEntity
import java.io.File

class RandomFigureDownloader(item: CartoonItem?) : AbstractLoader(null) {
    var data: CartoonItem? = item

    /**
     * The task id is the file path, so it names the same location that doJob downloads to.
     */
    init {
        mTaskEntity = TaskEntity.Builder().taskId(
            CartoonIconCache.randomVirtualPath(item)
        ).build()
    }

    override fun doActionAfterFailure() {
        super.doActionAfterFailure()
        DownloadLoaderManager.getInstance().removeLoader(this)
    }

    override fun doActionAfterSuccess() {
        super.doActionAfterSuccess()
        updateItemStatus()
    }

    override fun doJob() {
        super.doJob()
        this.isRunning = true
        DownloadLoaderManager.getInstance().addLoader(this)

        // The path comes from data, a var that may have been changed after construction, and is
        // split into parent directory and file name for the download call.
        val sCid = CartoonIconCache.randomVirtualPath(data)
        val file = File(sCid).apply {
            if (exists()) {
                delete()
            }
        }

        // data and its cartoon must be non-null, or !! throws before the download call.
        downloadZipFile(data!!.cartoon!!.sImageUrl, file.parent, file.name)
    }

    fun handleError() {
        this.isRunning = false
        mHandler.post(mErrorRunnable)
    }

    fun updateItemStatus() {
        doActionAfterUpdateStatus()
    }

    private fun doActionAfterUpdateStatus() {
        DownloadLoaderManager.getInstance().removeLoader(this)
    }

    private fun downloadZipFile(url: String, parentPath: String, fileName: String) {
        val downloadApi = BaseApi.getDownloadApi()
        downloadApi?.downloadZip(url, parentPath, fileName, 400, "random_figure", object :
            DownloadCallback {
            override fun onFailed(url: String, parentPath: String, fileName: String, throwable: Throwable) {
                handleError()
                L.error("RandomFigureDownloader", "download zip fail ${data!!.cartoon!!.sImageUrl}")
            }

            override fun onProgress(url: String, parentPath: String, fileName: String, progress: Int, downloaded: Long, total: Long) {
                // The Int percentage is stored as a Float before the progress runnable is posted.
                mProgress = progress.toFloat()
                handleProgress()
            }

            override fun onSuccess(url: String, parentPath: String, fileName: String) {
                doActionAfterSuccess()
            }
        })
    }

    private fun handleProgress() {
        mHandler.post(mProgressRunnable)
    }

    companion object

}
