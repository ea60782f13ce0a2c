/*
 * Shows the host's PK tier as a two-slot text banner whose clicks open a global extension panel.
 * updatePKRankData() and updateLevel() filter updates by a feature switch and the entrance flag.
 * They skip repeats of the same season and level, then hand a tier icon, a tier name and a season
 * label to showLevel(). showLevel() rebuilds the banner list on the main thread. When there is no
 * name, it falls back to the default rank-board text that init() also shows.
 */
package com.dallevex.giftlist.container

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.text.model.TextItem
import com.duowan.HUYA.LiveRoomRankEntranceItem
import com.duowan.auk.ui.utils.UIUtils
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.common.framework.BaseViewContainer
import com.duowan.live.common.widget.textbanner.CustomTextBannerView
import com.dallevex.giftlist.api.IRankView
import com.dallevex.giftlist.presenter.RankBoardPresenter
import com.dallevex.live.talnoto.api.IReactService
import com.dallevex.live.service.ServiceManager
import com.dallevex.live.utils.InputGuard
import com.dallevex.mtp.utils.DensityUtil
import app.live.model.PkProperties
import app.pk.PkRankInfo
import app.report4.ReportUtils2
import span.DrawableSpan

@SuppressLint("LiveAvoidJavaCollection")
class PkLevelContainer : BaseViewContainer<RankBoardPresenter>, IRankView {
    private var bannerView: CustomTextBannerView? = null
    private var rankList: MutableList<TextItem>? = null
    private var currentLevel: PkRankInfo? = null
    /**
     * Tier names keyed by rankLevel; only 1–3, 10–12, 20–22 and 30–32 have entries, so any other
     * level yields a null name and the default banner text.
     */
    private val levelNames: Map<Int, String>

