/*
 * A settings panel that binds five switches and two threshold labels to fields of
 * SmartAssistConfig. At inflation it copies each stored flag into its switch, then attaches
 * listeners that write the new state back and, when a switch turns on, ask controllerManager to
 * show a matching sample message. The gift and enter labels open one shared ScSelectorLayout
 * overlay, and a per-list callback then stores the chosen threshold and label. startEditing and
 * finishEditing toggle the manager's editing flag, and detaching from the window also finishes
 * editing.
 */
package com.dallevex.live.assist.controller.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.Switch
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.constraintlayout.widget.Group

import assist.AssistConstants
import assist.SmartAssistConfig

import com.duowan.live.R
import com.dallevex.live.assist.api.IAssistControllerManager

import app.presenter2.WebUrls

import util.SafeLists

class AssistControllerLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private var sceneSwitch: Switch? = null
    private var sceneGroup: Group? = null

    private var giftSwitch: Switch? = null
    private var giftValueText: TextView? = null

    private var activeSwitch: Switch? = null

    private var enterSwitch: Switch? = null
    private var enterValueText: TextView? = null

    private var shareSubscribeSwitch: Switch? = null

    private var selectorLayout: ScSelectorLayout? = null

    /**
     * Assigned by the owner after construction; every call through it is null-safe, so toggles
     * made before assignment only update the config.
     */
    var controllerManager: IAssistControllerManager? = null

    init {
        initViews()
    }

    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.hyzs_container_scene_controller, this)

        sceneGroup = findViewById(R.id.group_scene_controller)
        sceneSwitch = findViewById(R.id.switch_scene_controller)
        // The stored state is applied before the listener is attached, so restoring it writes
        // nothing back and shows no preview.
        sceneSwitch?.let {
            it.isChecked = SmartAssistConfig.controllerSwitch
        }
        // The scene group's visibility always follows the scene switch, both here and in the
        // listener below.
        sceneGroup?.visibility = if (sceneSwitch?.isChecked == true) VISIBLE else GONE

        sceneSwitch?.setOnCheckedChangeListener { buttonView, isChecked ->
            SmartAssistConfig.controllerSwitch = isChecked
            sceneGroup?.visibility = if (isChecked) VISIBLE else GONE

            // Turning the scene switch on shows the active preview; turning it off asks the
            // manager to hide with false.
            if (isChecked) {
                controllerManager?.showActive()
            } else {
                controllerManager?.hideAction(false)
            }
        }

        giftSwitch = findViewById(R.id.switch_sc_gift)
        giftSwitch?.let {
            it.isChecked = SmartAssistConfig.giftSwitch
        }
        giftSwitch?.setOnCheckedChangeListener { buttonView, isChecked ->
            SmartAssistConfig.giftSwitch = isChecked
            if (isChecked) {
                controllerManager?.showThxGift("小虎牙", "藏宝图")
            }
        }

        giftValueText = findViewById(R.id.tv_sc_gift_value)

        val thresholdValues = AssistConstants.giftThresholdValues
        val thresholdValue = SmartAssistConfig.giftThreshold
        // The label is looked up at the same index as the stored threshold, so giftThresholdValues
        // and giftLabels must stay parallel lists in the same order; null is the fallback label.
        val thresholdPosition = SafeLists.indexOf(thresholdValues, thresholdValue)
        giftValueText?.text = SafeLists.get(
            AssistConstants.giftLabels, thresholdPosition, null
        )
        giftValueText?.setOnClickListener {
            // The index is recomputed on each tap because a callback may have changed the stored
            // threshold since inflation.
            showSelector(
                R.string.hyzs_sc_gift_value_tips,
                AssistConstants.giftLabels,
                SafeLists.indexOf(AssistConstants.giftThresholdValues, SmartAssistConfig.giftThreshold),
                GiftValueCallback(this)
            )
        }


        enterSwitch = findViewById(R.id.switch_sc_enter)
        enterSwitch?.let {
            it.isChecked = SmartAssistConfig.enterSwitch
        }
        enterSwitch?.setOnCheckedChangeListener { buttonView, isChecked ->
            SmartAssistConfig.enterSwitch = isChecked
            if (isChecked) {
                controllerManager?.showWecEnter("小虎牙")
            }
        }
        enterValueText = findViewById(R.id.tv_sc_enter_value)
        val enterValues = AssistConstants.enterThresholdValues
        val enterValue = SmartAssistConfig.enterThreshold
        // The enter label is resolved the same way, from the parallel lists enterThresholdValues
        // and enterLabels.
        val enterPosition = SafeLists.indexOf(enterValues, enterValue)
        enterValueText?.text = SafeLists.get(
            AssistConstants.enterLabels, enterPosition, null
        )
        enterValueText?.setOnClickListener {
            showSelector(
                R.string.hyzs_sc_enter_value_tips,
                AssistConstants.enterLabels,
                SafeLists.indexOf(AssistConstants.enterThresholdValues, SmartAssistConfig.enterThreshold),
                EnterValueCallback(this)
            )
        }


        activeSwitch = findViewById(R.id.switch_sc_active)
        activeSwitch?.let {
            it.isChecked = SmartAssistConfig.activeSwitch
        }
        activeSwitch?.setOnCheckedChangeListener { buttonView, isChecked ->
            SmartAssistConfig.activeSwitch = isChecked
            if (isChecked) {
                controllerManager?.showActive()
            }
        }

        shareSubscribeSwitch = findViewById(R.id.switch_sc_share_subscribe)
        shareSubscribeSwitch?.let {
            it.isChecked = SmartAssistConfig.shareSubSwitch
        }
        shareSubscribeSwitch?.setOnCheckedChangeListener { buttonView, isChecked ->
            SmartAssistConfig.shareSubSwitch = isChecked
            if (isChecked) {
                // The range excludes 2, so this picks 0 or 1, choosing either a subscribe or a
                // share thanks preview.
                when ((0 until 2).random()) {
                    0 -> {
                        // 显示订阅感谢
                        controllerManager?.showThxSubscribe("小虎牙")
                    }
                    else -> {
                        // 显示分享感谢
                        controllerManager?.showThxShare("小虎牙")
                    }
                }
            }
        }

        // The wording is chosen once, when the view is inflated; a later change to enableFollow
        // does not update it.
        findViewById<TextView>(R.id.tv_sc_share_subscribe)?.setText(if (WebUrls.enableFollow.get()) R.string.hyzs_sc_share_follow else R.string.hyzs_sc_share_subscribe)

    }

    override fun onDetachedFromWindow() {
        // Editing is finished before the view detaches, so a selection still open in the wheel is
        // committed through its callback.
        finishEditing()
        super.onDetachedFromWindow()
    }

    /**
     * 隐藏选择器
     */
    fun hideSelector() {
        selectorLayout?.visibility = GONE
    }

    /**
     * 结束编辑状态
     */
    fun finishEditing() {
        // If the selector was ever created, its current wheel item is sent to the last callback
        // even when the selector is hidden; that callback also hides it.
        selectorLayout?.confirmSelection()
        controllerManager?.setEditing(false)
    }

    /**
     * 进入编辑状态
     */
    fun startEditing() {
        controllerManager?.setEditing(true)
        // The active preview reappears only while the scene switch is on.
        if (sceneSwitch?.isChecked == true) {
            controllerManager?.showActive()
        }
    }

    /**
     * 显示选择器
     *
     * @param titleRes      选择器的标题资源
     * @param data          选择器的列表数据
     * @param selectedIndex 当前的选项，可用于初始化选中项
     * @param callback      选择操作回调
     */
    private fun showSelector(
        @StringRes titleRes: Int,
        data: List<String>,
        selectedIndex: Int,
        callback: ScSelectorLayout.SelectorCallback
    ) {
        // The overlay is created once and added last, so it covers the inflated content at full
        // size; later calls reuse it.
        if (selectorLayout == null) {
            selectorLayout = ScSelectorLayout(context)
            addView(selectorLayout, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        }
        // The callback is replaced on every call, which lets the one overlay serve both the gift
        // list and the enter list.
        selectorLayout?.selectorCallback = callback
        selectorLayout?.bindData(data, selectedIndex, context.getString(titleRes))
        selectorLayout?.visibility = VISIBLE
    }

    /**
     * Stores the threshold at the chosen position, falling back to allGiftThreshold and
     * allGiftLabel when that position has no entry, such as the -1 reported when no wheel exists.
     */
    class GiftValueCallback(private val layout: AssistControllerLayout) : ScSelectorLayout.SelectorCallback {
        override fun onItemSelected(position: Int) {
            SmartAssistConfig.giftThreshold =
                SafeLists.get(AssistConstants.giftThresholdValues, position, AssistConstants.allGiftThreshold)
            layout.hideSelector()
            layout.giftValueText?.text =
                SafeLists.get(AssistConstants.giftLabels, position, AssistConstants.allGiftLabel)
        }
    }

    /**
     * Mirrors GiftValueCallback for the enter list, with noThreshold and welcomeAllText as the
     * fallbacks.
     */
    class EnterValueCallback(private val layout: AssistControllerLayout) : ScSelectorLayout.SelectorCallback {
        override fun onItemSelected(position: Int) {
            SmartAssistConfig.enterThreshold =
                SafeLists.get(AssistConstants.enterThresholdValues, position, AssistConstants.noThreshold)
            layout.hideSelector()
            layout.enterValueText?.text =
                SafeLists.get(AssistConstants.enterLabels, position, AssistConstants.welcomeAllText)
        }
    }

    companion object {

    }
}
