/*
 * Turns a local picture into a playable video through a chain of asynchronous steps. startChange
 * gets an upload token and uploads the picture. The server is then asked to transform it for a
 * type, and it is polled every two seconds for the result image. That image and the original
 * picture fill two layers of a PAG template, which is exported to MP4; a timeline is then built
 * from the template data and that MP4. Each exported MP4 is cached by picture path plus type, so a
 * repeated exeChange skips the server. loadChangeConfig must set the PAG path and startChange must
 * finish uploading before exeChange is used, and reportError funnels every failure.
 */
package com.duowan.hyvideosdk.changeplayer

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import bitmap.BitmapLoader
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.anchor.uploadvideo.helper.ChangePlayerApi
import com.duowan.live.anchor.uploadvideo.mvvm.ui.material.view.HYChangePlayActivity
import com.duowan.live.anchor.uploadvideo.sdk.data.ProjectData
import com.duowan.live.anchor.uploadvideo.sdk.data.TemplateInfo
import com.duowan.live.anchor.uploadvideo.videoupload.RequestUploadTokenHelper
import com.duowan.live.one.util.ThreadPoolUtil
import com.dallevex.live.utils.image.ImageLoaderListener
import com.dallevex.mtp.utils.FileUtil
import com.dallevex.svkit.edit.PlayerContext
import com.dallevex.svkit.edit.SvTimeline
import com.dallevex.svkit.pag.HYPAGPlayer
import com.dallevex.svkit.pag.model.HYPAGFileResModel
import com.dallevex.svkit.pag.model.HYPAGInputResModel
import imageloader.ImageLoader2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.player.PlayerContextHolder
import app.monitor.report.ChangePlayReporter
import app.util5.UrlUtil
import app.video.util.TimelineUtil
import app.video.util.VideoCacheDirs
import java.util.concurrent.TimeUnit

/**
 * Callbacks read beforeChangePicPath and currentHeroType when they fire, not when their request
 * started, so a later startChange or exeChange changes the key that earlier results are stored
 * under.
 */
class HYVideoEditChangePlayer : IHYVideoEditChangePlayer {

    companion object {
        private const val TAG = "HYVideoEditChangePlayer"
        /**
         * isImageFile compares these without regard to case.
         */
        val IMAGE_SUFFIXES = arrayOf("jpg", "png", "jpeg")
    }

    /** 本地的图片地址  当前 使用的展示图*/
    private var beforeChangePicPath: String? = null

    /** 服务器上传的图片id  */
    private var picBucketKey: String? = null

    /** 上传图片时使用的 token */
    private var localPicPath: String? = null

    //展示模版的路径
    private var pagPath: String? = null

    /**
     * Created lazily in initPlayContext and kept for later changes; onDestroy unbinds the timeline
     * from it and clears both.
     */
    private var playerContext: PlayerContext? = null
    private var timeline: SvTimeline? = null

    /** 观察者 */
    var progressListener: OnChangeProgressListener? = null

    //编辑的模版
    var templateInfo: String? = null

    //编辑配置的 版本
    var templateId: String? = null

    //是否编辑中
    private var changing: Boolean = false

    /** 轮询次数  */
    private var checkCount = 0

    /**tips 提示的类型 */
    private var currentHeroType = "ahri"

    /** 图片 pag 导出 mp4 后的本地文件地址，key 为图片路径加类型 */
    private var resultUrlMap = HashMap<String, String>()

    /** 服务器返回的变身结果 fid 和 url，key 为图片路径加类型，用于上报 */
    private var mp4PathMap = HashMap<String, String>()

    /**
     * Replaced by a new player on every export, so cancelChange can only cancel the most recent
     * export.
     */
    private var pagPlayer: HYPAGPlayer? = null

    /** 检查定时任务  */
    private var checkDisposable: Disposable? = null

    /**
     * Keeps one query in flight: checkResult clears it before querying, and both query callbacks
     * set it back, so a timer tick that arrives while a query is pending is skipped.
     */
    var canCheckResult = true

    fun isChanging(): Boolean {
        return changing
    }

    /**
     * 已上传图片并拿到 token 和 bucketKey，可以直接请求变身
     */
    fun canExeChange(): Boolean {
        // All three values are set only after startChange has run and the upload has succeeded,
        // which is what exeChange needs before it uses localPicPath with !!.
        if (TextUtils.isEmpty(beforeChangePicPath)) {
            return false
        }
        if (localPicPath == null) {
            return false
        }
        return picBucketKey != null
    }