    init {
        levelNames = mapOf(
            1 to "青铜Ⅰ",
            2 to "青铜Ⅱ",
            3 to "青铜Ⅲ",
            10 to "白银Ⅰ",
            11 to "白银Ⅱ",
            12 to "白银Ⅲ", 20 to "黄金Ⅰ",
            21 to "黄金Ⅱ",
            22 to "黄金Ⅲ", 30 to "钻石Ⅰ",
            31 to "钻石Ⅱ",
            32 to "钻石Ⅲ"
        )
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    override fun createPresenter(): RankBoardPresenter {
        return RankBoardPresenter(this)
    }

    /**
     * 获取等级对应的icon
     */
    fun getLevelIcon(level: Int): Bitmap? {
        // Picks an icon by range: up to 3 gives bronze, 4–12 silver, 13–22 gold, 23–32 diamond,
        // above 32 null. For example, level 11 gives silver, and 0 or negative gives bronze. Each
        // call decodes a new Bitmap.
        return if (level <= 3) {
            BitmapFactory.decodeResource(resources, R.drawable.hyzs_ic_bronze)
        } else if (level <= 12) {
            BitmapFactory.decodeResource(resources, R.drawable.hyzs_ic_silver)
        } else if (level <= 22) {
            BitmapFactory.decodeResource(resources, R.drawable.hyzs_ic_gold)
        } else if (level <= 32) {
            BitmapFactory.decodeResource(resources, R.drawable.hyzs_ic_diamond)
        } else {
            null
        }
    }

    /**
     * 显示等级icon
     */
    fun appendIcon(
        builder: SpannableStringBuilder,
        icon: Bitmap?,
        start: Int,
        end: Int,
        w: Int,
        h: Int
    ) {
        // A null icon leaves the text without an image span.
        if (icon == null) {
            return
        }
        val drawable = BitmapDrawable(resources, icon)
        // Sizes are given in dp and converted to pixels for the drawable bounds.
        drawable.setBounds(0, 0, DensityUtil.dp2px(context, w), DensityUtil.dp2px(context, h))
        val span = DrawableSpan(drawable, 0)
        // The drawable covers characters from start up to, but not including, end.
        builder.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    /**
     * 更新等段位等级信息
     */
    fun updateLevel(levelItem: PkRankInfo?) {
        // A null item or a disabled entrance switch leaves the current display and visibility
        // untouched.
        if (levelItem == null || !PkProperties.enablePkBoardEntrance.get()) {
            return
        }
        // Hides the view; a later update with the entrance shown makes it visible again.
        if (!levelItem.showEntrance) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        // Only season and rank level are compared, so updates that change other fields while
        // keeping these two are ignored.
        if (currentLevel != null && currentLevel!!.matchSeason == levelItem.matchSeason && currentLevel!!.rankLevel == levelItem.rankLevel) {
            return
        }
        // Cached before showLevel runs, so later updates for the same level return at the check
        // above.
        currentLevel = levelItem
        L.debug("PkLevelContainer", "updateLevelData() called with: levelItem = [$levelItem]")
        val levelName = levelNames[levelItem.rankLevel]
        // The season label is never empty, for example season 5 gives "S5", so the fallback in
        // showLevel depends only on the level name.
        showLevel(getLevelIcon(levelItem.rankLevel), levelName, "S${levelItem.matchSeason}")
    }

    override fun init() {
        UIUtils.inflate(context, R.layout.hyzs_pk_level_container, this, true)
        bannerView = findViewById(R.id.tv_banner)
        bannerView?.setItemOnClickListener(object : CustomTextBannerView.ITextBannerItemListener {
            override fun onItemShow(item: TextItem, position: Int) {}


            override fun onItemClick(item: TextItem, position: Int) {
                // InputGuard filters clicks before the panel opens.
                if (InputGuard.canClick()) {
                    val reactService = ServiceManager.getInstance().getService(IReactService::class.java)
                    val params = HashMap<String, String>()
                    params["containerHeight"] = "1.0"
                    params["containerWidth"] = "0.46"
                    params["hadNativeNavBar"] = "false"
                    params["needTransparent"] = "true"
                    // Assumes the view sits in a FragmentActivity; the cast throws otherwise. The
                    // extension id is read from pkRankExtId at click time.
                    reactService?.getGlobalExtManager()?.openGlobalExt(
                        (context as FragmentActivity).supportFragmentManager,
                        PkProperties.pkRankExtId.get(), true, params
                    )
                    ReportUtils2.reportEventWithValue("Click/Live2/idol", "点击/直播间/爱豆榜")
                }
            }

            override fun onItemSelected(position: Int) {}
        })
        // Default banner: the same rank-board item added twice with a limit of 2.
        rankList = ArrayList()
        val item = TextItem()
        item.text = SpannableStringBuilder(resources.getText(R.string.hyzs_pk_rank_board))
        rankList?.add(item)
        rankList?.add(item)
        bannerView?.setLimitSize(2)
        rankList?.let { bannerView?.setItems(ArrayList<TextItem>(it)) }
    }

    override fun updateHourRankData(entrys: List<LiveRoomRankEntranceItem>) {}

    fun showLevel(icon: Bitmap?, level: String?, subLevel: String) {
        // The list is rebuilt inside the main-thread block, so updateLevel may be called from any
        // thread.
        runOnMainThread({
            rankList = ArrayList()
            // A level missing from levelNames gives a null name, which takes this branch and
            // restores the default banner.
            if (TextUtils.isEmpty(level) || TextUtils.isEmpty(subLevel)) {
                val item = TextItem()
                item.text =
                    SpannableStringBuilder(resources.getText(R.string.hyzs_pk_rank_board))
                rankList?.add(item)
                rankList?.add(item)
                bannerView?.setLimitSize(2)
                rankList?.let { bannerView?.setItems(ArrayList<TextItem>(it)) }
                return@runOnMainThread
            }
            // The first two characters act as a placeholder that appendIcon covers with the icon
            // over range 0..2. For example, a name N becomes "ry N" with the icon drawn over "ry".
            val styleBuilder = SpannableStringBuilder("ry $level")
            appendIcon(styleBuilder, icon, 0, 2, 15, 15)
            val item = TextItem()
            item.text = SpannableStringBuilder(subLevel)
            rankList?.add(item)
            val item2 = TextItem()
            item2.text = styleBuilder
            rankList?.add(item2)
            // The banner limit is set to the list size, which is 2 here: the season label, then
            // the icon and name.
            bannerView?.let { banner ->
                rankList?.let { list ->
                    banner.setLimitSize(list.size)
                    banner.setItems(ArrayList<TextItem>(list))
                }
            }
        })
    }

    /**
     * Entry point from IRankView; every update goes through the filters in updateLevel.
     */
    override fun updatePKRankData(rankInfo: PkRankInfo?) {
        updateLevel(rankInfo)
    }

    companion object
}
