/*
 * Shows a non-cancellable dialog that runs a video conversion through ConvertHelper and reports
 * its outcome to an ICropConvertCallback. getInstance stores the crop info, source tag, preview
 * image path, orientation and callback on a new or reused fragment, and show() then attaches it.
 * onViewCreated starts the conversion, sizes the preview by orientation and builds the blurred
 * background, the tip banner and the wave progress. The helper calls onProgress while the
 * conversion runs and onCombineFinish at the end, and each ending path dismisses the dialog;
 * onDestroy releases the transcoder and drops the callback.
 */
package com.duowan.live.anchor.uploadvideo.fragment

import android.app.FragmentManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import app.binding.PlayerOverlayBinding
import app.image.blur.BitmapBlur
import com.duowan.auk.ArkUtils
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.adapter.VideoConvertBannerAdapter
import com.duowan.live.anchor.uploadvideo.helper.ConvertHelper
import com.duowan.live.common.framework.BaseDialogFragment
import com.duowan.live.one.util.DisplayUtil
import com.duowan.live.one.util.ToastHelper
import com.dallevex.banner.Banner
import com.dallevex.banner.adapter.BannerAdapter
import com.dallevex.live.utils.image.ImageLoaderListener
import app.video2.VideoSettings
import imageloader.ImageLoader
import app.videodata.VideoCropInfo
import app.util5.VeReportUtil
import report.ReportUtils
import util.SafeLists

class VideoConvertFragment : BaseDialogFragment(), ConvertHelper.IConvertClipCallback {
    private var mClipHelper: ConvertHelper? = null
    private var mCallback: ICropConvertCallback? = null
    private var mVideoCropInfo: VideoCropInfo? = null
    private var mCreateNum: Int = 0
    private var mShown = false
    private lateinit var binding: PlayerOverlayBinding
    private var mImagePath: String? = null
    private var mVertical:Boolean = false
    private var mComeFrom = 0
    /**
     * mShown blocks a second show() before the first is attached, and dismiss() clears it so the
     * same instance can be shown again.
     */
    fun show(manager: FragmentManager) {
        if (!isAdded && !mShown) {
            mShown = true
            show(manager, TAG)
        }
    }

    fun hide() {
        if (isAdded && mShown) {
            mShown = false
            dismiss()
        }
    }
    private fun initBg() {
        val activity = activity ?: return
        val imgPath =mImagePath

        if(imgPath.isNullOrEmpty()) return

        // Image loading is asynchronous, so the blurred background shows up after the layout is
        // already visible.
        ImageLoader.loadImage(ArkValue.gContext,
            imgPath, object : ImageLoaderListener<Any?> {
                override fun onLoadSuccess(bitmap: Any?) {
                    var resultBitmap: Bitmap? = null
                    // A drawable result is unwrapped to its bitmap, and any other result is used
                    // directly as a Bitmap, so null stays null.
                    if (bitmap is BitmapDrawable) {
                        resultBitmap = bitmap.getBitmap()
                    }
                    else {
                        resultBitmap = bitmap as Bitmap?
                    }
                    // The blurred copy is shown in place of the decoded image, and a null result
                    // leaves the default image as it was.
                    resultBitmap = BitmapBlur.renderScriptBlur(ArkValue.gContext, resultBitmap, 12)
                    if (resultBitmap != null) {
                        binding.defaultImage.setImageBitmap(resultBitmap)
                    }
                }

                override fun onFail() {
                }
            })
    }

    private fun initBanner(){
        val tipList = ArrayList<String>()

        val convertGameTip = VideoSettings.videoConvertTips

        // Tips from VideoSettings take precedence; only when that list is empty are the seven
        // built-in string resources used.
        if(!convertGameTip.isEmpty()) tipList.addAll(VideoSettings.videoConvertTips)
        else{
            tipList.add(ArkValue.gContext.getString(R.string.ve_download_new_tip))
            SafeLists.add(tipList, ArkValue.gContext.getString(R.string.ve_download_new_tip1))
            SafeLists.add(tipList, ArkValue.gContext.getString(R.string.ve_download_new_tip2))
            SafeLists.add(tipList, ArkValue.gContext.getString(R.string.ve_download_new_tip3))
            SafeLists.add(tipList, ArkValue.gContext.getString(R.string.ve_download_new_tip4))
            SafeLists.add(tipList, ArkValue.gContext.getString(R.string.ve_download_new_tip5))
            SafeLists.add(tipList, ArkValue.gContext.getString(R.string.ve_download_new_tip6))
            }


        L.info(TAG,"initBanner size "+tipList.size)

        mAdapter = VideoConvertBannerAdapter(tipList)
        val banner = binding.banner as Banner<*, BannerAdapter<*, *>>
        banner.run {
            // The banner scrolls vertically and ignores touches, so the tips only change through
            // the banner's own auto-play after start().
            setAdapter(mAdapter).setOrientation(ViewPager2.ORIENTATION_VERTICAL).setUserInputEnabled(false)
            // Tying the banner to this fragment's lifecycle lets it follow the fragment's start
            // and stop without manual calls.
            addBannerLifecycleObserver(this@VideoConvertFragment)
            start()
        }

    }
    private fun initWater() {
        // Returns early when the fragment is no longer attached to an activity.
        val activity = activity ?: return
        binding.waveLoading.setBgColors(Color.parseColor("#FFFFF65B"), Color.parseColor("#FFFFA900"))
        binding.waveLoading.setBgColorsPercent(0F, 0.7F)
        binding.waveLoading.setLoop(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.HyzsComnBgDialog)
    }