    /**
     * Every failure path comes here, so changing is cleared and the listener hears about each
     * error. The report's first argument is 0 here, and 1 on the success report in
     * initPlayContext.
     */
    private fun reportError(step: String?, message: String?, bizcode: Int, code: Int, msg: String?) {
        changing = false
        progressListener?.onChangeError(step, "" + message, bizcode)
        ChangePlayReporter.getInstance().reportChangePlay(0, bizcode, message, code, msg, step)
    }


    /**
     * Loads the cached MP4 for the current picture and type into project data; it does nothing if
     * any input is missing or that pair has no export yet.
     */
    fun applyTemplate() {
        if (templateInfo == null || beforeChangePicPath == null || templateId == null) {
            return
        }
        if(resultUrlMap[buildKey(beforeChangePicPath!!, currentHeroType)] == null){
            return
        }
        // Clearing first means transformTemplate starts from empty project data, the same order
        // initPlayContext uses.
        ProjectData.getInstance().clear()
        TemplateInfo.transformTemplate(
            templateInfo,
            templateId,
            resultUrlMap[buildKey(beforeChangePicPath!!, currentHeroType)]
        )
    }

    /**
     * Called by each timer tick; token and fid are the ones the exec request returned.
     */
    private fun checkResult(token: String?, fid: String?) {
        if (!canCheckResult) {
            L.info(TAG, "checkResult last request not response return")
            return
        }
        canCheckResult = false
        // Captures the timer that was active when the query was sent. disposeCheckTimer disposes
        // that object, so a reply that arrives after polling stopped, timed out or restarted is
        // dropped instead of starting a second export.
        val queryTimer = checkDisposable
        ChangePlayerApi.queryChangePlayer(token, fid, object : OnQueryChangePlayerCallBack {
            override fun onResult(url: String?, hasResult: Boolean) {
                if (queryTimer == null || queryTimer.isDisposed) {
                    L.info(TAG, "checkResult polling already stopped, result ignored")
                    canCheckResult = true
                    return
                }
                // Without a result, polling simply continues and the next tick queries again.
                if (hasResult) {
                    L.info(TAG, "checkResult hasResult stop")
                    disposeCheckTimer()
                    if (url != null && beforeChangePicPath != null) {
                        // Stored only for the success report sent from initPlayContext.
                        mp4PathMap[buildKey(beforeChangePicPath!!, currentHeroType)] = "fid=$fid,url=$url"
                    }
                    beginChangePlayer(url)
                }
                canCheckResult = true
            }

            override fun onFail(code: Int, msg: String?) {
                L.error(TAG, "checkResult= onFail code=$code,msg=$msg")
                canCheckResult = true
                if (queryTimer == null || queryTimer.isDisposed) {
                    return
                }
                // A single failed query ends polling at once instead of waiting for the timeout.
                disposeCheckTimer()
                reportError("request_check_result", "startToCheckResult error：$msg", code, code, "" + msg)
            }
        })
    }

    /**
     * 处理图片
     */
    private fun beginChangePlayer(url: String?) {
        L.info(TAG, "beginChangePlayer url=$url")
        // The loader may hand back either a BitmapDrawable or a Bitmap, so both are unwrapped to a
        // Bitmap below.
        ImageLoader2.loadImage(ArkValue.gContext, url, object : ImageLoaderListener<Any> {
            override fun onLoadSuccess(drawable: Any?) {
                L.info(HYChangePlayActivity.TAG, "onLoadSuccess=")
                val bitmap =
                    if (drawable is BitmapDrawable) {
                        drawable.bitmap
                    } else {
                        drawable as Bitmap?
                    }
                if (bitmap != null) {
                    applyBitmapToPag(bitmap)
                }
            }

            override fun onFail() {
                L.info(HYChangePlayActivity.TAG, "onFail")
                reportError("down_load_result_pic", "loadImage error：$url", -100, 0, "")
            }
        })
    }


