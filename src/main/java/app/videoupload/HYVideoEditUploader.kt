/*
 * Runs one video upload at a time as a chain of asynchronous steps: a token request, UploadManager
 * init, an MD5 of the file, the server upload init (preceded by a rebind when illegalType is 1),
 * the SDK transfer, and finally saving the video info. Each step is started from the previous
 * step's callback. mCurrentStep records the active step, so reports and error events can name it
 * and onFinish knows when to save. The SDK callbacks share mCurrentVideoUploadInfo and ignore any
 * fid other than its getOrCreateFuid(). Results reach the caller only through the weakly held
 * listener.
 */
package app.videoupload

import android.app.Application
import android.text.TextUtils
import android.util.Log
import app.monitor.report.UploadReporter
import com.duowan.HUYAVIDEO.RebindVideoRsp
import com.duowan.HUYAVIDEO.UploadInitError
import com.duowan.HUYAVIDEO.UploadInitRsp
import com.duowan.auk.ArkValue
import com.duowan.auk.helper.FileStorage
import com.duowan.auk.util.L
import com.duowan.hyvideosdk.upload.IHYVideoEditUpload
import com.duowan.hyvideosdk.upload.IHYVideoEditUploadListener
import com.duowan.live.anchor.uploadvideo.helper.VideoSaveVideoHelper
import com.duowan.live.anchor.uploadvideo.info.VideoUploadInfo
import com.duowan.live.anchor.uploadvideo.videoupload.RequestUploadInitHelper
import com.duowan.live.anchor.uploadvideo.videoupload.RequestUploadTokenHelper
import com.dallevex.sdk.uploader.UploadConfig
import com.dallevex.sdk.uploader.UploadManager
import com.dallevex.sdk.uploader.UploadParam
import com.dallevex.sdk.uploader.UploadResponse
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference

/**
 * Construction builds the log config and the single UploadManager at once; the Application is used
 * only by the UploadManager constructor.
 */
class HYVideoEditUploader(private val application: Application) : IHYVideoEditUpload {
    /**
     * Held weakly so the uploader does not keep the listener alive. Every notification goes
     * through get() and is silently dropped when that returns null.
     */
    private var listenerRef: WeakReference<IHYVideoEditUploadListener>? = null

    /**
     * The upload being worked on, replaced only by startUpload and read by every SDK callback to
     * filter by fuid. Nothing resets it to null, so after an upload ends it still holds the last
     * info.
     */
    private var mCurrentVideoUploadInfo: VideoUploadInfo? = null

    /**
     * 当前SDK上传过程是否已经开始
     */
    private var isUploading: Boolean = false

    /**
     * Built in initSdkUpload. The init and rebind callbacks start the SDK upload only when this is
     * non-null.
     */
    private var currentUploadParam: UploadParam? = null

    //当前任务只有保存了视频信息才算真正完成上传任务。 需要disporse disposable
    private var saveVideoDisposable: Disposable? = null

    /**
     * Built from logConfig in initUploadManager and passed to the UploadManager constructor.
     */
    private var uploadConfig: UploadConfig? = null

    /**
     * Must be set before initUploadManager, which reads it with !!. In debuggable builds its token
     * holds the log directory; in other builds the token is null.
     */
    private var logConfig: LiveConfig? = null
    /**
     * 上传管理器
     */
    private var uploadManager: UploadManager? = null
    /**
     * Step label that moves from upload_token_01 through upload_save_video_06. It is copied into
     * error events and reports, and onFinish saves only while it equals
     * third_upload_sdk_uploading_04.
     */
    private var mCurrentStep = ""

    /**
     * Order matters: initLogConfig must run first, because initUploadManager dereferences
     * logConfig with !!.
     */
    init {
        initLogConfig()
        initUploadManager()
    }

