/*
 * Runs the overlay windows of a live broadcast through the WindowManager. These are a draggable
 * tool container that holds the main button and the embedded message view, a touch-transparent
 * auto-message preview window, a hovering view, a toast, guide popups and a lazily created alert.
 * init adds the windows once overlay permission is granted; after that, onVisibilityChanged, the
 * two touch listeners and ToolViewHandler messages drive them. The flags welted, showing,
 * pushHidden, fullScreen, autoWelt and animating decide what is visible and whether a layout
 * change goes ahead. Each interaction restarts a hide timer whose expiry turns on auto welt. Menu
 * entries arrive asynchronously through onFloatingData, which first builds and later updates the
 * ToolViewMenu.
 */
package com.dallevex.live.game.tools.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.channelsetting.ChannelInfoConfig
import com.duowan.live.one.util.DisplayUtil
import com.duowan.live.one.util.ScreenUtils as ScreenUtil
import com.duowan.live.one.util.ScreenUtil2
import com.duowan.live.webp.time.StreamBase
import com.dallevex.component.login.api.LoginApi
import com.dallevex.live.action.IHyActionService
import com.dallevex.live.common.api.BaseApi
import com.dallevex.live.common.api.features.FeaturesReportApi
import com.dallevex.live.game.gamelive.IDynamicFloatingCallback
import com.dallevex.live.game.gamelive.IDynamicFloatingService
import com.dallevex.live.game.tools.GuideUtils
import com.dallevex.live.game.tools.view.menu.ToolViewMenu
import com.dallevex.live.game.tools.view.message.MessageToolView
import com.dallevex.live.game.tools.view.message.MsgAutoToolView
import com.dallevex.live.livefloating.floating.FloatingActionButton
import com.dallevex.live.livefloating.view.FloatingAlertView
import com.dallevex.live.livefloating.view.LiveAlertView
import com.dallevex.live.service.ServiceManager
import com.dallevex.liveconfig.api.LiveProperties
import app.gift.message.LoginSettings
import app.floating.data.DynamicFloatingData
import app.bravevel.FloatButtonReporter
import app.message.board.MessageCoolDownHelper
import app.permission9.PermissionHelper2
import app.report4.ReportUtils2
import app.window.FloatWindowHelper
import live.floating.FloatingViewHelper
import push.settings.MessageSettings
import push.settings.PushSettings
import screencapture.WindowParamsFactory
import util.SafeArrays
import util.SafeLists
import java.lang.ref.WeakReference
import org.json.JSONException
import org.json.JSONObject