    private fun applyBitmapToPag(inputBitmap: Bitmap?) {
        if (inputBitmap != null) {
            progressListener?.onExportProgress(0)
            // Uses the template path stored by loadChangeConfig.
            pagPlayer = HYPAGPlayer(pagPath)
            val modelMapTest: Map<*, *>? = pagPlayer?.imageLayerModels
            if (modelMapTest != null) {
                // Layer index 0 receives the original picture path and layer index 1 the server's
                // result bitmap; layers with any other index keep their own content.
                for (entry in modelMapTest.entries) {
                    if ((entry.value as HYPAGFileResModel).layerIndex == 0) {
                        (entry.value as HYPAGFileResModel).inputResModel = HYPAGInputResModel(
                            (entry.value as HYPAGFileResModel).resLayerType,
                            (entry.value as HYPAGFileResModel).startMs,
                            (entry.value as HYPAGFileResModel).duration
                        )
                        (entry.value as HYPAGFileResModel).inputResModel.inputImage = beforeChangePicPath
                        pagPlayer?.updateRenderingWithTargetResModel(entry.value as HYPAGFileResModel?)
                    }
                    if ((entry.value as HYPAGFileResModel).layerIndex == 1) {
                        (entry.value as HYPAGFileResModel).inputResModel = HYPAGInputResModel(
                            (entry.value as HYPAGFileResModel).resLayerType,
                            (entry.value as HYPAGFileResModel).startMs,
                            (entry.value as HYPAGFileResModel).duration
                        )
                        (entry.value as HYPAGFileResModel).inputResModel.inputBitmap = inputBitmap
                        pagPlayer?.updateRenderingWithTargetResModel(entry.value as HYPAGFileResModel?)
                    }
                }
            }
            // The output file name comes from the current time in milliseconds, so each export
            // writes a new file.
            val savePagMp4Path = createMp4OutputPath()
            L.info(TAG, "savePagMp4Path=$savePagMp4Path")
            if (savePagMp4Path != null) {
                pagPlayer?.export(savePagMp4Path, object : HYPAGPlayer.ExportCallback {
                    override fun onProgress(progress: Int) {
                        progressListener?.onExportProgress(progress)
                    }

                    override fun onComplete() {
                        L.info(TAG, "onComplete=$")
                        // Caching the path lets a later exeChange with the same picture and type
                        // go straight to initPlayContext.
                        if (beforeChangePicPath != null) {
                            resultUrlMap.put(buildKey(beforeChangePicPath!!, currentHeroType), savePagMp4Path)
                        }
                        initPlayContext(templateInfo, templateId, savePagMp4Path)
                    }

                    override fun onError(e: java.lang.Exception?) {
                        L.info(TAG, "onError=$")
                        reportError("pag_to_mp4", "loadImage error：" + e?.message, -100, 0, "")
                    }
                })
            }
        }
    }

    /**
     * Checks both that the key exists and that its value is non-null, since a HashMap can hold
     * null values.
     */
    fun hasResultFor(type: String): Boolean {
        if (TextUtils.isEmpty(beforeChangePicPath)) {
            return false
        }
        return resultUrlMap.containsKey(buildKey(beforeChangePicPath!!, type)) && resultUrlMap[buildKey(
            beforeChangePicPath!!,
            type
        )] != null
    }

    /**
     * Takes the suffix that UrlUtil.getFileSuffix returns and matches it against the list ignoring
     * case, so "PNG" counts as an image.
     */
    fun isImageFile(filePath: String?): Boolean {
        if (TextUtils.isEmpty(filePath)) {
            return false
        }
        IMAGE_SUFFIXES.forEach {
            if (it.equals(UrlUtil.getFileSuffix(filePath), true)) {
                return true
            }
        }
        return false
    }

    /**
     * 加载变身服创建timeline 需要的配置
     */
    fun loadChangeConfig(abspath: String?): Boolean {
        // The path is only checked for existence, not parsed. On success it becomes the template
        // for every later export, and the listener is told the config is ready.
        try {
            L.info(TAG, "loadChangeConfig  pagPath=$abspath")
            //读取配置模版的路径
            if (TextUtils.isEmpty(abspath) || !FileUtil.isFileExist(abspath)) {
                reportError("read_config", "native error" + abspath, -100, 0, "")
                return false
            } else {
                L.info(TAG, "loadChangeConfig,pag 下载成功:" + abspath)
                pagPath = abspath
                progressListener?.onConfigLoaded()
            }
            return true
        } catch (e: Exception) {
            reportError("read_config", e.message, -100, 0, "")
        }
        return false
    }


    /**
     * Plain concatenation: "/sdcard/a.jpg" with type "ahri" gives "/sdcard/a.jpgahri".
     */
    private fun buildKey(currentPicPath: String, currentHeroType: String): String {
        return currentPicPath + currentHeroType
    }


    /**
     * 执行变身
     * @param type tips 图片的类型
     */
    fun exeChange(type: String) {
        L.info(TAG, "exeChange currentHeroType=$type")
        // Stops any polling or export from the previous type before the new type takes over the
        // shared state.
        cancelChange()
        changing = true
        currentHeroType = type
        if (!hasResultFor(type)) {
            L.info(TAG, "exeChange isChangeAlready=直接执行变身")
            progressListener?.onChangeStart()
            // Reuses the token and bucket key saved by the last successful upload, so no new
            // upload is made.
            requestExeChange(localPicPath!!, picBucketKey)
        } else {
            L.info(TAG, "exeChange 不用再请求服务器变身了 beforeChangePicPath=$beforeChangePicPath")
            progressListener?.onChangeStart()
            // Cached case: no server request and no export, only the timeline is rebuilt from the
            // stored MP4.
            initPlayContext(templateInfo, templateId, resultUrlMap[buildKey(beforeChangePicPath!!, type)])
        }
    }

