/*
 * Downloads one beauty-face zip to a given file path and reports progress, failure and success
 * through the AbstractLoader machinery. The constructor builds a TaskEntity keyed by the file
 * path. doJob registers the loader with DownloadLoaderManager, checks the URL and path, deletes
 * any existing file and hands the job to the download API. The API callbacks store the percent in
 * mProgress and post the progress runnable, post the error runnable on failure, and remove the
 * loader from the manager on success; doActionAfterFailure also removes it.
 */
package com.duowan.live.beauty.face

import android.util.Log
import com.duowan.auk.util.L
import com.dallevex.live.common.api.BaseApi
import com.dallevex.live.common.api.download.DownloadCallback
import com.dallevex.live.downloader.AbstractLoader
import com.dallevex.live.downloader.DownloadLoaderManager
import com.dallevex.live.downloader.TaskEntity
import java.io.File

open class BeautyFaceDownloader(fileUrl: String, filePath: String?, bean: Any?) : AbstractLoader(null) {

    private var mFileUrl: String? = null
    private var mFilePath: String? = null
    private var mBean: Any? = null

    init {
        this.mFileUrl = fileUrl
        this.mFilePath = filePath
        this.mBean = bean
        // The task id is the target file path, which matches the getLoader(bean.filePath) lookup
        // in BeautyFaceManager.
        val builder = TaskEntity.Builder().taskId(filePath)
        mTaskEntity = builder.build()
    }
    fun getBean(): Any? {
        return mBean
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
        // isRunning is set before the argument check; handleError sets it back to false.
        isRunning = true
        DownloadLoaderManager.getInstance().addLoader(this)
        val filePath = mFilePath
        val fileUrl = mFileUrl
        // A null or empty path or URL ends the job through handleError without contacting the
        // download API.
        if (filePath.isNullOrEmpty() || fileUrl.isNullOrEmpty()) {
            L.error("BeautyDownloader", "doJob fail " + filePath + ",mFileUrl ," + fileUrl)
            handleError()
            return
        }
        val file = File(filePath)
        // An existing file is deleted so the download writes a fresh copy; an exception from
        // delete is swallowed and the download still starts.
        if (file.exists()) {
            try {
                file.delete()
            } catch (e: Exception) {
                e.fillInStackTrace()
            }
        }
        var mFileDir = file.parent
        // file.parent is null for a bare name such as "a.zip", so an empty directory string is
        // passed in that case.
        if (mFileDir == null) {
            mFileDir = ""
        }
        L.info("BeautyDownloader", "start download zip fileUrl " + fileUrl + ",filePath:" + filePath)
        downloadZipFile(fileUrl, mFileDir, file.name)
    }

    private fun downloadZipFile(fileUrl: String, fileDir: String, fileName: String) {
        val modelDownloadApi = BaseApi.getDownloadApi()
        if (modelDownloadApi != null) {
            modelDownloadApi.downloadZip(fileUrl, fileDir, fileName, 60 * 5, "beauty_face", object : DownloadCallback {
                override fun onFailed(url: String, destPath: String, destName: String, t: Throwable) {
                    handleError()
                    L.error("BeautyDownloader", "download zip fail " + url + Log.getStackTraceString(t))
                }

                override fun onProgress(url: String, destPath: String, destName: String, percent: Int, current: Long, total: Long) {
                    // The percent is converted to Float and stored in mProgress before the
                    // progress runnable is posted.
                    updateProgress(this@BeautyFaceDownloader, percent.toFloat())
                    postProgress(this@BeautyFaceDownloader)
                }

                override fun onSuccess(url: String, destPath: String, destName: String) {
                    doActionAfterSuccess()
                }
            })
        } else {
            // With no download API available, the job ends the same way as a failed download.
            handleError()
        }
    }



    private fun handleProgress() {
        mHandler.post(mProgressRunnable)
    }

    /**
     * Clears isRunning first, then posts mErrorRunnable on mHandler.
     */
    fun handleError() {
        isRunning = false
        mHandler.post(mErrorRunnable)
    }

    /**
     * 下载成功后更新item下载状态
     */
    fun updateItemStatus() {
        doActionAfterUpdateStatus()
    }

    private fun doActionAfterUpdateStatus() {
        DownloadLoaderManager.getInstance().removeLoader(this)
    }

    companion object {
        /**
         * Writes the loader's mProgress directly; onProgress calls it before postProgress.
         */
        private fun updateProgress(downloader: BeautyFaceDownloader, progress: Float) {
            downloader.mProgress = progress
        }

        private fun postProgress(downloader: BeautyFaceDownloader) {
            downloader.handleProgress()
        }
    }
}
