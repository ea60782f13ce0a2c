/*
 * Downloads gift files over HTTP, with at most three running at once; any further gifts wait in a
 * FIFO queue. Each gift gets a 10-second timeout that is keyed by its key and kept in the
 * runnables map. When a download succeeds or fails, its slot is released and the next queued gift
 * is started, which chains the queue through repeated startDownload calls. The listener hears
 * about finished downloads through onDownloadFinish; both errors and expired timeouts reach it as
 * onTimeout.
 */
package diy.gift

import android.text.TextUtils
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.dallevex.live.prop.diy.IDownloaderListener
import callback.FileDownloadCallback
import http.HttpClientHolder
import network.HttpResult
import util.SafeMaps
import util.SafeQueues
import java.io.File
import java.util.concurrent.LinkedBlockingQueue

class DiyGiftDownloader {

    companion object {

        private const val TAG = "DIYGiftDownloader"
    }

    /**
     * 10 * 1000 = 10,000 ms, counted from when a gift is queued or started, whichever happens
     * first.
     */
    private val timeoutMs = 10 * 1000L
    private val maxConcurrent = 3
    /**
     * Counts downloads in flight. It rises before each request and drops once in either callback,
     * so each started download frees exactly one slot.
     */
    private var runningCount = 0
    /**
     * A key is present only while its timeout has neither fired nor been cleared. onSuccess and
     * cancelTimeout rely on this.
     */
    private val runnables = mutableMapOf<String, Runnable>()
    private val pendingQueue = LinkedBlockingQueue<DiyGiftInfo>()

    var listener: IDownloaderListener? = null

    fun startDownload(data: DiyGiftInfo) {
        if (TextUtils.isEmpty(data.url)) {
            return
        }

        // Example: with three downloads running, a fourth is queued and its timeout starts now.
        // When one of the three finishes, the count goes from 3 to 2, the fourth is polled and
        // started, and the count returns to 3.
        if (runningCount >= maxConcurrent) {
            SafeQueues.offer(pendingQueue, data)
            val timeoutRunnable = Runnable {
                L.info(TAG, "timeout:${data.url}")
                listener?.onTimeout(data.url)
                SafeMaps.remove(runnables, data.key)
            }
            ArkValue.gMainHandler.postDelayed(timeoutRunnable, timeoutMs)
            SafeMaps.put(runnables, data.key, timeoutRunnable)
            return
        }
        // The slot is claimed before the request is issued, so the completion callbacks can
        // release it.
        ++runningCount
        val targetFile = File(data.path)
        L.info(TAG, "start: ${data.url}")
        L.info(TAG, "path:${targetFile.absoluteFile}")
        HttpClientHolder.get(data.url)
            .tag(data).execute(object : FileDownloadCallback(targetFile.absolutePath, data.key) {
                override fun onSuccess(response: HttpResult<File?>?) {
                    L.info(TAG, "success:${data.url}")
                    // Finish is reported only while the timeout is still registered. If the
                    // timeout has already fired, the success is logged but not reported.
                    val runnable = SafeMaps.get(runnables, data.key, null)
                    runnable?.let {
                        listener?.onDownloadFinish(data.url ?: "")
                        ArkValue.gMainHandler.removeCallbacks(it)
                        SafeMaps.remove(runnables, data.key)
                    }
                    // Releasing the slot before polling lets the recursive startDownload take it
                    // again instead of requeueing.
                    --runningCount
                    val other = SafeQueues.poll(pendingQueue)
                    other?.let { startDownload(it) }
                }

                override fun onError(response: HttpResult<File?>?) {
                    super.onError(response)
                    L.info(TAG, "onError:${data.url}")
                    // Errors reach the listener through the same onTimeout path as expired
                    // timeouts.
                    listener?.onTimeout(data.url)
                    val runnable = SafeMaps.remove(runnables, data.key)
                    ArkValue.gMainHandler.removeCallbacks(runnable)
                    --runningCount
                    val other = SafeQueues.poll(pendingQueue)
                    other?.let { startDownload(it) }
                }
            })
        // The timeout is keyed by data.key; a timeout already registered for this key, such as
        // the one posted while the gift was queued, is kept rather than posted again.
        if (SafeMaps.get(runnables, data.key, null) != null) {
            return
        }
        val timeoutRunnable = Runnable {
            L.info(TAG, "timeout:${data.url}")
            listener?.onTimeout(data.url)
            SafeMaps.remove(runnables, data.key)
        }
        ArkValue.gMainHandler.postDelayed(timeoutRunnable, timeoutMs)
        SafeMaps.put(runnables, data.key, timeoutRunnable)
    }

    // Whether a timeout is still registered for this gift.
    fun cancelTimeout(data: DiyGiftInfo):Boolean {
        return SafeMaps.get(runnables, data.key, null)?.let {
            true
        } ?: false
    }

}
