/*
 * Decides whether a local video must be re-encoded to a smaller size and, when it must, re-encodes
 * it behind a progress dialog, passing the result path and size to a VideoComposerCallBack.
 * getMediaInfo reads width, height, frame rate and display ratio once per path and keeps them in a
 * map shared by all instances. needsCompression applies size and frame-rate limits only when
 * VideoSettings.videoMaxCountProperty is 2 or 3. composeVideo chains these steps. It reuses an
 * earlier finished output when one exists. Otherwise it encodes into a temporary path and renames
 * that file to the final path when encoding finishes. The dialog belongs to the helper instance
 * and is touched only from posts to the main handler.
 */
package com.duowan.live.anchor.uploadvideo.helper

import android.content.Context
import android.util.Log
import com.duowan.auk.ArkValue
import com.duowan.auk.ui.widget.ArkToast
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.widget.VideoComposerProgressDialog
import com.dallevex.mtp.utils.FileUtil
import com.dallevex.svkit.edit.videosave.VideoComposer
import com.dallevex.svkit.middle.MediaInfo
import com.dallevex.svkit.videoprocessor.VideoUtil
import com.dallevex.svmetadata.CainMediaMetadataRetriever
import app.download4.VideoAssetUtil
import app.monitor.report.ComposeReporter
import app.video2.VideoSettings
import util.SafeMaps
import java.io.File
import java.util.HashMap
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class VideoComposerHelper {
    private var progressDialog: VideoComposerProgressDialog? = null

    companion object CompressHelper {

        //缓存已读取的mediaInfo
        @JvmField val mediaInfoCache = HashMap<String, MediaInfo>()
    }

    fun getMediaInfo(filePath: String?): MediaInfo?{
        if (SafeMaps.containsKey(mediaInfoCache, filePath, false)){
            L.info("VideoComposerHelper","forMatMap 已经有了")
            return SafeMaps.get(mediaInfoCache, filePath, null)
        }else{
            // Each field is read in its own try, so a missing or non-numeric value leaves that
            // field at 0 while the others are still filled.
            val MediaInfo = MediaInfo()
            val metadataRetriever = CainMediaMetadataRetriever()
            metadataRetriever.setDataSource(filePath)
            Log.i(
                    "VideoComposerHelper",
                    "initCainMediaMetadataRetriever $metadataRetriever"
            )
            var width = 0
            try{
                width = metadataRetriever.extractMetadata("video_width").toInt()
            }catch (ignored:Exception){
            }
            var height = 0
            try{
                height = metadataRetriever.extractMetadata("video_height").toInt()
            }catch (ignored:Exception){
            }
            var fps = 0.0
            try{
                fps =
                        metadataRetriever.extractMetadata("frame_rate").toDouble()
            }catch (ignored:Exception){
            }
            MediaInfo.fps = fps
            MediaInfo.width = width
            MediaInfo.height = height
            MediaInfo.displayRatio = metadataRetriever.videoDisplayRatio
            SafeMaps.put(mediaInfoCache, filePath, MediaInfo)
            metadataRetriever.release()
            L.info("VideoComposerHelper","forMatMap 没有，input进去")
            return MediaInfo
        }
    }

    /**
     * Same check as needsCompression, with no callback and a fresh metadata lookup or cache hit.
     */
    fun canNeedCompress(filePath: String): Boolean {
        return needsCompression(filePath)
    }

    fun needsCompression(
        filePath: String,
        back: VideoComposerCallBack? = null,
        info: MediaInfo? = null
    ): Boolean {
        var mediaInfo = info

        if (mediaInfo == null) {
            mediaInfo = getMediaInfo(filePath)
        }
        // back.onFail is called only when no media info is available, not when the answer is
        // simply "no compression".
        if (mediaInfo == null) {
            back?.onFail()
            return false
        }
        // With any other setting the answer is always false, so composeVideo passes the file
        // through unchanged.
        if (VideoSettings.videoMaxCountProperty.get() == 2
            || VideoSettings.videoMaxCountProperty.get() == 3
        ) {

            // Orientation-independent: 1920x1080 at 30 fps gives min 1080 and max 1920, so no
            // compression. 3840x2160 gives min 2160 > 1100, so compression. An unreadable frame
            // rate (0) passes the fps test.
            val minSize = min(mediaInfo.width, mediaInfo.height)
            val maxSize = max(mediaInfo.width, mediaInfo.height)
            return if (minSize <= 1100 && maxSize <= 2000 && mediaInfo.fps <= 61) {
                L.info("VideoComposerHelper", "不需要压缩")
                false
            } else {
                L.info("VideoComposerHelper", "需要压缩")
                true
            }
        } else {
            return false
        }
    }

    fun clearProgressDialog() {
        // Drops the reference without dismissing, so a showing dialog stays on screen.
        if (progressDialog != null) {
            progressDialog = null
        }
    }

    private fun showProgressDialog(
        context: Context,
        composerCallBack: VideoComposerCallBack,
        videoComposer: VideoComposer
    ) {
        if (progressDialog == null) {
            progressDialog = VideoComposerProgressDialog(context)
        }
        // Cancelling from the dialog is the only path that calls onCancel3. It closes the dialog
        // before stopping the composer.
        progressDialog?.setCancelListener {
            progressDialog?.dismiss()
            progressDialog = null
            composerCallBack.onCancel3()
            videoComposer.cancel()

            ComposeReporter.getInstance().cancelReport()
        }
        // The dialog cannot be dismissed by back or outside touch, so the cancel listener is the
        // only way to close it early.
        progressDialog?.setCancelable(false)
        progressDialog?.show()
        progressDialog?.setProgressText(
            ArkValue.gContext.getString(R.string.ve_format_composer_progress),
            0
        )

    }

    interface VideoComposerCallBack {
        fun onFail()
        fun onSuccess(outPath: String, width: Int, height: Int)
        fun onCancel3()
    }

    fun composeVideo(
        context: Context,
        filePath: String,
        composerCallBack: VideoComposerCallBack
    ) {
        val mediaInfo = getMediaInfo(filePath);

        if (mediaInfo == null) {
            //未取到媒体信息返回
            L.info("VideoComposerHelper", "mediaFormat == null")
            composerCallBack.onFail()
            return
        }
        val width = mediaInfo.width
        val height = mediaInfo.height

        if (!needsCompression(filePath, composerCallBack, mediaInfo)) {
            //不需要压缩返回
            L.info("VideoComposerHelper", "不需要压缩返回")
            // The original path and its own size are returned when no re-encode is needed.
            composerCallBack.onSuccess(filePath, width, height)
            return
        }

        var calculateComposeSize =
            if (VideoSettings.videoMaxCountProperty.get() == 2
                || VideoSettings.videoMaxCountProperty.get() == 3
            ) {
                VideoUtil.calculateComposeSize(mediaInfo.width, mediaInfo.height, mediaInfo.displayRatio,1080,1920)
            }else{
                VideoUtil.calculateComposeSize(mediaInfo.width, mediaInfo.height, mediaInfo.displayRatio,1440,2560)
            }
        var w = calculateComposeSize.width
        var h = calculateComposeSize.height

        //根据视频旋转角度再确定压缩后的分辨率的高和宽
        if (abs(VideoUtil.getVideoRotation(filePath)).let {
                it == 90 || it == 270
            }) {
            val temp: Int = w
            w = h
            h = temp
        }
        L.info("VideoComposerHelper", "targetWidth: $w targetHeight: $h")
        //查询是否已经存在 这样的视频 压缩后 的视频
        var outPath = VideoAssetUtil.getFinishedVideoPath(filePath, w, h)
        L.info("VideoComposerHelper", "startComposer outPath")
        if (FileUtil.isFileExists(outPath)) {
            //曾经压缩过 返回
            L.info("VideoComposerHelper", "曾经压缩成功过 直接返回 outPath =$outPath")
            composerCallBack.onSuccess(outPath, w, h)
            return
        }

        //把上次的压缩中文件移除
        var filePath1 = VideoAssetUtil.getDownloadingPath(filePath, w, h)
        val File = File(filePath1);
        // A leftover partial file is removed so the composer starts on an empty target. Errors
        // here are swallowed and encoding still proceeds.
        try {
            if (File.exists()) {
                File.delete()
            }
        } catch (e: Exception) {
            L.error("VideoComposerHelper", e)
        }
        //开始压缩
        var composer = VideoComposer(context, filePath, filePath1)
        // The dialog is shown by a post, so composer.start() below may begin before the dialog
        // appears. Progress posts queue behind it.
        ArkValue.gMainHandler.post {
            showProgressDialog(context, composerCallBack, composer)
        }
        composer.setTargetWidth(w)
        composer.setTargetHeight(h)
        if (VideoSettings.videoMaxCountProperty.get() != 2
            && VideoSettings.videoMaxCountProperty.get() != 3
        ) {
            if (mediaInfo.fps > 0) {
                composer.setFrameRate(if (mediaInfo.fps <= 60) mediaInfo.fps.toInt() else 60)
            }
        }

        // Elapsed time for the success report is measured from here, before start().
        val start = System.currentTimeMillis()
        ComposeReporter.getInstance().reset()
        composer.setComposeCallback(object : VideoComposer.ComposeCallback {
            override fun onCancel() {
                L.info("VideoComposerHelper", "compose onCancel")
                ComposeReporter.getInstance().cancelReport()
                // Cancel does not touch the dialog or composerCallBack: the dialog's cancel
                // listener already did both.
                composer.setComposeCallback(null)
            }

            override fun onProgress(progress: Int) {
                ArkValue.gMainHandler.post {
                    progressDialog?.setProgressText(
                            ArkValue.gContext.getString(R.string.ve_format_composer_progress),
                            progress
                    )
                    // Runs after the dialog update on the main thread. Each progress value
                    // reschedules the reporter's timeout.
                    ComposeReporter.getInstance().scheduleTimeout(progress)
                }
            }

            override fun onFinish() {
                L.info("VideoComposerHelper", "compose onFinish outPath $outPath")
                // The file is renamed before the existence check. If it is still missing, a
                // toast is shown and composerCallBack gets onFail.
                FileUtil.renameFile(filePath1, outPath)
                val isFileExists = FileUtil.isFileExists(outPath)
                // The existence check and elapsed time are computed on the calling thread. Only
                // the dialog and callback work is posted.
                val diff = System.currentTimeMillis() - start

                ArkValue.gMainHandler.post {
                    progressDialog?.dismiss()
                    if (isFileExists) {
                        ComposeReporter.getInstance().reportComposeResult(1, 0, "", diff)
                        composerCallBack.onSuccess(outPath, w, h)
                    } else {
                        ComposeReporter.getInstance()
                            .reportComposeResult(0, -1, "本地文件不存在", 0L)
                        ArkToast.show(R.string.ve_scale_fail)
                        L.error("VideoComposerHelper", "视频转码失败，视频不存在")
                        composerCallBack.onFail()
                    }
                }
                // The callback is detached after each terminal event, so later composer events do
                // not reach this object.
                composer.setComposeCallback(null);
            }

            override fun onFailed(errorCode: Int, errorMsg: String?, e: Throwable?) {
                L.info("VideoComposerHelper", "compose error $errorMsg")
                ComposeReporter.getInstance().reportComposeResult(
                    0,
                    errorCode,
                    "" + errorMsg,
                    0L
                )

                // The report above is sent right away. The dialog, toast and onFail wait for the
                // main thread.
                ArkValue.gMainHandler.post {
                    progressDialog?.dismiss()
                    ArkToast.show(R.string.ve_scale_fail)
                    composerCallBack.onFail()
                }
                composer.setComposeCallback(null);
            }
        })
        composer.start();

    }
}