class LiveToolView(
    var context: Context?,
    private val windowManager: WindowManager?,
    var callBack: LiveToolCallBack?
    ) : IToolView, IClickCallback, IDynamicFloatingCallback {

    companion object {
        private const val TAG = "LiveToolView"
    }

    /**
     * Screen Y of the auto tool window, read once after its first layout and handed to the menu as
     * its offset; it stays 0 until that layout happens.
     */
    private var topPosition: Int = 0

    var autoToolHelper: MessageCoolDownHelper? = null

    /**
     * Set when the first entry list builds the ToolViewMenu, so later lists only replace its data;
     * it is reset whenever a new container is added, so a rebuilt container gets a fresh menu.
     */
    private var menuInitialized = false

    /**
     * True after the hide timer expires; it marks the button as selected and makes the message
     * backgrounds transparent until the next interaction clears it through resetHideTimer.
     */
    private var autoWelt: Boolean = false

    var toolMenuContainer: FrameLayout? = null

    var mainButton: ImageView? = null
    var newMsgText: TextView? = null
    var autoMsgIcon: View? = null

    var toolMenu: ToolViewMenu? = null

    var guideView: View? = null

    var toastView: TextView? = null
    var toastDismissTask: Runnable? = null

    var messageView: MessageToolView? = null
    var messageLayoutParams: WindowManager.LayoutParams? = null

    var animating = false

    var autoToolView: MsgAutoToolView? = null
    var guideContainer: View? = null

    var floatingAlert: FloatingAlertView? = null


    var hoveringView: View? = null

    private var guideLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var autoToolLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null


    /**
     * Gates tap handling on the main button, because taps within the slop only act while full
     * screen, and stops onConfigurationChanged from repositioning the container.
     */
    private var fullScreen = false

    /**
     * Mirrors the last onVisibilityChanged value; incoming stream messages are dropped and audio
     * toasts are skipped while it is false.
     */
    private var showing = false

    /**
     * True while the container is docked to the left edge; setWelted changes it only through
     * onWeltShow and onWeltHide.
     */
    private var welted = false

    /**
     * True between ACTION_DOWN and ACTION_UP on either touch listener, so onWeltRequest cannot
     * dock the window in the middle of a drag.
     */
    private var dragging = false;

    /**
     * When set, setWelted does nothing, refreshMsgView keeps the message view invisible,
     * setNewMsgCount is ignored, and becoming visible shows only the hovering view.
     */
    private var pushHidden = PushSettings.enablePushHide.get()

    /**
     * Inactivity delay in milliseconds. Every resetHideTimer reposts MSG_HIDE this far ahead, so
     * the tool welts 5 s after the last touch, click or expand or collapse request.
     */
    val hideDelayMs = 5000L


    /**
     * The handler holds this view only weakly, so delayed tap, hide and game-check messages that
     * are still pending cannot keep a destroyed LiveToolView alive.
     */
    val uiHandler: ToolViewHandler = ToolViewHandler(this)


    /**
     * Shows or hides the preview content of the auto tool and keeps at most one global layout
     * listener on the main button. While registered, the listener snaps the auto tool window to
     * the container's Y at x 0 on each layout, but only when auto message preview is on, the tool
     * is welted and the container is visible.
     */
    private fun toggleAutoToolLayout(show: Boolean) {
        autoToolView?.showAutoTool(show)
        if (show) {
            // The null check stops a second listener from being stacked when show is requested
            // again.
            if (null == autoToolLayoutListener) {
                autoToolLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                    if (MessageSettings.showAutoMessage.get() && welted) {
                        if (toolMenuContainer != null && toolMenuContainer!!.visibility == View.VISIBLE) {
                            alignAutoTool(toolMenuContainer, autoToolView)
                        }
                    }
                }
                mainButton?.viewTreeObserver?.addOnGlobalLayoutListener(autoToolLayoutListener)
            }
        } else {
            autoToolLayoutListener?.let { listener ->
                mainButton?.apply {
                    viewTreeObserver?.removeOnGlobalLayoutListener(listener)
                    autoToolLayoutListener = null
                }
            }
        }
    }

    /**
     * Hides every visible piece without removing any window, so a later onVisibilityChanged(true)
     * can show them again. Guides are removed outright, the preview listener is dropped and the
     * periodic game check stops.
     */
    private fun hideAll() {
        toolMenuContainer?.visibility = View.INVISIBLE
        messageView?.let {
            it.visibility = View.INVISIBLE
            it.onPause()
        }
        if (autoToolView != null) {
            toggleAutoToolLayout(false)
        }
        toolMenu?.closeMenu()
        removeGuideView()
        removeGuideContainer()
        hoveringView?.visibility = View.INVISIBLE
        uiHandler.stopGameCheck()
    }

    /**
     * The callback is told about every request, even a repeated one. State then changes only when
     * it actually differs and push hiding is off.
     */
    private fun setWelted(welted: Boolean) {
        callBack?.onWeltChanged(welted)
        if (this.welted == welted || pushHidden) {
            return
        }
        // Docking hides the message view and closes the menu inside onWeltShow. Undocking restores
        // the message view and discards the preview guide, which is only meaningful while docked.
        if (welted) {
            onWeltShow()
            ReportUtils2.reportEventWithValue("SY/Click/SmallWindow/Welt", "手游/状态/悬浮窗/贴边")
        } else {
            onWeltHide()
            ReportUtils2.reportEventWithValue("SY/Click/SmallWindow/Normal", "状态/悬浮窗/正常")
            guideContainer?.run {
                removeGuideContainer()
            }
        }
        // The preview tool follows the container only while it is docked and visible. In any other
        // case its layout listener is removed, so it stops tracking moves.
        autoToolView?.let {
            if (welted && toolMenuContainer?.visibility == View.VISIBLE) {
                toggleAutoToolLayout((true))
            } else {
                toggleAutoToolLayout((false))
                autoToolLayoutListener?.let { listener ->
                    mainButton?.apply {
                        viewTreeObserver?.removeOnGlobalLayoutListener(listener)
                        autoToolLayoutListener = null
                    }
                }
            }
        }
    }

    /**
     * Undocking hides the auto-message icon and brings the message view back through
     * refreshMsgView only if the tool was docked. The arrow margin of the main button is reset in
     * both cases.
     */
    fun onWeltHide() {
        if (welted) {
            welted = false
            autoMsgIcon?.visibility = View.GONE
            refreshMsgView()
        } else {
            welted = false
        }
        FloatWindowHelper.resetArrowMargin(mainButton)
    }

    /**
     * Does nothing until the menu exists, so welted stays false before the entry list has arrived.
     * The icon marking auto message as off is shown only while the preview setting is disabled.
     */
    fun onWeltShow() {
        toolMenu ?: return
        welted = true
        switchMsgMode(false)
        toolMenu?.apply {
            if (isMenuOpen) {
                toggleMenu()
            }
        }
        // Moves the container back to its docked spot on the edge after switchMsgMode(false) has
        // shrunk it to wrap content.
        FloatWindowHelper.resetLayoutPosition(toolMenuContainer, mainButton, windowManager)
        autoMsgIcon?.visibility = if (MessageSettings.showAutoMessage.get()) View.GONE else View.VISIBLE
    }

    /**
     * Pins the preview window to the left edge at the same Y as the container. The two views are
     * passed in by the caller, and nothing happens unless docked or when either window does not
     * use WindowManager layout params.
     */
    fun alignAutoTool(toolMenuContainer: FrameLayout?, autoToolView: MsgAutoToolView?) {
        if (welted && toolMenuContainer != null && autoToolView != null) {
            val toolMenuView = toolMenuContainer.layoutParams as? WindowManager.LayoutParams ?: return
            val toolParams = autoToolView.layoutParams as? WindowManager.LayoutParams ?: return
            toolParams.x = 0
            toolParams.y = toolMenuView.y
            windowManager?.updateViewLayout(autoToolView, toolParams)
        }
    }

    /**
     * Called at the end of a drag: ending on the left edge docks the tool, and ending anywhere
     * else undocks it.
     */
    fun checkWeltAfterDrag(v: View?) {
        if (FloatWindowHelper.isAlignedLeft(v)) {
            setWelted(true)
        } else {
            setWelted(false)
        }
    }

    /**
     * Detaches every window this object added and drops the references, so init can build them
     * again. Each removal checks the parent first, so a view that was never attached is not passed
     * to removeView.
     */
    fun releaseViews() {
        toolMenuContainer?.apply {
            visibility = View.GONE
            if (parent != null) {
                windowManager?.removeView(this)
            }
            toolMenuContainer = null
            mainButton = null
        }
        autoToolView?.let {
            toggleAutoToolLayout((false))
            if (it.parent != null) {
                windowManager?.removeView(it)
            }
            autoToolView = null
            // The cool-down helper was started in addAutoTool and is stopped here together with
            // its view.
            autoToolHelper?.stop()
            autoToolHelper = null
        }
        removeGuideContainer()
        removeToolMenu()
        removeGuideView()
        removeToast()
        removeHovering()
    }

    /**
     * Stops the periodic game check before detaching the hovering view. The reference is kept, so
     * addHoveringView will not create a new one.
     */
    fun removeHovering() {
        uiHandler.stopGameCheck()
        hoveringView?.let {
            if (it.parent != null) {
                windowManager?.removeView(it)
            }
        }
    }

    fun removeGuideView() {
        guideView?.let {
            L.info(TAG, "ToolMenuContainerShow:removeGuideView")
            if (it.parent != null) {
                windowManager?.removeView(it)
            }
            guideView = null
        }
    }

    /**
     * Unhooks the layout listener that made the guide follow the container, then hides and
     * detaches the guide. The field is cleared in every case, so the next updateGuideLayout
     * inflates a fresh one.
     */
    fun removeGuideContainer() {
        guideContainer?.let { guide ->
            guideLayoutListener?.let {
                mainButton?.apply {
                    toolMenuContainer?.viewTreeObserver?.removeOnGlobalLayoutListener(it)
                    guideLayoutListener = null
                }
            }
            guide.visibility = View.GONE
            if (guide.parent != null) {
                windowManager?.removeView(guide)
            }
        }
        guideContainer = null

    }

    /**
     * Cancels any pending dismiss before removing the toast, so the task cannot run against a view
     * that is gone.
     */
    fun removeToast() {
        toastDismissTask?.let {
            FloatingViewHelper.cancelDelayed(it)
            toastDismissTask = null
        }
        toastView?.let {
            L.info(TAG, "ToolMenuContainerShow:removeToastView")
            if (it.parent != null) {
                windowManager?.removeView(it)
            }
            toastView = null
        }
    }

    fun removeToolMenu() {
        toolMenu?.let {
            it.release()
            toolMenu = null
        }
    }

    /**
     * Nothing is done until the container exists. Screen info is refreshed before any size is
     * read, so the new width and height are used.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        L.info(
            TAG, "onConfigurationChanged orientation " + newConfig.orientation + ":isLand:" + ScreenUtil.isScreenLandscape()
        )
        if (windowManager == null || toolMenuContainer == null) {
            return
        }
        ScreenUtil.initScreenInfo()
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Outside full screen the container goes back to the bottom-left corner. For example,
            // with 9 dp = 27 px, a 2340 px tall screen and a 150 px button image, y = 2340 - 27 -
            // 150 = 2163.
            if (!fullScreen) {
                val params = toolMenuContainer?.layoutParams as? WindowManager.LayoutParams ?: return
                params.x = ScreenUtil2.dpToPx(9f)
                params.y = ScreenUtil.getScreenSize().y - ScreenUtil2.dpToPx(9f) - BitmapFactory.decodeResource(
                    context?.resources,
                    R.drawable.hyzs_start_live_normal
                ).height
                updateMenuLayout(params)
            }
            // The message view switches its portrait or landscape layout and is laid out again
            // with its visibility kept.
            messageView?.run {
                setOrientation(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
                refreshMsgLayout()
            }
        }
    }

    /**
     * Order matters here: the message view stops first, then the pending hide is cancelled so it
     * cannot welt a released view, then the windows and the alert go, and finally the context and
     * callback are dropped.
     */
    override fun onDestroy() {
        messageView?.let {
            it.onStop()
            it.onDestroy()
        }
        uiHandler.removeMessages(ToolViewHandler.MSG_HIDE)
        releaseViews()
        floatingAlert?.release()
        floatingAlert = null
        context = null
        callBack = null
        BaseApi.getApi(FeaturesReportApi::class.java).setCreateLiveToolView(false)
    }

    /**
     * Reapplies the expanded or collapsed geometry without animation and then hides the message
     * view again if it was hidden before, so a relayout never shows it by accident.
     */
    fun refreshMsgLayout() {
        val visible = messageView?.visibility == View.VISIBLE
        refreshMenuPosition()
        if (messageView?.isChatVisible() == true) {
            expandMsgView(false)
        } else {
            collapseMsgView(false)
        }
        if (!visible) {
            hideMsgView()
        }
    }

    /**
     * Recomputes three things from the button's current size and screen spot: the button's top
     * margin, the message view's margins next to the arrow, and the container window's size from
     * the popup rect. All three views must exist.
     */
    @Synchronized
    fun refreshMenuPosition() {
        val container = toolMenuContainer ?: return
        val button = mainButton ?: return
        val msgView = messageView ?: return

        val params = button.layoutParams as RelativeLayout.LayoutParams
        params.topMargin = FloatWindowHelper.computeArrowLeftOffset(button.measuredHeight);
        button.layoutParams = params;

        val msgParams = FrameLayout.LayoutParams(
            FloatWindowHelper.currentWidth, FloatWindowHelper.FLOAT_HEIGHT_DP_C, Gravity.TOP or Gravity.LEFT
        )
        val margin = FloatWindowHelper.getArrowOffsetRect(button, false)
        msgParams.setMargins(margin.left, margin.top, margin.right, margin.bottom)
        val msgContainer = container.findViewById<View>(R.id.msg_container) as FrameLayout
        msgContainer.updateViewLayout(msgView, msgParams)

        val menuParams = container.layoutParams as WindowManager.LayoutParams
        // The on-screen location of the button is read so the popup rect is measured from where
        // the button really sits; missing entries count as 0.
        val array = IntArray(2)
        button.getLocationOnScreen(array)
        val popupRect = FloatWindowHelper.getPopupRect(button, false, SafeArrays.getInt(array, 0, 0), SafeArrays.getInt(array, 1, 0))
        menuParams.width = popupRect.width()
        menuParams.height = popupRect.height()
        updateMenuLayout(menuParams)
    }

    /**
     * True comes from the hide timer and docks the tool if it sits on the left edge; false comes
     * from resetHideTimer. The auto tool background follows the flag only below API 31, where its
     * window alpha is not set.
     */
    fun setAutoWelt(autoWelt: Boolean) {
        this.autoWelt = autoWelt
        if (FloatWindowHelper.isAlignedLeft(toolMenuContainer)) {
            setWelted(true)
            ReportUtils2.reportEventWithValue("usr/click/autowelt_smallwindow", "手游/点击/悬浮窗/自动收起")
        }
        mainButton?.isSelected = autoWelt
        messageView?.setBgTransparent(autoWelt)
        if (Build.VERSION.SDK_INT < 31) {
            autoToolView?.setBgTransparent(autoWelt)
        }
    }

    /**
     * The pre-draw listener keeps firing until the container is both present and visible. Then it
     * removes itself and adds a full-screen guide window over the button, once overlay permission
     * is confirmed.
     */
    fun addGuideOnPreDraw() {
        mainButton?.apply {
            viewTreeObserver?.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    if (mainButton == null || toolMenuContainer == null || toolMenuContainer!!.visibility != View.VISIBLE) {
                        return false
                    }
                    mainButton?.viewTreeObserver?.removeOnPreDrawListener(this)
                    guideView = GuideUtils.createGuideToolHideView(
                        this@LiveToolView.context, mainButton
                    ) { removeGuideView() }
                    val params = FloatingActionButton.FloatParamsFactory.createLayoutParams(
                        this@LiveToolView.context
                    )
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT
                    L.info(TAG, "ToolMenuContainerShow:showGuideView")
                    if (!PermissionHelper2.createOptions().getOverlayPermission().isGranted()) {
                        L.error(TAG, "没有悬浮窗权限...")
                        return false
                    }
                    windowManager?.addView(guideView, params)
                    return false
                }
            })
        }
    }

    /**
     * Layout updates are skipped with a log line when the container is not attached, because the
     * window manager can only update an attached view.
     */
    fun updateMenuLayout(params: WindowManager.LayoutParams) {
        toolMenuContainer?.let {
            if (it.parent == null) {
                L.error(TAG, "mToolMenuContainer is not add...")
                return
            }
            windowManager?.updateViewLayout(it, params)
        }
    }

    /**
     * Adds the hovering view on first use, shows it and restarts the 4 s game-check cycle.
     */
    fun showHovering() {
        if (null == hoveringView) {
            addHoveringView()
        }
        hoveringView?.visibility = View.VISIBLE
        uiHandler.startGameCheck()
    }

    /**
     * Shows the container and the message view, restarts the hide timer and shows the hovering
     * view. The one-time guide is scheduled only when the channel config asks for it and no guide
     * exists yet.
     */
    fun showToolMenuView() {
        toolMenuContainer?.let { menuContainer ->
            L.info(TAG, "ToolMenuContainerShow:true")
            menuContainer.visibility = View.VISIBLE
            val location = IntArray(2)
            menuContainer.getLocationOnScreen(location)
            L.info(
                TAG, "ToolMenuContainerShow:location:%d,%d,visible %s",
                SafeArrays.getInt(location, 0, 0),
                SafeArrays.getInt(location, 1, 0),
                menuContainer.visibility
            )
            if (ChannelInfoConfig.isGuideToolShown() && guideView == null) {
                addGuideOnPreDraw()
            }
        }
        messageView?.run {
            visibility = View.VISIBLE
            onResume()
            setWelted(false)
            refreshMsgView()
        }
        resetHideTimer()
        showHovering()
    }

    /**
     * The order is required: addToolMenuContainer embeds the messageView created just before it.
     * hideAll then hides everything until onVisibilityChanged(true). Any exception skips the
     * remaining steps, and the feature flag is set only when all of them succeed.
     */
    override fun init() {
        if (!PermissionHelper2.createOptions().getOverlayPermission().isGranted()) {
            L.error(TAG, "没有悬浮窗权限")
            return
        }
        try {
            addAutoTool()
            addMessageView()
            addToolMenuContainer()
            refreshAudioState()
            hideAll()
            addToastView()
            addHoveringView()
            BaseApi.getApi(FeaturesReportApi::class.java).setCreateLiveToolView(true)
        } catch (e: Exception) {
            L.error(TAG, e)
        }
    }

    /**
     * Adds the preview window once. It is not touchable, so touches pass through to what lies
     * underneath, and it is 80% opaque on API 31 and above.
     */
    fun addAutoTool() {
        if (autoToolView != null) {
            return
        }
        autoToolView = MsgAutoToolView(context)
        autoToolView?.apply {
            setFoldType(LoginSettings.getUserLevel())
            autoToolHelper = MessageCoolDownHelper(this).apply {
                start()
            }
            toggleAutoToolLayout(false)
            val params = FloatingActionButton.FloatParamsFactory.createLayoutParams(
                this@LiveToolView.context
            )
            params.flags = params.flags or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                params.alpha = 0.8f
            }
            windowManager?.addView(autoToolView, params)
            // One-shot listener that records the window's screen Y after its first layout and
            // passes it to the menu, if the menu already exists.
            autoToolView?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val array = IntArray(2)
                    if (autoToolView != null) {
                        autoToolView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                        autoToolView?.getLocationOnScreen(array)
                    }

                    topPosition = SafeArrays.getInt(array, 1, 0)
                    toolMenu?.setMenuOffset(topPosition)

                    L.info(
                        TAG,
                        "window move X:%d，top:%d,fulltop %d",
                        SafeArrays.getInt(array, 0, 0),
                        SafeArrays.getInt(array, 1, 0),
                        ScreenUtil.getStatusBarHeight()
                    )
                }
            })
        }
    }

    /**
     * Builds the message view but does not add it as a window; addToolMenuContainer places it
     * inside the container's msg_container. It starts GONE and hears clicks through onClick.
     */
    fun addMessageView() {
        val msgView = MessageToolView(context ?: return).also {
            this.messageView = it
        }
        msgView.setFoldType(LoginSettings.getUserLevel())
        msgView.setIClickCallback(this)
        msgView.setOrientation(ScreenUtil.isScreenLandscape())

        val windowParams = WindowParamsFactory.createDefaultLayoutParams()
        messageLayoutParams = windowParams
        windowParams.width = FloatWindowHelper.currentWidth
        windowParams.height = FloatWindowHelper.FLOAT_HEIGHT_DP_C
        // Collapse and expand both restart the hide timer. The collapse button is optional in the
        // layout, while the expand button must be present.
        msgView.findViewById<View>(R.id.contract_btn)?.setOnClickListener {
            onMenuCollapseRequest()
            ReportUtils2.reportEventWithValue("SY/Click/SmallWindow/Close", "手游/点击/悬浮窗/收起菜单")
            ReportUtils2.reportEventWithValue("usr/click/smallwindow-hidedetail", "手游/点击/悬浮窗/收起详情")
        }
        msgView.findViewById<View>(R.id.expand_btn)!!.setOnClickListener {
            onMenuExpandRequest()
            ReportUtils2.reportEventWithValue("SY/Click/SmallWindow/Open", "手游/点击/悬浮窗/展开菜单")
            ReportUtils2.reportEventWithValue("usr/click/smallwindow-showdetail", "手游/点击/悬浮窗/展开详情")
        }
        msgView.visibility = View.GONE
        msgView.onResume()
    }

    /**
     * Counts as an interaction, so the hide timer restarts before the animated collapse.
     */
    fun onMenuCollapseRequest() {
        resetHideTimer()
        collapseMsgView(true)
    }

    /**
     * Shrinks the message view from FLOAT_HEIGHT_DP_A to FLOAT_HEIGHT_DP_C. The window keeps its
     * taller height until the animation ends, so the shrinking view is never clipped. Calls made
     * while animating are ignored.
     */
    fun collapseMsgView(withAnim: Boolean) {
        if (animating || mainButton == null) {
            return
        }
        val view = this.messageView ?: return
        animating = true
        view.setExpandMode(false)
        val params = FrameLayout.LayoutParams(
            FloatWindowHelper.currentWidth, FloatWindowHelper.FLOAT_HEIGHT_DP_C, Gravity.TOP or Gravity.LEFT
        )
        val margin = FloatWindowHelper.getArrowOffsetRect(mainButton, false)
        params.setMargins(margin.left, margin.top, margin.right, margin.bottom)
        val menuParams = toolMenuContainer?.layoutParams as? WindowManager.LayoutParams ?: return

        val collapseRect = FloatWindowHelper.getPopupRect(mainButton, false, 0, 0)
        menuParams.width = collapseRect.width()
        val screenSize = ScreenUtil.getScreenSize()
        // Keeps the window above the bottom edge. For example, with y 1500, height 700 and a 2000
        // px tall screen, the height becomes 500 px.
        if (menuParams.y + menuParams.height > screenSize.y) {
            menuParams.height = screenSize.y - menuParams.y
            updateMenuLayout(menuParams)
        }
        if (withAnim) {
            // 40 integer steps over 200 ms. A value of 20 gives a fraction of 0.5, which puts the
            // height halfway between the two float heights.
            ValueAnimator.ofInt(0, 40)?.apply {
                addUpdateListener {
                    params.height = FloatWindowHelper.lerpInt(
                        it.animatedValue as Int / 40f,
                        FloatWindowHelper.FLOAT_HEIGHT_DP_A,
                        FloatWindowHelper.FLOAT_HEIGHT_DP_C
                    )
                    messageView?.setLayoutParams(params)
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        animating = true
                    }

                    // Only after the animation does the window shrink to the collapsed rect, and
                    // animating is cleared so later requests go through; a cancel does the same.
                    override fun onAnimationEnd(animation: Animator) {
                        toolMenuContainer ?: return
                        menuParams.height = collapseRect.height()
                        updateMenuLayout(menuParams)
                        animating = false
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        toolMenuContainer ?: return
                        menuParams.height = collapseRect.height()
                        updateMenuLayout(menuParams)
                        animating = false
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                        animating = true
                    }
                })
                duration = 200
                start()
            }
        } else {
            // Without animation the window takes the collapsed size at once.
            menuParams.height = collapseRect.height()
            updateMenuLayout(menuParams)
            animating = false
        }
    }

    /**
     * Counts as an interaction, so the hide timer restarts before the animated expand.
     */
    fun onMenuExpandRequest() {
        resetHideTimer()
        expandMsgView(true)
    }

    /**
     * Grows the window to the expanded rect first and then sets the message view to
     * FLOAT_HEIGHT_DP_A, so the taller view fits. Calls made while animating are ignored.
     */
    @Synchronized
    fun expandMsgView(withAnim: Boolean) {
        if (toolMenuContainer == null || mainButton == null) {
            return
        }
        val msgView = this.messageView ?: return
        if (animating) {
            return
        }
        animating = true
        msgView.setExpandMode(true)
        val menuParams = toolMenuContainer?.layoutParams as WindowManager.LayoutParams
        val expandRect =  FloatWindowHelper.getPopupRect(mainButton, true, 0, 0)
        val screenSize = ScreenUtil.getScreenSize()
        // A window that has been pushed below the screen is pulled back up by its own height. For
        // example, with y 2100, height 300 and a 2000 px screen, y becomes 1700.
        if (menuParams.y > screenSize.y) {
            menuParams.y = screenSize.y - menuParams.height
        }
        menuParams.width = expandRect.width()
        menuParams.height = expandRect.height()
        updateMenuLayout(menuParams)

        val height = FloatWindowHelper.FLOAT_HEIGHT_DP_A

        val msgParams = FrameLayout.LayoutParams(FloatWindowHelper.currentWidth, height, Gravity.TOP or Gravity.LEFT)
        val margin = FloatWindowHelper.getArrowOffsetRect(mainButton, true)
        msgParams.setMargins(margin.left, margin.top, margin.right, margin.bottom)
        msgParams.height = height
        messageView?.layoutParams = msgParams

        if (!withAnim) {
            animating = false
            return
        }
        // Reveals the expanded view by scaling its animation view from 0 to 1 with the pivot at
        // the top, so it unrolls downward. The steps are fractions over 40.
        ValueAnimator.ofInt(0, 40)?.run {
            addUpdateListener {
                if (messageView == null) {
                    return@addUpdateListener
                }
                val value = it.animatedValue as Int / 40f
                messageView?.apply {
                    animatonView.pivotY = 0f
                    animatonView.scaleY = value
                }
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    animating = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    animating = false
                }

                override fun onAnimationCancel(animation: Animator) {
                    animating = false
                }

                override fun onAnimationRepeat(animation: Animator) {
                    animating = true
                }
            })
            duration = 200
            start()
            duration = 200
            start()
        }
        // A page-show event is reported when the message tab is selected as the view expands.
        messageView?.run {
            if (isMessageSelected()) {
                ReportUtils2.reportEventWithValue("sys/pageshow/reply/smallwindow", "系统/pv/回复按钮/悬浮窗")
            }
        }
    }

    /**
     * The unread badge appears only while docked and with at least one message. For example, 150
     * shows "99+", 7 shows "7", and 0 hides the badge.
     */
    override fun setNewMsgCount(notSeenCnt: Int) {
        if (pushHidden) {
            return
        }
        newMsgText?.run {
            if (!welted || notSeenCnt <= 0) {
                visibility = View.GONE
                return
            }
            text = if (notSeenCnt > 99) "99+" else "" + notSeenCnt
            visibility = View.VISIBLE
        }
    }

    /**
     * Hiding hides every piece. Showing with push hiding on brings up only the hovering view;
     * otherwise the full tool appears.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        showing = visible
        if (!visible) {
            hideAll()
        } else {
            if (pushHidden) {
                showHovering()
            } else {
                showToolMenuView()
            }
        }
    }

    /**
     * Moves the auto-welt deadline to hideDelayMs from now. If auto welt was already on, it is
     * cleared, which unselects the button and restores the backgrounds.
     */
    fun resetHideTimer() {
        uiHandler.removeMessages(ToolViewHandler.MSG_HIDE)
        uiHandler.sendEmptyMessageDelayed(ToolViewHandler.MSG_HIDE, hideDelayMs)
        if (autoWelt) {
            setAutoWelt(false)
        }
    }

    /**
     * Creates the hovering window once, starting GONE at top-start with wrap-content size, and
     * makes sure the toast view exists too. Failures are logged, and the field may stay null.
     */
    fun addHoveringView() {
        if (hoveringView != null) {
            return
        }
        try {
            hoveringView =
                LayoutInflater.from(context).inflate(R.layout.hyzs_screen_push_view_hovering, null)

            val hoveringParams =
                WindowParamsFactory.createLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            hoveringParams.gravity = Gravity.TOP or Gravity.START
            windowManager?.addView(hoveringView, hoveringParams)

            hoveringView?.visibility = View.GONE
            addToastView()
            L.info(TAG, "addHoveringView：保活...")
        } catch (e: Exception) {
            L.error(TAG, Log.getStackTraceString(e))
        }
    }

    /**
     * Inflates the container, embeds the message view, adds the window near the bottom-left and
     * wires drag and tap handling on both the button and the container. It then asks for the menu
     * entries, which arrive in onFloatingData.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun addToolMenuContainer() {
        val ctx = context ?: return
        val container = LayoutInflater.from(ctx).inflate(R.layout.hyzs_service_tool_menu_layout, null) as FrameLayout
        val msgContainer = container.findViewById<FrameLayout>(R.id.msg_container)!!
        msgContainer.addView(messageView)
        this.toolMenuContainer = container
        val params = FloatingActionButton.FloatParamsFactory.createLayoutParams(
            ctx
        )
        // Start spot: 9 dp from the left and 40 dp plus the button image height above the bottom.
        // The image is decoded only to read its height.
        params.x = ScreenUtil2.dpToPx(9f)
        params.y = ScreenUtil.getScreenSize().y - ScreenUtil2.dpToPx(40f) - BitmapFactory.decodeResource(
            ctx.resources,
            R.drawable.hyzs_start_live_normal
        ).height

        L.info(TAG, "mToolMenuContainer parent null:" + (container.parent == null))
        windowManager?.addView(container, params)
        mainButton = container.findViewById(R.id.tool_main_btn)
        newMsgText = container.findViewById(R.id.tool_new_num)
        autoMsgIcon = container.findViewById(R.id.iv_icon_auto_msg)
        mainButton?.apply {
            // The listener always returns false, so the button still gets its normal touch
            // handling. Each event restarts the hide timer.
            setOnTouchListener(object : View.OnTouchListener {
                private var mLastX = 0f
                private var mLastY = 0f
                private var mDownX = 0f
                private var mDownY = 0f
                private var mDownTime = 0L
                private val clickSpan = 300L
                private val singleClickSpan = 310L

                override fun onTouch(v: View?, event: MotionEvent): Boolean {
                    resetHideTimer()
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            dragging = true;
                            mLastX = event.rawX
                            mLastY = event.rawY
                            mDownX = mLastX
                            mDownY = mLastY
                        }
                        MotionEvent.ACTION_MOVE -> {
                            val dx = event.rawX - mLastX
                            val dy = event.rawY - mLastY
                            if (dx != 0f || dy != 0f) {
                                // A docked button ignores moves under 15 px on both axes. The last
                                // point is not updated then, so small moves add up until one axis
                                // reaches 15 px, which undocks and starts the drag.
                                if (welted) {
                                    if (Math.abs(dx.toDouble()) < 15.0 && Math.abs(dy.toDouble()) < 15.0) {
                                        return false
                                    }
                                    setWelted(false)
                                }
                                FloatWindowHelper.moveWindow(
                                    dx.toInt(),
                                    dy.toInt(),
                                    toolMenuContainer,
                                    windowManager
                                )
                                mLastX = event.rawX
                                mLastY = event.rawY
                            }
                        }
                        MotionEvent.ACTION_UP -> {
                            // Release within 15 px of the down point counts as a tap and is
                            // handled only in full screen. A longer travel ends a drag and checks
                            // docking.
                            if (Math.abs((event.rawX - mDownX).toDouble()) < 15.0 &&
                                Math.abs((event.rawY - mDownY).toDouble()) < 15.0
                            ) {
                                if (fullScreen) {
                                    if (welted) {
                                        // A second tap within clickSpan is a double tap; otherwise the single tap is posted late
                                        val now = System.currentTimeMillis()
                                        // For example, a tap at 1000 ms posts the single tap for
                                        // 1310 ms. A second tap at 1200 ms is 200 ms after the
                                        // first, below 300, so it cancels that single tap and
                                        // toggles the preview at once. mDownTime is updated only
                                        // by docked taps.
                                        if (now - mDownTime < clickSpan) {
                                            uiHandler.removeMessages(ToolViewHandler.MSG_WELT_SINGLE_TAP)
                                            uiHandler.sendEmptyMessage(ToolViewHandler.MSG_WELT_DOUBLE_TAP)
                                        } else {
                                            uiHandler.sendEmptyMessageDelayed(
                                                ToolViewHandler.MSG_WELT_SINGLE_TAP,
                                                singleClickSpan
                                            )
                                        }
                                        mDownTime = now
                                    } else {
                                        // An undocked tap in full screen repositions the menu
                                        // around the button.
                                        showToolMenu()
                                    }
                                }
                            } else {
                                checkWeltAfterDrag(toolMenuContainer)
                            }
                            dragging = false
                        }
                    }
                    return false
                }
            })
        }

        // Dragging the container body moves the window without any slop: any movement undocks it,
        // and release always checks whether it ends on the left edge.
        toolMenuContainer?.setOnTouchListener(object : View.OnTouchListener {
            private var mLastX = 0f
            private var mLastY = 0f

            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                resetHideTimer()
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        dragging = true;
                        mLastX = event.rawX
                        mLastY = event.rawY
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val dx = event.rawX - mLastX
                        val dy = event.rawY - mLastY
                        if (dx != 0f || dy != 0f) {
                            if (welted) {
                                setWelted(false)
                            }
                            resetHideTimer()
                            FloatWindowHelper.moveWindow(
                                dx.toInt(),
                                dy.toInt(),
                                toolMenuContainer,
                                windowManager
                            )
                            mLastX = event.rawX
                            mLastY = event.rawY
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        checkWeltAfterDrag(toolMenuContainer)
                        dragging = false
                    }
                }
                return false
            }
        })
        // A new container needs a new menu, so the entry list that follows will build one instead
        // of updating the old menu.
        menuInitialized = false
        refreshFunctionEntries()
    }

    /**
     * Asks the service for entries with this object as callback; the result comes back through
     * onFloatingData. Audio changes ask again.
     */
    override fun refreshFunctionEntries() {
        ServiceManager.getInstance().getService(IDynamicFloatingService::class.java)?.getFunctionEntryList(this, false)
    }

    /**
     * Builds the menu around the main button with 44 dp icons and the recorded top offset. The
     * list must not be null, which onFloatingData guarantees.
     */
    fun initToolViewMenu(list: MutableList<DynamicFloatingData>?) {
        L.info(TAG, "initToolViewMenu :" + list)
        menuInitialized = true
        val imgSize = DisplayUtil.dpToPx(44f)
        toolMenu = ToolViewMenu(mainButton, list!!, imgSize, imgSize)

        toolMenu?.apply {
            setMenuOffset(topPosition)
            setOnItemClickListener(object : ToolViewMenu.OnItemClick {
                // A click closes an open menu, hands the entry to the action service as a
                // component click from "ToolView", and reports the entry's title.
                override fun onItemClick(view: View?, info: DynamicFloatingData?) {
                    info ?: return
                    toolMenu?.run {
                        if (isMenuOpen) {
                            toggleMenu()
                        }
                    }
                    L.info(TAG, "onToolViewClick:" + info)
                    ServiceManager.getInstance().getService(IHyActionService::class.java)?.run {
                        onComponentInfoClick(
                            info.toComponentInfo(), "ToolView", null
                        )
                    }
                    val obj = JSONObject()
                    try {
                        obj.put("name", info.mTitle)
                        ReportUtils2.reportEventWithFields(
                            "usr/click/float-function/live", "用户/点击/悬浮窗功能/开播中", "", obj.toString()
                        )
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    FloatButtonReporter.reportClick(info.mTitle, info.mStateKey)
                }
            })
        }
        // Each entry is reported once as shown when the menu is built, not when its data is
        // updated later.
        if (!SafeLists.isNullOrEmpty(list)) {
            for (item in list!!) {
                val obj = JSONObject()
                try {
                    obj.put("name", item.mTitle)
                    ReportUtils2.reportEventWithFields(
                        "sys/status/float-function/livestart", "系统/状态/悬浮窗功能/开播时", "", obj.toString()
                    )
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                FloatButtonReporter.reportShow(item.mTitle, item.mStateKey)
            }
        }
    }

    /**
     * Only the menu list is used. The first non-null list builds the menu; later ones replace its
     * data.
     */
    override fun onFloatingData(
        mainTopList: MutableList<DynamicFloatingData>?,
        menuList: MutableList<DynamicFloatingData>?,
        bottomList: MutableList<DynamicFloatingData>?
    ) {
        menuList ?: return
        if (!menuInitialized) {
            initToolViewMenu(menuList)
        } else {
            toolMenu?.setMenuData(menuList)
        }
    }


    /**
     * Repositions the menu around the button. The current showing flag is passed as well.
     */
    override fun showToolMenu() {
        toolMenu?.updateMenuPosition(mainButton, showing)
    }

    /**
     * The alert view is created once, from the application context, and only when overlay
     * permission is granted. Later calls reuse it, so a missing permission yields null only for
     * the first call.
     */
    override fun showAlert(
        title: String,
        msg: String,
        positiveStr: String,
        negativeStr: String,
        closeVisible: Boolean,
        listener: LiveAlertView.OnButtonClickListener
    ): LiveAlertView? {
        if (floatingAlert == null && context != null) {
            if (!PermissionHelper2.createOptions().getOverlayPermission().isGranted()) {
                L.error(TAG, "没有悬浮窗权限")
                return null
            }
            val appContext = context?.applicationContext
            floatingAlert = FloatingAlertView(appContext)
        }
        return floatingAlert?.showAlert(
            title,
            msg,
            positiveStr,
            negativeStr,
            closeVisible,
            listener,
            null
        )
    }

    override fun onResumeHideTimer() {
        resetHideTimer()
    }

    /**
     * Every touch on the message view keeps the tool shown for another hide delay.
     */
    override fun onClick() {
        resetHideTimer()
    }

    /**
     * Shows the message view, or keeps it invisible while push hiding is on, in collapsed mode,
     * and resizes the window to match.
     */
    override fun refreshMsgView() {
        val msgView = messageView ?: return
        if (pushHidden) {
            msgView.visibility = View.INVISIBLE
        } else {
            msgView.visibility = View.VISIBLE
        }
        messageView?.setExpandMode(false)
        refreshMenuPosition()
    }

    override fun setOnlineUser(onlineUser: Int) {
        messageView?.setUserOnline(onlineUser)
        autoToolView?.setUserOnline(onlineUser)
    }

    override fun onAudioChanged() {
        refreshAudioState()
    }

    /**
     * Sends the audio state to both message views and asks for the entries again, since they may
     * depend on it.
     */
    fun refreshAudioState() {
        messageView?.onAudioStateUpdate()
        autoToolView?.onAudioStateUpdate()
        refreshFunctionEntries()
    }

    override fun setMsgVisible(visible: Boolean) {
        messageView?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    override fun setFullScreen(fullScreen: Boolean) {
        this@LiveToolView.fullScreen = fullScreen
    }

    override fun onPushHideChanged(hide: Boolean) {
        if (pushHidden != hide) {
            L.info(TAG, "onEnablePushHideChange isHide->" + hide)
            this@LiveToolView.pushHidden = hide
        }
    }

    /**
     * Stream items are dropped while the tool is hidden, so the message view only gets updates
     * while shown.
     */
    override fun onMsgReceived(item: StreamBase) {
        if (!showing) {
            return
        }
        messageView?.updateStream(item)
    }

    override  fun showToast(msg: String, duration: Int) {
        FloatingViewHelper.showTextForDuration(
            toastView, msg, toastDismissTask, duration
        )
    }

    /**
     * Creates the toast window once. The dismiss task only hides the view; showToast hands the
     * task to the helper for timing, and removeToast cancels it.
     */
    fun addToastView() {
        if (toastView != null) {
            return
        }
        toastView = FloatingViewHelper.showToast(windowManager)
        toastDismissTask = Runnable {
            if (toastView == null) {
                return@Runnable
            }
            toastView?.visibility = View.GONE
        }
    }

    /**
     * A changeAudio value of exactly 0 counts as muted and picks the mute-on tip; any other value
     * picks mute-off. The 3 s toast appears only while the tool is shown.
     */
    override fun onAudioStateUpdate() {
        L.info(TAG, "onAudioStateUpdate")
        refreshAudioState()
        if (isShow()) {
            val tips = if (LiveProperties.changeAudio.get() == 0f) {
                ArkValue.gContext.getString(R.string.hyzs_mute_on_tips)
            } else {
                ArkValue.gContext.getString(R.string.hyzs_mute_off_tips)
            }
            showToast(tips, 3000)
        }
    }


    override fun isShow(): Boolean = showing


    /**
     * Docking on request is refused while a finger is dragging or before the container exists.
     */
    override fun onWeltRequest() {
        if (toolMenuContainer != null && !dragging) {
            setWelted(true)
        }
    }

    interface LiveToolCallBack {
        fun onWeltChanged(welted: Boolean)
    }

    /**
     * Runs on the main looper, so every handled message touches the views on the UI thread.
     */
    class ToolViewHandler(liveToolView: LiveToolView) : Handler(Looper.getMainLooper()) {
        companion object {
            const val MSG_HIDE = 1002
            const val MSG_WELT_DOUBLE_TAP = 1004
            const val MSG_WELT_SINGLE_TAP = 1003
            const val MSG_CHECK_GAME = 1005
        }

        private val liveToolViewRef: WeakReference<LiveToolView> = WeakReference(liveToolView)


        /**
         * Restarts the 4 s check only when game checking is enabled; removing first leaves at most
         * one check pending.
         */
        fun startGameCheck() {
            if (LiveProperties.enableGameCheck.get()) {
                removeMessages(MSG_CHECK_GAME)
                sendEmptyMessageDelayed(
                    MSG_CHECK_GAME,
                    4000
                )
            }
        }

        fun stopGameCheck() {
            if (LiveProperties.enableGameCheck.get()) {
                removeMessages(MSG_CHECK_GAME)
            }
        }

        /**
         * Messages that arrive after the view has been collected are ignored. A game check
         * invalidates the hovering view and schedules the next one, so it repeats every 4 s until
         * stopGameCheck.
         */
        override fun handleMessage(msg: Message) {
            val liveToolView = liveToolViewRef.get() ?: return
            when (msg.what) {
                MSG_WELT_SINGLE_TAP -> {
                    liveToolView.onWeltSingleTap()
                }
                MSG_WELT_DOUBLE_TAP -> {
                    liveToolView.togglePreview()
                }
                MSG_HIDE -> {
                    liveToolView.setAutoWelt(true)
                }
                MSG_CHECK_GAME -> {
                    liveToolView.refreshHovering()
                    startGameCheck()
                }
            }
            super.handleMessage(msg)
        }
    }

    fun refreshHovering() {
        hoveringView?.invalidate()
    }

    /**
     * A single tap on the docked button undocks it.
     */
    fun onWeltSingleTap() {
        setWelted(false)
        ReportUtils2.reportEventWithValue("usr/click/welttap_smallwindow", "手游/点击/悬浮窗/贴边/单击")
    }

    /**
     * Flips auto message preview and saves the choice for the logged-in uid. When turning it on,
     * the last message is shown unless hideMsgNumber is exactly 0, and the count is then reset to
     * 0.
     */
    fun togglePreview() {
        val isShowPreview = !MessageSettings.showAutoMessage.get()
        MessageSettings.showAutoMessage.set(isShowPreview)
        ChannelInfoConfig.setAutoMessageEnabled(LoginApi.getUid(), isShowPreview)
        if (isShowPreview) {
            autoMsgIcon?.visibility = View.GONE
            val hideNum = MessageSettings.hideMsgNumber.get()
            if (null == hideNum || hideNum != 0) {
                autoToolView?.showLastMessage()
            }
            MessageSettings.hideMsgNumber.set(0)
            ReportUtils2.reportEventWithValue("SY/Click/SmallWindow/OpenPreview", "手游/状态/悬浮窗/开启消息预览")
        } else {
            autoMsgIcon?.visibility = View.VISIBLE
            ReportUtils2.reportEventWithValue("SY/Click/SmallWindow/ClosePreview", "手游/状态/悬浮窗/关闭消息预览")
        }
    }

    /**
     * Hides the message view and shrinks the container to wrap content. Before that its spot is
     * clamped so the smaller window stays on screen.
     */
    fun hideMsgView() {
        if (messageView == null || toolMenuContainer == null) {
            return
        }
        messageView?.apply {
            visibility = View.GONE
            val params = toolMenuContainer?.layoutParams as WindowManager.LayoutParams
            params.run {
                val point = FloatWindowHelper.keepPointOnScreen(x, y, toolMenuContainer)
                x = point.x
                y = point.y
                width = FrameLayout.LayoutParams.WRAP_CONTENT
                height = FrameLayout.LayoutParams.WRAP_CONTENT
                updateMenuLayout(this)
            }
        }
    }

    /**
     * False is used when docking, to hide the message view; true undocks and shows it again.
     */
    fun switchMsgMode(toSysMsg: Boolean) {
        if (toSysMsg) {
            setWelted(false)
            refreshMsgView()
        } else {
            hideMsgView()
        }
    }

    /**
     * Only shown while docked. After the first placement, a layout listener on the container moves
     * the guide along with every later layout until removeGuideContainer unhooks it.
     */
    override fun showPreviewGuide() {
        if (!welted) {
            return
        }
        updateGuideLayout()

        if (guideLayoutListener == null && mainButton != null) {
            guideLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { updateGuideLayout() }
            toolMenuContainer?.viewTreeObserver?.addOnGlobalLayoutListener(guideLayoutListener)
        }
        ReportUtils2.reportEventWithValue("SY/Click/SmallWindow/PreviewGuide", "手游/状态/悬浮窗/消息预览新手引导")
    }

    /**
     * Places the preview guide next to the container. When the container sits more than 118 dp
     * from the top, the down layout is placed above it; otherwise the other layout is placed just
     * below it.
     */
    fun updateGuideLayout() {
        val container = toolMenuContainer ?: return
        val menuLayoutParams = container.layoutParams as WindowManager.LayoutParams
        val isShowUp = menuLayoutParams.y > ScreenUtil2.dpToPx(118f)
        var isAdd = false
        // An existing guide with the id checked for the current side is detached and replaced by a
        // new inflation. Any other existing guide is only moved, and isAdd decides between addView
        // and updateViewLayout.
        guideContainer?.run {
            if (isShowUp && id == R.id.rl_guide_up) {
                isAdd = true
                if (parent != null) windowManager?.removeView(this)
                guideContainer = LayoutInflater.from(this@LiveToolView.context). inflate(if (isShowUp) R.layout.hyzs_guide_tool_msg_auto_down_layout else R.layout.hyzs_guide_tool_msg_auto_layout, null)
            } else if (!isShowUp && id == R.id.rl_guide_down){
                isAdd = true
                if (parent != null) windowManager?.removeView(this)
                guideContainer = LayoutInflater.from(this@LiveToolView.context). inflate(if (isShowUp) R.layout.hyzs_guide_tool_msg_auto_down_layout else R.layout.hyzs_guide_tool_msg_auto_layout, null)
            }

        } ?: kotlin.run {
            isAdd = true
            guideContainer = LayoutInflater.from(context). inflate(if (isShowUp) R.layout.hyzs_guide_tool_msg_auto_down_layout else R.layout.hyzs_guide_tool_msg_auto_layout, null)
        }
        val tipsText = guideContainer?.findViewById<TextView?>(R.id.tv_tips)
        val tips = guideContainer!!.resources.getString(R.string.hyzs_msg_tool_auto_guide_tips)
        val twoClick = "双击"
        val twoClickPos = tips.indexOf(twoClick)
        val tipsSpan = SpannableString(tips)
        // Colors the twoClick substring of the tips with a fixed foreground color when it is found
        // before the last character.
        if (twoClickPos >= 0 && twoClickPos + twoClick.length < tipsSpan.length) {
            val insertSpan: Any = ForegroundColorSpan(0xffffa200.toInt())
            tipsSpan.setSpan(insertSpan, twoClickPos, twoClickPos + twoClick.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
        tipsText?.text = tipsSpan
        guideContainer?.findViewById<View>(R.id.iv_close)?.setOnClickListener {
            removeGuideContainer()
        }
        val tipLayoutParams = FloatingActionButton.FloatParamsFactory.createLayoutParams(
            context
        )
        tipLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        tipLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        tipLayoutParams.x += ScreenUtil2.dpToPx(10f)
        // For example, with the container at y 600, height 200 and 118 dp = 354 px, the upper
        // guide sits at 446; for a container near the top it sits at y + 200.
        tipLayoutParams.y = if (isShowUp) menuLayoutParams.y + container.height - ScreenUtil2.dpToPx(118f) else menuLayoutParams.y + container.height
        if (isAdd) {
            windowManager?.addView(guideContainer, tipLayoutParams)
        } else {
            windowManager?.updateViewLayout(guideContainer, tipLayoutParams)
        }
    }
}
