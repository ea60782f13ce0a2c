/*
 * Hosts the smart assistant screen: it inflates a layout with a figure panel, a sticker view whose
 * bars are hidden and a game preview, and links an assist preview manager from
 * SmartAssistGameConfig to preview touches, a controller panel and drag feedback from the delete
 * area. Construction runs setupViews, which ends with setupAssistPreview; that waits for the first
 * layout pass, derives a normalized editable rectangle, then registers this view as the assist
 * callback and enables the assist. Placing a cartoon asset shows the controller entry, and
 * dropping the assist on the delete area hides it. Detaching undoes all of this and ends the game
 * session.
 */
package com.dallevex.live.assist.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import app.assist2.RectHelper
import app.device.ImagePicker
import app.preview.MediaProjectionPreviewStream
import beauty3.StickerManager
import cartoon.CartoonTalnoZa
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.common.ImagePickerActivity
import com.duowan.live.common.framework.ILifeCycle
import com.dallevex.game.virtual.util.SolriDexSessionUtil
import com.dallevex.live.assist.api.AssistCallback
import com.dallevex.live.assist.api.IAssistPreviewManager
import com.dallevex.live.assist.api.ISmartVirtual
import com.dallevex.live.assist.api.ISmartVirtualCartoonView
import com.dallevex.live.assist.api.SmartAssistApiConfig
import com.dallevex.live.assist.api.SmartAssistGameConfig
import com.dallevex.live.assist.controller.layout.AssistControllerLayout
import com.dallevex.live.assist.report.AssistReporter
import com.dallevex.live.base.ui.bindView
import com.dallevex.live.textwidget.manager.PluginGameViewManager
import com.dallevex.live.textwidget.view.LivingStickerView
import com.dallevex.live.textwidget.view.plugin.PluginLayout
import com.dallevex.live.textwidget.view.widget.GamePreviewTextureView
import com.dallevex.live.ui.LbTopSnackBar
import com.dallevex.live.ui.TopSnackBar
import com.dallevex.live.view.DeleteAreaView

/**
 * mContext is cast to Activity in cartoonGoAlbum and showLoading, so this view must be built with
 * an Activity context or those calls throw ClassCastException.
 */
