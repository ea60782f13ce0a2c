/*
 * Shows a tip dialog with one image, and tapping that image reports a confirmation to a callback
 * and then closes the dialog. getInstance either reuses the fragment already registered under the
 * class-name tag or makes a new one, and attaches the callback to it. show and hide check mShown
 * together with isAdded so that repeated calls do nothing. The back key is swallowed, so a tap on
 * the image is the user's way out. The callback is dropped in onDestroy.
 */
package com.duowan.live.anchor.uploadvideo.fragment

import android.app.Fragment
import android.app.FragmentManager
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.common.framework.BaseDialogFragment

import app.binding.IknownImageBinding

class ChangePlayUploadPicTipsFragment : BaseDialogFragment() {
    companion object {
        private val TAG = ChangePlayUploadPicTipsFragment::class.java.simpleName

        /**
         * Reuses the fragment found under TAG only when it is of this type, otherwise creates one;
         * in both cases the callback is overwritten, so the most recent caller is the one
         * notified.
         */
        fun getInstance(activity: FragmentManager, callback: IKnownCallback): ChangePlayUploadPicTipsFragment {
            var fragment: Fragment? = activity.findFragmentByTag(TAG)
            if (fragment == null || fragment !is ChangePlayUploadPicTipsFragment) {
                fragment = ChangePlayUploadPicTipsFragment()
            }
            fragment.mCallback = callback
            L.info(TAG, "VideoCutImagePreFragment getInstance")
            return fragment
        }
    }

    interface IKnownCallback {
        fun onConfirm()
    }

    private var mCallback: IKnownCallback? = null
    private var mImagePath: String? = null
    private var mVertical = false
    private var mComeFrom = 0
    private var mCreateNum = 0
    private var mShown = false//防止Dialog双重显示

    /**
     * Uses the state-loss variant so dismissing after the host has saved its state does not throw,
     * then resets mShown so a later show can proceed.
     */
    override fun dismiss() {
        super.dismissAllowingStateLoss()
        mShown = false
    }

    /**
     * Acts only while attached and marked shown, so extra calls, such as a second tap, are no-ops.
     */
    fun hide() {
        if (isAdded && mShown) {
            mShown = false
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.HyzsComnBgDialog)
    }

    private lateinit var binding: IknownImageBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(R.layout.ve_fragment_upload_pic_tips, container, false)

        binding = IknownImageBinding.bind(view)
        return view
    }

    override fun onDestroy() {
        // Releases the caller's callback once the fragment is destroyed, so it is not kept
        // reachable from here.
        mCallback = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        L.info(TAG, "VideoConvertFragment ViewCreated,num is $mCreateNum")
        // Installs the back-key listener so the back key cannot close this dialog.
        dialog.setOnKeyListener(KeyBackListener())
        binding.ivIknownImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The callback fires before hide, so the caller handles the confirmation while the
                // dialog is still on screen.
                if (mCallback != null) {
                    mCallback?.onConfirm()
                }
                hide()
            }
        })
        super.onViewCreated(view, savedInstanceState)
    }

    fun show(activity: FragmentManager?) {
        // mShown is set before super.show because the show transaction is committed
        // asynchronously, and isAdded can still be false straight after the call.
        if (isAdded || mShown) {
            return
        }
        mShown = true
        super.show(activity, TAG)
    }

    // Consumes the back key so it does not close the dialog
    class KeyBackListener : DialogInterface.OnKeyListener {
        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
            // True only for the back key, for both its down and up events; other keys return false
            // and are handled normally by the dialog.
            return keyCode == KeyEvent.KEYCODE_BACK
        }
    }
}
