/*
 * Runs file and zip downloads through DownloadManager and hands each result to a DownloadCallback
 * on the main thread. The download and downloadZip overloads build the target path, then
 * startDownloadInner validates it, writes the body to a ".temp" file, stores the task in tasks and
 * starts it. TaskListener receives the engine's events, removes the task from tasks, strips the
 * proxy prefix from the url and then calls handleDownloadSuccess or dispatchFailure. A plain file
 * is renamed from its temp name, and an archive is unpacked in a mode read from extra2. Failures
 * and timings go to DownloadReporter before the callback fires.
 */
package app.download7

import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.dallevex.live.common.api.BaseApi
import com.dallevex.live.common.api.download.DownloadApi
import com.dallevex.live.common.api.download.DownloadCallback
import com.dallevex.live.common.api.download.IDownloadTask
import com.dallevex.live.okgo.okserver.download.DownloadProgressListener
import com.dallevex.live.okgo.okserver.task.ReportData
import com.dallevex.live.utils.FileUtils2
import com.lzy.okgo.model.Progress
import http.HttpClientHolder
import java.io.File
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.Hashtable
import live.report.DownloadReporter
import live.report.DownloadStatus
import zip.ZipUtil
import com.dallevex.mtp.utils.ThreadUtils
import download.DownloadManager

/**
 * When proxy is non-empty, every request url is rewritten by buildProxyUrl, and urls reported back
 * to callbacks are reversed by decodeUrl.
 */
class OkGoDownloader(val proxy: String?) : DownloadApi {
    /**
     * Keyed by parent path plus file name; entries are added in startDownloadInner and dropped by
     * stopDownload and by the listener's error, finish and remove events.
     */
    private var tasks = Hashtable<String, DownloadTaskWrapper>()

    override fun download(
        url: String,
        parentPath: String,
        fileName: String,
        priority: Int,
        func: String,
        callback: DownloadCallback
    ): IDownloadTask? {
        var path = parentPath
        val pathSeparator = File.separator
        // A separator is added only when the path is non-empty and lacks one, so "a" and "b.txt"
        // give "a/b.txt"; an empty path stays empty and is then rejected by checkUrlAndPath.
        if (path.isNotEmpty() && !path.endsWith(pathSeparator))
            path += pathSeparator
        // The key equals the full target path, so a second request for the same target replaces
        // the earlier entry in tasks.
        return startDownloadInner(
            path + fileName,
            url,
            path,
            fileName,
            priority,
            false,
            1,
            func,
            callback
        )
    }

    override fun download(
        url: String,
        parentPath: String,
        fileName: String,
        func: String,
        callback: DownloadCallback
    ): IDownloadTask? {
        // Defaults to priority 200, which handleDownloadSuccess treats as below its 400 threshold.
        return download(url, parentPath, fileName, 200, func, callback)
    }

    override fun downloadZip(
        url: String,
        parentPath: String,
        fileName: String,
        priority: Int,
        retryCount: Int,
        func: String,
        callback: DownloadCallback
    ): IDownloadTask? {
        var path = parentPath
        val pathSeparator = File.separator
        if (path.isNotEmpty() && !path.endsWith(pathSeparator))
            path += pathSeparator

        // The retry count is stored as extra2, which unzipFile later reads to pick the unpacking
        // mode.
        return startDownloadInner(
            path + fileName,
            url,
            path,
            fileName,
            priority,
            true,
            retryCount,
            func,
            callback
        )
    }

    override fun downloadZip(
        url: String,
        parentPath: String,
        fileName: String,
        priority: Int,
        func: String,
        callback: DownloadCallback
    ): IDownloadTask? {
        // A retry count of 1 makes unzipFile use mode 1, which unpacks into a folder and renames
        // it.
        return downloadZip(url, parentPath, fileName, priority, 1, func, callback)
    }

    override fun downloadZip(
        url: String,
        parentPath: String,
        fileName: String,
        func: String,
        callback: DownloadCallback
    ): IDownloadTask? {
        return downloadZip(url, parentPath, fileName, 200, func, callback)
    }

    override fun stopDownload(downloadTask: IDownloadTask) {
        // Only wrappers made by this class carry a tag; the engine task is paused, not removed,
        // and the map entry is dropped.
        if (downloadTask is DownloadTaskWrapper) {
            DownloadManager.getInstance().getTask(downloadTask.tag)?.pause()
            tasks.remove(downloadTask.tag)
        } else {
            L.error(TAG, "stopDownload: downloadTask is not OkGoDownloadTask")
        }
    }

