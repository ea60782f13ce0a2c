/*
 * Abstract base for the beauty settings panel: `init` inflates the layout that the subclass names,
 * and every `onResume` first calls the subclass's `prepareBeautyData` and then rewires the
 * contrast button, the two seek bars, the cancel layout, the tabs and the version switch. Tab
 * selection goes through `switchPage`, which saves the tab and calls one of the subclass's
 * `show*Panel` hooks. Makeup and filter callbacks are forwarded to `BeautyPresenter`. Seek bar
 * visibility is managed here for the `IBeautySettingView` contract, and makeup label changes are
 * reported through `onMakeupAdjustShown` and `onMakeupAdjustHidden`. The contrast helper, the tab
 * logic and the style sync all share the state in `mCache`.
 */
package com.duowan.live.beauty.newui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.beauty6.BeautyReporter
import app.beauty9.BeautyFilterState
import com.duowan.auk.ArkUtils
import com.duowan.auk.ui.widget.ArkToast
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.beauty.config.BeautyConfigManager
import com.duowan.live.beauty.config.BeautyConfigStore
import com.duowan.live.beauty.config.BeautyDataSupport
import com.duowan.live.beauty.data.BeautyMakeupConfigBean
import com.duowan.live.beauty.filter.BaseBeautyFilterOperatorContainer
import com.duowan.live.beauty.filter.FilterSettingCallback
import com.duowan.live.beauty.makeup.BaseBeautyMakeupOperatorContainer
import com.duowan.live.beauty.makeup.MakeupSettingCallback
import com.duowan.live.beauty.newui.api.IBeautySettingView
import com.duowan.live.beauty.newui.api.IRestartOldBeauty
import com.duowan.live.beauty.newui.sface.StyleFaceBaseContainer
import com.duowan.live.beauty.presenter.BeautyPresenter
import com.duowan.live.beauty.presenter.IBeautyInterface
import com.duowan.live.beauty.style.BeautyStyleHelper
import com.duowan.live.common.framework.BaseViewContainer
import com.duowan.live.common.widget.tabview.TabContainer
import com.duowan.live.layout.IxnoVanCancelLayout
import com.duowan.live.one.util.DisplayUtil
import com.dallevex.live.beauty.base.bean.LiveBeautyFilterConfigBean
import com.dallevex.live.view.PointTextSeekBar
import app.beauty.ui.ContrastHelper
import app.device.AppConfig
import app.report4.ReportUtils2
import java.lang.ref.WeakReference

