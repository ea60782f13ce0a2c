/*
 * Exports the edited project to a new video file in one of two ways: a plain byte copy of the only
 * clip when isSingleVideo finds no edits, or a render of the timeline through
 * PlayerContext.saveToFile on a pool thread. Either way, the engine events reach CompileCallback.
 * It holds the helper weakly, reports each result to SaveToFileReporter, and forwards to the
 * notify methods. Those post every caller callback to the main handler. A finish also schedules a
 * 2000 ms CompileTimeoutTask, which dismisses the dialog and raises onCompileAbort unless
 * cancelTimeout removes it first. startCompile sets up the callback, player context and dialog
 * that onBackPressed and onTimeout act on.
 */
package com.duowan.live.anchor.uploadvideo.helper

import android.app.Activity
import android.util.Log
import com.duowan.auk.ArkUtils
import com.duowan.auk.ArkValue.gContext
import com.duowan.auk.ArkValue.gMainHandler
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.sdk.data.CaptionColors
import com.duowan.live.anchor.uploadvideo.sdk.data.ClipInfo
import com.duowan.live.anchor.uploadvideo.sdk.data.ProjectData
import com.duowan.live.anchor.uploadvideo.widget.VideoUploadProgressDialog
import com.duowan.live.one.util.ThreadPoolUtil
import com.dallevex.svkit.basic.entity.Changes
import com.dallevex.svkit.basic.utils.BitmapUtils
import com.dallevex.svkit.edit.PlayerContext
import com.dallevex.svkit.edit.SvVideoResolution
import com.dallevex.svkit.edit.videosave.TimelineSaveCallBack
import display.DisplayUtil
import app.media.MediaInfoExtractor
import app.media.MediaSetting
import app.monitor.report.SaveToFileReporter
import app.video.util.VideoCompileUtil
import app.video.util.VideoUtil2
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference

class VideoSaveHelper {

    /**
     * Created lazily in startCompile and reused across compiles; set back to null whenever it is
     * dismissed, so the next compile builds a fresh one.
     */
    private var progressDialog: VideoUploadProgressDialog? = null
    /**
     * Replaced by a new instance on each startCompile; its isCompiling flag is what onBackPressed
     * checks before stopping a save.
     */
    private var compileCallback: CompileCallback? = null
    /**
     * Held weakly so a pending back press does not keep the player context alive after its screen
     * is gone.
     */
    private var playerContextRef: WeakReference<PlayerContext?>? = null
    var callBack: VideoSaveCallBack? = null
        private set
    /**
     * Scheduled only by notifyFinish; kept so cancelTimeout can remove that exact Runnable from
     * the main handler.
     */
    private var timeoutTask: CompileTimeoutTask? = null

    private class SaveToFileTask(
        private val playerContext: PlayerContext,
        private val saveToFile: String,
        private val videoSaveHelper: VideoSaveHelper
    ) : Runnable {
        /**
         * The resolution is computed here on the pool thread, and compileCallback is read at run
         * time, so it is the instance created by the startCompile that queued this task.
         */
        override fun run() {
            val resolution = videoSaveHelper.getVideoResolution()
            playerContext.saveToFile(saveToFile, resolution, videoSaveHelper.compileCallback)
        }

    }

    /**
     * The helper is held weakly, so engine callbacks arriving after the helper is collected only
     * update the flag and the reporter.
     */
    private class CompileCallback(videoSaveHelper: VideoSaveHelper) : TimelineSaveCallBack {
        private var helperRef: WeakReference<VideoSaveHelper?>? = null
        var isCompiling = false

        init {
            helperRef = WeakReference(videoSaveHelper)
        }

        /**
         * Reports success as result 1 with error code 0; isCompiling is cleared before forwarding
         * so a later back press does not try to stop a finished save.
         */
        override fun onCompileFinish() {
            isCompiling = false
            helperRef?.get()?.notifyFinish()
            L.info("VideoSaveHelper", "-----onCompileFinish-----")
            SaveToFileReporter.getInstance().reportResult(1, 0, "")
        }

        override fun onCompileFailed(errorCode: Int, msg: String?, e: Throwable?) {
            isCompiling = false
            L.error("VideoSaveHelper", "onCompileFailed " + msg)
            helperRef?.get()?.notifyFailed(errorCode, msg, e)
            SaveToFileReporter.getInstance().reportResult(0, errorCode, msg)
        }

        /**
         * Progress does not touch isCompiling; each update restarts the reporter's timeout with
         * the latest value.
         */
        override fun onCompileProgress(progress: Int) {
            helperRef?.get()?.notifyProgress(progress)
            SaveToFileReporter.getInstance().startTimeout(progress)
        }

