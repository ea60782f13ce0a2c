/*
 * A single contributor seat: a round avatar with a rank-colored border and a rank badge. Clicking
 * the seat posts ContributeSeatClick with the seat's team id. It has no presenter. init inflates
 * the layout and sets the lateinit views, so bindUser and setRank must only be called after init.
 * bindUser either fills the seat from a user item or resets it to the empty-seat look.
 */
package com.dallevex.live.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import com.duowan.HUYA.ContributeUserItem
import com.duowan.auk.ArkUtils
import com.duowan.live.R
import com.duowan.live.common.framework.BaseViewContainer
import com.duowan.live.common.framework.BasePresenter
import com.duowan.live.common.widget.CircleImageView

import app.live.model2.ContributeSeatClick
import beautySeekBar.ColorResolver
import screencapture.ResourceUtils
import imaging.ImageLoader

class PKContributeUserView : BaseViewContainer<BasePresenter> {
    override fun createPresenter(): BasePresenter? {
        return null
    }

    private var userItem: ContributeUserItem? = null;
    private var teamId: Long = 0
    private lateinit var avatarView: CircleImageView;
    private lateinit var rankView: ImageView

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun init() {
        LayoutInflater.from(context).inflate(R.layout.pk_contribute_user_item, this, true)

        avatarView = this.findViewById(R.id.avatar)
        rankView = this.findViewById(R.id.rank)
        // teamId is read when the click happens, so the click always reports the team id from the
        // latest bindUser.
        setOnClickListener { ArkUtils.send(ContributeSeatClick(teamId)) }
    }

    fun bindUser(item: ContributeUserItem?, rank: Int?, teamId: Long) {
        this.userItem = item
        this.teamId = teamId
        if (item != null) {
            ImageLoader.display(avatarView, item.sUserIcon, R.drawable.pk_empty_seat)
            avatarView.setBorderWidth(context.resources.getDimension(R.dimen.hyzs_dp1).toInt())
            // Ranks 1 to 3 each pick their own border color; any other rank, including null, falls
            // back to the rank 1 color.
            val borderColor = when(rank) {
                1 -> R.color.hyzs_pk_contribute_1_color
                2 -> R.color.hyzs_pk_contribute_2_color
                3 -> R.color.hyzs_pk_contribute_3_color
                else -> R.color.hyzs_pk_contribute_1_color
            }

            avatarView.setBorderColor(ColorResolver.resolveColor(context, borderColor))

            // The badge name is built from the data: an item with iMvp > 0 gives
            // "pk_contribute_mvp", and otherwise rank 2 gives "pk_contribute_2".
            val rankIcon = "pk_contribute_${if (item.iMvp > 0) "mvp" else rank}"
            // The drawable is looked up by name at runtime, so the badge depends on a resource
            // with that exact name existing.
            val rankIconId = ResourceUtils.getDrawableId(context, rankIcon)
            rankView.setImageResource(rankIconId)
            rankView.visibility = View.VISIBLE

        } else {
            // An empty seat shows the placeholder image with no border and hides the badge.
            ImageLoader.display(avatarView, null, R.drawable.pk_empty_seat)
            rankView.visibility = View.GONE
            avatarView.setBorderWidth(0)
        }
    }

    /**
     * Only swaps the badge image; it does not change the badge's visibility.
     */
    fun setRank(resId: Int) {
        rankView.setImageResource(resId)
    }
}