    override fun onCombineFinish(path: String?, width: Long, height: Long) {
        val activity = activity
        // A null or empty path, or a detached fragment, counts as failure and only shows a toast;
        // both branches close the dialog.
        if (path != null && path.isNotEmpty() && activity != null) {
            L.info(TAG, "onCombineFinish %s", path)
            mCombinePath = path
            if (mCallback != null) {
                // Both sizes are divided by 1000 with integer division, so a width of 1920500
                // reaches the callback as 1920.
                mCallback!!.onCropFinish(path, width / 1000, height / 1000)
                VeReportUtil.reportExportSucceed(height / 1000,mComeFrom)
            }
            dismissAllowingStateLoss()
        } else {
            ToastHelper.showResToastShort(R.string.ve_transcode_fail)
            dismissAllowingStateLoss()
        }
    }

    /**
     * Set only on a successful combine; the close button reads it when reporting the cancel.
     */
    private var mCombinePath :String? = null

    override fun onProgress(progress: Float) {
        // The float progress is truncated, so 42.9 becomes 42.
        binding.waveLoading.setPercent(progress.toInt())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        val view = inflater.inflate(R.layout.fragment_video_convert_play, container, false)
        binding = PlayerOverlayBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The crop info lives in a field, not in arguments, so a fragment recreated by the system
        // has none and is closed here right away.
        val args = mVideoCropInfo
        val num = mCreateNum
        L.info(TAG, "VideoConvertFragment ViewCreated,num is $num")
        if (args == null) {
            val msg = "VideoConvertFragment videoCropInfo can't be null!,num is $num"
            L.error(TAG, msg)
            ArkUtils.crashIfDebug(msg)
            closeDialog()
            return
        }

        // Swallow the back key so the dialog cannot be closed with it
        dialog.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        binding.closeButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val isSuccess = TextUtils.isEmpty(mCombinePath)
                // The report gets true only when onCombineFinish has already stored a result path.
                VeReportUtil.reportCancelExportClick(!isSuccess,mComeFrom)
                ReportUtils.reportEventWithValue("usr/click/close/videoedit-releasewindow", "\u7528\u6237/\u70b9\u51fb/\u5173\u95ed/\u89c6\u9891\u5de5\u5177-\u5bfc\u51fa\u5f39\u7a97")
                if (mCallback != null) {
                    mCallback!!.onClose()
                }
                dismissAllowingStateLoss()
            }
        })
        // The helper is created once per instance and receives this fragment as its progress and
        // finish callback.
        if (mClipHelper == null) {
            mClipHelper = ConvertHelper(activity, this);
        }
        mClipHelper?.startConvert(args);

        val layoutParams = binding.defaultImage.getLayoutParams();

        // The preview area is 240dp tall for vertical video and 177dp otherwise.
        if(mVertical)  layoutParams.height = DisplayUtil.dpToPx(240f)
        else layoutParams.height = DisplayUtil.dpToPx(177f)

        binding.defaultImage.layoutParams = layoutParams;

        initBg()
        initBanner()
        initWater()
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * dismissAllowingStateLoss avoids the exception that a plain dismiss throws after the state
     * has been saved, and mShown is reset so show() works again.
     */
    override fun dismiss() {
        super.dismissAllowingStateLoss()
        mShown = false
    }

    override fun closeDialog() {
        dismissAllowingStateLoss()
    }

    /**
     * Releasing the transcoder and nulling the callback stops a late finish from reaching a
     * listener that is already gone.
     */
    override fun onDestroy() {
        val tmp = mClipHelper
        tmp?.releaseTranscoder()
        mClipHelper = null
        mCallback = null
        super.onDestroy()
    }

    private var mAdapter: VideoConvertBannerAdapter? = null
    /**
     * onCropFinish receives the output path and the divided sizes after a successful combine, and
     * onClose is called when the user closes the dialog.
     */
    interface ICropConvertCallback {
        fun onCropFinish(path: String, width: Long, height: Long)


        fun onClose()
    }

    companion object {
        private val TAG: String = VideoConvertFragment::class.java.simpleName

        fun getInstance(
            manager: FragmentManager,
            videoCropInfo: VideoCropInfo,
            from: Int,
            imgPath: String,
            isVertical: Boolean,
            callback: ICropConvertCallback
        ): VideoConvertFragment {
            // Reusing a fragment already registered under TAG means repeated calls overwrite its
            // fields instead of stacking dialogs.
            var fragment = manager.findFragmentByTag(TAG)
            if (fragment !is VideoConvertFragment) {
                fragment = VideoConvertFragment()
            }
            fragment.mComeFrom = from
            fragment.mVideoCropInfo = videoCropInfo
            fragment.mCallback = callback
            fragment.mImagePath = imgPath
            fragment.mVertical = isVertical
            L.info(TAG, "VideoCropConvertFragment getInstance mVideoCropInfo:$videoCropInfo")
            return fragment
        }
    }
}
