/*
 * Implements the interact entrance as a view container built from an inflated item layout. It
 * shows either a round icon or a custom view embedded beneath it. It also shows a state label
 * whose text, visibility and style are mirrored into an optional MutableLiveData bound through
 * bindStateData, and one tip bubble at a time that can close itself. The tipShowing flag and the
 * shared hideTipRunnable tie showTip and hideTip together.
 */
package com.dallevex.live.interact

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import com.duowan.auk.ui.utils.UIUtils
import com.duowan.live.R
import com.duowan.live.R.id as ViewIds
import com.duowan.live.common.framework.BasePresenter
import com.duowan.live.common.framework.BaseViewContainer
import com.duowan.live.common.widget.CircleImageView
import com.duowan.live.one.util.DisplayUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dallevex.ciku.reddot.RedDotView
import com.dallevex.live.base.ui.bindView
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo
import com.dallevex.live.interact.game.api.bean.StateData
import app.live.dialog.DrawableFactory
import reddot.RedDotData
import util.SafeMaps

class InteractItemContainer: BaseViewContainer<BasePresenter>, IInteractFastEntrance {

    private val ivItemIcon: CircleImageView by bindView(ViewIds.civ_item)
    private val ivBgIcon: CircleImageView by bindView(ViewIds.civ_bg)
    private val tvState: TextView by bindView(ViewIds.tv_state)
    private val rdvItem: RedDotView by bindView(ViewIds.rdv_item)
    private val rlRootView : ConstraintLayout by bindView(ViewIds.rl_root_view);
    private val tvTip : TextView by bindView(R.id.tv_tip);
    private val tvAction : TextView by bindView(R.id.tv_action);
    private val vTriangle : View by bindView(R.id.v_triangle);
    private val clTip : LinearLayout by bindView(R.id.cl_tip)
    private val flState : FrameLayout by bindView(R.id.fl_state);
    /**
     * When true, showTip returns early; only hideTip sets it back to false.
     */
    private var tipShowing = false
    /**
     * Kept as a single instance so hideTip can cancel exactly the runnable that showTip posted.
     */
    private val hideTipRunnable = Runnable { hideTip() }
    var mInfo: BaseComponentInfo? = null
    override var componentInfo: BaseComponentInfo?
        get() = mInfo
        set(value) {mInfo = value}
    /**
     * Applied as the icon's transparent border width whenever a bitmap or resource icon is set.
     */
    var iconPadding = 0;
    /**
     * When no LiveData is bound, each ?. call is skipped and only the views change.
     */
    var stateData: MutableLiveData<StateData>? = null;

    /**
     * Starts at construction time. showTip moves it forward by autoCloseDelay; with a delay of
     * 3000 it lands 3000 ms after the call.
     */
    var lastShowTipTime = System.currentTimeMillis()
        private set


