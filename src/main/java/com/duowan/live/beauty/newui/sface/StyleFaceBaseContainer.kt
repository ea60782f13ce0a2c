/*
 * Provides an abstract beauty-editing panel: a horizontal strip of five tabs sits above an item
 * list, and subclasses supply the item RecyclerView setup, its layout manager and the portrait
 * flag. One BeautyConfig instance, beautyState, is shared by StyleChangeManager,
 * SFFaceBaseChangeManager and this class, which reads its tab type and its level fields as the
 * boundaries of each tab's section in the item list. Item clicks on STYLE items go to
 * styleChangeManager and all other clicks go to mBeautyChange. The chosen item is saved in
 * BeautyConfigStore as "id;tabType" and restored at the end of onResume, after both recyclers are
 * set up. The close and reset buttons each open a confirmation LiveAlert, whose positive button
 * removes the beauty effect or restores the defaults.
 */
package com.duowan.live.beauty.newui.sface

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.beauty8.BeautyKeyRegistry
import app.beauty9.BeautyConfig
import app.beauty9.BeautyTabInfo
import app.beauty.ui.SpacingItemDecoration
import app.report4.ReportUtils2
import com.duowan.auk.ArkUtils
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.beauty.common.CenterHelper
import com.duowan.live.beauty.common.CenterLayoutManager
import com.duowan.live.beauty.config.BeautyConfigManager
import com.duowan.live.beauty.config.BeautyConfigStore
import com.duowan.live.beauty.config.BeautyKeys
import com.duowan.live.beauty.data.BeautyStyleInfo
import com.duowan.live.beauty.newui.adapter.SFItemAdapter
import com.duowan.live.beauty.newui.adapter.SFTabAdapter
import com.duowan.live.beauty.newui.api.IBeautyItemView
import com.duowan.live.beauty.newui.api.IStyleFaceCallback
import com.duowan.live.beauty.newui.data.BeautyItemInfo
import com.duowan.live.beauty.newui.data.BeautyTabType
import com.duowan.live.beauty.style.BeautyStyleDataManager
import com.duowan.live.beauty.style.BeautyStyleHelper
import com.duowan.live.beauty.style.BeautyStyleSettingData
import com.duowan.live.common.adapter.BaseRecyclerAdapter
import com.duowan.live.common.framework.BaseViewContainer
import com.duowan.live.common.framework.SignalPresenter
import com.duowan.live.common.widget.LiveAlert
import com.duowan.live.one.util.DisplayUtil
import com.dallevex.live.beauty.base.bean.LiveBeautyKey
import com.dallevex.live.beauty.base.event.BeautyStreamEvent

/**
 * Also serves as the item adapter's click listener and as the IBeautyItemView that both change
 * managers are bound to in onResume.
 */