abstract class BaseBeautySetContainer :
    BaseViewContainer<BeautyPresenter>,
    MakeupSettingCallback,
    FilterSettingCallback,
    IBeautySettingView,
    IBeautyInterface.IView,
    IxnoVanCancelLayout.ICancelEffectClick {
    /**
     * Replaced with a new `ContrastHelper` on every resume, and its contrast is cancelled in
     * `onDestroy`.
     */
    private var contrastTouchListener: ContrastHelper? = null
    /**
     * Held weakly, so this container does not keep the host dialog alive.
     */
    var mDialogFragment: WeakReference<DialogFragment>? = null

    val mViewBeautyContrast by lazy { findViewById<View>(R.id.iv_beauty_contrast) }
    val mTvAdjustBeauty by lazy { findViewById<TextView>(R.id.tv_adjust_beauty) }
    val mTvAdjustMakeUp by lazy { findViewById<TextView>(R.id.tv_adjust_makeup) }
    val mSbAdjustBeauty by lazy { findViewById<PointTextSeekBar>(R.id.sb_adjust_beauty) }
    val mSbAdjustValue by lazy { findViewById<PointTextSeekBar>(R.id.sb_adjust_value) }
    val mTcBeauty by lazy { findViewById<TabContainer>(R.id.tc_beauty) }
    val mLayoutCancelIxnovan by lazy { findViewById<IxnoVanCancelLayout>(R.id.sub_beauty_ly_cancel) }

    /**
     * Shared state: `locked` is set by `setPreviewMode`, `beautyOn` by `setContrastIconGone`, and
     * `styleKey` and `faceLevel` are compared in `syncBeautyStyle`.
     */
    val mCache = BeautyFilterState()
    /**
     * Each of these three fields is set in `createTabViews` and stays null when the matching
     * factory returns null.
     */
    var faceContainer: StyleFaceBaseContainer? = null
    var filterContainer: BaseBeautyFilterOperatorContainer? = null
    var makeupContainer: BaseBeautyMakeupOperatorContainer? = null
    var mClickListener: IRestartOldBeauty? = null

    /**
     * Positions that the tab listener and `switchPage` compare against, in the same order as the
     * tab titles.
     */
    companion object TabIdHolder {
        val logTag = "BaseNewBeautySettingContainer"

        val faceTabIndex = 0
        var makeupTabIndex = 1
        var filterTabIndex = 2
    }

    /**
     * Runs on every resume, so the tabs and listeners are rebuilt each time rather than once.
     */
    private fun initBeautyControls() {
        val helper = ContrastHelper(mCache, R.id.iv_beauty_contrast)
        contrastTouchListener = helper
        // Covers a dialog set before this helper existed; `setHostDialogFragment` updates the
        // helper when the dialog comes later.
        mDialogFragment?.get()?.let { helper.setFragment(it) }
        mViewBeautyContrast.setOnTouchListener(contrastTouchListener)
        // The contrast button is shown only when contrast is not disabled in `AppConfig`, preview
        // mode is on and beauty is off. For example, `locked=true` with `beautyOn=false` makes it
        // visible, while `locked=false` hides it.
        if (!AppConfig.getInstance().isContrastDisabled() && mCache.locked && !mCache.beautyOn) {
            mViewBeautyContrast.setVisibility(View.VISIBLE)
        } else {
            mViewBeautyContrast.setVisibility(View.GONE)
        }

        // The beauty bar reports with `isAdjustValue=false` and the value bar with `true`, so a
        // single handler can tell them apart.
        mSbAdjustBeauty.setProgressListener { bar, progress, fromUser ->
            onSeekBarProgress(bar, progress, false, fromUser)
        }
        mSbAdjustBeauty.setProgressColor(AppConfig.getInstance().getThemeColor())

        mSbAdjustValue.setProgressListener { bar, progress, fromUser ->
            onSeekBarProgress(bar, progress, true, fromUser)
        }
        mSbAdjustValue.setProgressColor(AppConfig.getInstance().getThemeColor())

        mLayoutCancelIxnovan.setOnCancelEffectClick(this)

        // Starts with every adjust bar hidden before the tabs are built.
        hideAllAdjustSb()
        setupTabs()

        setupVersionSwitch()
    }

    /**
     * Switching versions is refused with a toast while live or while a broadcast is starting.
     * Otherwise the presenter syncs beauty state before the old beauty UI is restarted.
     */
    private fun onSwitchVersionClick(view: View?) {
        if (AppConfig.getInstance().isLiving() || AppConfig.getInstance().isLiveStarting()) {
            ArkToast.show(R.string.hyzs_living_can_not_change_beauty)
            return
        }
        mBasePresenter?.syncBeauty();
        mClickListener?.restartOldBeauty()
    }

    abstract fun getBeautyLayoutResId(): Int

    abstract fun prepareBeautyData()

    abstract fun onMakeupAdjustShown()
    abstract fun onMakeupAdjustHidden()

    abstract fun onSeekBarProgress(
        seekBar: PointTextSeekBar,
        progress: Int,
        isAdjustValue: Boolean,
        fromUser: Boolean
    )

    abstract fun createFaceContainer(context: Context?): StyleFaceBaseContainer?
    abstract fun createMakeupContainer(
        context: Context?,
        seekBar: View?,
        preview: Boolean
    ): BaseBeautyMakeupOperatorContainer?
    abstract fun createFilterContainer(context: Context?): BaseBeautyFilterOperatorContainer?

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    public override fun init() {
        // Skips inflation in the layout editor preview.
        if (isInEditMode) {
            return
        }
        val inflater = LayoutInflater.from(context)
        val layout = getBeautyLayoutResId()
        inflater.inflate(layout, this, true)
    }

    override fun createPresenter(): BeautyPresenter {
        return BeautyPresenter(this)
    }

    override fun onCreate() {
        super.onCreate()
        L.debug(logTag, "onCreate: ")
        // Registers with `ArkUtils` here, and `onDestroy` unregisters, so the two calls come in
        // pairs.
        ArkUtils.register(this)
    }

    override fun onDestroy() {
        ArkUtils.unregister(this)
        contrastTouchListener?.cancelContrast()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs before `initBeautyControls`, so any state it puts into `mCache` is there when the
        // contrast visibility is decided.
        prepareBeautyData()
        initBeautyControls()
    }

    /**
     * Builds the views in face, makeup, filter order and stores each container that is not null.
     * The makeup container gets the value seek bar and the current `locked` flag as its preview
     * argument.
     */
    open fun createTabViews(context: Context?): ArrayList<View> {
        val views: ArrayList<View> = ArrayList<View>()
        val face = createFaceContainer(context)
        if (face != null) {
            views.add(face)
            faceContainer = face
        }
        val makeup = createMakeupContainer(context, mSbAdjustValue, mCache.locked)
        // the makeup tab is left out of the "magicsdk" flavor
        if (makeup != null && "live" != "magicsdk") {
            views.add(makeup)
            makeupContainer = makeup
        }
        val filter = createFilterContainer(context)
        if (filter != null) {
            views.add(filter)
            filterContainer = filter
        }
        return views
    }

    fun setupTabs() {
        // Always three titles; the view list holds only the containers that were created.
        val tabs = ArrayList<String>()
        tabs.add(context.getString(R.string.hyzs_beauty_face))
        tabs.add(context.getString(R.string.hyzs_beauty_panel_makeup))
        tabs.add(context.getString(R.string.hyzs_beauty_filters))
        mTcBeauty.setTabs(tabs, createTabViews(context))
        // Keeps every tab page alive, with the limit equal to the title count of 3.
        mTcBeauty.setOffscreenPageLimit(tabs.size)
        mTcBeauty.setListener(object : TabContainer.Listener {
            override fun onTabSelected(i: Int) {
                // The cancel layout is hidden on each tab selection.
                mLayoutCancelIxnovan.setVisibility(View.INVISIBLE)
                if (i == faceTabIndex) {
                    switchPage(faceTabIndex)
                    BeautyReporter.reportBeautyClick(mCache.locked)
                    ReportUtils2.reportEventWithValue("usr/click/meiyan", "用户/点击/美颜")
                } else if (i == makeupTabIndex) {
                    switchPage(makeupTabIndex)
                    ReportUtils2.reportEventWithValue("usr/click/meizhuang", "用户/点击/美妆")
                } else if (i == filterTabIndex) {
                    switchPage(filterTabIndex)
                    ReportUtils2.reportEventWithValue("usr/click/lvjing", "用户/点击/滤镜")
                }
            }

            override fun onTabChanging(i: Int, i2: Int): Boolean {
                return false
            }
        })
        // Restores the tab saved by the last `switchPage` call.
        mTcBeauty.setCurrentTab(BeautyConfigStore.getLastTabSelect())
    }

    fun setContrastIconGone(gone: Boolean) {
        // `beautyOn` follows the `gone` flag, so the `initBeautyControls` check also keeps the
        // button hidden on the next resume.
        mCache.beautyOn = gone
        mViewBeautyContrast?.setVisibility(if (gone) View.GONE else View.VISIBLE)
    }

    fun setHostDialogFragment(dialogFragment: DialogFragment) {
        mDialogFragment = WeakReference(dialogFragment)
        contrastTouchListener?.setFragment(dialogFragment)
    }

    fun setPreviewMode(preview: Boolean) {
        // Preview mode also turns HD on or off in the presenter.
        mCache.locked = preview
        mBasePresenter?.setHdEnabled(preview)
    }

    /**
     * `isBeauty` picks the beauty bar; otherwise the value bar is changed.
     */
    override fun setSbAdjustRange(min: Int, max: Int, isBeauty: Boolean) {
        if (isBeauty) {
            mSbAdjustBeauty.setMin(min)
            mSbAdjustBeauty.setMax(max)
        } else {
            mSbAdjustValue.setMin(min)
            mSbAdjustValue.setMax(max)
        }
    }

    /**
     * `progress` moves the thumb, `func` sets the point marker, and the text is then shown on the
     * same bar.
     */
    override fun setSbAdjustValue(
        progress: Int,
        func: Int,
        prev: Boolean,
        isBeauty: Boolean
    ) {
        if (isBeauty) {
            mSbAdjustBeauty.setProgress(progress)
            mSbAdjustBeauty.setPointProgress(func)
            mSbAdjustBeauty.showText()
        } else {
            mSbAdjustValue.setProgress(progress)
            mSbAdjustValue.setPointProgress(func)
            mSbAdjustValue.showText()
        }
    }

    override fun showAdjustTwoSeekbar() {
        // Acts only on a hidden-to-visible change, so `onMakeupAdjustShown` fires once per change
        // and not on repeated calls.
        if (mTvAdjustBeauty.visibility != View.VISIBLE) {
            mTvAdjustBeauty.visibility = View.VISIBLE
            mSbAdjustBeauty.visibility = View.VISIBLE
        }
        if (mTvAdjustMakeUp.visibility != View.VISIBLE) {
            mTvAdjustMakeUp.visibility = View.VISIBLE
            mSbAdjustValue.visibility = View.VISIBLE
            onMakeupAdjustShown()
        }
    }

    override fun hideAdjustBeauty() {
        // Acts only when the label is not `INVISIBLE`; the label is set to `GONE` and the bar to
        // `INVISIBLE`.
        if (mTvAdjustBeauty.visibility != View.INVISIBLE) {
            mTvAdjustBeauty.visibility = View.GONE
            mSbAdjustBeauty.visibility = View.INVISIBLE
        }
    }

    override fun hideAdjustMakeUpTv() {
        // `onMakeupAdjustHidden` fires only when the label was not already `GONE`.
        if (mTvAdjustMakeUp.visibility != View.GONE) {
            mTvAdjustMakeUp.visibility = View.GONE
            onMakeupAdjustHidden()
        }
    }

    override fun hideAllAdjustSb() {
        hideAdjustBeauty()
        // The makeup label and the value bar are hidden only when the value bar is not already
        // `GONE`.
        if (mSbAdjustValue.visibility != View.GONE) {
            hideAdjustMakeUpTv()
            mSbAdjustValue.visibility = View.GONE
        }
    }

    override fun onMakeupConfigChanged(config: BeautyMakeupConfigBean?) {
        mBasePresenter?.onMakeupChanged(config)
    }

    override fun onFilterChanged(config: LiveBeautyFilterConfigBean?) {
        mBasePresenter?.onBeautyFilterChanged(config)
    }

    fun setupVersionSwitch() {
        val configManager = BeautyConfigManager.getInstance()
        // When the new beauty UI is not visible, a switch-version button is shown, and the tab
        // strip gets 55dp of right padding to make room for it.
        if (!configManager.isNewBeautyVisible()) {
            val callback = findViewById<View>(R.id.tv_switch_version)
            callback?.visibility = View.VISIBLE
            mTcBeauty.setTabPadding(0, 0, DisplayUtil.dpToPx(55f), 0)
            callback?.setOnClickListener { view -> onSwitchVersionClick(view) }
        }
    }

    /**
     * Reloads the beauty group when the stored style differs from the cached one. In HD mode it
     * also reloads when the saved level differs: for example, the same style key with saved
     * progress 60 and `faceLevel` 40 triggers a reload, while outside HD mode nothing happens.
     */
    fun syncBeautyStyle() {
        if (!BeautyStyleHelper.isEnabled()) {
            return
        }
        val lastStyleId: String = BeautyConfigStore.getLastStyleNew()
        if (lastStyleId != mCache.styleKey) {
            BeautyDataSupport.loadBeautyGroupType(mCache.styleInfo)
            return
        }
        val configManager = BeautyConfigManager.getInstance()
        if (configManager.isHDMode()) {
            val progress = BeautyConfigStore.getSavedProgress(mCache.styleKey)
            if (progress != mCache.faceLevel) {
                BeautyDataSupport.loadBeautyGroupType(mCache.styleInfo)
            }
        }
    }

    /**
     * Open hook; by default it records the page in `mCache`.
     */
    open fun cacheTabIndex(id: Int) {
        mCache.mCurrentPageId = id
    }

    fun switchPage(id: Int) {
        L.info(logTag, "switchPage id:" + id)
        // Saves the tab before the panel is shown, so the next `setupTabs` restores this page.
        BeautyConfigStore.setLastTabSelect(id)
        cacheTabIndex(id)
        if (id == faceTabIndex) {
            showFacePanel()
            // Refreshes `faceLevel` from the saved progress for the current style, so a later
            // `syncBeautyStyle` in HD mode finds them equal.
            val lastStyle = BeautyConfigStore.getSavedProgress(mCache.styleKey)
            mCache.faceLevel = lastStyle
        } else if (id == makeupTabIndex) {
            showMakeupPanel()
        } else if (id == filterTabIndex) {
            showFilterPanel()
        }
    }

    abstract fun showFacePanel()
    abstract fun showMakeupPanel()
    abstract fun showFilterPanel()

    /**
     * Any other type leaves the bars unchanged.
     */
    override fun onEffectCancelled(type: Int) {
        when (type) {
            // filter effect
            1 -> {
                val filter = BeautyConfigStore.getLastFilter()
                // The value bar is shown only when a last filter exists and its id is not
                // `"filter_none"`; otherwise nothing changes.
                if (filter != null && "filter_none" != filter.getId()) {
                    onlyShowAdjustValue()
                }
            }
            // makeup effect
            2 -> {
                // When the none-makeup id equals `"id_makeup_none"` every bar is hidden; any other
                // id shows only the value bar.
                if (BeautyConfigStore.getNoneMakeupId() == "id_makeup_none") {
                    hideAllAdjustSb()
                } else {
                    onlyShowAdjustValue()
                }
            }
        }
    }

    override fun onlyShowAdjustValue() {
        // Leaves only the value bar visible. The makeup label is hidden (firing
        // `onMakeupAdjustHidden` if it was shown), and the beauty bar and its label are hidden
        // too.
        hideAdjustMakeUpTv()
        if (mSbAdjustValue.visibility != View.VISIBLE) {
            mSbAdjustValue.visibility = View.VISIBLE
        }
        hideAdjustBeauty()
    }
}