    /**
     * 没有 对应 tips 的 服务器变身结果
     */
    private fun requestExeChange(token: String, fileId: String?) {
        // The server returns a fid identifying this job, and polling for its result starts with
        // that fid.
        ChangePlayerApi.execChangePlayer(token, fileId, currentHeroType, object : OnExecChangePlayerCallBack {
            override fun onSuccess(fid: String?) {
                L.info(TAG, "execChangePlayer onSuccess fid=$fid")
                startCheckResultTimer(token, fid)
            }

            override fun onFail(code: Int, msg: String?) {
                L.info(TAG, "execChangePlayer onFail code=$code,msg=$msg")
                reportError("request_exe_change", msg, code, code, "" + msg)
            }
        })
    }

    /**
     * 开始定时器执行
     */
    private fun startCheckResultTimer(token: String, fid: String?) {
        // Disposing first keeps at most one timer alive, and the count restarts for each job.
        disposeCheckTimer()
        checkCount = 0
        // The first tick comes two seconds after subscribing. Ticks are observed on the main
        // thread, so checkCount and the query calls run there.
        checkDisposable = Observable.interval(2, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                L.info(TAG, "startToCheckResult it=$it")
                // Ticks 1 to 9 each send a query and raise checkCount to 9. Tick 10, about 20
                // seconds in, stops polling and reports a timeout with code -101.
                if (checkCount >= 9) {
                    L.info(TAG, "startToCheckResult 等于10S 结束等待")
                    disposeCheckTimer()
                    reportError("request_check_result_time_out", "startToCheckResult 等于10S 结束等待", -101, 0, "fid:" + fid)
                } else {
                    checkResult(token, fid)
                    ++checkCount
                    progressListener?.onCheckProgress(checkCount)
                }
            }, { error ->
                L.info(TAG, "startToCheckResult it=" + error.message)
            })
    }

    /**
     * Setting the field to null after disposing is what makes a later restart start clean, while
     * checkResult still holds the disposed instance it captured.
     */
    fun disposeCheckTimer() {
        if (checkDisposable != null) {
            checkDisposable?.dispose()
            checkDisposable = null
        }
    }

    /**
     * 初始化 pag 模版 讲 资源替换
     */
    fun initPlayContext(info: String?, templateIdArg: String?, resultUrl: String?) {
        // Called both after a fresh export and with a cached MP4. The result path replaces
        // resources in the template data before the timeline is built from it.
        try {
            L.info(TAG, "initPlayContext")
            ProjectData.getInstance().clear()
            TemplateInfo.transformTemplate(info, templateIdArg, resultUrl)
            //初始化 PlayerContext
            if (playerContext == null) {
                playerContext = PlayerContext(ArkValue.gContext)
            }

            //创建或刷新 timeline
            if (timeline == null) {
                timeline = TimelineUtil.createTimeline(playerContext!!)
            } else {
                TimelineUtil.refreshTimeline(timeline!!)
            }
            if (timeline == null) {
                L.info(TAG, "initPlayContext fail")
                reportError("step_init_time_line", "createTimeLine fail", -100, 0, "")
                return
            }
            // Only here does a change end successfully: changing is cleared and the listener gets
            // the ready context and timeline.
            changing = false
            progressListener?.onTimelineReady(playerContext!!, timeline!!)
            // The reported detail is the fid and URL entry saved when polling found a result.
            ChangePlayReporter.getInstance().reportChangePlay(1, 1, "成功", 0, mp4PathMap[buildKey(beforeChangePicPath!!, currentHeroType)], "step_init_time_line")
        } catch (e: Exception) {
            reportError("step_init_time_line", "createTimeLine fail", -100, 0, "")
        }
    }

    /**
     * Starts the full flow: token request, then upload, then the exec request and polling.
     */
    fun startChange(picPath: String?, type: String) {
        L.info(TAG, "startChange  currentHeroType=$currentHeroType")
        cancelChange()
        progressListener?.onChangeStart()
        // The picture path is set before any request so later callbacks build their cache keys
        // from this picture.
        beforeChangePicPath = picPath
        changing = true
        currentHeroType = type
        RequestUploadTokenHelper.requestUploadToken(object : RequestUploadTokenHelper.UploadTokenCallBack {
            override fun onToken(success: Boolean, code: Int, fMessage: String?, fToken: String?) {
            if (success) {
                L.info(TAG, "requestUploadToken success")
                uploadPic(fToken, picPath)
            } else {
                L.info(TAG, "requestUploadToken fail code=$code,msg=$fMessage")
                reportError("request_token", fMessage, code, code, "" + fMessage)
            }
            }
        })
    }

    /**
     * Clears the flag, stops polling and cancels the latest PAG export.
     */
    fun cancelChange() {
        changing = false
        disposeCheckTimer()
        pagPlayer?.cancelExport()
    }

    private fun createMp4OutputPath(): String? {
        val convertDir = VideoCacheDirs.getConvertDir()
        // If there is no conversion directory there is no output path, and applyBitmapToPag skips
        // the export.
        return if (convertDir == null) {
            null
        } else {
            convertDir + "/huya_" + System.currentTimeMillis() + ".mp4"
        }
    }

    /**
     * The timeline is unbound from its context before it is released; both references are then
     * dropped so a later initPlayContext creates fresh ones.
     */
    fun onDestroy() {
        L.info(TAG, "onDestory")
        cancelChange()
        if (playerContext != null && timeline != null) {
            playerContext!!.unBind(timeline!!)
            TimelineUtil.releaseTimeline(timeline!!)
        }
        PlayerContextHolder.release()
        ProjectData.getInstance().clear()
        timeline = null
        playerContext = null
    }

    /**
     * A picture path without a suffix is uploaded as png.
     */
    private fun uploadPic(
        token: String?,
        filePicPath: String?
    ) {
        if (token != null && filePicPath != null) {
            var fsuffix = UrlUtil.getFileSuffix(filePicPath)
            if (fsuffix == "") {
                fsuffix = "png"
            }
            val fname = UrlUtil.generateFileName(fsuffix)
            L.info(TAG, "uploadPic  filePicPath=$filePicPath,fname=$fname,fsuffix=$fsuffix")
            // The picture bytes are read off the calling thread, so onImageRead and the upload
            // callbacks are called from that worker or the API's own thread rather than from the
            // main thread.
            ThreadPoolUtil.executorAsync(Runnable {
                val bytesDirect = BitmapLoader.readBytes(filePicPath)
                progressListener?.onImageRead()
                if (bytesDirect == null) {
                    reportError("request_upload_pic", "图片数组为空", -100, 0, "")
                    return@Runnable
                }
                ChangePlayerApi.uploadCover(
                    token,
                    fname,
                    fsuffix,
                    bytesDirect,
                    object : OnUploadCoverCallBack {
                        override fun onSuccess(url: String?, bucketKey: String?) {
                            L.info(TAG, "uploadPic url=$url,bucketKey=$bucketKey")
                            progressListener?.onUploadSuccess()
                            // Saves the upload token in localPicPath; exeChange later passes that
                            // value back as the token for requestExeChange.
                            localPicPath = token
                            picBucketKey = bucketKey
                            requestExeChange(token, picBucketKey)
                        }

                        override fun onFail(code: Int, msg: String?) {
                            L.info(TAG, "code =" + code + " ,msg=" + msg)
                            reportError("request_upload_pic", msg, code, code, "" + msg)
                        }
                    })
            })
        } else {
            L.info(TAG, "uploadPic  token==null")
        }
    }


    /** 变身执行进行回调  */
    interface OnChangeProgressListener {
        /**
         * Each listener method may be called from a network, worker or main thread, depending on
         * which step triggers it.
         */
        fun onUploadSuccess()

        fun onTimelineReady(context: PlayerContext, timeline: SvTimeline)
        fun onConfigLoaded()
        fun onImageRead()
        fun onChangeError(step: String?, message: String, bizcode: Int)
        fun onChangeStart()
        fun onExportProgress(progress: Int)
        fun onCheckProgress(count: Int)
    }

    interface OnExecChangePlayerCallBack {
        fun onSuccess(fid: String?)
        fun onFail(code: Int, msg: String?)
    }

    interface OnQueryChangePlayerCallBack {
        /**
         * checkResult treats success as hasResult: when it is false, polling continues.
         */
        fun onResult(url: String?, success: Boolean)
        fun onFail(code: Int, msg: String?)
    }

    interface OnUploadCoverCallBack {
        fun onSuccess(url: String?, bucketKey: String?)
        fun onFail(code: Int, msg: String?)
    }
}
