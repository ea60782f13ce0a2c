/*
 * Shows one hourly-rank entrance entry as an icon plus a name. init() inflates the layout and
 * binds both views. bindItem() stores the item and fills those views, so it must run after init().
 * No presenter is created.
 */
package com.dallevex.giftlist.container

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import com.duowan.HUYA.LiveRoomRankEntranceItem
import com.duowan.auk.ui.utils.UIUtils
import com.duowan.live.R
import com.duowan.live.common.framework.BasePresenter
import com.duowan.live.common.framework.BaseViewContainer
import imageloader.ImageLoader

class HourRankItemView : BaseViewContainer<BasePresenter> {

    private lateinit var iconView: ImageView
    private lateinit var textView: TextView

    var item: LiveRoomRankEntranceItem? = null


    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun createPresenter(): BasePresenter? = null

    /**
     * Loads the rank icon asynchronously from sRankIcon and sets the text at once; item keeps the
     * last bound entry.
     */
    fun bindItem(item: LiveRoomRankEntranceItem) {
        this.item = item
        ImageLoader.displayImage(iconView, item.sRankIcon)
        textView.text = item.sRankName
    }

    override fun init() {
        UIUtils.inflate(context, R.layout.hyzs_hour_rank_item_view, this, true)
        // The non-null assertions fail fast if the layout lacks either id.
        iconView = findViewById<ImageView>(R.id.hy_zs_rank_item)!!
        textView = findViewById<TextView>(R.id.hyzs_hour_rank_item_view_tv_rank)!!
    }
}
