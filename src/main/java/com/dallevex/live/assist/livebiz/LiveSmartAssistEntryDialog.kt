/*
 * A full-screen dialog that hosts the SmartFigureLayout tab and an assistant controller editing
 * panel. The orientation is captured once in onCreate, and it drives the style, the navigation bar
 * colour and isLandscape. Any configuration change while the dialog is shown dismisses it instead
 * of relaying it out. mTabViewListener and controllerManager may be set before or after the views
 * exist: the setters push values into views that are present, and initViews applies whatever was
 * stored earlier. onDismiss fires dismissCallback once and then clears it.
 */
package com.dallevex.live.assist.livebiz

import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentManager
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.one.util.NavigationUtil
import com.dallevex.live.assist.api.IAssistControllerManager
import com.dallevex.live.assist.api.ISmartVirtual
import com.dallevex.live.assist.api.SmartAssistApiConfig
import com.dallevex.live.assist.controller.layout.AssistControllerLayout
import com.dallevex.live.assist.report.AssistReporter
import com.dallevex.live.assist.view.SmartFigureLayout
import com.dallevex.live.ui.CommonDialogFragment
import com.dallevex.live.ui.LbTopSnackBar
import com.dallevex.live.ui.TopSnackBar

class LiveSmartAssistEntryDialog : CommonDialogFragment() {

    companion object {

        private const val TAG = "LiveSmartAssistEntry"

        fun findOrCreate(fragmentManager: FragmentManager): LiveSmartAssistEntryDialog {
            val df = fragmentManager.findFragmentByTag(TAG) as LiveSmartAssistEntryDialog?
            val fragment = df ?: LiveSmartAssistEntryDialog()
            fragment.setHideWhenPause(false)
            return fragment
        }
    }

    /**
     * Assigned before super.onCreate, so overrides read during creation see the orientation from
     * that moment. It is not updated afterwards.
     */
    private var isLastLand = false

    var mTabViewListener: ISmartVirtual? = null
        set(value) {
            // If the views do not exist yet, only the field is stored and initViews applies it
            // later.
            field = value
            mTabView?.setCb(value)
        }

    var mTopSnackBar: TopSnackBar? = null

    private var mTabView: SmartFigureLayout? = null

    private var assistControllerLayout: AssistControllerLayout? = null
    var tvControllerEnter: TextView? = null
        private set
    private var groupController: Group? = null

    var controllerManager: IAssistControllerManager? = null
        set(value) {
            field = value
            assistControllerLayout?.controllerManager = value
        }

    var dismissCallback: (() -> Unit)? = null

    override fun getFragmentTag(): String {
        return TAG
    }

    override fun getNavColor(): Int {
        // This uses the same condition as getStyleId, so the black bar and the black dialog style
        // always switch together.
        return if (isLastLand && NavigationUtil.getNavMode() == 3) Color.BLACK else super.getNavColor()
    }

    override fun getStyleId(): Int {
        return if (isLastLand && NavigationUtil.getNavMode() == 3) R.style.HyzsBlackCommDialog else R.style.HyzsComnTransBgDialog
    }

    override fun getWindowHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getWindowWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun initViews() {
        mTabView = findViewById(R.id.tab_view)
        mTabViewListener?.let {
            mTabView?.setCb(it)
        }
        assistControllerLayout = findViewById<AssistControllerLayout>(R.id.layout_assist_controller).apply {
            // Starts hidden. The controller panel is reached only through the entrance text.
            visibility = View.GONE
        }
        assistControllerLayout?.controllerManager = controllerManager
        tvControllerEnter = findViewById<TextView>(R.id.tv_controller_enter).apply {
            // The entrance is offered only when SmartAssistApiConfig holds a non-null config.
            visibility = if (SmartAssistApiConfig.smartAssistConfig != null) View.VISIBLE else View.GONE
        }
        // groupController is assigned below this line. The lambda reads the field at click time,
        // so it is already set by then.
        tvControllerEnter?.setOnClickListener {
            tvControllerEnter?.visibility = View.GONE
            groupController?.visibility = View.VISIBLE
            assistControllerLayout?.startEditing()
        }
        groupController = findViewById(R.id.group_controller)
        // Reverses the entrance click: it hides the panel group, shows the entrance again and ends
        // editing.
        findViewById<View>(R.id.view_controller_back).setOnClickListener {
            groupController?.visibility = View.GONE
            tvControllerEnter?.visibility = View.VISIBLE
            assistControllerLayout?.finishEditing()
        }
        AssistReporter.reportEntranceClick(false)
    }

    override fun isLandscape(): Boolean {
        return isLastLand
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that arrive before initViews has run are ignored.
        mTabView ?: return
        // request code of the album picker opened from the figure tab
        if (requestCode == 4098) {
            mTabView?.handleActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        L.info(TAG, "onConfigurationChanged$newConfig")
        // Closing on any change while visible and resumed means a reopened dialog picks up the new
        // orientation in onCreate.
        if (this.isShow && isResumed) {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val resources: Resources = ArkValue.gContext.resources
        isLastLand = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        super.onCreate(savedInstanceState)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Clearing the callback after invoking it keeps a later dismissal from firing it again.
        // LiveBizManager sets a new callback on each showDialog.
        dismissCallback?.invoke()
        dismissCallback = null
    }

    fun onSmartAssistAdd() {
        // After a figure is added, the entrance reappears unless the controller panel is already
        // open.
        if (groupController?.visibility != View.VISIBLE) {
            tvControllerEnter?.visibility = View.VISIBLE
        }
    }

    override fun portLayout(): Int {
        return R.layout.hyzs_dialog_fragment_live_smart_assist_entry
    }

    fun showLoading() {
        // The loading bar is created once with a permanent duration and reused, so it stays up
        // until dismissLoading hides it.
        if (mTopSnackBar == null)
            mTopSnackBar =
                TopSnackBar.makeWithFlags(activity, LbTopSnackBar.permanentDuration, true, R.layout.hyzs_ai_comic_loading)

        // Calls show only when the bar is not already showing.
        if (!mTopSnackBar?.isShowing()!!) mTopSnackBar?.show()
    }

    fun dismissLoading() {
        mTopSnackBar?.hide()
    }
}
