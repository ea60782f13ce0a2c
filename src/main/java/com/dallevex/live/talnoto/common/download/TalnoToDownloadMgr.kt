/*
 * Tracks file downloads keyed by url and reports their state to one listener. startDownload caches
 * a DownloadTaskEntity, asks the platform download API for a task and stores that task's tag as
 * taskId. The DownloadCallback then moves the entity through connecting, downloading, complete or
 * error, updating sizes and a throttled speed string, and passes changes on through
 * onDownloadCall. Pause and cancel look the entity up in the same cache by url, act on the task
 * found by its taskId and notify the listener. getDownload flattens an entity into a map for
 * callers.
 */
package com.dallevex.live.talnoto.common.download

import android.content.pm.PackageManager
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.utils.SystemInfoUtils
import com.dallevex.live.common.api.BaseApi
import com.dallevex.live.common.api.download.DownloadCallback
import com.dallevex.live.common.api.download.IDownloadTask
import util.SafeMaps
import java.io.File
import java.text.DecimalFormat

/**
 * 下载管理类
 */
class TalnoToDownloadMgr {

    private val TAG = "TalnoToDownloadMgr"

    /**
     * 未下载状态
     */
    val STATUS_NOT_DOWNLOAD = 0

    /**
     * 连接中状态
     */
    val STATUS_CONNECTING = 1

    /**
     * 下载中状态
     */
    val STATUS_DOWNLOADING = 2

    /**
     * 暂停状态
     */
    val STATUS_PAUSED = 3

    /**
     * 下载错误状态
     */
    val STATUS_DOWNLOAD_ERROR = 4

    /**
     * 下载完成状态
     */
    val STATUS_COMPLETE = 5

    /**
     * 安装状态
     */
    val STATUS_INSTALLED = 6

    /**
     * Only one listener is held. addDownloadCallback replaces any earlier one, and after
     * removeDownloadCallback onDownloadCall does nothing.
     */
    private var listener: IDownloadListener? = null

    /**
     * Minimum gap in milliseconds between progress updates that recompute the speed and notify the
     * listener.
     */
    private val SPEED_UNIT_TIME = 1000

    private val KB_SPEED_UNIT = "Kb/s"

    private val MB_SPEED_UNIT = "Mb/s"

    private val ONE_DECIMAL_DF = DecimalFormat("0.0")

    private val TWO_DECIMAL__DF = DecimalFormat("0.00")

    /**
     * 下载任务缓存
     */
    private val downloadTagCacheMap = HashMap<String, DownloadTaskEntity>()

    /**
     * 获取下载信息
     */
    fun getDownload(entity: DownloadTaskEntity): Map<String, Any> {
        // Sizes are copied as Double and null packageName, extra and speed become empty strings.
        // mVersionCode is the host app's version from ArkValue, not a value taken from the entity.
        val hashMap = HashMap<String, Any>()
        hashMap["progress"] = entity.completedSize.toDouble()
        hashMap["status"] = entity.taskStatus
        hashMap["total"] = entity.totalSize.toDouble()
        // This is false while both sizes are still 0, before the first progress update.
        hashMap["finished"] = entity.totalSize > 0 && entity.completedSize == entity.totalSize
        hashMap["packageName"] = entity.packageName ?: ""
        hashMap["url"] = entity.url
        hashMap["name"] = entity.fileName
        hashMap["mVersionCode"] = ArkValue.versionCode()
        hashMap["extra"] = entity.extra ?: ""
        hashMap["downloadPerSize"] = getDownloadUnit(entity.totalSize)
        hashMap["downloadSpeed"] = entity.speed ?: ""
        return hashMap
    }

    /**
     * 获取下载的大小，并带单位
     */
    private fun getDownloadUnit(totalSize: Long): String {
        return if (totalSize < 1024) {
            ONE_DECIMAL_DF.format(totalSize) + "Kb"
        } else TWO_DECIMAL__DF.format(totalSize.toFloat() / (1024 * 1024)) + "M"
    }

    /**
     * 下载状态改变的时候，回调给调用者
     */
    fun addDownloadCallback(listener: IDownloadListener) {
        this.listener = listener
    }

    /**
     * Returns null without calling the API when tag is null, as when no task was ever created for
     * the entity, so callers' ?. calls then do nothing.
     */
    private fun getDownloadTask(tag: String?): IDownloadTask? {
        L.info(TAG, "DownloadTask tag:$tag")
        return if (tag != null) BaseApi.getDownloadApi().getDownloadTask(tag) else null
    }