    override fun getDownloadTask(tag: String): IDownloadTask? {
        return tasks[tag]
    }

    override fun startTrafficStatistics(func: String) {
        DownloadReporter.markStart(func)
    }

    override fun trafficStatisticsPeriod(func: String, duration: Long) {
        this.startTrafficStatistics(func)
        // The end call is posted with no handle kept, so it cannot be cancelled and fires even if
        // traffic statistics are ended earlier.
        ArkValue.gMainHandler.postDelayed({ endTrafficStatistics(func) }, duration)
    }

    override fun endTrafficStatistics(func: String) {
        DownloadReporter.reportTraffic(func)
    }

    /**
     * Builds a throwaway Progress only so that a rejected request can be reported and delivered
     * like a real failure; returns false once the failure has been dispatched.
     */
    private fun checkUrlAndPath(
        url: String,
        path: String,
        fileName: String,
        function: String,
        callback: DownloadCallback?
    ): Boolean {
        val progress = Progress().apply {
            this.url = url
            val reportData = ReportData().apply { this.function = function }
            extra3 = reportData

            folder = path
            extra1 = fileName
        }
        val callbackFail = { e: Throwable ->
            dispatchFailure(progress, callback, e, DownloadStatus.Codes.downloadFailure)
        }
        if (TextUtils.isEmpty(url)) {
            // Replaces the empty url with the text "null" before reporting.
            progress.url = "null"
            callbackFail(IllegalStateException("url is empty"))
            return false
        } else if (TextUtils.isEmpty(path) || TextUtils.isEmpty(fileName)) {
            callbackFail(IllegalStateException("path is wrong"))
            return false
        }
        return true
    }