        override fun onCompileCancel() {
            isCompiling = false
            helperRef?.get()?.notifyCancel()
            SaveToFileReporter.getInstance().cancelTimeout()
            L.info("VideoSaveHelper", "-----onCompileCancel-----")
        }

    }

    private class CompileTimeoutTask(videoSaveHelper: VideoSaveHelper) : Runnable {
        private var helperRef: WeakReference<VideoSaveHelper?>? = null

        init {
            helperRef = WeakReference(videoSaveHelper)
        }

        override fun run() {
            helperRef?.get()?.onTimeout()
        }
    }

    /**
     * Runs on whichever thread raised onCompileFinish; only the caller callback is moved to the
     * main thread, while the abort timer is armed from here.
     */
    private fun notifyFinish() {
        gMainHandler.post(object : Runnable {
            override fun run() {
                callBack?.onCompileFinish()
            }
        })

        // Unless cancelTimeout runs within 2000 ms, onTimeout dismisses the dialog and calls
        // onCompileAbort after the finish has already been delivered.
        timeoutTask = CompileTimeoutTask(this)
        gMainHandler.postDelayed(timeoutTask!!, 2000)
    }

    private fun notifyFailed(errorCode: Int, msg: String?, e: Throwable?) {
        gMainHandler.post(object : Runnable {
            override fun run() {
                callBack?.onCompileFailed(errorCode, msg, e)
            }
        })
    }

    /**
     * Updates the dialog text and the caller on the main thread, since engine progress can arrive
     * from a worker thread.
     */
    private fun notifyProgress(progress: Int) {
        gMainHandler.post(object : Runnable {
            override fun run() {
                progressDialog?.setProgressText(
                    gContext.getString(R.string.ve_format_compile_progress),
                    progress
                )
                callBack?.onCompileProgress(progress)
            }
        })
    }

    private fun notifyCancel() {
        //在主线程进行回调
        gMainHandler.post(object : Runnable {
            override fun run() {
                callBack?.onCompileCancel()
            }
        })
    }

    /**
     * Only the first clip that is not an image and reports a positive frame rate decides the
     * result. For example, a first video at 60 fps with a cap of 30 yields 30, and 24 fps under
     * the same cap yields 24. If no clip qualifies, the result is 25.
     */
    private fun calcMaxFps(): Int {
        for (clip: ClipInfo in ProjectData.instance().clips) {
            if (BitmapUtils.isImageFile(clip.getFilePath())) {
                continue
            }
            val mediaSetting = MediaSetting()
            mediaSetting.filePath = clip.getFilePath()
            mediaSetting.mediaType = 2
            val info = MediaInfoExtractor(mediaSetting).extractByType()
            if (info != null && info.getFrameRate() > 0) {
                if (info.getFrameRate() > CaptionColors.getMaxFps()) {
                    return CaptionColors.getMaxFps()
                }
                return info.getFrameRate()
            }
        }
        return 25
    }

    /**
     * Selected index 0 or 1 is passed straight to getVideoEditResolution. Any other index uses
     * index 0 when there are no clips, or else the project's stored resolution. The fps, the size
     * and then the bitrate are applied on top.
     */
    private fun getVideoResolution(): SvVideoResolution {
        val clips = ProjectData.instance().clips
        val videoSize = ProjectData.instance().getVideoSize()
        var resolution = if (ProjectData.instance().getSelectedIndex() == 0) {
            VideoUtil2.getVideoEditResolution(0, videoSize.width, videoSize.height)
        } else if (ProjectData.instance().getSelectedIndex() == 1) {
            VideoUtil2.getVideoEditResolution(1, videoSize.width, videoSize.height)
        } else if (clips.isEmpty()) {
            VideoUtil2.getVideoEditResolution(0, videoSize.width, videoSize.height)
        } else {
            ProjectData.instance().getResolution()
        }

        // 帧率取第一个视频的帧率，如果高于上限fps，则取上限fps
        resolution.fps = calcMaxFps()

        // Sizes whose shorter side is at most 720 are scaled by 1.5 and rounded, for example
        // 720x1280 becomes 1080x1920; a 1080x1920 size is left as is.
        if (DisplayUtil.minSide(resolution.width, resolution.height) <= 720) {
            L.info("getVideoResolution  before width=" + resolution.width + " height=" + resolution.height);
            resolution.width = Math.round(resolution.width * 1.5f)
            resolution.height = Math.round(resolution.height * 1.5f)
        }

        // Computed last, so the bitrate matches the final fps and the possibly scaled width and
        // height.
        resolution.bitrate =
            SvVideoResolution.calcDefaultBitrate(resolution.fps, resolution.width, resolution.height)

        L.info("getVideoResolution   width=" + resolution.width + " height=" + resolution.height + " fps=" + resolution.fps + " bitrate=" + resolution.bitrate);
        return resolution
    }

