/*
 * Shows sticker tabs as a sliding tab strip over a ViewPager and broadcasts the sticker the user
 * picks. updateTabs hands the tab list to the presenter. showTabs is the contract's view method:
 * it builds a fresh pager adapter from the tab data and the per-tab views the presenter returns,
 * then binds the tab names to the strip. init must run before showTabs, because showTabs
 * dereferences tabLayout and viewPager with !!, and init is where they are looked up.
 */
package com.dallevex.live.textwidget.view.tabcontainer

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.viewpager.widget.ViewPager
import app.sticker.stats.StickerSelection
import com.duowan.auk.ArkUtils
import com.duowan.live.R
import com.duowan.live.common.framework.BaseViewContainer
import com.duowan.live.common.widget.SlidingTabLayout
import com.dallevex.live.conventional.view.tab.PluginStickerNormalContainer
import com.dallevex.live.textwidget.adapter.TabPagerAdapter
import com.dallevex.live.textwidget.bean.StickerBean
import com.dallevex.live.textwidget.bean.TabStickerInfo
import sticker4.StickerTabModel
import sticker4.StickerTabPresenter

class StickerTabContainer : BaseViewContainer<StickerTabPresenter>,PluginStickerNormalContainer.IPluginStickerListener, StickerTabContract.IView {
    private var tabLayout: SlidingTabLayout? = null
    private var viewPager: ViewPager? = null

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun updateTabs(tabInfos: List<TabStickerInfo>?, isHorizontal: Boolean) {
        mBasePresenter.updateTabs(tabInfos, isHorizontal)
    }

    /**
     * Each call replaces the whole adapter rather than updating the old one, so earlier pages and
     * their views are dropped.
     */
    override fun showTabs(isHorizontal: Boolean, data: ArrayList<TabStickerInfo>) {
        val pagerAdapter = TabPagerAdapter(context)
        pagerAdapter.setTabInfos(data)
        val tabViews = mBasePresenter.buildTabViews(isHorizontal, data, this)
        pagerAdapter.setViewsByTabId(tabViews)
        viewPager!!.adapter = pagerAdapter

        val tabNames = mBasePresenter.getTagNames(data)
        // With a null or empty name list the pager still gets the new adapter, but the strip is
        // not rebound and keeps whatever it was showing.
        if (tabNames != null && tabNames.size > 0) {
            tabLayout!!.setViewPager(viewPager, tabNames.toTypedArray())
        }
    }

    override fun onStickerSelected(sticker: StickerBean, horizontalScreen: Boolean) {
        sticker!!.pluginStickerInfo.first = 1
        val type = sticker.pluginStickerInfo.type
        // Type 6 gets a fixed placeholder text. Type 8 converts its hex color strings to ints, and
        // a malformed string makes Color.parseColor throw before any event is sent.
        if (type == 6) {
            sticker.pluginStickerInfo.text = " # # "
        } else if (type == 8) {
            sticker.pluginStickerInfo.color = Color.parseColor(sticker.pluginStickerInfo.textColor)
            sticker.pluginStickerInfo.strokeColor = Color.parseColor(sticker.pluginStickerInfo.textStrokeColor)
        }
        // The selection goes out as an ArkUtils event carrying the orientation flag, not as a
        // direct callback.
        ArkUtils.send(StickerSelection(sticker.pluginStickerInfo, horizontalScreen))
    }

    override fun createPresenter() = StickerTabPresenter(context,this, StickerTabModel(context))

    /**
     * Inflates the layout into this container and caches the strip and pager that showTabs needs.
     */
    override fun init() {
        LayoutInflater.from(context).inflate(R.layout.hyzs_layout_tab_sticker, this)
        tabLayout = findViewById(R.id.tab_sticker_slt)
        viewPager = findViewById(R.id.tab_sticker_vp)
    }
}