    private fun dispatchFailure(
        progress: Progress,
        callback: DownloadCallback?,
        e: Throwable,
        state: DownloadStatus
    ) {
        L.info(TAG, "download callbackFail ${progress.url}->${Log.getStackTraceString(e)}")
        // Delivers synchronously when already on the main looper and posts otherwise, so the
        // callback always runs on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notifyFailure(progress, callback, e, state)
        } else {
            ThreadUtils.runOnMainThread {
                notifyFailure(progress, callback, e, state)
            }
        }
    }

    private fun notifyFailure(
        progress: Progress,
        callback: DownloadCallback?,
        e: Throwable,
        state: DownloadStatus
    ) {
        // Falls back to an empty ReportData when extra3 holds something else, so reporting never
        // receives null.
        val reportData = if (progress.extra3 is ReportData) {
            progress.extra3 as ReportData
        } else {
            ReportData()
        }
        DownloadReporter.reportError(
            reportData,
            state,
            progress.url,
            progress.priority,
            progress.totalSize,
            e
        )
        // extra1 is set to the requested file name both in checkUrlAndPath and in
        // startDownloadInner, so the cast matches on every path here.
        callback?.onFailed(progress.url, progress.folder, progress.extra1 as String, e)
    }

    private fun startDownloadInner(
        key: String,
        url: String,
        parentPath: String,
        fileName: String,
        priority: Int,
        isZip: Boolean,
        maxRetryCount: Int,
        function: String,
        callback: DownloadCallback?
    ): IDownloadTask? {
        L.info(
            TAG,
            "downloadInner url $url ,isZip = $isZip, fileName = $fileName,func = $function, proxy = ${proxy ?: "none"}"
        )
        // On invalid input the callback has already been told of the failure, and the caller gets
        // null instead of a task.
        if (!checkUrlAndPath(url, parentPath, fileName, function, callback)) {
            L.info(TAG, "downloadInner checkUrlAndPath return, url $url")
            return null
        }
        val targetName = if (isZip) {
            // For example, "skin" becomes "skin.zip", while "skin.zip" is left as it is.
            if (!fileName.endsWith(".zip")) "$fileName.zip" else fileName
        } else {
            fileName
        }
        // The file is first written under a ".temp" name and only takes its final name after a
        // rename or an unpack, so a partial download never sits under the final name.
        val task = DownloadManager.request(key, HttpClientHolder.get(buildProxyUrl(url)))
            .priority(priority)
            .folder(parentPath)
            .fileName("$targetName.temp")
            .extra1(fileName)
            .extra2(maxRetryCount)
            .extra3(ReportData().apply { this.function = function })
            .save()
            .register(TaskListener(key, callback, this, parentPath, isZip))
        val okGoTask = DownloadTaskWrapper(task, key)
        // The entry is stored before start() so that a listener event fired early can still find
        // and remove it.
        tasks[key] = okGoTask
        task.start()
        return okGoTask
    }

    // Routes the request through the proxy by prefixing it with the encoded url
    private fun buildProxyUrl(url: String): String {
        return if (proxy.isNullOrEmpty()) url else "${proxy!!}${URLEncoder.encode(url, "UTF-8")}"
    }

    private fun decodeUrl(url: String): String {
        var result = url
        if (!proxy.isNullOrEmpty()) {
            // Every occurrence of the proxy prefix is removed before decoding, so this reverses
            // buildProxyUrl for urls that it produced.
            result = URLDecoder.decode(url.replace(proxy!!, ""), "UTF-8")
        }
        return result
    }

    private fun renameFile(
        tmpName: String,
        finalName: String,
        parentPath: String,
        progress: Progress,
        callback: DownloadCallback?
    ): Boolean {
        val tmp = File(parentPath, tmpName)
        val result = File(parentPath, finalName)
        // Any existing file or folder under the final name is deleted first, so the result
        // replaces older content.
        FileUtils2.deleteFile(result)
        val renamed = try {
            tmp.renameTo(result)
        } catch (e: Throwable) {
            // Failures are reported with the unzip code, even when a plain file is being renamed.
            dispatchFailure(progress, callback, e, DownloadStatus.Codes.unzipFailure)
            return false
        }
        if (!renamed) {
            dispatchFailure(
                progress, callback,
                IllegalStateException("renameTo failed, tempPath = ${tmp.absolutePath}, resultPath = ${result.absolutePath}"),
                DownloadStatus.Codes.unzipFailure
            )
            return false
        }
        return true
    }

    /**
     * Holds the per-request context that the engine's events lack: the callback, the target folder
     * and whether to unpack.
     */
    private class TaskListener(
        tag: String, private val callback: DownloadCallback?,
        private val downloader: OkGoDownloader,
        private val parentPath: String,
        private val isZip: Boolean
    ) : DownloadProgressListener(tag) {
        override fun onStart(progress: Progress) {
        }

        override fun onProgress(progress: Progress) {
            callback?.let {
                // Progress is not forwarded while the status equals 3; notifySuccess applies the
                // same check before calling onSuccess.
                if (progress.status != 3) {
                    val url =
                        if (downloader.hasProxy()) downloader.decodeUrl(progress.url) else progress.url
                    it.onProgress(
                        url, progress.folder, progress.extra1 as String,
                        (100f * progress.fraction).toInt(), progress.currentSize, progress.totalSize
                    )
                }
            }
        }

        override fun onError(progress: Progress) {
            // The task is removed before the failure is dispatched, so getDownloadTask no longer
            // finds it once the callback runs.
            downloader.tasks.remove(progress.tag)
            if (downloader.hasProxy()) {
                progress.url = downloader.decodeUrl(progress.url)
            }
            downloader.dispatchFailure(
                progress,
                callback,
                progress.exception,
                DownloadStatus.Codes.downloadFailure
            )
        }

        override fun onFinish(file: File, progress: Progress) {
            downloader.tasks.remove(progress.tag)
            if (downloader.hasProxy()) {
                progress.url = downloader.decodeUrl(progress.url)
            }
            downloader.handleDownloadSuccess(parentPath, file, progress, isZip, callback)
        }

        override fun onRemove(progress: Progress) {
            downloader.tasks.remove(progress.tag)
            L.info(TAG, "downloadInner onRemove ${progress.url}")
        }
    }

    /**
     * Reports timing first and then either unpacks or renames, so the timing covers the transfer
     * only.
     */
    private fun handleDownloadSuccess(
        parentPath: String,
        file: File, progress: Progress, isZip: Boolean, callback: DownloadCallback?
    ) {
        L.info(TAG, "download handleDownloadSuccess ${progress.url}")
        val reportData = if (progress.extra3 is ReportData) {
            progress.extra3 as ReportData
        } else {
            ReportData()
        }
        DownloadReporter.reportTiming(reportData, progress.url, progress.priority, progress.totalSize)
        if (isZip) {
            val priority = getPriority(progress)
            val service = BaseApi.getThreadAPI()
            // Unpacking runs on the calling thread when no thread service exists or the priority
            // is 400 or more; at 200 it is handed to executorAsync.
            if (service == null || priority >= 400) {
                unzipFile(parentPath, file, progress, callback)
            } else {
                service.executorAsync(Runnable {
                    unzipFile(parentPath, file, progress, callback)
                })
            }
        } else {
            // progress.fileName is the ".temp" name given in startDownloadInner, and extra1 is the
            // name the caller asked for.
            if (renameFile(
                    progress.fileName,
                    progress.extra1 as String,
                    progress.folder,
                    progress,
                    callback
                )
            ) {
                notifySuccess(progress, callback)
            }
        }
    }

    private fun getPriority(progress: Progress): Int {
        // Priority is taken into account only when extra3 is a ReportData; otherwise 0 is
        // returned, which sends unpacking to the async branch.
        return if (progress.extra3 is ReportData) progress.priority else 0
    }

    private fun unzipFile(
        parentPath: String,
        file: File, progress: Progress, callback: DownloadCallback?
    ) {
        val unZipStart = SystemClock.elapsedRealtime()
        val tag = TAG
        val sb = StringBuilder()
        sb.append("upZip url ${progress.url},success:")
        var success = false
        try {
            // Only modes 1, 2 and 3 are handled; any other value sets success to false, so neither
            // notifySuccess nor dispatchFailure is called.
            val unzipType: Int = progress.extra2 as Int
            success = when (unzipType) {
                // Mode 2 unpacks directly into the archive's own folder with no name argument.
                2 -> {
                    ZipUtil.unzip(
                        parentPath,
                        file.absolutePath,
                        File(file.parent).absolutePath,
                        null,
                        unzipType
                    )
                    true
                }
                1 -> {
                    // Unpacks into a folder named after the archive, then renames it to the target name
                    val unzipDir = file.name.replace(".zip", "")
                    ZipUtil.unzip(
                        parentPath,
                        file.absolutePath,
                        File(
                            file.parent,
                            unzipDir
                        ).absolutePath,
                        null,
                        unzipType
                    )
                    // If the rename fails, renameFile has already dispatched the failure and
                    // success stays false, so no success is reported.
                    renameFile(unzipDir, progress.extra1 as String, progress.folder, progress, callback)
                }
                3 -> {
                    // Mode 3 unpacks into the archive's folder and passes the requested name to
                    // ZipUtil.
                    ZipUtil.unzip(
                        parentPath,
                        file.absolutePath,
                        File(file.parent).absolutePath,
                        progress.extra1 as String,
                        unzipType
                    )
                    true
                }
                else -> false
            }
            if (success) {
                val reportData = if (progress.extra3 is ReportData) {
                    progress.extra3 as ReportData
                } else {
                    ReportData()
                }
                // The time is measured from the start of unzipFile, so it covers unpacking and, in
                // mode 1, the rename.
                val unzipTotalTime = SystemClock.elapsedRealtime() - unZipStart
                DownloadReporter.reportTransfer(
                    reportData, progress.url, progress.priority, progress.totalSize,
                    unzipTotalTime, unzipType
                )
                notifySuccess(progress, callback)
            }
            sb.append(success.toString())
        } catch (e: Throwable) {
            sb.append("false," + Log.getStackTraceString(e))
            dispatchFailure(progress, callback, e, DownloadStatus.Codes.unzipFailure)
        } finally {
            // The downloaded archive is deleted in every outcome, including after a failure, and
            // the result is logged.
            val del = file.delete()
            L.info(tag, sb.append(",del:$del").toString())
        }
    }

    private fun notifySuccess(progress: Progress, callback: DownloadCallback?) {
        L.info(TAG, "download callbackSuccess ${progress.url}")
        // Mirrors dispatchFailure: runs inline on the main looper, otherwise posts a
        // SuccessCallbackTask.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback?.let {
                if (progress.status != 3) {
                    it.onSuccess(progress.url, progress.folder, progress.extra1 as String)
                }
            }
        } else {
            ThreadUtils.runOnMainThread(SuccessCallbackTask(callback, progress))
        }
    }

    /**
     * Reads progress.status when it runs, not when it is posted, so a status of 3 set in between
     * still suppresses onSuccess.
     */
    class SuccessCallbackTask(private val callback: DownloadCallback?, private val progress: Progress) : Runnable {
        override fun run() {
            callback?.let {
                if (progress.status != 3) {
                    val url = progress.url
                    it.onSuccess(url, progress.folder, progress.extra1 as String)
                }
            }
        }
    }

    /**
     * Both the progress and error paths check this before calling decodeUrl.
     */
    private fun hasProxy(): Boolean {
        return !proxy.isNullOrEmpty()
    }

    companion object {
        private const val TAG: String = "OkGoDownloader"
    }
}
