/*
 * Shows a bottom-anchored alert with an optional icon, title, message, switch row and two buttons,
 * all configured through the nested Builder. The Builder's create step picks the dialog theme,
 * hides every view whose text was left null and sizes the window for the current orientation.
 * Button taps dismiss the dialog and report to one DialogInterface.OnClickListener, while switch
 * toggles report to that same listener without dismissing. Once shown, the dialog enables an
 * orientation listener on start and disables it on stop, resizing its window when the
 * configuration orientation flips. An optional LifecycleOwner dismisses it on ON_DESTROY.
 */
package com.dallevex.live.scene.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleEventObserver
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.one.util.DisplayUtil
import com.dallevex.mtp.utils.ThreadUtils
import app.systembar.SystemBarUtil

/**
 * Instances come only from Builder.create, because the constructor is private, so view visibility
 * and window setup always follow the Builder's fields.
 */
@SuppressLint("RestrictedApi")
class SceneAlert private constructor(
    context: Context,
    themeResId: Int
) : Dialog(context, themeResId), View.OnClickListener, LifecycleEventObserver {

    private var rootView: View? = null
    private var closeButton: View? = null
    private var iconView: ImageView? = null
    private var titleView: TextView? = null
    private var messageView: TextView? = null

    //switch
    private var switchBackground: View? = null
    private var switchTitle: TextView? = null
    private var switchCheckBox: CheckBox? = null

    private var allowView: TextView? = null
    private var refuseView: TextView? = null
    /**
     * Mirrors the switch state so the checkbox listener can tell a programmatic set from a user
     * toggle.
     */
    private var checked: Boolean = false
    private var onClickListener: DialogInterface.OnClickListener? = null
    private var cancelListener: DialogInterface.OnCancelListener? = null
    /**
     * Last orientation the window was sized for; create seeds it so the orientation listener
     * reacts only to later changes.
     */
    private var landscape = false
    private val orientationListener = OrientationListener(context, this)

    /**
     * The layout must be inflated before initViews, or every findViewById lookup returns null and
     * all later view updates become no-ops through the safe calls.
     */
    init {
        setContentView(R.layout.hyzs_live_scene_permission_alert)
        initViews()
    }

    private fun initViews() {
        rootView = findViewById(R.id.cl_root)
        closeButton = findViewById(R.id.iv_close)
        iconView = findViewById(R.id.iv_icon)
        titleView = findViewById(R.id.tv_title)
        messageView = findViewById(R.id.tv_message)
        switchBackground = findViewById(R.id.v_sw_bg)
        switchTitle = findViewById(R.id.tv_sw_title)
        switchCheckBox = findViewById(R.id.cb_sw)
        allowView = findViewById(R.id.tv_allow)
        refuseView = findViewById(R.id.tv_refuse)
        messageView?.let {
            it.movementMethod = ScrollingMovementMethod.getInstance()
            it.isLongClickable = false
        }
        setScrollable(titleView)
        setScrollable(messageView)
        setScrollable(switchTitle)
        setScrollable(allowView)
        setScrollable(refuseView)
        closeButton?.setOnClickListener(this)
        allowView?.setOnClickListener(this)
        refuseView?.setOnClickListener(this)
        //注册事件
        switchCheckBox?.setOnCheckedChangeListener { _, isChecked ->
            if (checked != isChecked) {
                // Maps a toggle to BUTTON_POSITIVE for on and BUTTON_NEGATIVE for off, and fires
                // only when the state differs from checked. For example, updateSwitch(text, true)
                // sets checked to true before setting isChecked, so this listener sees true equal
                // to true and reports nothing.
                val which = if (isChecked) {
                    DialogInterface.BUTTON_POSITIVE
                } else {
                    DialogInterface.BUTTON_NEGATIVE
                }
                checked = isChecked
                onClickListener?.onClick(this@SceneAlert, which)
            }
        }
    }

    /**
     * A resId of 0 hides the icon; a non-zero id sets the image but does not make a hidden icon
     * visible again.
     */
    fun setIcon(resId: Int) {
        if (resId == 0) {
            iconView?.visibility = View.GONE
        } else {
            iconView?.setImageResource(resId)
        }
    }

    /**
     * The observer is added on the main thread because androidx LifecycleRegistry rejects
     * addObserver from other threads.
     */
    fun bindLifecycle(owner: LifecycleOwner) {
        ThreadUtils.runOnMainThread {
            owner.getLifecycle().addObserver(this)
        }
    }

    fun setPositiveClickListener(listener: DialogInterface.OnClickListener?) {
        this.onClickListener = listener
    }

    /**
     * Dismisses first, then reports the tap. Dismissing does not invoke the cancel listener, so
     * the close button calls cancelListener directly to report a cancel.
     */
    override fun onClick(v: View) {
        dismiss()
        when (v.id) {
            R.id.tv_allow -> onClickListener?.onClick(this, DialogInterface.BUTTON_POSITIVE)
            R.id.tv_refuse -> onClickListener?.onClick(this, DialogInterface.BUTTON_NEGATIVE)
            R.id.iv_close -> cancelListener?.onCancel(this)
        }
    }

    /**
     * Orientation tracking runs only while the dialog is started; onStop disables it again, so no
     * sensor callbacks arrive while the dialog is hidden.
     */
    override fun onStart() {
        super.onStart()
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable()
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Dismisses only if the dialog is still showing, so a dialog the user already closed is
        // left alone.
        if (event == Lifecycle.Event.ON_DESTROY && isShowing) {
            dismiss()
        }
    }

    override fun onStop() {
        super.onStop()
        orientationListener.disable()
    }

    /**
     * A null text hides the background, title and checkbox together. Non-null text shows all three
     * and applies the state. Because checked is assigned before isChecked, this call never reaches
     * onClickListener.
     */
    fun updateSwitch(checkBoxText: CharSequence?, check: Boolean) {
        checked = check
        if (checkBoxText == null) {
            switchBackground?.visibility = View.GONE
            switchTitle?.visibility = View.GONE
            switchCheckBox?.visibility = View.GONE
        } else {
            switchBackground?.visibility = View.VISIBLE
            switchTitle?.visibility = View.VISIBLE
            switchCheckBox?.visibility = View.VISIBLE
            switchTitle?.setText(checkBoxText)
            switchCheckBox?.isChecked = check
        }
    }

    /**
     * Ignores the sensor angle it is given and reads the current configuration orientation
     * instead. It acts only when that value differs from alert.landscape. A switch to landscape
     * sets the width to 375dp converted to pixels, and a switch to portrait sets it to
     * MATCH_PARENT, with the height always WRAP_CONTENT.
     */
    class OrientationListener(context: Context?, sceneAlert: SceneAlert) :
        OrientationEventListener(context) {
        private val alert = sceneAlert
        override fun onOrientationChanged(orientation: Int) {
            val isLandscape = alert.context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            if (isLandscape != alert.landscape) {
                L.info("SceneAlert", "onOrientationChanged land:$isLandscape,last:${alert.landscape}")
                alert.landscape = isLandscape
                val w = if (isLandscape) DisplayUtil.dpToPx(375f) else ViewGroup.LayoutParams.MATCH_PARENT
                alert.window?.setLayout(w, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
    }

    fun setScrollable(view: TextView?) {
        view?.let {
            it.movementMethod = ScrollingMovementMethod.getInstance()
            it.isLongClickable = false
        }
    }

    /**
     * Keeps a copy of the listener so the close button can report a cancel. The super call still
     * covers back-press and outside-touch cancels.
     */
    override fun setOnCancelListener(listener: DialogInterface.OnCancelListener?) {
        super.setOnCancelListener(listener)
        this.cancelListener = listener
    }

    /**
     * Collects content and listeners and applies them only in create. Each show call therefore
     * builds a new SceneAlert from the current fields.
     */
    class Builder(private val mContext: Context) {
        private var title: CharSequence? = null
        private var message: CharSequence? = null
        private var checkBoxText: CharSequence? = null
        private var iconResId = 0
        private var checked = false
        private var negativeText: CharSequence? = null
        private var positiveText: CharSequence? = null
        private var onClickListener: DialogInterface.OnClickListener? = null
        private var cancelListener: DialogInterface.OnCancelListener? = null
        private var cancelable = true
        private var lifecycleOwner: LifecycleOwner? = null
        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        fun create(): SceneAlert {
            // The full-screen dialog theme is used only when a navigation bar exists and the
            // context is in landscape; every other case uses the common background theme.
            val hasNavigationBar = SystemBarUtil.hasNavigationBar(mContext)
            val landscape = isLandscape
            val alert: SceneAlert = if (hasNavigationBar && landscape) {
                SceneAlert(mContext, R.style.HyzsWidget_FullScreenDialog)
            } else {
                SceneAlert(mContext, R.style.HyzsComnBgDialog)
            }
            // Each text field left null hides its view, so an unset title, message or button
            // leaves no empty space in the layout.
            if (title == null) {
                alert.titleView?.visibility = View.GONE
            } else {
                alert.titleView?.visibility = View.VISIBLE
                alert.titleView?.text = title
            }
            if (message == null) {
                alert.messageView?.visibility = View.GONE
            } else {
                alert.messageView?.visibility = View.VISIBLE
                alert.messageView?.text = message
            }
            if (positiveText == null) {
                alert.allowView?.visibility = View.GONE
            } else {
                alert.allowView?.visibility = View.VISIBLE
                alert.allowView?.text = positiveText
            }
            if (negativeText == null) {
                alert.refuseView?.visibility = View.GONE
            } else {
                alert.refuseView?.visibility = View.VISIBLE
                alert.refuseView?.text = negativeText
            }
            alert.setPositiveClickListener(onClickListener)
            alert.setOnCancelListener(cancelListener)
            alert.setCancelable(cancelable)
            alert.updateSwitch(checkBoxText, checked)
            alert.setIcon(iconResId)
            // Without an Activity the dialog needs a system window type to be shown
            if(mContext !is Activity) {
                alert.window?.setType(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    else WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
                )
            }
            // Repeats the orientation sizing of OrientationListener at build time. In landscape,
            // fullScreen is false and the width is 375dp; in portrait, fullScreen is true and the
            // width is MATCH_PARENT. Setting alert.landscape here keeps the first orientation
            // callback from resizing the window again.
            alert.window?.let { w ->
                w.setGravity(Gravity.BOTTOM)
                val fullScreen: Boolean
                if (landscape) {
                    fullScreen = false
                    alert.landscape = true
                    w.setLayout(DisplayUtil.dpToPx(375f),
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                } else {
                    fullScreen = true
                    alert.landscape = false
                    w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                }
                SystemBarUtil.setStatusBarVisibility(w, fullScreen, !hasNavigationBar, true)
                w.attributes.windowAnimations = R.style.hyzs_scene_anim_bottom_slide_inout
                w.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            lifecycleOwner?.let { owner ->
                alert.bindLifecycle(owner)
            }
            return alert
        }

        fun setIcon(resId: Int): Builder {
            this.iconResId = resId
            return this
        }

        /**
         * Read once per create call, so the theme and the initial window size reflect the
         * orientation at build time.
         */
        val isLandscape: Boolean
            get() = mContext.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        fun setMessage(message: CharSequence?): Builder {
            this.message = message
            return this
        }

        /**
         * Resolves the string resource immediately through the Builder's context and stores it as
         * negative text.
         */
        fun setNegativeButton(resId: Int): Builder {
            val text = mContext.getString(resId)
            setNegativeText(text)
            return this
        }

        fun setNegativeText(negative: CharSequence): Builder {
            this.negativeText = negative
            return this
        }

        /**
         * Stores the listener that create later passes to the dialog's setOnCancelListener, which
         * both the close button and system cancels then use.
         */
        fun setOnCancelListener2(cancelListener: DialogInterface.OnCancelListener?): Builder {
            this.cancelListener = cancelListener
            return this
        }

        fun setOnClickListener(onClickListener: DialogInterface.OnClickListener?): Builder {
            this.onClickListener = onClickListener
            return this
        }

        fun setPositiveButton(resId: Int): Builder {
            val text = mContext.getString(resId)
            setPositiveText(text)
            return this
        }

        fun setPositiveText(positive: CharSequence): Builder {
            this.positiveText = positive
            return this
        }

        /**
         * Any exception from show is logged and swallowed. The alert is still returned, so callers
         * may hold a dialog that never appeared.
         */
        fun show(): SceneAlert {
            val alert = create()
            try {
                alert.show()
            } catch (e: Exception) {
                L.error("LiveAlert", e)
            }
            return alert
        }

        /**
         * Only takes effect when checkbox text is also set; otherwise updateSwitch hides the
         * switch row.
         */
        fun setChecked(check: Boolean): Builder {
            checked = check
            return this
        }

        fun setCheckBoxText(text: CharSequence?): Builder {
            checkBoxText = text
            return this
        }

        fun setTitle(title: CharSequence?): Builder {
            this.title = title
            return this
        }
    }
}