    /**
     * Cancels a pending save-video request so that a new save or release does not leave the old
     * one running. A disposable that is already disposed is not cleared from the field.
     */
    private fun disposeSaveVideo() {
        if (saveVideoDisposable != null && !saveVideoDisposable!!.isDisposed) {
            saveVideoDisposable?.dispose()
            saveVideoDisposable = null
            L.info("HYVideoEditUpload", "disposableSaveVideo: dispose")
        }
    }

    /**
     * Only a weak reference is kept, so the caller must hold the listener itself for events to
     * arrive.
     */
    fun setListener(hyVideoEditUploadListener: IHYVideoEditUploadListener) {
        this.listenerRef =
            WeakReference<IHYVideoEditUploadListener>(hyVideoEditUploadListener)
    }

    /**
     * Starts a new upload. Any SDK transfer of the previous info is stopped first, a file name is
     * generated, and the token request begins the chain.
     */
    override fun startUpload(videoUploadInfo: VideoUploadInfo) {
        stopUpload()
        videoUploadInfo.generateFileName()
        mCurrentVideoUploadInfo = videoUploadInfo

        L.info("HYVideoEditUpload", "requestUploadToken currentUploadInfo=$mCurrentVideoUploadInfo")
        mCurrentStep = "upload_token_01"

        RequestUploadTokenHelper.requestUploadToken(object : RequestUploadTokenHelper.UploadTokenCallBack {
            override fun onToken(
                success: Boolean,
                code: Int,
                msg: String?,
                token: String?
            ) {
                // The token is stored on the info because initSdkUpload copies it into the
                // UploadParam.
                if (success) {
                    L.info("HYVideoEditUpload", "requestUploadToken success")
                    videoUploadInfo.token = token
                    initSdkUpload(videoUploadInfo)
                } else {
                    L.info("HYVideoEditUpload", "requestUploadToken fail code=$code,msg=$msg")
                    // A failed token request ends the chain. The listener gets the token step with
                    // the server code as both codes, and the reporter gets the step label
                    // step_request_token.
                    val uploadInfo = mCurrentVideoUploadInfo

                    val errorEvent = UploadErrorEvent(
                        mCurrentStep,
                        uploadInfo,
                        code,
                        code, msg
                    )

                    listenerRef?.get()?.onUploadComplete(errorEvent)
                    UploadReporter.getInstance().reportUpload(
                        0,
                        208,
                        "请求tokoen接口失败",
                        code,
                        msg, "step_request_token")
                }
            }

        })
    }

    /**
     * 释放资源
     */
    override fun release() {
        // Stops the SDK transfer and any pending save, then drops the manager and listener. The
        // manager is created only in init, so after this the ?. manager calls do nothing and this
        // instance cannot upload again.
        stopUpload()
        disposeSaveVideo()
        if (uploadManager != null) {
            uploadManager = null
        }

        listenerRef = null
    }

    /**
     * Fills a fresh UploadParam from the info and hands it to UploadManager.init. The SDK answers
     * through onUploadInit, which moves on to the MD5 step.
     */
    private fun initSdkUpload(videoUploadInfo: VideoUploadInfo) {
        mCurrentStep = "third_upload_sdk_init_02"
        val uploadParam = UploadParam()
        this.currentUploadParam = uploadParam
        currentUploadParam!!.setVideoPath(videoUploadInfo.videoPath)
        currentUploadParam!!.setFileName(videoUploadInfo.getFileName())
        currentUploadParam!!.setFileSuffix(videoUploadInfo.getVideoKey())
        currentUploadParam!!.setFileLength(videoUploadInfo.size)
        // This fid is the value that every SDK callback's fid is compared with.
        currentUploadParam!!.setFid(videoUploadInfo.getOrCreateFuid())
        currentUploadParam!!.setToken(videoUploadInfo.token)
        currentUploadParam!!.setAppid("YOUR_UPLOAD_APP_ID")
        // Example: with fuid abc123 the extend info becomes {"client":108, "fuid":"abc123"}.
        val extendInfo = "{\"client\":108, \"fuid\":\"" + videoUploadInfo.getOrCreateFuid() + "\"}"
        currentUploadParam!!.setExtendInfo(extendInfo)
        uploadManager?.init(currentUploadParam)
    }