    /**
     * 获取下载路径
     */
    fun getDirectoryPath(): String {
        // Debuggable builds use the external files directory, where !! throws if it is
        // unavailable, and other builds use internal storage; either way a single mkdir creates
        // the extdc subdirectory on demand.
        val file = if (ArkValue.debuggable()) {
            ArkValue.gContext.getExternalFilesDir("")!!
        } else {
            ArkValue.gContext.getFilesDir()
        }
        val filePath: String = file.getAbsolutePath()
        val dir = File(filePath, "extdc")
        if (!dir.exists()) {
            dir.mkdir()
        }
        return dir.absolutePath
    }

    /**
     * 添加缓存记录并开始下载
     */
    fun startDownload(entity: DownloadTaskEntity) {
        val infoEntity = SafeMaps.get(downloadTagCacheMap, entity.url, null)
        //缓存已存在且正在下载，忽略下载
        if (infoEntity != null) {
            // Only a task that is connecting or currently downloading is skipped. Any other cached
            // status restarts the download and replaces the cache entry.
            if (infoEntity.taskStatus == STATUS_DOWNLOADING || infoEntity.taskStatus == STATUS_CONNECTING) {
                return
            }
        }
        // actionDownload sets the status to connecting before the task starts, and the check above
        // relies on that to skip a second start for the same url.
        val task = this.actionDownload(entity)
        if (task != null) {
            L.info(TAG, "DownloadTask tag:${task.getTag()}")
            entity.taskId = task.getTag()
        }
        // The entity replaces any cached one with the same url, even when actionDownload returned
        // null and taskId stayed unset.
        SafeMaps.put(downloadTagCacheMap, entity.url, entity)
    }

    /**
     * 执行下载
     */
    private fun actionDownload(downloadEntity: DownloadTaskEntity): IDownloadTask? {
        val saveName = "${downloadEntity.fileName}${downloadEntity.fileSuffix}"
        //如果文件已存在， 则删除
        val file = File(downloadEntity.filePath, saveName)
        if (file.exists()) {
            file.delete()
        }
        val api = BaseApi.getDownloadApi()
        // Without a download API no status is set, and the entity keeps whatever status it had.
        if (api == null) {
            L.error(TAG, "downloadZipFile: downloadApi == null")
            return null
        } else {
            L.info(TAG, "downloadZipFile url=${downloadEntity.url},dir=${downloadEntity.filePath},fileName=$saveName")
            downloadEntity.taskStatus = STATUS_CONNECTING
            val task = api.download(downloadEntity.url, downloadEntity.filePath, saveName, 400, "miniExt",
                    object : DownloadCallback {
                        override fun onSuccess(url: String, parentPath: String, fileName: String) {
                            L.info(TAG, "onSuccess: parentPath=$parentPath,fileName=$fileName")
                            downloadEntity.taskStatus = STATUS_COMPLETE
                            onDownloadCall(downloadEntity)
                        }

                        override fun onFailed(url: String, parentPath: String, fileName: String, throwable: Throwable) {
                            downloadEntity.taskStatus = STATUS_DOWNLOAD_ERROR
                            onDownloadCall(downloadEntity)
                        }

                        override fun onProgress(url: String, parentPath: String, fileName: String, total: Int, progress: Long, fileSize: Long) {
                            val currentTimeMillis = System.currentTimeMillis()
                            // Updates run at most once per SPEED_UNIT_TIME ms, but the callback
                            // where progress equals fileSize always gets through. On the first
                            // update mLastUpdateTime is 0, so it is set to now and the speed comes
                            // out as 0Kb/s because no time has passed.
                            if (currentTimeMillis - downloadEntity.mLastUpdateTime > SPEED_UNIT_TIME || fileSize == progress) {
                                if (downloadEntity.mLastUpdateTime == 0L) {
                                    downloadEntity.mLastUpdateTime = currentTimeMillis
                                }

                                // The speed uses the previous completedSize and time, so it has to
                                // be computed before those fields are overwritten below.
                                val speed = getDownloadSpeed(downloadEntity.completedSize, progress, downloadEntity.mLastUpdateTime, currentTimeMillis)
                                downloadEntity.totalSize = fileSize
                                downloadEntity.completedSize = progress
                                downloadEntity.speed = speed
                                downloadEntity.mLastUpdateTime = currentTimeMillis
                                // Reaching fileSize marks the entity complete here without
                                // notifying; only the in-progress branch notifies on each
                                // throttled update.
                                if (fileSize == progress) {
                                    downloadEntity.taskStatus = STATUS_COMPLETE
                                } else {
                                    downloadEntity.taskStatus = STATUS_DOWNLOADING
                                    onDownloadCall(downloadEntity)
                                }
                            }
                        }
                    })
            return task
        }

    }

