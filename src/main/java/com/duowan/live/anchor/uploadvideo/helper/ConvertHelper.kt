/*
 * Cuts the span between a VideoCropInfo's start and end seconds out of its URL into a new mp4 in
 * the cache directory, and relays progress, success and failure to an IConvertClipCallback.
 * startConvert builds the output path, makes sure the directory exists and hands a
 * VideoEditTranscodeSetting to the transcoder, which then calls this object back through the
 * listener methods. Success goes through runFinishOnWorkerThread, which checks on the UI thread
 * that the file exists before reporting and calling onCombineFinish. The context and callback are
 * held weakly: startConvert returns early without a context, and callback calls are skipped once
 * the callback is gone. cropInfo and outputPath are shared state set by startConvert and read by
 * the later callbacks.
 */
package com.duowan.live.anchor.uploadvideo.helper

import android.content.Context
import cache.CacheDirHelper
import com.duowan.auk.ArkUtils
import com.duowan.auk.ui.widget.ArkToast
import com.duowan.auk.util.L
import com.duowan.hyvideosdk.transcoder.IHYVideoEditTranscode
import com.duowan.hyvideosdk.transcoder.IHYVideoEditTranscodeListener
import com.duowan.live.R
import com.duowan.live.one.util.ToastHelper
import com.dallevex.live.utils.TimeFormatUtil
import com.dallevex.mtp.utils.ThreadUtils
import app.monitor.report.FormatConversionReporter
import transcode.VideoEditTranscodeSetting
import transcode.VideoEditTranscoder
import app.videodata.VideoCropInfo
import java.io.File
import java.lang.ref.WeakReference

