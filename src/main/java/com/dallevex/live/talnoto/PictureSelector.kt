/*
 * Wraps a gallery picker so callers can set it up with plain values (type strings, counts, keys,
 * mode words), then open it on a context. The setters only store fields, and openPicture reads
 * them all at that moment, so any setter call made afterwards has no effect on a picker already
 * opened. Construction also boots the gallery layer, routing its logs to L and its permission
 * requests to SceneHelper scenes. The inner listener classes are handed to the picker and later
 * read the same fields: isCameraFront, cameraParam, mExtUuid, the grid size, fitCenter and the
 * weak context.
 */
package com.dallevex.live.talnoto

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.widget.ImageView
import androidx.fragment.app.Fragment
import camera.CameraBuilder
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.monitor.jce.MetricDetail
import com.duowan.networkmars.wup.WupHelper
import com.dallevex.component.login.api.LoginApi
import com.dallevex.gallery.activity.BeautyCameraActivity
import com.dallevex.gallery.base.logger.GalleryLogger
import com.dallevex.gallery.base.permissions.PermissionResultCallback
import com.dallevex.gallery.base.permissions.api.IPermission
import com.dallevex.gallery.base.permissions.api.SceneInfo
import com.dallevex.gallery.base.utils.MediaType
import com.dallevex.gallery.base.utils.ToastUtil
import com.dallevex.gallery.config.BeautyConfigManager
import com.dallevex.mtp.utils.ThreadUtils
import com.dallevex.permissions.scene.ISceneCallBack
import com.dallevex.picture.lib.basic.f_2
import com.dallevex.picture.lib.engine.ImageEngine
import com.dallevex.picture.lib.entity.LocalMedia
import com.dallevex.picture.lib.interfaces.OnCameraInterceptListener
import com.dallevex.picture.lib.interfaces.OnCustomLoadingListener
import com.dallevex.picture.lib.interfaces.OnResultCallbackListener
import com.dallevex.picture.lib.interfaces.OnSelectFilterListener
import com.dallevex.picture.lib.interfaces.OnSelectLimitTipsListener
import com.dallevex.report.listener.OnDataReportListener
import androidx.core.content.ContextCompat
import gallery.init.GalleryBootstrap
import java.lang.ref.WeakReference
import metric.MetricReporter
import app.scene.SceneHelper
import selector.SelectorConfig
import selectorstyle.BottomBarStyle
import selectorstyle.ConfirmStyle
import selectorstyle.ContainerStyle
import selectorstyle.TitleBarStyle

class PictureSelector {

    /**
     * Held weakly so the picker does not keep the caller's context alive; SelectFilterListener
     * reads it later and skips thumbnail loading once it is cleared.
     */
    private var mContext: WeakReference<Context>? = null
    private var pictureSelector: f_2? = null
    /**
     * Defaults to images only; setSelectType replaces it together with isWithSelectVideoImage so
     * the two stay consistent.
     */
    private var selectType = MediaType.ofImage()
    /**
     * Passed unchanged into the picker and the camera; nothing here checks its range.
     */
    private var maxDuration = 60
    private var maxSelectPicNum = 9
    private var isCameraFront = false
    /**
     * True only when both images and video are allowed, including the fallback case in
     * setSelectType.
     */
    private var isWithSelectVideoImage = false
    /**
     * Passed through as is at open time; no setter changes it, so it stays -1.
     */
    private var animationMode = -1
    private var fitCenter = false
    /**
     * Filled by addSelectData; no method shown here reads it.
     */
    private val mSelectData: ArrayList<LocalMedia> = ArrayList()
    private var mResultCallbackListener: OnResultCallbackListener<LocalMedia>? = null
    private var imageEngine: ImageEngine? = null
    /**
     * These two literals are the only entries setSelectType recognises; any other entry is
     * ignored.
     */
    private val IMAGE_TYPE = "image"
    private val VIDEO_TYPE = "video"
    /**
     * Width and height in the units passed to loadThumbnailImage, used for each thumbnail the
     * filter requests; both default to 200.
     */
    private var mGridWidth = 200
    private var mGridHeight = 200
    private val ALBUM_DIR = Environment.DIRECTORY_PICTURES
    /**
     * Returned by DataReportListener.getExtUuid, which turns a missing value into an empty string.
     */
    private var mExtUuid: String? = null
    /**
     * Read only when the camera opens, where it goes to BeautyConfigManager; it is null unless
     * setCameraParam ran first.
     */
    private var cameraParam: String? = null
    /**
     * Both authorization keys reach the picker at open time and may still be null then.
     */
    private var authorizationCameraKey: String? = null
    private var authorizationPhotoKey: String? = null