    /**
     * 获取md5
     */
    private fun getMd5Str(videoUploadInfo: VideoUploadInfo) {
        L.info("HYVideoEditUpload", "getMd5Str")
        // Computes the MD5 of the video file through the helper. The chain continues only when the
        // digest is non-empty.
        RequestUploadInitHelper.getMd5(videoUploadInfo.videoPath, object : RequestUploadInitHelper.OnGetMD5CallBack {
                override fun onMd5(md5: String) {
                    L.info("HYVideoEditUpload", "getMd5Str=$md5")
                    // An empty digest ends the upload. The report uses step request_init_03, while
                    // the listener's event carries mCurrentStep, which initSdkUpload left at
                    // third_upload_sdk_init_02.
                    if (TextUtils.isEmpty(md5)) {
                        UploadReporter.getInstance().reportUpload(
                            0,
                            202,
                            "/upload/init接口失败",
                            -1,
                            "文件MD5缺失", "request_init_03"
                        )
                        if (listenerRef != null) {
                            listenerRef?.get()?.onUploadComplete(
                                UploadErrorEvent(
                                    mCurrentStep,
                                    videoUploadInfo,
                                    -1, -1, "文件MD5缺失"
                                )
                            )
                        }
                        L.info(
                            "VideoUploadConstant",
                            "requestUploadInit 文件MD5缺失 videoPath:" + videoUploadInfo.videoPath
                        )
                        return
                    }
                    // The digest is stored on the info before the info is handed to the init and
                    // rebind requests.
                    videoUploadInfo.md5Str = md5
                    doRequestUploadInit(videoUploadInfo)
                }
            }
        )
    }

    /**
     * Runs a rebind first when illegalType is 1, and goes directly to the upload init otherwise.
     * Either path ends in the SDK upload, a save, or an error event.
     */
    private fun doRequestUploadInit(videoUploadInfo: VideoUploadInfo) {
        mCurrentStep = "request_init_03"
        L.info("HYVideoEditUploader", "doRequestUploadInit :$videoUploadInfo")
        // 非法类型为1时先重新绑定视频
        if (videoUploadInfo.illegalType == 1) {
            RequestUploadInitHelper.requestRebindVideo(videoUploadInfo, object : RequestUploadInitHelper.RebindCallBack {
                override fun onRebind(
                    success: Boolean,
                    code: Int,
                    rsp: RebindVideoRsp?,
                    msg: String?
                ) {
                    if (success) {
                        // Rebind success skips the server upload init and starts the SDK upload
                        // directly, provided initSdkUpload has built the param.
                        if (currentUploadParam != null) {
                            L.info("HYVideoEditUploader", "requestRebindVideo  success")
                            mCurrentStep = "third_upload_sdk_uploading_04"
                            uploadManager?.upload(currentUploadParam)
                        }
                    } else {
                        L.info("HYVideoEditUploader", "requestRebindVideo  code=%s msg =%s", code, msg)
                        UploadReporter.getInstance().reportUpload(
                            0,
                            202,
                            "/upload/init接口失败",
                            code,
                            msg, mCurrentStep)
                        // The SDK transfer is stopped before the next step is chosen.
                        stopUpload()
                        // Code 8 is treated as an already existing file. Without a yyuid, the
                        // upload init runs, and its success copies yyuid from the response; with a
                        // yyuid, the info is saved directly. Neither path sends an error event.
                        if (code == 8) {
                            L.info(
                                "HYVideoEditUpload",
                                "requestRebindVideo  视频文件已经存在！！！doSaveVideo,yyuid " + videoUploadInfo.yyuid
                            )
                            if (TextUtils.isEmpty(videoUploadInfo.yyuid)) {
                                requestUploadInit(videoUploadInfo)
                            } else {
                                doSaveVideo(videoUploadInfo)
                            }
                            return
                        }
                        if (listenerRef != null) {
                            listenerRef?.get()?.onUploadComplete(
                                UploadErrorEvent(
                                    mCurrentStep,
                                    videoUploadInfo,
                                    code,
                                    code, msg
                                )
                            )
                        }
                    }
                }
            })
            return
        }
        // Any illegalType other than 1 goes straight to the upload init.
        requestUploadInit(videoUploadInfo)
    }