    /**
     * 获取当前下载的和总的大小，格式是：0M/10M
     */
    fun getDownloadPerSize(progress: Long, total: Long): String {
        // Example: progress 5242880 and total 10485760 give 5.0M/10.0M.
        return ONE_DECIMAL_DF.format(progress / (1024 * 1024f)) + "M/" + ONE_DECIMAL_DF.format(total / (1024 * 1024f)) + "M"
    }

    /**
     * 更新下载记录
     */
    fun onDownloadCall(entity: DownloadTaskEntity) {
        listener?.updateData(entity)
    }


    /**
     * 获取下载速度
     */
    fun getDownloadSpeed(lastSize: Long, currentSize: Long, lastTime: Long, currentTimeMillis: Long): String {
        // A drop in size or time, zero bytes or zero elapsed time all give 0Kb/s.
        var speed = "0"
        if (lastSize <= currentSize && lastTime <= currentTimeMillis) {
            val size = (currentSize - lastSize) / 1024f
            val diffTime = (currentTimeMillis - lastTime) / 1000f
            if (size != 0f && diffTime != 0f) {
                // Elapsed time under one second counts as one second. Example: 2097152 bytes over
                // 1000 ms give 2048 per second, which is at least 1024, so the result is 2.00Mb/s;
                // 524288 bytes over 2000 ms give 256.0Kb/s.
                val f = size / diffTime.coerceAtLeast(1f)
                speed = if (f < 1024f) {
                    ONE_DECIMAL_DF.format(f.toDouble()) + KB_SPEED_UNIT
                } else {
                    TWO_DECIMAL__DF.format(f / 1024f.toDouble()) + MB_SPEED_UNIT
                }
            } else {
                speed += KB_SPEED_UNIT
            }
        } else {
            speed += KB_SPEED_UNIT
        }
        return speed
    }

    /**
     * 此方法用来检测当前手机宿主是否安装了应用
     */
    fun isAppInstalled(packageName: String): Boolean {
        // Reports installed unless the package lookup throws NameNotFoundException; any other
        // exception propagates.
        var installed = true
        val packageManager = ArkValue.gContext.getPackageManager()
        try {
            SystemInfoUtils.getPackageInfo(packageManager, packageName, 1)
        } catch (e: PackageManager.NameNotFoundException) {
            installed = false
        }
        return installed

    }

    fun removeDownloadCallback() {
        listener = null
    }

    /**
     * 取消所有下载任务
     */
    fun onCancelAll() {
        // Each cached entity is reset to not-downloaded, its task is removed if one exists and the
        // listener is notified, and then the cache is emptied.
        val downloadTaskEntityList = downloadTagCacheMap.values
        downloadTaskEntityList.forEach {
            it.taskStatus = STATUS_NOT_DOWNLOAD
            this.getDownloadTask(it.taskId)?.remove()
            onDownloadCall(it)
        }
        SafeMaps.clear(downloadTagCacheMap)
    }

    /**
     * 取消下载
     */
    fun onCancel(key: String) {
        // For a url that is not cached, nothing is notified and the remove below changes nothing.
        val downloadTaskEntity = getDownloadInfo(key)
        if (downloadTaskEntity != null) {
            downloadTaskEntity.taskStatus = STATUS_NOT_DOWNLOAD
            this.getDownloadTask(downloadTaskEntity.taskId)?.remove()
            onDownloadCall(downloadTaskEntity)
        }
        SafeMaps.remove(downloadTagCacheMap, key)
    }

    fun getDownloadInfo(key: String): DownloadTaskEntity? {
        return SafeMaps.get(downloadTagCacheMap, key, null)
    }

    /**
     * 打开应用
     */
    fun onOpenApp(packageName: String) {
        val intent = ArkValue.gContext.getPackageManager().getLaunchIntentForPackage(packageName)
        ArkValue.gContext.startActivity(intent)
    }

    /**
     * 暂停下载
     */
    fun onPause(key: String) {
        // The entity stays cached as paused. Because startDownload skips only connecting or
        // downloading entries, starting the same url again creates a new task and deletes the
        // partial file first.
        val downloadTaskEntity = getDownloadInfo(key)
        if (downloadTaskEntity != null) {
            downloadTaskEntity.taskStatus = STATUS_PAUSED
            getDownloadTask(downloadTaskEntity.taskId)?.pause()
            onDownloadCall(downloadTaskEntity)
        }
    }

    /**
     * 暂停所有下载任务
     */
    fun onPauseAll() {
        val downloadTaskEntityList = downloadTagCacheMap.values
        // Each cached entity is marked paused, its task is paused if one exists and the listener
        // is notified.
        downloadTaskEntityList.forEach {
            it.taskStatus = STATUS_PAUSED
            this.getDownloadTask(it.taskId)?.pause()
            this.onDownloadCall(it)
        }
        SafeMaps.clear(downloadTagCacheMap)
    }

}