class DalvaNixLayout @JvmOverloads constructor(private val mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(mContext, attrs, defStyleAttr), ISmartVirtual, ILifeCycle, AssistCallback {

    private val layoutSmartVirtual : SmartFigureLayout by bindView(R.id.layout_smart_virtual)
    private val livingStickerView : LivingStickerView by bindView(R.id.living_sticker_view)
    private val tvBack : ImageView by bindView(R.id.tv_back)

    /**
     * Stays null if the sticker view has no plugin_layout child; every use is null-safe, so drag
     * feedback is then silently skipped.
     */
    private var pluginLayout: PluginLayout? = null
    private var pluginGameViewManager: PluginGameViewManager? = null
    var iDalvaNixLayout: IDalvaNixLayout? = null
    /**
     * Null when no render manager supplier is configured or it returns none; touches, editing area
     * and teardown then do nothing for the assist.
     */
    private var assistPreviewManager: IAssistPreviewManager? = null
    private var assistControllerLayout : AssistControllerLayout? = null
    private var controllerEnterView: TextView? = null
    private var controllerGroup : Group? = null
    /**
     * Created lazily by showLoading and reused afterwards, so the loading bar is built only once.
     */
    var mTopSnackBar: TopSnackBar? = null

    /**
     * setupViews runs during construction, so every bound child and listener exists before any
     * caller can reach this view.
     */
    init {
        setupViews()
    }

    private fun setupViews(){
        SmartAssistApiConfig.setIsThemeLayout(false)
        // attachToRoot is true, so the inflated views become children of this layout, which the
        // findViewById calls further down rely on.
        LayoutInflater.from(mContext).inflate(R.layout.hyzs_layout_smart_assistant, this, true)
        // Gives layoutSmartVirtual this view as its ISmartVirtual, the object that receives the
        // album, cartoon and loading requests implemented below.
        layoutSmartVirtual.setCb(this)
        layoutSmartVirtual.visibility = View.VISIBLE

        // Kept so that exitPreview can run the sticker conflict check later.
        pluginGameViewManager = livingStickerView.pluginGameViewManager
        //隐藏bar
        livingStickerView.findViewById<View>(R.id.stc_sticker)?.visibility = View.INVISIBLE
        livingStickerView.findViewById<View>(R.id.iv_back)?.visibility = View.INVISIBLE
        livingStickerView.findViewById<View>(R.id.root_view)?.background = null
        // Click input on the plugin layout is turned off; the layout is still used for the delete
        // area that onAssistMove and onAssistStopMove drive.
        pluginLayout = livingStickerView.findViewById<PluginLayout>(R.id.plugin_layout)?.apply {
            setCanClickInput(false)
        }

        livingStickerView.onStart()
        livingStickerView.resetStickers()

        // With no game preview stream the sticker view gets none, and setupAssistPreview then
        // passes a null render stream to the supplier.
        val mediaProjectDataPreviewStream = StickerManager.getInstance().gamePreviewStream
        if (mediaProjectDataPreviewStream != null) {
            livingStickerView.setGamePreviewStream(mediaProjectDataPreviewStream)
        }

        // Game preview touches go to the assist manager; a null event or a missing manager returns
        // false, so the touch is left unconsumed.
        livingStickerView.setGamePreviewTouchCallback(object : LivingStickerView.GamePreviewTouchCallback{
            override fun onPreviewTouch(event: MotionEvent?, v: View?): Boolean {
                if (event != null) {
                    return assistPreviewManager?.onTouchEvent(event) ?: false
                }
                return false
            }

        })

        tvBack.setOnClickListener {
            exitPreview()
        }

        assistControllerLayout = findViewById(R.id.layout_assist_controller)
        // The entry is only shown when a smartAssistConfig exists.
        controllerEnterView = findViewById<TextView?>(R.id.tv_controller_enter)?.apply {
            visibility = if (SmartAssistApiConfig.smartAssistConfig == null) View.GONE else View.VISIBLE
            // Entry and controller group are switched in opposite directions here and in the back
            // button below, so only one of them is visible at a time.
            setOnClickListener {
                controllerEnterView?.visibility = View.GONE
                showController()
            }
        }
        controllerGroup = findViewById(R.id.group_controller)
        findViewById<View>(R.id.view_controller_back).setOnClickListener {
            controllerEnterView?.visibility = View.VISIBLE
            hideController()
        }

        // Runs after assistControllerLayout is looked up, because setupAssistPreview assigns its
        // controllerManager.
        setupAssistPreview()

        AssistReporter.reportEntranceClick(false)
    }

    fun getSmartVirtualLayout(): SmartFigureLayout {
        return layoutSmartVirtual
    }

    override fun onAssistClick() {
    }

    /**
     * While the assist is dragged, the delete area is shown and marked selected when deleteAreaTop
     * is greater than the assist's top edge; for example 200 against a top of 150 selects it,
     * against 250 it does not.
     */
    override fun onAssistMove(assistRect: Rect) {
        pluginLayout?.setDeleteAreaVisibility(true)
        pluginLayout?.getDeleteAreaDrawer()?.run {
            pluginLayout?.setDeleteAreaSelect(deleteAreaTop() > assistRect.top)
        }
    }

    /**
     * On release, the same comparison decides the result: true means the assist ended over the
     * delete area, and then the controller and its entry are both hidden. If pluginLayout or its
     * drawer is null, it returns false.
     */
    override fun onAssistStopMove(assistRect: Rect): Boolean {
        var handled = false
        pluginLayout?.setDeleteAreaVisibility(false)
        pluginLayout?.getDeleteAreaDrawer()?.run {
            if (deleteAreaTop() > assistRect.top) {
                handled = true
                controllerEnterView?.visibility = View.GONE
                hideController()
            }
        }
        return handled
    }

    /**
     * Opens the album from the hosting Activity with request code 4098, so the picked image comes
     * back through that Activity's result.
     */
    override fun cartoonGoAlbum(launchTailor: Boolean, aspectX: Int, aspectY: Int) {
        ImagePicker.openAlbum(mContext as Activity, 4098, ImagePickerActivity.PICTYPE_ALBUM, launchTailor, aspectX, aspectY, "key_authorization_photo_livespecialeffects")
    }

    override fun addCartoonVirtual(viewModel: ISmartVirtualCartoonView, path: String, picNum: String, picType: String, orient: String, picParam: String) {
        // Without an assist rectangle, nothing is placed and only an error is logged.
        val rect = RectHelper.getAssistRect()
        if (rect == null) {
            L.error(LOG_TAG, "addCartoonVirtual, get rect is null.")
            return
        }

        assistPreviewManager?.setAssistWithPreviewRect(path, picNum, orient, rect, picType)

        // The entry is offered only while the controller itself is closed, which keeps the two
        // from being visible together.
        if (controllerGroup?.visibility != View.VISIBLE) {
            controllerEnterView?.visibility = View.VISIBLE
        }
    }

    override fun showLoading() {
        if (mTopSnackBar == null) {
            mTopSnackBar = TopSnackBar.makeWithFlags(mContext as Activity, LbTopSnackBar.permanentDuration, true, R.layout.hyzs_ai_comic_loading)
        }
        // Shows the bar only when it is not already showing, so repeated calls do not show it
        // again.
        if (!mTopSnackBar?.isShowing!!) {
            mTopSnackBar?.show()
        }
    }

    override fun dismissLoading() {
        mTopSnackBar?.hide()
    }


    /**
     * Called from onDetachedFromWindow; it disables cartoon mode and cancels the session.
     */
    fun stopGameSession() {
        CartoonTalnoZa.setCartoonEnabled(false)
        SolriDexSessionUtil.cancelZennoRio()
    }

    /**
     * startEditing and finishEditing are paired with the group's visibility, so editing runs only
     * while the controller is on screen.
     */
    fun showController() {
        controllerGroup?.visibility = View.VISIBLE
        assistControllerLayout?.startEditing()
    }

    fun hideController() {
        controllerGroup?.visibility = View.GONE
        assistControllerLayout?.finishEditing()
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setupAssistPreview() {
        // The safe cast gives null when there is no stream or it is not a
        // MediaProjectionPreviewStream; the render stream passed on is then null.
        val mediaProjectDataPreviewStream = StickerManager.getInstance().gamePreviewStream as? MediaProjectionPreviewStream
        assistPreviewManager = SmartAssistGameConfig.assistRenderManagerSupplier?.getAssistRenderManager(mediaProjectDataPreviewStream?.getRenderStream())
        assistControllerLayout?.controllerManager = assistPreviewManager?.assistControllerManager

        // 等布局大小确定后，再刷新素材预览
        layoutSmartVirtual.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself on the first callback, so the crop is computed once
                // for the first measured size.
                layoutSmartVirtual.viewTreeObserver.removeOnGlobalLayoutListener(this)

                val stickView = livingStickerView?.findViewById<GamePreviewTextureView>(R.id.sv_game_preview)
                if (stickView != null) {
                    val widgetWidth = stickView.width
                    val widgetHeight = stickView.height
                    val smartVirtualWidth = layoutSmartVirtual.width
                    val smartVirtualHeight = layoutSmartVirtual.height
                    var cropLeft = 0f
                    val cropRight: Float
                    val cropTop: Float
                    val cropBottom: Float
                    val cropScale: Float

                    // Wide preview: the unused width share becomes the scale, centered vertically.
                    // For example, with a width of 1000, a height of 500 and a panel width of 600,
                    // the scale is 0.4, top 0.3, bottom 0.7, left 0 and right 0.4.
                    if (widgetWidth > widgetHeight && widgetWidth > 0) {
                        cropRight = (widgetWidth - smartVirtualWidth) * 1.0f / widgetWidth
                        cropTop = (1 - cropRight) / 2
                        cropBottom = cropTop + cropRight
                        cropScale = cropRight
                    } else if (widgetHeight > 0) {
                        cropScale = (widgetHeight - smartVirtualHeight) * 1.0f / widgetHeight
                        cropLeft = (1 - cropScale) / 2
                        cropTop = 0.0f
                        cropRight = cropLeft + cropScale
                        cropBottom = cropScale
                    } else {
                        // A zero-size preview leaves the assist unconfigured and without a
                        // callback, and because the listener is already removed, no later layout
                        // pass retries.
                        return
                    }
                    // Size, editable area and callback are set before updateAssist(true), so the
                    // assist starts with its bounds known.
                    assistPreviewManager?.setPreviewSize(stickView.width, stickView.height)
                    assistPreviewManager?.setEditableArea(RectF(cropLeft, cropTop, cropRight, cropBottom), cropScale)
                    assistPreviewManager?.setAssistCallback(this@DalvaNixLayout)
                    assistPreviewManager?.updateAssist(true)
                }
            }
        })
    }

    override fun onDetachedFromWindow() {
        // The callback is cleared first, so no drag events reach this view while it is being torn
        // down.
        assistPreviewManager?.setAssistCallback(null)
        super.onDetachedFromWindow()
        livingStickerView.onDestroy()
        // The assist is disabled before its stream's preview is stopped, and the manager is then
        // handed back to the supplier.
        assistPreviewManager?.let {
            it.updateAssist(false)
            if (it.assistStream != null) {
                it.assistStream?.stopAssistPreview()
            }
        }
        SmartAssistGameConfig.assistRenderManagerSupplier?.releaseRenderManager(assistPreviewManager)
        stopGameSession()
    }

    override fun onPause() {
        livingStickerView.onResume()
    }

    override fun onResume() {
        livingStickerView.onEnter()
    }

    /**
     * Back only runs the sticker conflict check on the plugin game view manager.
     */
    fun exitPreview() {
        pluginGameViewManager?.checkStickerConflicts()
    }

    /**
     * The delete area is drawn from the top of the plugin layout down to its height, the edge that
     * PluginLayout tests a dragged sticker against.
     */
    private fun DeleteAreaView.deleteAreaTop(): Int = getHeight()

    interface IDalvaNixLayout {
    }

    companion object {
        /**
         * Used by L.error when addCartoonVirtual finds no assist rectangle.
         */
        private const val LOG_TAG = "DalvaNixLayout"
    }

}