    /**
     * 请求上传init
     *
     * @param currentUploadInfo 视频上传信息
     */
    fun requestUploadInit(currentUploadInfo: VideoUploadInfo) {
        // Sends the server upload init through sendUploadInitRequest and continues the chain from
        // its callback.
        sendUploadInitRequest(currentUploadInfo, object : RequestUploadInitHelper.UploadInitCallBack {
                override fun onUploadInit(
                    success: Boolean,
                    code: Int,
                    rsp: UploadInitRsp?,
                    msg: String?
                ) {
                    if (success) {
                        if (rsp != null) {
                            L.info(
                                "HYVideoEditUpload",
                                "requestUploadInit success currentUploadInfo.vid =" + rsp.vid
                            )
                            // The server's fuid, vid and yyuid are copied onto the info before the
                            // SDK upload starts. The step becomes third_upload_sdk_uploading_04,
                            // so onFinish will save afterwards.
                            currentUploadInfo.fuid = rsp.fuid
                            currentUploadInfo.vid = rsp.vid.toString()
                            currentUploadInfo.yyuid = rsp.yyuid
                            if (currentUploadParam != null) {
                                mCurrentStep = "third_upload_sdk_uploading_04"
                                uploadManager?.upload(currentUploadParam)
                            }
                        }
                    } else {
                        L.info(
                            "HYVideoEditUpload",
                            "requestUploadInit fail code=$code,msg=$msg"
                        )
                        // Every failure stops the SDK transfer first.
                        stopUpload()
                        // A duplicated upload is not reported as an error; it goes straight to
                        // saving the video info.
                        if (code == UploadInitError.DUPLICATED_UPLOAD.getCode()) {
                            L.info(
                                "HYVideoEditUpload",
                                "requestUploadInit  视频文件已经存在！！！doSaveVideo"
                            )
                            doSaveVideo(currentUploadInfo)
                            return
                        }
                        // The remaining known codes only add a log line. Every failure except a
                        // duplicate is then reported and sent to the listener in the same way.
                        if (code == UploadInitError.TOKEN_VERIFY_FAIL.getCode()) {
                            L.info("HYVideoEditUpload", "requestUploadInit   没有客户端token")
                        } else if (code == UploadInitError.PARAM_CHECK_FAIL.getCode()) {
                            L.info("HYVideoEditUpload", "requestUploadInit   参数校验出错")
                        } else if (code == UploadInitError.USER_BANNED.getCode()) {
                            L.info("HYVideoEditUpload", "requestUploadInit   用户被封")
                        } else if (code == UploadInitError.USER_PHONE_NOT_BOUND.getCode()) {
                            L.info("HYVideoEditUpload", "requestUploadInit   用户没有绑定手机")
                        } else if (code == UploadInitError.FILE_SIZE_LIMIT.getCode()) {
                            L.info("HYVideoEditUpload", "requestUploadInit   文件大小超出限制")
                        } else if (code == UploadInitError.VIDEO_NOT_FOUND.getCode()) {
                            L.info("HYVideoEditUpload", "requestUploadInit   上传视频vid找不到记录")
                        } else if (code == UploadInitError.INTERNAL_ERROR.getCode()) {
                            L.info("HYVideoEditUpload", "requestUploadInit   服务内部其他异常")
                        } else if (code == UploadInitError.USER_NOT_EXIST.getCode()) {
                            L.info("HYVideoEditUpload", "requestUploadInit   用户不存在")
                        } else if (code == UploadInitError.USER_IN_AUDIT_BLACK_LIST.getCode()) {
                            L.info("HYVideoEditUpload", "requestUploadInit   用户在黑名单")
                        }
                        UploadReporter.getInstance().reportUpload(
                            0,
                            202,
                            "/upload/init接口失败",
                            code,
                            msg, mCurrentStep)
                        if (listenerRef != null) {
                            listenerRef?.get()?.onUploadComplete(
                                UploadErrorEvent(
                                    mCurrentStep,
                                    currentUploadInfo,
                                    code,
                                    code, msg
                                )
                            )
                        }
                    }
                }

            }
        )
    }


