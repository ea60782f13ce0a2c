/*
 * Downloads the zip for one presenter resource item to the path that
 * CartoonIconCache.cartoonFigurePath gives for it. doJob marks the loader running, registers it
 * with DownloadLoaderManager, clears any file already at the target and starts the download. The
 * callback then sends progress, failure or success back into the inherited loader hooks, posting
 * progress and error runnables on mHandler. doActionAfterSuccess and doActionAfterFailure both
 * unregister the loader from the manager.
 */
package app.figure.download

import cartoon.PresenterResourceSet
import com.duowan.auk.util.L
import com.dallevex.live.common.api.BaseApi
import com.dallevex.live.common.api.download.DownloadCallback
import com.dallevex.live.downloader.AbstractLoader
import com.dallevex.live.downloader.DownloadLoaderManager
import com.dallevex.live.downloader.TaskEntity
import app.cartoon.icon.CartoonIconCache
import java.io.File

class CartoonFigureDownloader(item: PresenterResourceSet.PresenterResourceItem?) : AbstractLoader(null) {
    var bean: PresenterResourceSet.PresenterResourceItem? = item

    /**
     * The task id is the same path the zip is written to, so the id and the download target in
     * doJob name one location.
     */
    init {
        mTaskEntity = TaskEntity.Builder().taskId(
           CartoonIconCache.cartoonFigurePath(item)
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

        // The path is worked out again from bean, which is a var and may no longer be the
        // constructor's item; its parent becomes the download directory and its name the file
        // name.
        val sCid = CartoonIconCache.cartoonFigurePath(bean)
        val file = File(sCid).apply {
            if (exists()) {
                delete()
            }
        }

        // bean and its conf must be non-null; if either is null, !! throws here and no download
        // starts.
        downloadZipFile(bean!!.conf!!.sFileUrl, file.parent, file.name)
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
        downloadApi?.downloadZip(url, parentPath, fileName, 400, "cartoon_image", object :
            DownloadCallback {
            override fun onFailed(url: String, parentPath: String, fileName: String, throwable: Throwable) {
                // isRunning is cleared before the error is logged.
                handleError()
                L.error("CartoonFigureDownloader", "download zip fail ${bean!!.conf!!.sFileUrl}")
            }

            override fun onProgress(url: String, parentPath: String, fileName: String, progress: Int, downloaded: Long, total: Long) {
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
