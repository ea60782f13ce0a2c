/*
 * Downloads one gesture-magic paster archive, and its companion checks and rearranges where
 * downloaded packages are stored for each user's groups. An instance is keyed by its paster id.
 * doJob registers the loader with DownloadLoaderManager, deletes any existing file at the hashed
 * target path, and then passes the URL to DownloadApi.downloadZip. The callback from that call
 * drives the success, error and progress paths. Progress and errors are posted to mHandler through
 * runnables inherited from AbstractLoader, and success ends by removing the loader from the
 * manager. The instance and companion path helpers both use the "GestureMagicV2" tag, so download
 * targets and presence checks resolve to the same hashed paths.
 */
package com.dallevex.live.gesturemagic.model

import android.text.TextUtils
import app.gesture.model.PasterInfo
import app.gesture.model.TabInfo
import app.gesture.tracking.StorageDir
import app.gesture3.GestureMagicGroups
import com.duowan.auk.ArkUtils
import com.duowan.auk.util.L
import com.dallevex.live.common.api.BaseApi
import com.dallevex.live.common.api.download.DownloadApi
import com.dallevex.live.common.api.download.DownloadCallback
import com.dallevex.live.downloader.AbstractLoader
import com.dallevex.live.downloader.DownloadLoaderManager
import com.dallevex.live.downloader.TaskEntity
import com.dallevex.live.gesture.event.AiGestureEvent
import util.Md5Util
import java.io.File

/**
 * <code>GestureMagicDownloader</code>
 *
 * @Description 通过进度回调修改进度
 */