    /**
     * Asks the SDK to stop only while isUploading is true; onUploadInit and onProgress set it, and
     * onCancel, onFinish and onStop clear it. The upload is identified by the current info's fuid.
     */
    override fun stopUpload() {
        L.info("HYVideoEditUpload", "stopUpload() isUploading =$isUploading")
        val uploadInfo = mCurrentVideoUploadInfo
        if (uploadInfo != null && isUploading) {
            uploadManager?.stopUpload(uploadInfo.getOrCreateFuid())
        }
    }


    /**
     * Creates the UploadManager together with the UploadResponse whose callbacks drive the later
     * steps. The config takes logConfig's token as the log path and its mode as the multitread
     * setting.
     */
    private fun initUploadManager() {
        val builder = UploadConfig.Builder()
        uploadConfig = builder.logPath(logConfig!!.getToken()).multitread(logConfig!!.getMode()).build()
        uploadManager = UploadManager(
            application,
            object : UploadResponse {
                override fun onCancel(fid: String?) {
                    isUploading = false
                    L.info("HYVideoEditUpload", "onCancel vid=$fid")
                }

                /**
                 * 出错回调
                 *
                 * @param fid     上传ID
                 * @param domain  上传domain
                 * @param code    上传业务的code
                 * @param reCode  第三方模块错误码
                 * @param msg     错误信息
                 */
                override fun onError(
                    fid: String?,
                    domain: String?,
                    code: Int,
                    reCode: Int,
                    msg: String?
                ) {
                    // The transfer is stopped and the error reported before the fid check, so
                    // errors for other uploads are still reported but never reach the listener.
                    stopUpload()
                    L.info(
                        "HYVideoEditUpload",
                        "onError fid=" + fid + ",domain=" + domain + ",code=" + code + ",reCode=" + reCode + ",msg=" + msg
                    )
                    UploadReporter.getInstance().reportUpload(
                        0,
                        209,
                        "上传SDKError",
                        code,
                        msg, "sdk_upload")
                    val currentUploadInfo = mCurrentVideoUploadInfo
                    if (currentUploadInfo == null) {
                        return
                    }
                    if (fid != currentUploadInfo.getOrCreateFuid()) {
                        L.info("HYVideoEditUpload", "onError fid=$fid,!=currentfUid,return")
                        return
                    }
                    // The listener receives -100 for both codes instead of the SDK's values; only
                    // msg is passed through.
                    if (listenerRef != null) {
                        listenerRef?.get()
                            ?.onUploadComplete(
                                UploadErrorEvent(
                                    mCurrentStep,
                                    mCurrentVideoUploadInfo,
                                    -100, -100, msg
                                )
                            )
                    }
                }

                /**
                 * 上传完毕的回调
                 *
                 * @param fid    上传ID
                 * @param value  上传返回值
                 * @param domain 当前上传使用的domain
                 */
                override fun onFinish(fid: String?, value: Int, domain: String?) {
                    // A finish is acted on only for the current fuid and only while the step is
                    // third_upload_sdk_uploading_04. Otherwise it just clears isUploading.
                    isUploading = false
                    L.info(
                        "HYVideoEditUpload",
                        "onFinish fid=" + fid + ",value=" + value + ",domain=" + domain + ",currentStep=" + mCurrentStep
                    )
                    val currentUploadInfo = mCurrentVideoUploadInfo
                    if (currentUploadInfo == null) {
                        return
                    }
                    if (fid != currentUploadInfo.getOrCreateFuid()) {
                        L.info("HYVideoEditUpload", "onFinish fid=$fid,!=currentfUid,return")
                        return
                    }
                    if (mCurrentStep == "third_upload_sdk_uploading_04") {
                        doSaveVideo(currentUploadInfo)
                    }
                }

                /**
                 * 上传进度回调
                 *
                 * @param fid      上传ID
                 * @param progress 当前上传进度
                 */
                override fun onProgress(fid: String?, progress: Int) {
                    // Any progress, even for another fid, marks the upload as running, so
                    // stopUpload will act.
                    isUploading = true
                    L.info("HYVideoEditUpload", "onProgress fid=$fid,progress=$progress")
                    val currentUploadInfo = mCurrentVideoUploadInfo
                    if (currentUploadInfo == null) {
                        return
                    }
                    if (fid != currentUploadInfo.getOrCreateFuid()) {
                        L.info("HYVideoEditUpload", "onProgress fid=$fid,!=currentfUid,return")
                        return
                    }
                    if (listenerRef != null) {
                        // Progress and status 0 are written onto the shared info before it is
                        // wrapped, so the listener reads them from the info itself.
                        currentUploadInfo.progress = progress
                        currentUploadInfo.status = 0
                        val progressEvent = UploadProgressEvent(currentUploadInfo)
                        listenerRef?.get()
                            ?.onUploadProgress2(progressEvent)
                    }
                }

                // Only logged; it neither updates the info nor reaches the listener.
                override fun onQueryProgress(fid: String?, progress: Int) {
                    L.info("HYVideoEditUpload", "onQueryProgress vid=$fid,progress=$progress")
                }

                override fun onStop(fid: String?) {
                    isUploading = false
                    L.info("HYVideoEditUpload", "onStop fid=$fid")
                }

                /**
                 * 上传文件信息初始化的回调
                 *
                 * @param fid  上传ID
                 * @param vid  上传的vid
                 */
                override fun onUploadInit(fid: String?, vid: String?) {
                    // The SDK's reply to init. For the current fuid, this is where the chain moves
                    // on to the MD5 step.
                    isUploading = true
                    L.info("HYVideoEditUpload", "onUploadInit fid=$fid,vid=$vid")
                    // A null fid cannot be matched to any upload, so it is sent to the listener
                    // under the SDK init step with code -100.
                    if (fid == null) {
                        if (listenerRef != null) {
                            listenerRef?.get()
                                ?.onUploadComplete(
                                    UploadErrorEvent(
                                        "third_upload_sdk_init_02",
                                        mCurrentVideoUploadInfo,
                                        -100, -100, "onUploadInit fid is null"
                                    )
                                )
                        }
                        return
                    }
                    val videoUploadInfo = mCurrentVideoUploadInfo
                    if (videoUploadInfo == null) {
                        L.info("HYVideoEditUpload", "onUploadInit 当前currentUploadInfo 为空 return")
                        stopUpload()
                        return
                    }
                    // A fid from another upload is ignored without any event.
                    if (fid == videoUploadInfo.getOrCreateFuid()) {
                        if (vid != null) {
                            // Example: vid "12345" gives platformVid 12345, while a non-numeric
                            // vid such as "abc" throws and leaves platformVid at 0.
                            try {
                                videoUploadInfo.platformVid = vid.toLong()
                            } catch (e: Exception) {
                                L.info("HYVideoEditUpload", "onUploadInit vid  cast to platformVid exception")
                                videoUploadInfo.platformVid = 0L
                            }
                        }
                        getMd5Str(videoUploadInfo)
                    }
                }
            },
            uploadConfig,
            ArkValue.debuggable(),
            false
        )
    }