    /**
     * Runs on every construction, so each new PictureSelector calls GalleryBootstrap.init again
     * with the same app-wide context and bridges.
     */
    init {
        GalleryBootstrap.init(ArkValue.debuggable(), ArkValue.gContext, object : GalleryLogger.ILog {
            override fun debug(tag: String?, msg: String?) {
                L.debug(tag, msg)
            }

            override fun error(tag: String?, msg: String?) {
                L.error(tag, msg)
            }

            override fun error(tag: String?, e: Throwable?) {
                L.error(tag, e)
            }

            override fun info(tag: String?, msg: String?) {
                L.info(tag, msg)
            }

            override fun verbose(tag: String?, msg: String?) {
                L.verbose(tag, msg)
            }

            override fun warn(tag: String?, msg: String?) {
                L.warn(tag, msg)
            }

        }, object : IPermission {
            // Copies the SceneHelper result field by field into the gallery's own SceneInfo type
            // so the gallery layer does not depend on SceneHelper's class.
            override fun getSceneInfoByKey(param: String?): SceneInfo {
                val sceneInfo2 = SceneHelper.getSceneInfo(param)

                return SceneInfo(sceneInfo2.key, sceneInfo2.scene, sceneInfo2.title, sceneInfo2.content, sceneInfo2.topImageResId)
            }

            // Turns the scene callback into the gallery's granted or denied result; exactly one of
            // them is sent per request that reaches SceneHelper.
            override fun requestPermissions(
                activity: Activity?,
                permissionKey: String?,
                callback: PermissionResultCallback?
            ) {
                // A null or empty key counts as granted at once, with no scene shown and no
                // request made.
                if (permissionKey.isNullOrEmpty()) {
                    L.info(TAG, "scene permission check, permissionKey is null")
                    callback?.onGranted()
                    return
                }

                // The activity is passed on as received, even when it is null.
                SceneHelper.requestScene(activity, permissionKey, object : ISceneCallBack {
                    override fun onFail() {
                        L.info(TAG, "scene permission check, onFail: $permissionKey")
                        callback?.onDenied()
                    }

                    override fun onSuccess() {
                        L.info(TAG, "scene permission check, onSuccess: $permissionKey")
                        callback?.onGranted()
                    }

                })
            }
        })
    }

