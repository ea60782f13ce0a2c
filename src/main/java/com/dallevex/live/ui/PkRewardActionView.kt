/*
 * A PK reward panel with two rows of three contributor seats, one row per team, plus a tips
 * banner. init inflates the layout, creates the seats in each row and finds the banner, so
 * bindInfo must only run after init. bindInfo updates the banner, then binds each team's
 * contributor list to its seats in rank order. Seats beyond the end of a list are reset to empty
 * but keep the team id.
 */
package com.dallevex.live.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.duowan.live.R
import com.duowan.live.common.framework.BaseViewContainer
import com.duowan.live.common.framework.BasePresenter

import app.pk3.PkRewardActionInfo

class PkRewardActionView : BaseViewContainer<BasePresenter>  {
    override fun createPresenter(): BasePresenter? {
        return null
    }

    private lateinit var llLeftContainer: LinearLayout
    private lateinit var llRightContainer: LinearLayout

    private lateinit var leftUserViews: Array<PKContributeUserView>;
    private lateinit var rightUserViews: Array<PKContributeUserView>;

    private lateinit var actionTipsView: PKRewardActionTipsView

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun init() {
        LayoutInflater.from(context).inflate(R.layout.pk_reward_action_view, this, true)

        llLeftContainer = this.findViewById(R.id.ll_left_avatars)
        llRightContainer = this.findViewById(R.id.ll_right_avatars)

        // Reversing puts rank 1 on the last-added seat of the left row and on the first-added seat
        // of the right row, so the two sides mirror each other.
        leftUserViews = createUserViews(llLeftContainer).reversedArray()
        rightUserViews = createUserViews(llRightContainer)

        actionTipsView = this.findViewById(R.id.pk_reward_action_tips_view)
    }

    /**
     * Always creates exactly three seats and adds them to the container in index order.
     */
    private fun createUserViews(container: LinearLayout): Array<PKContributeUserView> {
        return Array(3) { i ->
            val view = PKContributeUserView(context)
            val layoutParams = LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            layoutParams.gravity = Gravity.CENTER_VERTICAL
            // Only the first two seats get an end margin, so there is a gap between seats but none
            // after the last one.
            if (i < 2) {
                layoutParams.marginEnd =
                    view.resources.getDimensionPixelSize(R.dimen.hyzs_dp8)
            }
            view.layoutParams = layoutParams
            container.addView(view)

            view
        }
    }

    fun bindInfo(info: PkRewardActionInfo) {
        // A null tip leaves the banner untouched; an empty tip still updates it and then hides it.
        info.actionTips?.let {
            actionTipsView.updateTips(it, info.isShowMvp)
            actionTipsView.visibility = if (it.isNotEmpty()) VISIBLE else GONE
        }

        // A null team or a null contributor list skips that side entirely, so its seats keep their
        // previous binding.
        info.leftTeam?.let {leftTeam ->
            leftTeam.vContributeUser?.let {vContributeUser ->
                var i = 0
                leftUserViews.forEach {
                    // idx is the 1-based rank and i - 1 the list index. For example, with two
                    // contributors, seat 1 gets rank 1, seat 2 gets rank 2, and seat 3 is bound
                    // empty with a null rank.
                    var idx = ++i
                    if (vContributeUser.size > i - 1) {
                        it.bindUser(vContributeUser[i - 1], idx, leftTeam.lTeamId)
                    } else {
                        // Empty seats still receive the team id, so clicking them posts that team.
                        it.bindUser(null, null, leftTeam.lTeamId)
                    }

                }
            }

        }

        // Same binding as the left side, applied to the right team and its unreversed seat array.
        info.rightTeam?.let {rightTeam ->
            rightTeam.vContributeUser?.let {vContributeUser ->
                var i = 0
                rightUserViews.forEach {
                    var idx = ++i
                    if (vContributeUser.size > i - 1) {
                        it.bindUser(vContributeUser[i - 1], idx, rightTeam.lTeamId)
                    } else {
                        it.bindUser(null, null, rightTeam.lTeamId)
                    }

                }
            }

        }
    }

}