    /**
     * Returns true only when the project holds exactly one clip with no project-level extras and
     * every clip property still at its neutral value. The clip's ratio type must also equal the
     * selected index. Only then can startCompile copy the source file instead of rendering.
     */
    fun isSingleVideo(): Boolean {
        if (ProjectData.instance().getClips().size != 1) {
            return false;
        }

        // Float values count as unchanged within 0.0001 of 1, so a volume of 0.99995 still passes
        // while 0.999 does not.
        if (ProjectData.instance().isEnabled()
            || ProjectData.instance().stickerData.isNotEmpty()
            || ProjectData.instance().frameStickerArray.isNotEmpty()
            || ProjectData.instance().captionData.isNotEmpty()
            || ProjectData.instance().recordAudioData.isNotEmpty()
            || ProjectData.instance().musicData.isNotEmpty()
            || ProjectData.instance().clipStickerArray.isNotEmpty()
            || Math.abs(ProjectData.instance().getVolume() - 1f) > 0.0001f
        ) {
            return false;
        }

        val clipInfo = ProjectData.instance().getClips()[0]
        L.info("VideoSaveHelper", "isSingleVideo clipInfo:$clipInfo");

        if(clipInfo.isClipTypeTwo()){
            return false;
        }

        // Any filter id other than the empty one counts as an applied filter.
        if(clipInfo.getFilterConfig().getFilterId() != ""){
            return false;
        }

        if(clipInfo.isOpenPhotoMove()){
            return false;
        }

        if(clipInfo.getChanges() != Changes.None){
            return false;
        }

        if(clipInfo.getTravelPath() != null){
            return false;
        }

        if(Math.abs(clipInfo.getVideoVolume() - 1f) > 0.0001f){
            return false;
        }

        // The crop must be the whole unit rectangle 0,0 to 1,1.
        if (clipInfo.getCropRectF().left != 0f
            || clipInfo.getCropRectF().top != 0f
            || clipInfo.getCropRectF().right != 1f
            || clipInfo.getCropRectF().bottom != 1f
        ){
            return false;
        }

        if (Math.abs(clipInfo.getOpacity() - 1f) > 0.0001f
        ){
            return false;
        }

        // The scale values are compared with -2 exactly as the clip reports them; any other value,
        // or any rotation, forces a render.
        if (clipInfo.getRotateAngle() != 0
            || clipInfo.getScaleX() != -2
            || clipInfo.getScaleY() != -2
        ){
            return false;
        }

        if (Math.abs(clipInfo.getSpeed() - 1f) > 0.0001f
        ){
            return false;
        }

        // The trim must start at 0 and end at the clip's full duration.
        if (clipInfo.getTrimIn() != 0L
            || clipInfo.getTrimOut() != clipInfo.getDuration()
        ){
            return false;
        }

        if(Math.abs(clipInfo.getVolume() - 1f) > 0.0001f){
            return false;
        }

        if (VideoUtil2.getVideoRatioType(clipInfo.getWidth(), clipInfo.getHeight()) == ProjectData.instance().getSelectedIndex()
        ){
            return true;
        }
        return false;
    }

    /**
     * Returns false when no compile has started, the player context is gone, or it has no current
     * timeline. Otherwise it returns true, stopping the save first only while compileCallback
     * reports isCompiling.
     */
    fun onBackPressed(): Boolean {
        L.info("VideoSaveHelper", "onBackPressed")
        playerContextRef?.let {
            return@onBackPressed it.get()?.currentTimeline?.run {
                if (compileCallback != null && compileCallback?.isCompiling == true) {

                    L.info("VideoSaveHelper", "-----stopTimlineSave---------")
                    it.get()?.stopTimlineSave()
                    SaveToFileReporter.getInstance().cancelTimeout()

                    // Cleared here as well as in the callbacks, so a second back press does not
                    // call stopTimlineSave again.
                    compileCallback?.isCompiling = false
                }
                true
            } ?: false
        }
        return false
    }

    /**
     * Removes the pending post-finish task so that onTimeout never dismisses the dialog or calls
     * onCompileAbort for this compile.
     */
    fun cancelTimeout(){
        timeoutTask?.let { gMainHandler.removeCallbacks(it) }
        SaveToFileReporter.getInstance().cancelTimeout()
    }