    /**
     * Builds a new style tree on each call, taking colors from the app-wide ArkValue.gContext
     * rather than the context given to openPicture.
     */
    private fun getContainerStyle(): ContainerStyle {
        val containerStyle = ContainerStyle()
        val titleStyle = TitleBarStyle()
        // Title bar: white background, black title, grey secondary text, plus the arrow and back
        // icons.
        titleStyle.setBackgroundColor(ContextCompat.getColor(ArkValue.gContext, R.color.hyzs_white))
        titleStyle.setArrowResource(R.drawable.hyzs_ext_arrow_new_icon)
        titleStyle.setBackResource(R.drawable.hyzs_ext_ic_black_back)
        titleStyle.setTitleColor(ContextCompat.getColor(ArkValue.gContext, R.color.hyzs_black))
        titleStyle.setSecondaryColor(ContextCompat.getColor(ArkValue.gContext, R.color.hyzs_gray))

        val bottomBarStyle = BottomBarStyle()
        bottomBarStyle.setBackgroundColor(Color.parseColor("#EEEEEE"))
        bottomBarStyle.setSelectedTextColor(ContextCompat.getColor(ArkValue.gContext, R.color.hyzs_ext_color_53575e))
        bottomBarStyle.setNormalTextColor(ContextCompat.getColor(ArkValue.gContext, R.color.hyzs_ext_color_9b))
        bottomBarStyle.setSelectedTextColor(ContextCompat.getColor(ArkValue.gContext, R.color.hyzs_orange))
        bottomBarStyle.setOptionVisible(false)
        bottomBarStyle.setPreviewTextColor(ContextCompat.getColor(ArkValue.gContext, R.color.hyzs_ext_color_53575e))
        bottomBarStyle.setEditTextColor(ContextCompat.getColor(ArkValue.gContext, R.color.hyzs_ext_color_53575e))

        // Confirm button stays white whether or not items are selected; only the text color
        // changes, from grey to orange, and the count is shown through the hyzs_done_front_num
        // string.
        val confirmStyle = ConfirmStyle()
        confirmStyle.setBackgroundColor(ContextCompat.getColor(ArkValue.gContext, R.color.hyzs_white))
        confirmStyle.setNormalBackgroundColor(ContextCompat.getColor(ArkValue.gContext, R.color.hyzs_white))
        confirmStyle.setShowSelectCount(true)
        confirmStyle.setNormalTextColor(ContextCompat.getColor(ArkValue.gContext, R.color.hyzs_ext_color_9b))
        confirmStyle.setSelectedTextColor(ContextCompat.getColor(ArkValue.gContext, R.color.hyzs_orange))
        confirmStyle.setSelectedTextRes(R.string.hyzs_done_front_num)
        confirmStyle.setSelectedBackgroundColor(ContextCompat.getColor(ArkValue.gContext, R.color.hyzs_white))

        containerStyle.setTitleBarStyle(titleStyle)
        containerStyle.setBottomBarStyle(bottomBarStyle)
        containerStyle.setConfirmStyle(confirmStyle)
        return containerStyle
    }

    /**
     * Each time the picker asks for a loading view, this builds a new CustomLoadingDialog from the
     * argument it passes in.
     */
    private fun getCustomLoadingListener(): OnCustomLoadingListener {
        return OnCustomLoadingListener {
            CustomLoadingDialog(it)
        }
    }

    /**
     * Replaces the stored selection rather than adding to it, so passing an empty list clears it.
     */
    fun addSelectData(list: ArrayList<LocalMedia>) {
        mSelectData.clear()
        mSelectData.addAll(list)
    }

    /**
     * Calls a() on the current picker and drops the reference; a second call does nothing because
     * the field is already null.
     */
    fun close() {
        pictureSelector?.a()
        pictureSelector = null
    }

    /**
     * Opens without report parameters, DataReportListener or CameraInterceptListener; the overload
     * that takes params adds all three.
     */
    fun openPicture(context: Context) {
        mContext = WeakReference(context)
        pictureSelector = f_2.b(context)
        // Values such as selectType, isCameraFront, maxDuration, maxSelectPicNum and animationMode
        // are read here, so the setters must run before this call; fresh limit-tip and filter
        // listeners are created on each open.
        pictureSelector!!.d(selectType)
            .w(authorizationPhotoKey)
            .v(authorizationCameraKey)
            .G(getContainerStyle())
            .u(imageEngine)
            .E(SelectLimitTipsListener())
            .j(true)
            .A { false }
            .F(2)
            .x(0)
            .s(getCustomLoadingListener())
            .d(false)
            .i(false)
            .h(false)
            .c(true)
            .f(true)
            .g(false)
            .f(true)
            .b(isCameraFront)
            .B(maxDuration)
            .p(isWithSelectVideoImage)
            .l(true)
            .o(true)
            .m(true)
            .n(false)
            .k(false)
            .f(false)
            .y(maxSelectPicNum)
            .C(animationMode)
            .e(false)
            .D(SelectFilterListener())
            .a(mResultCallbackListener)
    }

    fun setAuthorizationCameraKey(key: String) {
        authorizationCameraKey = key
    }

    fun setAuthorizationPhotoKey(key: String) {
        authorizationPhotoKey = key
    }

    /**
     * Stored only; it is applied when CameraInterceptListener opens the camera, not at picker open
     * time.
     */
    fun setCameraParam(param: String) {
        cameraParam = param
    }

    /**
     * Only "cover" and "contain" are recognised; any other string leaves the previous value, so
     * with no call it stays false.
     */
    fun setFitCenter(mode: String) {
        when (mode) {
            "cover" -> {
                fitCenter = false
            }
            "contain" -> {
                fitCenter = true
            }
        }
    }

