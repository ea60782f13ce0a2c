/*
 * Downloads the zip for one PresenterResourceHolder to the path that
 * CartoonIconCache.smartFieldControlPath gives for it. doJob marks the loader running, registers
 * it with DownloadLoaderManager, removes any file already at that path and starts a download
 * tagged "field_control". The callback reports progress and errors by posting the inherited
 * runnables on mHandler. On success it calls doActionAfterSuccess, which unregisters the loader;
 * doActionAfterFailure unregisters it too.
 */
package app.figure.download

import app.cartoon.icon.CartoonIconCache
import cartoon.PresenterResourceHolder
import com.duowan.auk.util.L
import com.dallevex.live.common.api.BaseApi
import com.dallevex.live.common.api.download.DownloadCallback
import com.dallevex.live.downloader.AbstractLoader
import com.dallevex.live.downloader.DownloadLoaderManager
import com.dallevex.live.downloader.TaskEntity
import java.io.File

class SmartFieldControlDownloader(item: PresenterResourceHolder?) : AbstractLoader(null) {
    var data: PresenterResourceHolder? = item

    /**
     * Using the target path as task id ties this task to the file it writes.
     */
    init {
        mTaskEntity = TaskEntity.Builder().taskId(
            CartoonIconCache.smartFieldControlPath(item)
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

        // The path is taken again from data, which is a var, and its parent and name become the
        // download directory and file name.
        val sCid = CartoonIconCache.smartFieldControlPath(data)
        val file = File(sCid).apply {
            if (exists()) {
                delete()
            }
        }

        // data and its conf must be non-null; otherwise !! throws before anything is downloaded.
        downloadZipFile(data!!.conf!!.sFileUrl, file.parent, file.name)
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
        downloadApi?.downloadZip(url, parentPath, fileName, 400, "field_control", object :
            DownloadCallback {
            override fun onFailed(url: String, parentPath: String, fileName: String, throwable: Throwable) {
                handleError()
                L.error("SmartFieldControlDownloader", "download zip fail ${data!!.conf!!.sFileUrl}")
            }

            override fun onProgress(url: String, parentPath: String, fileName: String, progress: Int, downloaded: Long, total: Long) {
                // The progress value is stored before the runnable is posted.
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