class GestureMagicDownloader(gestureItem: PasterInfo?) :
    AbstractLoader(null) {
    /**
     * When this is null, Kotlin's nullable toString turns the id into the text "null", and doJob
     * downloads nothing.
     */
    var gestureItem: PasterInfo? = null
    /**
     * Uses the same tag as the companion's helpers, so the file written here is the path that
     * isItemDownloaded later inspects.
     */
    private val pathHelper: StorageDir
    val tag = "GestureMagicV2"

    init {
        pathHelper = StorageDir(tag)
        this.gestureItem = gestureItem
        // The task id is the paster id as a string, so a null item gets the task id "null".
        mTaskEntity = TaskEntity.Builder().taskId(gestureItem?.id.toString()).build()
    }

    /**
     * After the base failure handling, this drops the loader from the manager so the manager no
     * longer holds it.
     */
    override fun doActionAfterFailure() {
        super.doActionAfterFailure()
        DownloadLoaderManager.getInstance().removeLoader(this)
    }

    /**
     * Success continues through updateItemStatus, which removes the loader from the manager.
     */
    override fun doActionAfterSuccess() {
        super.doActionAfterSuccess()
        updateItemStatus()
    }

    /**
     * Marks the loader running and registers it before the asynchronous download starts, so the
     * manager holds it for the whole transfer.
     */
    override fun doJob() {
        super.doJob()
        isRunning = true
        DownloadLoaderManager.getInstance().addLoader(this)
        // The hashed path is derived from id, MD5 and URL together, so a changed URL or MD5 yields
        // a different target than an earlier download.
        var id = gestureItem?.id.toString()
        val filePath =
            pathHelper.getHashedFilePath(id, gestureItem?.fileMd5, gestureItem?.fileUrl)
        val targetFile = File(filePath)
        // Removes a previous copy so the download writes its target from scratch.
        if (targetFile.exists()) {
            targetFile.delete()
        }

        // With a null item, nothing is downloaded and no callback follows.
        gestureItem?.apply {
            downloadZipFile(this.fileUrl, targetFile.parent, targetFile.name)
        }
    }

    /**
     * If BaseApi.getDownloadApi() returns null, the call returns silently and none of the
     * callbacks below ever fire.
     */
    private fun downloadZipFile(url: String, parentPath: String, fileName: String) {
        val downloadApi: DownloadApi? = BaseApi.getDownloadApi()
        if (downloadApi != null) {
            downloadApi.downloadZip(
                url,
                parentPath,
                fileName,
                400,
                "gesture_magic",
                object : DownloadCallback {
                    override fun onSuccess(url: String, parentPath: String, fileName: String) {
                        doActionAfterSuccess()
                    }

                    override fun onFailed(
                        url: String,
                        parentPath: String,
                        fileName: String,
                        throwable: Throwable
                    ) {
                        // handleError clears isRunning before posting the error runnable, and the
                        // log records the item's URL rather than the callback's url argument.
                        handleError()
                        L.error("GestureMagicDownloader", "download zip fail ${gestureItem?.fileUrl}")
                    }

                    override fun onProgress(
                        url: String,
                        parentPath: String,
                        fileName: String,
                        progress: Int,
                        totalSize: Long,
                        completedSize: Long
                    ) {
                        // Stored as a float so that mProgressRunnable can read it when it runs on
                        // mHandler.
                        mProgress = progress.toFloat()
                        handleProgress()
                    }
                }
            )
        }
    }

    /**
     * Posting instead of calling directly moves the progress work off the download callback's
     * thread and onto mHandler's thread.
     */
    private fun handleProgress() {
        mHandler.post(mProgressRunnable)
    }

    fun handleError() {
        isRunning = false
        mHandler.post(mErrorRunnable)
    }

    /**
     * Changes nothing on the item itself; it only unregisters the loader.
     */
    fun updateItemStatus() {
        doActionAfterUpdateStatus()
    }

    private fun doActionAfterUpdateStatus() {
        DownloadLoaderManager.getInstance().removeLoader(this)
    }


    companion object {
        /**
         * One shared helper, so every companion path lookup uses the same directory layout.
         */
        private val defaultPathHelper = StorageDir("GestureMagicV2")

        val pathHelper: StorageDir
            get() = defaultPathHelper

        /**
         * Returns true only for a non-empty path naming an existing directory with at least one
         * entry. An empty directory, a plain file, or a listFiles() result of null all give false.
         */
        fun hasDownloadedFiles(path: String): Boolean {
            if (TextUtils.isEmpty(path)) {
                return false
            }
            val dir = File(path)
            if (dir.exists() && dir.isDirectory) {
                val files = dir.listFiles()
                if (files != null && files.size > 0) {
                    return true
                }
            }
            return false
        }

        /**
         * Applies the same non-empty-directory test to the paster's hashed path. On success it
         * also sets paster.state to 100, and on failure it leaves state unchanged.
         */
        fun isItemDownloaded(paster: PasterInfo): Boolean {
            var filePath: String? =
                StorageDir(
                    "GestureMagicV2",
                ).getHashedFilePath("" + paster.id, paster.fileMd5, paster.fileUrl)
            if (TextUtils.isEmpty(filePath)) {
                return false
            }
            val dir = File(filePath)
            if (dir.exists() && dir.isDirectory) {
                val files = dir.listFiles()
                if (files != null && files.size > 0) {
                    paster.state = 100
                    return true
                }
            }
            return false
        }

        /**
         * Handles two cases using the group's stored path for the current user. If that path
         * already contains the MD5 of the item URL, the first branch applies. If it instead
         * contains the item's unhashed subdirectory and holds files, the directory is moved to the
         * hashed location, and the item is marked selected, saved and announced. In any other case
         * the method does nothing.
         */
        fun applyDownloadedItem(item: PasterInfo, group: TabInfo, selectOnly: Boolean) {
            val groupOf =
                GestureMagicGroups.getGroupPathOf(group, BaseApi.getUserId().lUid)
            // This hex digest is the same hash later passed to getFilePath, so a match here means
            // the stored path is already the hashed one.
            val md5Hex: String = Md5Util.getMd5(item.fileUrl.toByteArray())
            if (!TextUtils.isEmpty(groupOf)) {
                // With selectOnly the item is only marked selected. Otherwise the group is cleared
                // and a GestureUpdate event is sent with the old path and true.
                if (groupOf.contains(md5Hex)) {
                    if (selectOnly) {
                        item.isSelected = true
                        return
                    }
                    val sdkInfo = group.sdkInfo
                    GestureMagicGroups.clearGroup(
                        sdkInfo,
                        BaseApi.getUserId().lUid
                    )
                    ArkUtils.send(
                        AiGestureEvent.GestureUpdate(
                            AiGestureEvent.GestureData(
                                sdkInfo,
                                groupOf,
                                true
                            )
                        )
                    )
                    return
                }
            }

            // Reached only when the stored path does not contain the URL's MD5.
            if (!TextUtils.isEmpty(groupOf)) {
                // The subdirectory for the id without any hash, which is the layout this branch
                // moves away from.
                val repeatSystemPath: String = pathHelper.getSubDirPath(item.id.toString())
                if (groupOf.contains(repeatSystemPath) && hasDownloadedFiles(groupOf)) {
                    val hashedFilePath = pathHelper.getFilePath(item.id.toString(),md5Hex)
                    // Moves the old unhashed directory to the hashed path for the same id.
                    File(groupOf).renameTo(File(hashedFilePath))
                    item.isSelected = true
                    item.state = 100
                    GestureMagicGroups.saveGroupOf(item, BaseApi.getUserId().lUid)
                    // sdkInfo comes from the item's own tab here, not from the group argument.
                    val sdkInfo =item.tab.sdkInfo
                    // The event carries the path returned by saveGroupOf and the flag false,
                    // whereas the clearing branch sends the old path and true.
                    val saveGroupOf = GestureMagicGroups.saveGroupOf(item, BaseApi.getUserId().lUid)
                    ArkUtils.send(AiGestureEvent.GestureUpdate(AiGestureEvent.GestureData(sdkInfo,saveGroupOf,false)))
                    L.info(
                        "GestureMagicDownloader",
                        "begin renameTo===name:${item.name},oldpath:${groupOf},newpath:${hashedFilePath}"
                    )

                }
            }
        }
    }
}