    fun setGridHeight(mGridHeight: Int) {
        this.mGridHeight = mGridHeight
    }

    fun setGridWidth(mGridWidth: Int) {
        this.mGridWidth = mGridWidth
    }

    fun setImageEngine(imageEngine: ImageEngine) {
        this.imageEngine = imageEngine
    }

    /**
     * "front" and "back" set the flag; any other value keeps the previous choice, false by
     * default.
     */
    fun setIsCameraFront(type: String) {
        when (type) {
            "front" -> {
                isCameraFront = true
            }
            "back" -> {
                isCameraFront = false
            }
        }
    }

    fun setMaxDuration(maxDuration: Int) {
        this.maxDuration = maxDuration
    }

    fun setMaxSelectPicNum(maxSelectPicNum: Int) {
        this.maxSelectPicNum = maxSelectPicNum
    }

    fun setResultCallbackListener(mResultCallbackListener: OnResultCallbackListener<LocalMedia>) {
        this.mResultCallbackListener = mResultCallbackListener
    }

    /**
     * Elements are compared by equality with the two type strings, so non-string entries never
     * match; for example listOf("video") gives videos only with the flag false.
     */
    fun setSelectType(selectType: List<Any>) {
        var hasImage = false
        var hasVideo = false
        // Duplicates only set the same flag again, so ["image","image"] acts like ["image"].
        selectType.forEach {
            when (it) {
                IMAGE_TYPE -> {
                    hasImage = true
                }
                VIDEO_TYPE -> {
                    hasVideo = true
                }
            }
        }
        when {
            // For example listOf("image","video") allows all media and turns on mixed selection.
            hasImage && hasVideo -> {
                this.selectType = MediaType.ofAll()
                isWithSelectVideoImage = true
            }
            hasImage -> {
                this.selectType = MediaType.ofImage()
                isWithSelectVideoImage = false
            }
            hasVideo -> {
                this.selectType = MediaType.ofVideo()
                isWithSelectVideoImage = false
            }
            else -> {
                // An empty list, or one with no recognised entry, falls back to all media with
                // mixed selection, not to the image-only default.
                this.selectType = MediaType.ofAll()
                isWithSelectVideoImage = true
            }
        }
    }

    fun setUuid(uuid: String) {
        mExtUuid = uuid
    }

    /**
     * Same chain as the other overload, plus params, DataReportListener for metrics and
     * CameraInterceptListener, so camera capture goes through the custom camera set up below.
     */
    fun openPicture(context: Context, params: String) {
        mContext = WeakReference(context)
        pictureSelector = f_2.b(context)
        pictureSelector!!.d(selectType)
            .G(getContainerStyle())
            .w(authorizationPhotoKey)
            .v(authorizationCameraKey)
            .u(imageEngine)
            .E(SelectLimitTipsListener())
            .j(true)
            .A { false }
            .F(2)
            .x(0)
            .s(getCustomLoadingListener())
            .d(false)
            .i(false)
            .h(false)
            .c(true)
            .f(true)
            .g(false)
            .f(true)
            .b(isCameraFront)
            .B(maxDuration)
            .p(isWithSelectVideoImage)
            .l(true)
            .o(true)
            .m(true)
            .n(false)
            .k(false)
            .f(false)
            .y(maxSelectPicNum)
            .C(animationMode)
            .q(params)
            .t(DataReportListener())
            .e(false)
            .D(SelectFilterListener())
            .r(CameraInterceptListener())
            .a(mResultCallbackListener)
    }

    /**
     * A new instance is created on each open; it answers only the one limit type checked below.
     */
    inner class SelectLimitTipsListener : OnSelectLimitTipsListener {
        override fun onSelectLimitTips(
            context: Context?,
            media: LocalMedia?,
            config: SelectorConfig?,
            limitType: Int
        ): Boolean {
            if (limitType == 5) { // fewer images selected than the configured minimum
                ToastUtil.showToast(context, "图片最少不能低于${config?.minSelectNum}张")
                // Returning true shows the toast here; every other limit type returns false and is
                // left to the picker.
                return true
            }
            return false
        }
    }