    /**
     * In debuggable builds the token is the directory from getDefaultLogDir; in other builds it is
     * null. initUploadManager passes this token to the SDK as its log path.
     */
    private fun initLogConfig() {
        logConfig = LiveConfig()
        if (ArkValue.debuggable()) {
            logConfig!!.setToken(getDefaultLogDir())
        } else {
            logConfig!!.setToken(null)
        }
    }

    /**
     * Example: with an SD card root of /sdcard this returns /sdcard/VoiceChatSdk/logs.
     */
    private fun getDefaultLogDir(): String {
        val dir = (FileStorage.getInstance().getRootDir(
            FileStorage.Location.SDCard
        ).absolutePath
                + "/VoiceChatSdk/logs")
        Log.d("HYVideoEditUploader", "getDefaultLog: $dir")
        return dir
    }

    /**
     * Saves the uploaded video's info after cancelling any earlier save. The step is
     * upload_cover_05 until the helper subscribes, then upload_save_video_06.
     */
    private fun doSaveVideo(videoUploadInfo: VideoUploadInfo) {
        disposeSaveVideo()
        mCurrentStep = "upload_cover_05"
        L.info("HYVideoEditUpload", "doSaveVideo vid=" + videoUploadInfo.vid)
        VideoSaveVideoHelper.saveVideoInfo(
            videoUploadInfo, object : VideoSaveVideoHelper.SaveVideoInfoImpl {

                // The disposable is stored so that disposeSaveVideo and release() can cancel the
                // request.
                override fun onSubscribe2(disposable: Disposable?) {
                    mCurrentStep = "upload_save_video_06"
                    L.info("HYVideoEditUpload", "saveVideoInfo onSaveVideo...")
                    setSaveDisposable(disposable)
                }

                override fun onStart() {
                    L.info("HYVideoEditUpload", "saveVideoInfo onCover...")
                    mCurrentStep = "upload_cover_05"
                }

                override fun onResult(
                    success: Boolean,
                    code: Int,
                    msg: String,
                    extra: String?
                ) {
                    // On success needUploadImage is cleared, and a success report with flag 1 and
                    // code 0 is sent under the current step.
                    if (success) {
                        L.info("HYVideoEditUpload", "saveVideoInfo success...")
                        videoUploadInfo.needUploadImage = false
                        UploadReporter.getInstance().reportUpload(
                            1,
                            0,
                            "SUCCESS",
                            code,
                            msg, mCurrentStep)
                        if (listenerRef != null) {
                            listenerRef?.get()
                                ?.onUploadFailed(VideoUploadInfoHolder(videoUploadInfo))
                        }
                    } else {
                        L.info("HYVideoEditUpload", "saveVideoInfo false:$msg")
                        // A failed save sets status 2 on the info, and the listener receives code
                        // 11 with the server's code as reCode.
                        videoUploadInfo.status = 2
                        UploadReporter.getInstance().reportUpload(
                            0,
                            207,
                            "saveVideo接口失败",
                            code,
                            msg, mCurrentStep)

                        if (listenerRef != null) {
                            val errorEvent = UploadErrorEvent(
                                mCurrentStep,
                                videoUploadInfo,
                                11,
                                code, msg
                            )

                            listenerRef?.get()
                                ?.onUploadComplete(errorEvent)
                        }
                    }
                }
            }
        )
    }

    /**
     * Replaces the field without disposing its previous value.
     */
    fun setSaveDisposable(disposable: Disposable?) {
        this.saveVideoDisposable = disposable
    }

    /**
     * The single place where the upload init request is issued; requestUploadInit goes through it
     * instead of calling the helper directly.
     */
    fun sendUploadInitRequest(
        currentUploadInfo: VideoUploadInfo,
        callback: RequestUploadInitHelper.UploadInitCallBack
    ) {
        RequestUploadInitHelper.requestUploadInit(currentUploadInfo, callback)
    }
}
