/*
 * Shows a full-screen dialog hosting a MultilineStickerView editor for one PluginStickerInfo,
 * docked to the right in landscape and to the bottom in portrait. Callers get an instance from
 * obtain or getInstance, which reuse any fragment already registered under TAG, and then call
 * show. The info, text-check flag and listener must be set before onCreateView, because the editor
 * is built from them there. The isShow flag blocks double showing and is cleared by dismiss, hide
 * and onDismiss, and onDismiss also tells the listener through hideDialog.
 */
package com.dallevex.live.conventional.view

import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import com.duowan.live.R
import com.dallevex.live.textwidget.api.IInputDialogListener
import com.dallevex.live.textwidget.api.IInputViewCallback
import com.dallevex.live.textwidget.bean.PluginStickerInfo
import com.dallevex.live.ui.base.BaseSupportDialogFragment
import app.gift4.MultilineStickerView

class PluginStickerMultilineListFragment : BaseSupportDialogFragment(), IInputViewCallback {
    private var mInputLayout: MultilineStickerView? = null
    private var mPluginStickerInfo: PluginStickerInfo? = null
    private var mListener: IInputDialogListener? = null
    /**
     * Set to true in show before the add transaction runs, so a second show call made before the
     * fragment is added still returns early.
     */
    var isShow = false
        private set
    /**
     * Read only when the editor view is created in onCreateView, so changing it later does not
     * affect a view that already exists.
     */
    private var mIsNeedCheckText = false

    fun setPluginStickerInfo(pluginStickerInfo: PluginStickerInfo?) {
        this.mPluginStickerInfo = pluginStickerInfo
    }

    fun setNeedCheckText(isNeedCheckText: Boolean) {
        this.mIsNeedCheckText = isNeedCheckText
    }

    fun setListener(listener: IInputDialogListener?) {
        this.mListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, which is why the full-screen theme is
        // applied in onCreate.
        setStyle(STYLE_NORMAL, com.duowan.live.R.style.Pub_Land_Full_Dialog)
    }

    override fun onPause() {
        super.onPause()

        // Closes the dialog whenever the host pauses while the fragment is not hidden, so it does
        // not stay open across backgrounding.
        if (!isHidden) {
            dismiss()
        }
    }

    override fun dismiss() {
        // dismissAllowingStateLoss keeps this from throwing when called from onPause or after
        // state is saved; isShow is reset at once rather than waiting for onDismiss.
        super.dismissAllowingStateLoss()
        isShow = false
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        isShow = false
        // Runs for every dismissal, including back press and outside touch, not only for calls to
        // hide, so the listener always hears about it.
        mListener?.hideDialog()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }

    private val isLandscape: Boolean
        /**
         * Evaluated on each access, so onStart and onActivityCreated see the orientation current
         * at that moment.
         */
        private get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.hyzs_plugin_sticker_multiline_fragment, container, false)
        // A fresh editor is made each time the view is inflated; it receives the info and this
        // callback before createView builds its content inside the inflated layout.
        mInputLayout = MultilineStickerView()
        mInputLayout?.setInfo(mPluginStickerInfo)
        mInputLayout?.setCallback(this)
        mInputLayout?.createView(v.getContext(), v, mIsNeedCheckText)

        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the editor and drops the listener, so no hideDialog is sent from this instance
        // afterwards.
        mInputLayout?.release()
        mListener = null
    }

    override fun onViewClose() {
        hide()
    }

    override fun onStart() {
        super.onStart()
        val dlg = dialog
        var window: Window? = null
        if (dlg != null) {
            window = dlg.window
        }
        if (null != window) {
            // Both branches fill the screen with a transparent background; only the gravity
            // differs, matching the slide animation chosen in onActivityCreated.
            if (isLandscape) {
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
                window.setGravity(Gravity.RIGHT)
                window.setBackgroundDrawable(ColorDrawable(0))
            } else {
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
                window.setGravity(Gravity.BOTTOM)
                window.setBackgroundDrawable(ColorDrawable(0))
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val dlg = dialog
        var window: Window? = null
        if (dlg != null) {
            window = dlg.window
        }
        if (null != window) {
            // The animation is picked by orientation: a right slide in landscape and a bottom
            // slide in portrait.
            window.attributes?.windowAnimations = if (isLandscape) R.style.hyzs_anim_right_slide_inout else R.style.hyzs_anim_bottom_slide_inout
        }
    }

    fun show(manager: FragmentManager?) {
        // Returns early when already added, already flagged as showing, or given no manager;
        // isShow is set first because the show transaction commits asynchronously, so isAdded
        // stays false until it runs.
        if (isAdded || isShow || manager == null) {
            return
        }
        isShow = true
        super.show(manager, TAG)
    }


    fun hide() {
        // Acts only when the fragment is both added and flagged as showing; editor close requests
        // arrive here through onViewClose.
        if (isAdded && isShow) {
            isShow = false
            dismiss()
        }
    }

    companion object {
        private const val TAG = "PluginStickerMultilineListFragment"

        /**
         * 获取已添加的PluginStickerMultilineListFragment，没有则新建一个
         */
        fun obtain(manager: FragmentManager, pluginStickerInfo: PluginStickerInfo?, isNeedText: Boolean, listener: IInputDialogListener?): PluginStickerMultilineListFragment {
            // Reuses the fragment found under TAG, otherwise creates one; the setters then
            // overwrite info, flag and listener even on a reused instance.
            val fragment = manager.findFragmentByTag(TAG) as PluginStickerMultilineListFragment? ?: PluginStickerMultilineListFragment()
            fragment.setPluginStickerInfo(pluginStickerInfo)
            fragment.setNeedCheckText(isNeedText)
            fragment.setListener(listener)
            return fragment
        }

        @JvmStatic
        fun getInstance(manager: FragmentManager, info: PluginStickerInfo?, needCheckText: Boolean, listener: IInputDialogListener?): PluginStickerMultilineListFragment {
            return obtain(manager, info, needCheckText, listener)
        }
    }
}