class ConvertHelper(
    context: Context,
    callback: IConvertClipCallback
) : IHYVideoEditTranscodeListener {
    private val contextRef: WeakReference<Context> = WeakReference(context)
    private val callbackRef: WeakReference<IConvertClipCallback> = WeakReference(callback)

    private var transcoder: IHYVideoEditTranscode? = VideoEditTranscoder(this)

    private var cacheDir: String? = null
    private var outputPath: String? = null
    private var progress = 0.0f
    private val MAX_PROGRESS: Int = 100

    fun startConvert(videoCropInfo: VideoCropInfo) {
        FormatConversionReporter.getInstance().resetReported()

        // cropInfo is set before the context check, so the error and finish reports can use it
        // even if startConvert returns early here.
        this.cropInfo = videoCropInfo
        val context: Context = this.contextRef.get() ?: return
        cacheDir = CacheDirHelper.getCacheDir(context).path + "/mp4"
        outputPath = (cacheDir + File.separator + TimeFormatUtil.formatSeconds(videoCropInfo.start) + "-"
                + TimeFormatUtil.formatSeconds(videoCropInfo.end) + "-" + System.currentTimeMillis() + ".mp4")
        // Crop bounds are in seconds: for start 5 and end 20, startTime is 5000 ms and the
        // duration is 15000 ms.
        val startTimeMs = videoCropInfo.start * 1000L
        val endTimeMs = videoCropInfo.end * 1000L
        //判断路径是否存在,不存在则新建
        val dir = File(cacheDir)
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                val errorMessage = "mp4路径创建失败:$cacheDir"
                L.error(TAG, errorMessage)
                ArkToast.show(R.string.ve_transcode_file_fail)
                ArkUtils.crashIfDebug(errorMessage)
                dismissDialog()
                FormatConversionReporter.getInstance().reportConversionResult(0, -1, errorMessage, videoCropInfo.url, startTimeMs, endTimeMs - startTimeMs)
                return
            }
        }
        updateProgress(0f)
        val setting: VideoEditTranscodeSetting = VideoEditTranscodeSetting()
        setting.startTime = startTimeMs
        setting.duration = endTimeMs - startTimeMs
        setting.outPath = outputPath
        setting.videoUrl = videoCropInfo.url
        transcoder!!.startTranscode(setting)
    }

    override fun onSucceed(startTime: Long, duration: Long) {
        // The existence check is only posted here, so the following updateProgress(100f) is sent
        // before that check has run.
        runFinishOnWorkerThread(startTime, duration)
        updateProgress(100f)
    }

    override fun onCancel() {
        // A cancel neither reports a result nor closes the dialog.
        L.info(TAG, "onCanceled")
    }

    override fun onError(errorCode: Int, errorMessage: String) {
        // If startConvert has not run yet, cropInfo is null and no failure report is sent, but the
        // toast and dismiss still happen.
        if (cropInfo != null) {
            val startTimeMs = cropInfo!!.start * 1000L
            val endTimeMs = cropInfo!!.end * 1000L
            FormatConversionReporter.getInstance().reportConversionResult(0, errorCode, errorMessage, "" + cropInfo?.url, startTimeMs, endTimeMs - startTimeMs)
        }
        ThreadUtils.runOnUiThread(
            Runnable {
                ArkToast.show(R.string.ve_transcode_fail)
                dismissDialog()
            }
        )
    }

    override fun onProgressValue(value: Float) {
        // The transcoder gives a fraction: 0.42 becomes 42, and 1.05 becomes 105, which
        // updateProgress caps at 100.
        updateProgress(value * 100)
    }

    override fun onStart() {
        L.info(TAG, "HYVideoEditTranscoder onStart")
    }

    fun releaseTranscoder() {
        if (transcoder != null) {
            // destroy() leaves the field non-null, so a second call destroys the same transcoder
            // again.
            transcoder!!.destroy()
        }
    }

    fun dismissDialog() {
        val callback: IConvertClipCallback? = callbackRef.get()
        callback?.closeDialog()
    }

    fun runFinishOnWorkerThread(startTimeMs: Long, durationMs: Long) {
        ThreadUtils.runOnUiThread {
            val mp4FilePath: String? = outputPath
            val dir = File(mp4FilePath)
            val message = ("jump dir.exists " + dir.exists()
                    + " mp4FilePath = "
                    + mp4FilePath)
            L.info(TAG, message)
            // A missing output counts as a failure with code -1, and the transcoder is released.
            // On success it stays alive for reuse.
            if (!dir.exists()) {
                ToastHelper.showResToastShort(R.string.ve_transcode_fail)

                FormatConversionReporter.getInstance().reportConversionResult(0, -1, message, "" + cropInfo?.url, startTimeMs, durationMs)

                dismissDialog()
                releaseTranscoder()
                return@runOnUiThread
            }
            // The first argument is 1 on success. Failures elsewhere pass 0 with -1 or the
            // transcoder's code. With no cropInfo, "" + null gives the text "null" as the URL.
            FormatConversionReporter.getInstance().reportConversionResult(1, 0, "", "" + cropInfo?.url, startTimeMs, durationMs)
            updateProgress(100.0f)
            val callback: IConvertClipCallback? = callbackRef.get()
            callback?.onCombineFinish(outputPath, startTimeMs, durationMs)
        }
    }

    fun updateProgress(progress: Float) {
        var progress = progress
        if (progress > MAX_PROGRESS) {
            L.error(TAG, "onDownloadProgress error:%f,last %f", progress, this.progress)
            progress = MAX_PROGRESS.toFloat()
        }
        this.progress = progress
        // The posted block reads this.progress when it runs, so if several updates are queued,
        // each delivers the newest value.
        ThreadUtils.runOnUiThread {
            val callback: IConvertClipCallback? = callbackRef.get()
            callback?.onProgress(this.progress)
        }
    }

    /**
     * Stays null until the first startConvert and is replaced on each later call.
     */
    private var cropInfo: VideoCropInfo? = null

    interface IConvertClipCallback {
        fun onProgress(progress: Float)

        fun onCombineFinish(mergeVideoPath: String?, startTime: Long, duration: Long)

        fun closeDialog()
    }

    companion object {
        private val TAG: String = ConvertHelper::class.java.getSimpleName()
    }
}
