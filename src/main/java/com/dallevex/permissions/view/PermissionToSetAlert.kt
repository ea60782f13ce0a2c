/*
 * A two-button dialog whose settings and cancel actions are reported through OnPermissionListener,
 * built only through Builder because the constructor is private. Builder.create() inflates the
 * layout, shows or hides the title and message, passes on the listener and cancelable flag, picks
 * an overlay window type when the context is not an Activity, centers the window and, when an
 * owner is set, observes its lifecycle. A button click dismisses the dialog and then calls the
 * matching listener method. Cancelling by back press or an outside touch reaches onCancel through
 * the cancel listener. A lifecycle ON_DESTROY closes a dialog that is still showing.
 */
package com.dallevex.permissions.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.duowan.auk.util.L
import com.duowan.live.R
import com.dallevex.mtp.utils.ThreadUtils

/**
 * 设置权限alert
 */
internal class PermissionToSetAlert private constructor(context: Context, theme: Int) : Dialog(context, theme),
    View.OnClickListener, LifecycleEventObserver {

    /**
     * Nullable because findViewById returns null when the layout lacks the id, and every later use
     * goes through a safe call.
     */
    private var titleView: TextView? = null
    private var messageView: TextView? = null
    private var settingsView: TextView? = null
    private var cancelView: TextView? = null
    private var permissionListener: OnPermissionListener? = null

    init {
        setContentView(R.layout.hyzs_dialog_permission_setting)
        initViews()
        // Fires only when the dialog is cancelled, for example by back press or an outside touch
        // while cancelable; dismiss() does not trigger it.
        setOnCancelListener { permissionListener?.onCancel() }
    }

    private fun initViews() {
        titleView = findViewById(R.id.tv_title)
        messageView = findViewById(R.id.tv_message)
        settingsView = findViewById(R.id.tv_settings)
        cancelView = findViewById(R.id.tv_cancel)

        setupTextView(titleView)
        setupTextView(messageView)
        setupTextView(settingsView)
        setupTextView(cancelView)

        settingsView?.setOnClickListener(this)
        cancelView?.setOnClickListener(this)
    }

    private fun setupTextView(view: TextView?) {
        view?.let {
            // Lets text longer than the view scroll inside it instead of being cut off.
            it.movementMethod = ScrollingMovementMethod.getInstance()
            it.isLongClickable = false
        }
    }

    fun bindToLifecycle(lifecycleOwner: LifecycleOwner) {
        // Posted to the main thread because androidx LifecycleRegistry rejects addObserver calls
        // from other threads.
        ThreadUtils.runOnMainThread { lifecycleOwner.lifecycle.addObserver(this@PermissionToSetAlert) }
    }

    fun setPermissionListener(listener: OnPermissionListener?) {
        permissionListener = listener
    }

    override fun onClick(v: View) {
        // Dismissing does not fire the cancel listener, so the cancel button reports onCancel
        // exactly once.
        dismiss()
        when (v.id) {
            R.id.tv_settings -> permissionListener?.onSettings()
            R.id.tv_cancel -> permissionListener?.onCancel()
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Closing the dialog when its owner is destroyed keeps its window from outliving that
        // owner; the isShowing check skips a dialog that is already hidden.
        if (event == Lifecycle.Event.ON_DESTROY && isShowing) {
            dismiss()
        }
    }

    class Builder(private val context: Context) {
        private var title: CharSequence? = null
        private var message: CharSequence? = null
        private var listener: OnPermissionListener? = null
        /**
         * Defaults to true, so back press and outside touches cancel the dialog unless this is
         * changed.
         */
        private var cancelable: Boolean = true
        private var owner: LifecycleOwner? = null

        fun setTitle(title: CharSequence?): Builder {
            this.title = title
            return this
        }

        fun setMessage(message: CharSequence?): Builder {
            this.message = message
            return this
        }

        fun setListener(listener: OnPermissionListener?): Builder {
            this.listener = listener
            return this
        }

        fun create(): PermissionToSetAlert {
            val alert = PermissionToSetAlert(context, R.style.HyzsTheme_Dialog_Center)

            // Only null hides the title; any non-null text is shown.
            if (title == null) {
                alert.titleView?.visibility = View.GONE
            }else {
                alert.titleView?.visibility = View.VISIBLE
                alert.titleView?.text = title
            }

            if (message == null) {
                alert.messageView?.visibility = View.GONE
            }else {
                alert.messageView?.visibility = View.VISIBLE
                alert.messageView?.text = message
            }

            alert.setPermissionListener(listener)
            alert.setCancelable(cancelable)

            // 非Activity的Context需使用系统弹窗类型
            if (context !is Activity) {
                // A window from a non-Activity context has no Activity token, so it must be an
                // overlay: TYPE_APPLICATION_OVERLAY from API 26 (O) on, and TYPE_SYSTEM_ALERT
                // below that.
                alert.window?.setType(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    else WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
                )
            }

            alert.window?.setGravity(Gravity.CENTER)

            if (owner != null) {
                alert.bindToLifecycle(owner!!)
            }

            return alert
        }

        /**
         * Exceptions from Dialog.show(), such as a bad window token, are logged rather than
         * rethrown, and the alert is still returned even though it may not be on screen.
         */
        fun show(): PermissionToSetAlert {
            val alert = this.create()
            try {
                alert.show()
            } catch (e: Exception) {
                L.error("PermissionToSetAlert", e)
            }
            return alert
        }
    }

    interface OnPermissionListener {
        fun onSettings()
        fun onCancel()
    }
}