    /**
     * Reads isCameraFront and cameraParam when the camera opens, not when the picker was built, so
     * later setter calls still take effect here.
     */
    inner class CameraInterceptListener : OnCameraInterceptListener {
        override fun openCamera(fragment: Fragment, cameraMode: Int, requestCode: Int) {
            val builder = CameraBuilder.create()
            builder.setUseCustomCamera(true)
            builder.setCameraMode(cameraMode)
            builder.setCameraFront(isCameraFront)
            builder.setCameraEngine(TalnoToCameraEngine())
            // Applied before the activity starts so the camera screen picks up this config; a null
            // cameraParam is passed on unchanged.
            BeautyConfigManager.getInstance().applyBeautyConfig(cameraParam)

            builder.setActivityClass(BeautyCameraActivity::class.java)
            // requireActivity throws IllegalStateException if the fragment is no longer attached
            // when the camera is asked for.
            builder.start(fragment.requireActivity(), fragment, requestCode)
        }

        private fun loadCameraImage(context: Context?, url: String?, imageView: ImageView?) {
            ImageLoadEngine.getInstance().loadImage(context!!, url!!, imageView!!)
        }
    }

    inner class DataReportListener : OnDataReportListener {
        override fun getPlatform(): String {
            // Adds "_test" for snapshot or debuggable builds, so a platform "p" is reported as
            // "p_test" there and as "p" in release.
            return WupHelper.getPlatform() + if (ArkValue.gIsSnapshot || ArkValue.debuggable()) "_test" else ""
        }

        override fun getVersion(): String {
            return WupHelper.getVersion()
        }

        override fun getExtUuid(): String {
            return mExtUuid ?: ""
        }

        override fun getUid(): String {
            // The uid is sent as its string form.
            return LoginApi.getUid().toString()
        }

        /**
         * Null details are dropped silently; any other detail goes to the shared MetricReporter.
         */
        override fun onReport(msg: MetricDetail?) {
            msg?.let {
                MetricReporter.getInstance().report(it)
            }
        }
    }

    /**
     * Returns true for null media and for media whose D() equals "image/heic"; all other media
     * return false after the thumbnail work below.
     */
    inner class SelectFilterListener : OnSelectFilterListener {
        override fun onSelectFilter(media: LocalMedia?): Boolean {
            if (media == null) {
                return true
            }
            if (!TextUtils.equals("image/heic", media.D())) {
                // Stores the negation of Q() through d0, so the next Q() check reads the value
                // just stored.
                media.d0(!media.Q())
                // Thumbnail work runs only when Q() now returns true and the weakly held context
                // is still alive.
                if (media.Q() && mContext != null) {
                    val context = mContext?.get()
                    if (context != null) {
                        // The two branches make the same call; when P() is true it runs on the
                        // calling thread, otherwise ThreadUtils.runAsync runs it.
                        if (media.P()) {
                            // From Android 10 (API 29) on the source is H(); older releases use
                            // J().
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                ImageLoadEngine.getInstance().loadThumbnailImage(
                                    context,
                                    media.H(),
                                    mGridWidth,
                                    mGridHeight,
                                    fitCenter
                                )
                            } else {
                                ImageLoadEngine.getInstance().loadThumbnailImage(
                                    context,
                                    media.J(),
                                    mGridWidth,
                                    mGridHeight,
                                    fitCenter
                                )
                            }
                        } else {
                            // The lambda keeps a strong hold on context and media until it runs,
                            // even after the weak reference above is cleared.
                            ThreadUtils.runAsync {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    ImageLoadEngine.getInstance().loadThumbnailImage(
                                        context,
                                        media.H(),
                                        mGridWidth,
                                        mGridHeight,
                                        fitCenter
                                    )
                                } else {
                                    ImageLoadEngine.getInstance().loadThumbnailImage(
                                        context,
                                        media.J(),
                                        mGridWidth,
                                        mGridHeight,
                                        fitCenter
                                    )
                                }
                            }
                        }
                    }
                }
                // Non-HEIC media are never filtered out by this method, whether or not a thumbnail
                // was requested.
                return false
            }

            return true
        }
    }

    companion object {
        /**
         * Log tag used by the permission bridge in the init block.
         */
        private const val TAG = "PictureSelector"
    }
}