    override var runningHeavy: Int = 0

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle)

    override fun createPresenter(): BasePresenter? {
        return null
    }

    override fun setItemBitmap(content: Bitmap?) {
        ivItemIcon.setBorderWidth(iconPadding)
        ivItemIcon.setBorderColor(context.resources.getColor(R.color.transparent))
        ivBgIcon.setBorderWidth(0)
        ivItemIcon.setImageBitmap(content)
    }

    /**
     * Undoes addViewToRoot by making both icons visible again.
     */
    override fun removeCustomView(view: View) {
        rlRootView.removeView(view);
        ivBgIcon?.visibility = View.VISIBLE
        ivItemIcon?.visibility  = View.VISIBLE
    }

    override fun clearRedDot() {
        rdvItem?.setRedDotId(RedDotData.NO_PARENT)
    }



    override fun setItemIconRes(res: Int) {
        ivItemIcon.setBorderWidth(iconPadding)
        ivItemIcon.setBorderColor(context.resources.getColor(R.color.transparent))
        ivBgIcon.setBorderWidth(0)
        ivItemIcon.setImageResource(res);
    }

    override fun addCustomView(sdkRender: View) {
        // Custom views always get a fixed 60 by 60 dp size.
        addViewToRoot(sdkRender, 60f, 60f);
    }

    /**
     * Content may be a JSON object whose "content" key is displayed. {"content":"Live"} shows
     * Live, an object without that key shows an empty label, and content that makes parsing throw
     * is shown as it is. The LiveData always stores the raw content, not the extracted text.
     */
    override fun setStateText(content: String) {
        // 设置状态区域显示状态信息
        var text = content
        try {
            text = SafeMaps.get(
                Gson().fromJson<Map<String, String?>>(
                    content,
                    StringMapTypeToken().type
                ), "content", ""
            ) ?: ""
        } catch (e: Exception) {
        }
        tvState.visibility = View.VISIBLE
        tvState.text = text
        //如果当前气泡不存在，创建
        if (stateData?.value == null) {
            // A new bubble starts visible with style 1.
            stateData?.setValue(StateData(true, content,
                1
            ))
        } else {
            stateData?.value?.let {
                it.text = content
                it.visible = true
                // The same mutated instance is set again so observers are notified.
                // LiveData.setValue must run on the main thread.
                stateData?.setValue(it)
            }
        }
    }

    /**
     * A call made while a tip is already showing is dropped, not queued.
     */
    override fun showTip(data: InteractTipData) {
        if (tipShowing) {
            return
        }
        tipShowing = true;

        lastShowTipTime = System.currentTimeMillis() + data.autoCloseDelay;

        tvTip.visibility = View.VISIBLE;
        // The text may be up to 221 dp wide, narrowed to 150 dp when an action button takes room
        // beside it.
        tvTip.maxWidth = DisplayUtil.dpToPx(221f);
        tvTip.text = data.text;
        tvTip.setTextColor(data.strokeColor);
        clTip.background = DrawableFactory.createRoundGradient(data.backgroundColors)
        clTip.visibility = View.VISIBLE;

        if (data.actionCallback != null) {
            tvAction.visibility = View.VISIBLE;
            tvAction.text = data.actionText;
            tvAction.setTextColor(data.textColor)
            tvAction.background = data.icon ?: DrawableFactory.createGradientDrawable(data.gradientColors)
            tvAction.setOnClickListener {
                data.actionCallback?.doAction();
            };
            tvTip.maxWidth = DisplayUtil.dpToPx(150f);
            // The empty listener makes the tip text clickable, so taps on it are consumed there
            // and do not reach the views behind it.
            tvTip.setOnClickListener {
            }
        }
        // backgroundColors must not be empty, because last() throws on an empty collection.
        vTriangle.background = DrawableFactory.createTriangleDrawable(data.backgroundColors.last());
        vTriangle.visibility =  View.VISIBLE;
        // The tip hides after its own auto close delay.
        if (data.autoClose) {
            // Posting on tvTip lets hideTip cancel the pending hide through removeCallbacks on the
            // same view.
            tvTip.postDelayed(hideTipRunnable, data.autoCloseDelay.toLong())
        }
    }

    /**
     * A value of 0 means the parent, so the view is pinned to the root's left, right and top.
     * Index 0 puts it under the other children, and both icons are hidden while it is present.
     */
    fun addViewToRoot(sdkRender: View, width: Float, height: Float) {
        val layoutParams = ConstraintLayout.LayoutParams(DisplayUtil.dpToPx(width),
            DisplayUtil.dpToPx(height))
        layoutParams.bottomMargin = 0;
        layoutParams.topMargin = 0;
        layoutParams.rightMargin = 0;
        layoutParams.leftToLeft = 0;
        layoutParams.rightToRight = 0;
        layoutParams.topToTop = 0;
        sdkRender.layoutParams = layoutParams
        rlRootView.addView(sdkRender,0)
        ivBgIcon?.visibility = View.GONE
        ivItemIcon?.visibility  = View.GONE
    }
    /**
     * The subclass keeps the generic Map type so Gson can deserialize into it.
     */
    class StringMapTypeToken :
        TypeToken<Map<String, String?>?>()

    override fun hide() {
        visibility = View.GONE
    }

    fun bindStateData(data: MutableLiveData<StateData>) {
        this.stateData = data;
    }

    override fun init() {
        UIUtils.inflate(context, R.layout.hyzs_interact_item_layout, this, true)
    }

    /**
     * An existing StateData is marked invisible and set again; when there is none, null is set
     * again.
     */
    override fun hideState() {
        tvState.visibility = View.GONE
        //如果关闭了气泡状态，更新数据
        if (stateData?.value != null) {
            stateData?.value?.let {
                it.visible = false
                stateData?.setValue(it)
            }
        }else {
            stateData?.setValue(null)
        }
    }

    fun hideTip() {
        // Cancelling first keeps a pending auto close from running after a manual hide. Resetting
        // tipShowing lets the next showTip display.
        tvTip.removeCallbacks(hideTipRunnable)
        tipShowing = false;
        clTip.visibility = View.GONE;
        tvTip.visibility = View.GONE;
        tvAction.visibility  = View.GONE;
        vTriangle.visibility = View.GONE;

    }

    fun isTipShowing(): Boolean {
        return tipShowing;
    }

    override fun setEntranceClickListener(listener: View.OnClickListener) {
        // Only the state frame receives the listener, not the whole container.
        flState.setOnClickListener(listener)
    }

    fun setRedDotId(childRedDotId: Int) {
        rdvItem.setRedDotId(childRedDotId)
    }

    /**
     * Style 2 gives a red background and 1 a blue one. Other values keep the current background
     * but are still stored in an existing StateData.
     */
    override fun setStateStyle(style: Int) {
        // 设置状态气泡样式
        when (style) {
            2 -> tvState.background = resources.getDrawable(
                R.drawable.hyzs_bg_intearct_item_state_red,
                null
            )
            1 -> tvState.background = resources.getDrawable(
                R.drawable.hyzs_bg_intearct_item_state_blue,
                null
            )
        }
        if (stateData?.value == null) {
            stateData?.setValue(null)
        } else {
            stateData?.value?.let {
                it.style = style
                stateData?.setValue(it)
            }
        }
    }

    override fun show() {
        setVisibility(View.VISIBLE)
    }
}