abstract class StyleFaceBaseContainer : BaseViewContainer<SignalPresenter>, View.OnClickListener,
    BaseRecyclerAdapter.OnItemClick<BeautyItemInfo>, IBeautyItemView {
    companion object {
        /**
         * Tab spacing in dp, converted to pixels with DisplayUtil.dpToPx before it is passed to
         * SpacingItemDecoration.
         */
        private const val DECORATION = 12f
        private const val TAG = "BeautyItemContainer"
    }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Receives selection, style and parameter-upload notifications; every use checks for null, so
     * the panel still works without a callback.
     */
    var mCallback: IStyleFaceCallback? = null

    var mAdapter: SFItemAdapter? = null
    private var tabAdapter: SFTabAdapter? = null
    /**
     * Read only in onResume, where it is passed to mBeautyChange.setFaceExpanded, so set it before
     * the container resumes.
     */
    var enableExposureCompensation = false //是否支持曝光补偿
    /**
     * Only scrollToTab reads this; if it implements CenterHelper.ICenterManager, tab jumps center
     * their target, and subclasses are the ones that assign it.
     */
    var layoutManager: RecyclerView.LayoutManager? = null

    private var liveAlert: LiveAlert? = null

    /**
     * The same instance is passed to both managers below, so tabType, styleInfo, filterEnabled,
     * beautyEnabled and the level boundaries are visible to all three objects.
     */
    private val beautyState: BeautyConfig = BeautyConfig()

    private val styleChangeManager: StyleChangeManager = StyleChangeManager(beautyState)
    var mBeautyChange: SFFaceBaseChangeManager = SFFaceBaseChangeManager(beautyState)

    /**
     * No presenter is used; the container works directly with the managers and the store
     * singletons.
     */
    override fun createPresenter(): SignalPresenter? {
        return null
    }

    /**
     * Walks the ContextWrapper chain until it finds an Activity, so the alert dialog gets an
     * Activity context; if none is found, it returns the innermost context that is not a wrapper.
     */
    private val activity: Context
        get() {
            var context = context
            while (context is ContextWrapper) {
                if (context is Activity) {
                    return context
                }
                context = context.baseContext
            }
            return context
        }

    /**
     * Builds a new list on every read: styleChangeManager fills it first, and then
     * mBeautyChange.updateItemList receives that filled list.
     */
    private val data: MutableList<BeautyItemInfo>
        get() {
            val dataList = ArrayList<BeautyItemInfo>()
            styleChangeManager.fillItems(dataList)
            mBeautyChange.updateItemList(dataList)
            return dataList
        }

    /**
     * Five tabs in a fixed order; this order matches the section order used by tabTypeForPosition
     * and getTabPosition.
     */
    private val tabData: List<BeautyTabInfo>
        get() {
            val tabInfoList: MutableList<BeautyTabInfo> = ArrayList()
            tabInfoList.add(
                BeautyTabInfo(
                    R.string.hyzs_beauty_tab_style,
                    BeautyTabType.STYLE
                )
            )
            tabInfoList.add(
                BeautyTabInfo(
                    R.string.hyzs_beauty_tab_skin,
                    BeautyTabType.SKIN
                )
            )
            tabInfoList.add(
                BeautyTabInfo(
                    R.string.hyzs_beauty_tab_face,
                    BeautyTabType.FACE
                )
            )
            tabInfoList.add(
                BeautyTabInfo(
                    R.string.hyzs_beauty_tab_eye,
                    BeautyTabType.EYE
                )
            )
            tabInfoList.add(
                BeautyTabInfo(
                    R.string.hyzs_beauty_tab_other,
                    BeautyTabType.OTHER
                )
            )
            return tabInfoList
        }

    abstract fun getRecyclerViewLayoutManager(): RecyclerView.LayoutManager

    abstract fun getIsPort(): Boolean

    /**
     * The style passed to selectItem is read from BeautyConfigStore.getLastStyleNew(). When
     * selectItem returns an index outside the adapter (for example -1), no scroll happens, an
     * empty string is saved and the callback gets null, so the next restoreLastSelection takes its
     * empty-record branch.
     */
    override fun setItemSelected(faceId: String, styleId: String, type: BeautyTabType, needScroll: Boolean) {
        val tabAdapter: SFItemAdapter? = findItemAdapter(faceId)
        if (tabAdapter != null) {
            val lastStyle: String = BeautyConfigStore.getLastStyleNew()
            val targetPosition: Int = tabAdapter.selectItem(lastStyle, faceId, type)
            val targetItem = if (targetPosition in 0 until tabAdapter.getItemCount()) {
                if (needScroll) findRecyclerView(faceId)?.smoothScrollToPosition(targetPosition)
                tabAdapter.getItemAt(targetPosition)
            } else {
                null
            }
            BeautyConfigStore.setLastBeautyItemSelect(if (targetItem == null) "" else "${targetItem.id};${targetItem.tabType}")
            if (mCallback != null) {
                mCallback!!.onBeautyItemSelect(targetItem)
            }
        }
    }

    override fun init() {
        // Skips inflation in the layout editor preview.
        if (isInEditMode) {
            return
        }
        LayoutInflater.from(context).inflate(resourcesLayoutId, this, true)
    }

    override fun onCreate() {
        L.info(TAG, "onCreate")
        super.onCreate()
    }

    /**
     * The steps run in this order: managers are bound before the recyclers are built, and
     * restoreLastSelection runs last because it needs the adapter and the recycler. Because this
     * runs on every resume, the init methods must handle repeated calls.
     */
    override fun onResume() {
        L.info(TAG, "onResume")
        super.onResume()
        // Filtering is enabled only when getIsPort() is false.
        beautyState.filterEnabled = !getIsPort()
        mBeautyChange.setItemView(this)
        mBeautyChange.setFaceExpanded(enableExposureCompensation)
        styleChangeManager.setItemView(this)
        findViewById<View>(R.id.iv_close).setOnClickListener(this)
        findViewById<View>(R.id.iv_reset).setOnClickListener(this)
        initRecyclerView()
        initTabRecycler()
        restoreLastSelection()
    }

    /**
     * Closes any open alert so the dialog does not outlive the container.
     */
    override fun onDestroy() {
        L.info(TAG, "onDestroy")
        dismissAlert()
        super.onDestroy()
    }


    /**
     * Lazy lookup; the first access must come after init has inflated the layout, or findViewById
     * finds nothing.
     */
    val mRecyclerTab: RecyclerView by lazy {
        findViewById(R.id.recycler_tab)
    }



    abstract fun initRecyclerView()

    /**
     * Any override must still contain recycler_tab, recycler_view, iv_close and iv_reset, since
     * they are looked up by those ids.
     */
    open val resourcesLayoutId: Int
        get() = R.layout.hyzs_port_beauty_item_container

    /**
     * The default has a single adapter, so faceId is not used; subclasses with several lists can
     * choose one by face id.
     */
    open fun findItemAdapter(faceId: String): SFItemAdapter? {
        return mAdapter
    }

    override fun setItemSelected(faceId: String, tabType: BeautyTabType) {
        setItemSelected(faceId, tabType, true)
    }

    /**
     * Uses the stored beauty type, with an empty-string default, as the face id.
     */
    override fun setItemSelected(tabType: BeautyTabType) {
        setItemSelected(BeautyConfigStore.getBeautyType(""), tabType)
    }

    override fun setItemSelected(faceId: String, tabType: BeautyTabType, needScroll: Boolean) {
        setItemSelected(faceId, BeautyConfigStore.getLastStyleNew(), tabType, needScroll)
    }

    override fun onBeautyStyleSet(settingData: BeautyStyleSettingData?) {
        mCallback?.onBeautyStyleSet(settingData)
    }

    override fun setResetStyleToCustom() {
        resetToCustomStyle()
        mCallback?.updateStyleToCustomCache()
    }

    override fun onItemClick(item: BeautyItemInfo?, position: Int) {
        // Item types 1 and 3 do nothing on click.
        if (item == null || 1 == item.itemType || 3 == item.itemType) return
        Log.i(TAG, "onItemClick ${item?.name},${item?.tabType}")
        if (BeautyTabType.STYLE == item?.tabType) {
            // For style items the target index is resolved on mBeautyChange before
            // styleChangeManager applies the selection.
            mBeautyChange.resolveTargetIndex(mAdapter)
            styleChangeManager.selectItem(item, mAdapter)
        } else {
            mBeautyChange.onItemClick(item, mAdapter)
        }
    }

    /**
     * Highlights the tab whose section contains the item position; nothing is updated when the tab
     * is unchanged, so scrolling inside one section does not rebind the tab adapter.
     */
    fun selectTabByPosition(position: Int) {
        val newTab = tabTypeForPosition(position)
        if (newTab == beautyState.tabType) return
        beautyState.tabType = newTab
        tabAdapter?.setSelectedTabType(newTab)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.iv_close) {
            // Any earlier alert is dismissed first, so liveAlert only ever holds one dialog.
            dismissAlert()
            liveAlert = LiveAlert.Builder(this.activity)
                .setTitle(R.string.hyzs_tips)
                .setMessage(R.string.hyzs_beauty_clear_tip)
                .setNegativeButton(R.string.hyzs_beauty_cancel)
                .setPositiveButton(R.string.hyzs_beauty_ok)
                .setCancelable(true)
                .setButtonListener { dialog, which ->
                    if (which == Dialog.BUTTON_POSITIVE) {
                        removeBeautyStyle()
                    }
                }
                .create()
            liveAlert?.show()
        } else if (v.id == R.id.iv_reset) {
            // Same flow as close, but the positive button restores defaults instead of removing
            // the effect.
            dismissAlert()
            liveAlert = LiveAlert.Builder(this.activity)
                .setTitle(R.string.hyzs_tips)
                .setMessage(R.string.hyzs_beauty_reset_tip)
                .setNegativeButton(R.string.hyzs_beauty_cancel)
                .setPositiveButton(R.string.hyzs_beauty_reset)
                .setCancelable(true)
                .setButtonListener { dialog, which ->
                    if (which == Dialog.BUTTON_POSITIVE) {
                        restoreDefaultBeauty()
                    }
                }
                .create()
            liveAlert?.show()
        }
    }

    private fun initTabRecycler() {
        // The tab adapter and its click handler are created once. The layout manager and animator
        // are applied again on each call; the spacing is added only once.
        if (tabAdapter == null) {
            tabAdapter = SFTabAdapter()
            tabAdapter?.setDatas(tabData)
            tabAdapter?.setOnItemClick { item: BeautyTabInfo, _: Int ->
                tabAdapter?.setSelectedTabType(item.tabType)
                scrollToTab(item.tabType)
            }
        }

        val defaultLayout: LinearLayoutManager = CenterLayoutManager(context)
        defaultLayout.setOrientation(RecyclerView.HORIZONTAL)
        mRecyclerTab.layoutManager = defaultLayout
        // Change animations are turned off and then the animator is removed, so tab highlight
        // changes redraw without animation.
        val animator = mRecyclerTab.itemAnimator as SimpleItemAnimator?
        if (animator != null) {
            animator.supportsChangeAnimations = false
        }
        mRecyclerTab.itemAnimator = null
        mRecyclerTab.adapter = tabAdapter
        if (mRecyclerTab.itemDecorationCount == 0) {
            addSpaceDecoration(mRecyclerTab, DisplayUtil.dpToPx(DECORATION))
        }

        // Each call resets the highlight to STYLE, but beautyState.tabType is not changed, so a
        // later selectTabByPosition can still return early.
        tabAdapter?.setSelectedTabType(BeautyTabType.STYLE)
    }

    /**
     * The level fields are read as ascending start indexes of each section. For example, with
     * whitenLevel 5, contourLevel 12, ruddyLevel 20 and eyeLevel 26, position 7 gives SKIN and
     * position 30 gives OTHER.
     */
    fun tabTypeForPosition(position: Int): BeautyTabType {
        if (position < beautyState.whitenLevel) {
            return BeautyTabType.STYLE
        } else if (position < beautyState.contourLevel) {
            return BeautyTabType.SKIN
        } else if (position < beautyState.ruddyLevel) {
            return BeautyTabType.FACE
        } else if (position < beautyState.eyeLevel) {
            return BeautyTabType.EYE
        }
        return BeautyTabType.OTHER
    }

    val mRecyclerView: RecyclerView by lazy {
        findViewById(R.id.recycler_view)
    }

    /**
     * Default has a single list; subclasses can return a different recycler for each face id.
     */
    open fun findRecyclerView(faceId: String): RecyclerView? {
        return mRecyclerView
    }

    /**
     * Scrolls only when 0 <= position < itemCount - 1, so the last item is never a target. With no
     * adapter the bound is -1 and nothing scrolls.
     */
    fun scrollToTab(tabType: BeautyTabType?) {
        val position = getTabPosition(tabType)
        if (position >= 0 && position < (mAdapter?.itemCount ?: 0) - 1) {
            // The center position is set before scrolling so that the centering layout manager
            // knows which item to center.
            if (layoutManager is CenterHelper.ICenterManager) {
                (layoutManager as CenterHelper.ICenterManager).setCenterPosition(position)
            }
            mRecyclerView.smoothScrollToPosition(position)
        }
    }

    /**
     * Returns the first item index of a tab's section. Each bound is the lower boundary matching
     * tabTypeForPosition, for example SKIN starts at whitenLevel. Each non-null call also reports
     * a click event, so calling scrollToTab reports too; null returns -1 without reporting.
     */
    fun getTabPosition(tabType: BeautyTabType?): Int {
        when (tabType) {
            BeautyTabType.STYLE -> {
                ReportUtils2.reportEventWithValue("usr/click/yijianmeiyan", "\u7528\u6237/\u70b9\u51fb/\u4e00\u952e\u7f8e\u989c")
                return beautyState.smoothLevel
            }

            BeautyTabType.SKIN -> {
                ReportUtils2.reportEventWithValue("usr/click/pifu", "\u7528\u6237/\u70b9\u51fb/\u76ae\u80a4")
                return beautyState.whitenLevel
            }

            BeautyTabType.FACE -> {
                ReportUtils2.reportEventWithValue("usr/click/lianxing", "\u7528\u6237/\u70b9\u51fb/\u8138\u578b")
                return beautyState.contourLevel
            }

            BeautyTabType.EYE -> {
                ReportUtils2.reportEventWithValue("usr/click/yanbu", "\u7528\u6237/\u70b9\u51fb/\u773c\u90e8")
                return beautyState.ruddyLevel
            }

            BeautyTabType.OTHER -> {
                ReportUtils2.reportEventWithValue("usr/click/yita", "\u7528\u6237/\u70b9\u51fb/\u5176\u4ed6")
                return beautyState.eyeLevel
            }

            null -> {}
        }
        return -1
    }

    /**
     * 初始化美颜项列表的适配器
     */
    fun initItemAdapter() {
        // Created once with a snapshot of data; later calls do not refresh the items.
        if (mAdapter == null) {
            mAdapter = SFItemAdapter(getIsPort())
            mAdapter?.setOnItemClick(this)
            mAdapter?.setDatas(data)
        }
    }

    fun setLivePreviewMode(isLivePreview: Boolean) {
        // Stored in the shared beautyState, where both change managers can see it.
        beautyState.beautyEnabled = isLivePreview
    }

    /**
     * 还原默认美颜(包括一键美颜和技能美颜)
     */
    private fun restoreDefaultBeauty() {
        // If applyDefaultStyle returns a recommended style, its STYLE item is selected. If it
        // returns null, each filtered key is reset to its configured default and the style is
        // switched to custom.
        val recommendStyle = BeautyStyleDataManager.getInstance().applyDefaultStyle()
        mBeautyChange.resolveTargetIndex(mAdapter)
        if (recommendStyle != null) {
            val targetItem = mAdapter?.findItem(recommendStyle.styleId, BeautyTabType.STYLE)
            // Becomes null when the item is missing or its data is not a BeautyStyleInfo.
            beautyState.styleInfo = targetItem?.data as? BeautyStyleInfo
            setItemSelected(BeautyTabType.STYLE)
        } else {
            val keys = BeautyKeyRegistry.getFilteredKeys(true)
            val valueMap = HashMap<LiveBeautyKey, Float>()
            for (key in keys) {
                // The store and the upload get the integer default, while the event map gets the
                // float value from getFloatValue with that integer as its second argument.
                val defaultValue = BeautyConfigManager.getInstance().getIntValue(key)
                val floatDefaultValue = BeautyConfigManager.getInstance().getFloatValue(key, defaultValue)
                BeautyConfigStore.setBeautyPercent(key, defaultValue)
                if (mCallback != null) {
                    mCallback!!.uploadBeautyParam(key.value,  defaultValue)
                }
                val value = floatDefaultValue
                valueMap[key] = value
            }

            // The face id comes from the selected key's raw value, and the current style is saved
            // before the last style becomes "custom_style_id".
            val faceId = BeautyConfigManager.getInstance().getSelectedKey().getRawValue()
            BeautyConfigStore.setBeautyTypeValue(faceId)
            BeautyStyleHelper.saveCurrentStyle()
            BeautyConfigStore.setLastStyleNew("custom_style_id")
            // All reset values are sent in one event after the loop rather than one per key.
            ArkUtils.send(BeautyStreamEvent.BeautyValueMapEvent(valueMap))

            // No scroll here, unlike the preset branch, which goes through
            // setItemSelected(tabType) and scrolls.
            setItemSelected(faceId, BeautyTabType.STYLE,false)
        }
        // Reported on both branches.
        ReportUtils2.reportEventWithValue("usr/click/huifumorenmeiyan", "\u7528\u6237/\u70b9\u51fb/\u6062\u590d\u9ed8\u8ba4\u7f8e\u989c")
    }

    /**
     *此方法仅用于重置预设风格到自定义风格，不做任何美颜参数的更改
     */
    fun resetToCustomStyle() {
        L.info(TAG, "onlyResetStyleToCustom")

        //先把当前美颜模式切换到自定义
        if (BeautyConfigStore.getLastStyleNew() != "custom_style_id") {
            BeautyStyleHelper.saveCurrentStyle()
            BeautyConfigStore.setLastStyleNew("custom_style_id")
        }
        //重置项目选中表现
        mAdapter?.updateStyleSelection("custom_style_id")
        // Clears the preset in the shared state so that neither manager still sees it as active.
        beautyState.styleInfo = null
    }

    /**
     * 添加间距
     */
    fun addSpaceDecoration(recyclerView: RecyclerView, dp: Int) {
        // dp is passed through unchanged; initTabRecycler already hands in a pixel value.
        recyclerView.addItemDecoration(SpacingItemDecoration(dp))
    }

    fun removeBeautyStyle() {
        //保存现有美颜
        BeautyStyleHelper.saveCurrentStyle()
        val defValue = "face_none"
        BeautyConfigStore.setBeautyTypeValue(defValue)

        val newStyle: String = "none_style_id"
        BeautyConfigStore.setLastStyleNew(newStyle)
        beautyState.styleInfo = null
        // The callback gets null here, meaning no style is set.
        if (mCallback != null) mCallback!!.onBeautyStyleSet(null)
        // The item is reselected without scrolling, then the event switches the beauty stream off.
        setItemSelected(defValue, BeautyTabType.STYLE, false)

        ArkUtils.send(BeautyStreamEvent.SwitchBeautyEvent(false))
        ReportUtils2.reportEventWithValue("usr/click/qvchumeiyan", "\u7528\u6237/\u70b9\u51fb/\u53bb\u9664\u7f8e\u989c\u6548\u679c")

    }


    /**
     * Restores the saved selection in the "id;tabType" format written by setItemSelected.
     */
    fun restoreLastSelection() {
        val lastSelect = BeautyConfigStore.getLastBeautyItemSelect()
        L.info(TAG, "lastSelect:$lastSelect")
        // With no saved record, both branches select the STYLE tab with the stored face type and
        // last style; they differ only in what they log.
        if (lastSelect == null || lastSelect.isEmpty()) {
            val lastStyle = BeautyConfigStore.getLastStyleNew()
            if (lastStyle == null || lastStyle.isEmpty()) {
                L.info(TAG, "lastSelect no style:$lastStyle")
                val faceId = BeautyConfigStore.getBeautyType("")
                setItemSelected(faceId, lastStyle, BeautyTabType.STYLE, true)
            } else {
                L.info(TAG, "lastSelect lastStyle:$lastStyle")
                val faceId = BeautyConfigStore.getBeautyType("")
                setItemSelected(faceId, lastStyle, BeautyTabType.STYLE, true)
            }
            return
        }
        // 保存格式为 "id;tabType"
        val returnValue = lastSelect.split(";")
        // A record that does not split into exactly two parts, such as "a;b;c", is ignored and
        // nothing is selected.
        if (returnValue.size != 2) return
        val itemValue = returnValue[0]
        // The tab part must match a BeautyTabType constant name exactly; otherwise the method
        // returns.
        val tabType = BeautyTabType.values().firstOrNull { it.name == returnValue[1] } ?: return
        if (tabType == BeautyTabType.STYLE) {
            val faceId = BeautyConfigStore.getBeautyType("")
            setItemSelected(faceId, itemValue, tabType, true)
        } else {
            // For a record like "abc;SKIN", the parent value from BeautyKeys is stored as the
            // beauty type and used as the face id; when there is no parent value, "abc" itself is
            // used.
            var faceId = BeautyKeys.getFatherValueById(itemValue)
            if (faceId != null) {
                BeautyConfigStore.setBeautyTypeValue(faceId)
            } else {
                faceId = itemValue
            }
            val lastStyle: String = BeautyConfigStore.getLastStyleNew()
            setItemSelected(faceId, lastStyle, tabType, true)
        }
    }

    /**
     * Called before each new alert and in onDestroy; the reference is cleared even when the dialog
     * is no longer showing.
     */
    fun dismissAlert() {
        if (liveAlert != null) {
            if (liveAlert!!.isShowing) {
                liveAlert!!.dismiss()
            }
            liveAlert = null
        }
    }


}
