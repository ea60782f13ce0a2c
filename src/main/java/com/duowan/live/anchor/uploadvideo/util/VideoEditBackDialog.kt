/*
 * Shows a bottom-anchored quit dialog with cancel, save-and-quit and quit buttons, and passes the
 * tapped button to an OnQuitBtnClickListener. show builds a new Dialog on every call and closes
 * any previous one. It registers this object as the click handler for all three buttons. onClick
 * closes the dialog, calls the matching listener method, then calls dismiss, which clears both the
 * dialog and the listener until the next show.
 */
package com.duowan.live.anchor.uploadvideo.util

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import com.duowan.live.R

class VideoEditBackDialog : View.OnClickListener {
    var dialog: Dialog? = null
    private var quitListener: OnQuitBtnClickListener? = null

    fun dismiss() {
        if (dialog != null && dialog!!.isShowing) {
            dialog?.dismiss()
        }
        dialog = null
        quitListener = null
    }

    /**
     * With onlyQuit true, the save-and-quit button is hidden and the quit button gets the
     * quit-only text.
     */
    fun show(mActivity: Context, onlyQuit: Boolean, listener: OnQuitBtnClickListener?) {
        quitListener = listener
        if (dialog != null && dialog != null) {
            dialog!!.dismiss()
        }
        // Each show creates a new Dialog; the old reference is replaced once any open dialog has
        // been closed.
        dialog = Dialog(mActivity, R.style.VecustomDialog)

        //获取到LayoutInflater实例
        val inflater = LayoutInflater.from(mActivity)
        val view = inflater.inflate(R.layout.ve_dialog_quit, null)
        //再加载取消按钮
        val noBtn = view.findViewById<Button>(R.id.ve_cancel_btn)
        val quit_save = view.findViewById<Button>(R.id.ve_quit_save_btn)
        val quit = view.findViewById<Button>(R.id.ve_quit_btn)
        if (onlyQuit) {
            quit_save.visibility = View.GONE
            quit?.setText(R.string.ve_quit_only)
        } else{
            quit?.setText(R.string.ve_quit)
        }
        noBtn.setOnClickListener(this)
        quit_save.setOnClickListener(this)
        quit.setOnClickListener(this)

        dialog!!.setContentView(view)//自定义布局应该在这里添加，要在dialog.show()的前面

        dialog!!.setCancelable(true)//是否可按“后退”取消
        dialog!!.setCanceledOnTouchOutside(true)//是否可触空取消
        dialog!!.show()

        // Window attributes are read and changed after show(); the result is full width, content
        // height, anchored to the bottom with the slide animation.
        var params: WindowManager.LayoutParams? = dialog!!.window?.attributes

        if (params != null) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT//宽，全屏
            params.height = WindowManager.LayoutParams.WRAP_CONTENT//高，自适应
            params.gravity = Gravity.BOTTOM
            params.windowAnimations = R.style.ve_anim_bottom_slide_inout
            dialog!!.window?.attributes = params
        }
    }

    /**
     * The listener is called before dismiss(), because dismiss() sets quitListener to null; in the
     * other order the callback would never run.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.ve_cancel_btn) {
            dialog?.dismiss()
            quitListener?.onCancel(v)
            dismiss()
        } else if (v.id == R.id.ve_quit_save_btn) {
            dialog?.dismiss()
            quitListener?.onSaveAndQuit(v)
            dismiss()
        } else if (v.id == R.id.ve_quit_btn) {
            dialog?.dismiss()
            quitListener?.onQuit(v)
            dismiss()
        }
    }

    interface OnQuitBtnClickListener {
        fun onSaveAndQuit(v: View)
        fun onQuit(v: View)
        fun onCancel(v: View)
    }
}
