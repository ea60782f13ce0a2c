/*
 * Shows a full-width dialog at the bottom of the screen that hosts a StickerTextInput for a plugin
 * sticker. getOrCreate sets the sticker info and the check-text flag. onCreateView then hands both
 * to a new StickerTextInput, with this fragment as its view callback. The input closes the dialog
 * through onViewClose, each dismissal is reported to the IInputDialogListener, and onDestroy
 * releases the input and drops the listener.
 */
package com.dallevex.live.textwidget.fragment

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.duowan.live.R
import com.dallevex.live.textwidget.api.IInputDialogListener
import com.dallevex.live.textwidget.api.IInputViewCallback
import com.dallevex.live.textwidget.bean.PluginStickerInfo
import com.dallevex.live.textwidget.view.StickerTextInput
import com.dallevex.live.ui.base.BaseSupportDialogFragment

class PluginStickerInputDialogFragment : BaseSupportDialogFragment(), IInputViewCallback {

    private var mPlugin: PluginStickerInfo? = null
    private var mIDialogListener: IInputDialogListener? = null
    private var mInputLayout: StickerTextInput? = null
    private var mIsNeedCheckText = false

    companion object {

        @JvmField
        var TAG = PluginStickerInputDialogFragment::class.java.simpleName

        @JvmStatic
        fun getInstance(manager: FragmentManager, info: PluginStickerInfo?, isNeedCheckText: Boolean): PluginStickerInputDialogFragment? {
            return getOrCreate(manager, info, isNeedCheckText)
        }

        fun getOrCreate(manager: FragmentManager, info: PluginStickerInfo?, isNeedCheckText: Boolean): PluginStickerInputDialogFragment? {
            // A fragment found under TAG is reused. Whether it is found or new, the sticker info
            // and check flag are set again on every call.
            var instance : PluginStickerInputDialogFragment? = manager.findFragmentByTag(TAG) as PluginStickerInputDialogFragment?
            if (instance == null) {
                instance = PluginStickerInputDialogFragment()
            }
            // A null info is replaced with StickerTextInput.createDefaultSticker(), so this path
            // never stores null.
            instance.setPluginInfo(info?:StickerTextInput.createDefaultSticker() ) //保证是默认值
            instance.setNeedCheckText(isNeedCheckText)
            return instance
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the dialog theme before the dialog is created; onStart later adjusts the window
        // size and position.
        setStyle(STYLE_NORMAL, R.style.Pub_Land_Full_Dialog)
        setCancelable(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.hyzs_plugin_sticker_input_bar_view, container, false)
        val context = view.context

        // mPlugin and mIsNeedCheckText are read here only once, so values set after the view is
        // created do not reach this input.
        val layout = StickerTextInput().also {
            mInputLayout = it
            it.setStickerInfo(mPlugin)
            it.setInputViewCallback(this)
            it.createView(context, view, mIsNeedCheckText)
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the input and clears the reference, so the destroyed fragment keeps no input.
        mInputLayout?.let {
            it.release()
            mInputLayout = null
        }

        mIDialogListener = null
    }


    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // The window is shaped in onStart because the dialog exists by then. It spans the full
        // width, wraps its content height, sits at the bottom and has a transparent background.
        if (null != dialog) {
            val width = ViewGroup.LayoutParams.MATCH_PARENT

            val dialogWindow = dialog.window
            dialogWindow?.let {
                it.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
                it.setGravity(Gravity.BOTTOM)
                it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A cancel also reaches here, so the listener hears every close.
        mIDialogListener?.hideDialog()
    }

    /**
     * A cancel is followed by a dismiss, which notifies the listener.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }


    override fun onViewClose() {
        // Allowing state loss lets the input close the dialog even after the activity state has
        // been saved.
        dismissAllowingStateLoss()
    }


    fun setIDialogListener(iDialogListener: IInputDialogListener?) {
        this.mIDialogListener = iDialogListener
    }

    fun setPluginInfo(plugin : PluginStickerInfo?) {
        this.mPlugin = plugin
    }

    fun setNeedCheckText( isNeedCheckText : Boolean) {
        this.mIsNeedCheckText = isNeedCheckText
    }
}