    /**
     * Posted to the main thread because the task can fire after the dialog's owner has moved on;
     * the dialog is nulled so startCompile creates a new one.
     */
    private fun onTimeout() {
        gMainHandler.post(object : Runnable {
            override fun run() {
                progressDialog?.dismiss()
                progressDialog = null
                callBack?.onCompileAbort()
            }
        })
    }

    /**
     * Stops a running save through the same path as the back key, then closes the dialog.
     */
    private fun onProgressDialogCancel() {

        onBackPressed()

        progressDialog?.dismiss()
        progressDialog = null
    }

    /**
     * Returns the target path at once, while the file is written asynchronously; completion
     * arrives through the callback. The path falls back to an empty string when newVideoPath
     * returns null.
     */
    fun startCompile(
        activity: Activity,
        playerContext: PlayerContext,
        showProgressDialog: Boolean,
        callback: VideoSaveCallBack?
    ): String {
        L.info("VideoSaveHelper", "---------startCompile,---------")

        if (showProgressDialog) {
            if (progressDialog == null) {
                progressDialog = VideoUploadProgressDialog(activity).apply {
                    setListener {
                        onProgressDialogCancel()
                    }
                }
            }
            // Made non-cancelable so the back key cannot dismiss it; the dialog's own listener
            // goes through onProgressDialogCancel instead.
            progressDialog!!.setCancelable(false)
            progressDialog!!.show()
        }

        val saveToFile: String = VideoCompileUtil.newVideoPath() ?: ""
        // The callback, weak context and new CompileCallback are all set before any work is
        // queued, so the first events from this compile reach this caller.
        callBack = callback

        playerContextRef = WeakReference(playerContext)


        L.info("VideoSaveHelper", "startCompile,saveToFile :%s", saveToFile)


        compileCallback = CompileCallback(this)
        compileCallback!!.isCompiling = true
        // The reporter is started with the timeline duration before either path runs, so both the
        // copy and the render report against it.
        SaveToFileReporter.getInstance().startSaveToFile(playerContext.getDuration())


        if(isSingleVideo()){
            L.info("VideoSaveHelper", "isSingleVideo:" + isSingleVideo())
            copyOriginalVideo(saveToFile, compileCallback)
        }else{
            ThreadPoolUtil.executorAsync(
                SaveToFileTask(
                    playerContext,
                    saveToFile,
                    this
                )
            )
        }

        return saveToFile
    }

    /**
     * Runs on a pool thread and drives the given callback as the engine would, so callers see the
     * same finish and failure flow with error code -1 on any exception.
     */
    private fun copyOriginalVideo(targetPath: String, callback: TimelineSaveCallBack?) {

        ThreadPoolUtil.executorAsync(object : Runnable {
            override fun run() {
                // Uses the first clip, which isSingleVideo has just confirmed is the only one.
                val clipInfo = ProjectData.instance().getClips()[0]
                try {
                    copyFile(File(clipInfo.getFilePath()), File(targetPath))
                    callback?.onCompileFinish()
                } catch (e: Exception) {
                    L.error("VideoSaveHelper", "copyOriginalVideo error:" + Log.getStackTraceString(e))
                    callback?.onCompileFailed(-1, e.message, e)
                    ArkUtils.crashIfDebug("VideoSaveHelper", e)
                }
            }
        })
    }

    /**
     * 拷贝文件
     *
     * @param src 源文件
     * @param dst 目标文件
     * @throws IOException 发生IO异常
     */
    @Throws(IOException::class)
    fun copyFile(src: File, dst: File) {

        // 检查源文件是否存在
        if (!src.exists()) {
            throw FileNotFoundException("Source file not found: " + src.path)
        }

        // 创建目标文件所在的目录（如果不存在）
        val parentDir = dst.parentFile
        if (parentDir != null && !parentDir.exists()) {
            val created = parentDir.mkdirs()
            if (!created) {
                throw IOException("Failed to create destination directory: " + parentDir.path)
            }
        }

        // 使用流读取和写入文件
        FileInputStream(src).use { fis ->
            FileOutputStream(dst).use { fos ->
                val buffer = ByteArray(8192)
                var bytesRead: Int
                while ((fis.read(buffer).also { bytesRead = it }) > 0) {
                    fos.write(buffer, 0, bytesRead)
                }
            }
        }
    }


    /**
     * Adds onCompileAbort to the engine callbacks; every method on this callback is invoked
     * through gMainHandler.
     */
    interface VideoSaveCallBack : TimelineSaveCallBack {

        fun onCompileAbort()

    }

}
