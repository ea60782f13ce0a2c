/*
 * Shows a non-cancellable dialog that previews a local image and lets the user either confirm it
 * or cancel. getInstance stores the image path and callback on a new or reused fragment, and
 * show() attaches it under TAG. onViewCreated checks the path, swallows the back key, wires the
 * two buttons and loads the image. Each button first notifies ICutImageCallback and then dismisses
 * the dialog, and onDestroy drops the callback.
 */
package com.duowan.live.anchor.uploadvideo.fragment

import android.app.FragmentManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ImagePreviewBinding
import com.duowan.auk.ArkUtils
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.common.framework.BaseDialogFragment
import com.dallevex.live.utils.image.ImageLoaderListener
import imageloader.ImageLoader

class VideoCutImagePreFragment : BaseDialogFragment() {
    private var mCallback: ICutImageCallback? = null
    private var mCreateNum: Int = 0
    private var mShown = false
    private lateinit var binding: ImagePreviewBinding
    private var mImagePath: String? = null
    private var mVertical:Boolean = false
    private var mComeFrom:Int = 0

    /**
     * mShown stops a second show() before the first is attached, and dismiss() clears it.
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

        // The image loads asynchronously and is shown unblurred, and a failed load leaves the
        // default image in place.
        ImageLoader.loadImage(ArkValue.gContext,
            imgPath, object : ImageLoaderListener<Any?> {
                override fun onLoadSuccess(bitmap: Any?) {
                    var resultBitmap: Bitmap? = null
                    // A drawable result is unwrapped to its bitmap, and anything else is cast
                    // directly, so null stays null and nothing is set.
                    if (bitmap is BitmapDrawable) {
                        resultBitmap = bitmap.getBitmap()
                    }
                    else {
                        resultBitmap = bitmap as Bitmap?
                    }
                    if (resultBitmap != null) {
                        binding.ivDefault.setImageBitmap(resultBitmap)
                    }
                }

                override fun onFail() {

                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.HyzsComnBgDialog)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        val view = inflater.inflate(R.layout.ve_fragment_cut_image_preview, container, false)
        binding = ImagePreviewBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = mImagePath
        val num = mCreateNum
        L.info(TAG, "VideoConvertFragment ViewCreated,num is $num")
        // getInstance only accepts a non-null path, so null here means the fragment was created
        // without it, as after a system recreation.
        if (args == null) {
            val msg = "VideoConvertFragment videoCropInfo can't be null!,num is $num"
            L.error(TAG, msg)
            ArkUtils.crashIfDebug(msg)
            // dismiss() is called directly because a recreated fragment has mShown cleared, so
            // hide() would leave it open.
            dismiss()
            return
        }

        // Swallow the back key so the dialog cannot be closed with it
        dialog.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        binding.llIvClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (mCallback != null) {
                    // Cancel notifies before dismissing, so the callback still runs while the
                    // fragment is attached.
                    mCallback!!.onCancel2()
                }
                dismissAllowingStateLoss()
            }
        })
        binding.ivAddImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (mCallback != null) {
                    // The confirmed path is reported with width and height fixed at 0.
                    mCallback!!.onConfirm(mImagePath,0,0)
                }
                dismissAllowingStateLoss()
            }
        })

        initBg()

        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Uses dismissAllowingStateLoss so closing after the state is saved does not throw, and resets
     * mShown for a later show().
     */
    override fun dismiss() {
        super.dismissAllowingStateLoss()
        mShown = false
    }

    override fun onDestroy() {
        mCallback = null
        super.onDestroy()
    }
    interface ICutImageCallback {
        fun onCancel2()
        fun onConfirm(localPath: String?,width: Long, height: Long)

    }

    companion object {
        private val TAG: String = VideoCutImagePreFragment::class.java.simpleName

        fun getInstance(
            manager: FragmentManager,
            from: Int,
            imgPath: String,
            isVertical: Boolean,
            callback: ICutImageCallback
        ): VideoCutImagePreFragment {
            // A fragment already registered under TAG is reused, and its path and callback are
            // replaced.
            var fragment = manager.findFragmentByTag(TAG)
            if (fragment !is VideoCutImagePreFragment) {
                fragment = VideoCutImagePreFragment()
            }
            fragment.mComeFrom = from
            fragment.mCallback = callback
            fragment.mImagePath = imgPath
            fragment.mVertical = isVertical
            L.info(TAG, "VideoCutImagePreFragment getInstance mVideoCropInfo:$imgPath")
            return fragment
        }
    }
}
