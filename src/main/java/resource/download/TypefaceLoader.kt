/*
 * Downloads a typeface file into the typeface directory and reports progress, success and failure
 * through the AbstractLoader runnables on mHandler. doJob registers the loader with
 * DownloadLoaderManager and calls download2, which writes to a temporary file name. On success
 * that file is moved to the final name built from the same URL, and the loader is then
 * unregistered. On error the temporary file is deleted and mErrorRunnable is posted.
 */
package resource.download

import app.sticker7.StickerFileUtils
import com.duowan.auk.util.L
import com.dallevex.live.downloader.AbstractLoader
import com.dallevex.live.downloader.DownloadLoaderManager
import com.dallevex.live.downloader.TaskEntity
import com.dallevex.mtp.utils.FileUtil
import com.lzy.okgo.model.Progress
import com.lzy.okgo.request.GetRequest
import http.HttpClientHolder
import java.io.File
import callback.FileDownloadCallback
import network.HttpResult
import typeface.TypefaceItem

/**
 * The font URL also serves as the task id.
 */
class TypefaceLoader(private val typefaceBean: TypefaceItem) : AbstractLoader(TaskEntity.Builder().taskId(typefaceBean.fileUrl).build()) {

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
        val url = typefaceBean.fileUrl
        val dir = StickerFileUtils.getTypefaceDir()
        val fileName = StickerFileUtils.buildTempFileName(typefaceBean.fileUrl)
        download2(url, dir, fileName)
    }

    fun download2(
        url: String,
        dir: String, fileName: String
    ) {
        L.info(
            TAG,
            "download() called with: url = [$url], dir = [$dir], fileName = [$fileName]"
        )
        val request = HttpClientHolder.get(url) as GetRequest<File>
        // filePath is the temporary file: it is the path moved on success and deleted on failure.
        val filePath = dir + File.separator + fileName
        request.tag(this).execute(object : FileDownloadCallback(dir, fileName) {
            override fun onSuccess(response: HttpResult<File>) {
                L.info(TAG, "onSuccess: $url")
                try {
                    val targetName = StickerFileUtils.buildFileName(typefaceBean.fileUrl)
                    val targetPath = dir + File.separator + targetName
                    FileUtil.move(filePath, targetPath)
                    doActionAfterSuccess()
                } catch (e: java.lang.Exception) {
                    handleFailure(filePath)
                    L.error(TAG, "start download zip error $e")
                }
            }

            override fun downloadProgress(progress: Progress) {
                // fraction runs from 0 to 1, so it is scaled to a percent: 0.25 becomes 25.
                mProgress = progress.fraction * 100
                handleProgress()
            }

            override fun onError(response: HttpResult<File>) {
                handleFailure(filePath)
                L.error(
                    TAG,
                    "download zip fail " + typefaceBean.fileUrl
                )
            }
        })
    }

    /**
     * 获取单个更新失败回调接口
     *
     * @param filePath 更新包存放的绝对路径
     */
    fun handleFailure(filePath: String) {
        // Unlike the success path, this does not remove the loader from DownloadLoaderManager.
        isRunning = false
        FileUtil.delete(filePath)
        mHandler.post(mErrorRunnable)
    }

    private fun handleProgress() {
        mHandler.post(mProgressRunnable)
    }

    companion object {
        private val TAG = TypefaceLoader::class.java.simpleName
    }

}
