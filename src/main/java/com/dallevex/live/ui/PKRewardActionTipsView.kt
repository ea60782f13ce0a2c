/*
 * A tip banner that shows a line of text, optionally preceded by an MVP icon. init inflates the
 * layout and finds the root, the icon and the text view; updateTips must come after init.
 * updateTips sets the text, then switches between two looks. The MVP look shows the icon, uses the
 * smaller hyzs_dp4 text margin and the MVP background color. The plain look hides the icon, uses
 * the hyzs_dp8 margin and the normal background color.
 */
package com.dallevex.live.ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.duowan.live.R
import com.duowan.live.common.framework.BaseViewContainer
import com.duowan.live.common.framework.BasePresenter

class PKRewardActionTipsView : BaseViewContainer<BasePresenter> {
    override fun createPresenter(): BasePresenter? {
        return null
    }

    private lateinit var rootLayout: LinearLayout
    private lateinit var pkActionTipsMvpIcon: ImageView
    private lateinit var pkRewardActionTips: TextView

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun init() {
        LayoutInflater.from(context).inflate(R.layout.pk_reward_ation_tips_view, this, true)

        rootLayout = this.findViewById(R.id.root_layout)
        pkActionTipsMvpIcon = this.findViewById(R.id.pk_action_tips_mvp_icon)
        pkRewardActionTips = this.findViewById(R.id.pk_reward_action_tips)
    }

    fun updateTips(tips: String, showMvp: Boolean) {
        pkRewardActionTips.text = tips

        // The background is recolored only when it is a GradientDrawable; otherwise drawable is
        // null and the setColor calls are skipped.
        val drawable = rootLayout.background as? GradientDrawable

        // This cast is unchecked and throws if the layout gives the text view params without
        // margins.
        val layoutParams = pkRewardActionTips.layoutParams as ViewGroup.MarginLayoutParams
        if (showMvp) {
            pkActionTipsMvpIcon.visibility = VISIBLE
            layoutParams.leftMargin =
                context.resources.getDimensionPixelSize(R.dimen.hyzs_dp4)
            drawable?.setColor(context.resources.getColor(R.color.hyzs_pk_contribute_tips_mvp_bg))
        } else {
            pkActionTipsMvpIcon.visibility = GONE
            layoutParams.leftMargin =
                context.resources.getDimensionPixelSize(R.dimen.hyzs_dp8)
            drawable?.setColor(context.resources.getColor(R.color.hyzs_pk_contribute_tips_bg))
        }

        // Assigning the params back requests a new layout, so the changed margin takes effect.
        pkRewardActionTips.layoutParams = layoutParams
        rootLayout.background = drawable
    }

}
