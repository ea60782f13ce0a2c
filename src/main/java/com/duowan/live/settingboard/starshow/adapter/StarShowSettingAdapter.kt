/*
 * Fills a grid of live-room action buttons grouped under section titles. Each item's type field
 * picks its holder: type 3, or a missing item, becomes a TitleHolder that spans the whole grid
 * row, and any other type becomes an ItemHolder that takes one cell. ItemHolder reads the current
 * mirror, torch, mic call, multi-camera or sound state from config and preferences. It uses that
 * state to choose between an item's normal and clicked icon and title, and it shows an unread
 * badge on the chat message item.
 */
package com.duowan.live.settingboard.starshow.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.LiveConfigManager
import app.gift.message.LoginSettings
import com.duowan.live.R
import com.duowan.live.common.adapter.BaseRecyclerAdapter
import com.duowan.live.common.adapter.ItemViewHolder
import com.duowan.live.settingboard.SettingBoardPrefs
import com.dallevex.ciku.reddot.RedDotView
import com.dallevex.component.login.api.LoginApi
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo
import com.dallevex.live.interact.game.api.bean.ComponentInfo
import com.dallevex.live.interact.game.api.bean.TitleComponentInfo
import com.dallevex.liveconfig.api.LiveProperties
import com.hy.component.im.helper.NumberHelper
import image.ImageLoader
import util.SafeLists

class StarShowSettingAdapter : BaseRecyclerAdapter<BaseComponentInfo>(), LifecycleOwner {

    override fun getItemViewType(position: Int): Int {
        val info = SafeLists.get(mDataSource, position, null)
        // Out-of-range positions and null items both count as type 3, the title type.
        return info?.type ?: 3
    }

    override fun getViewHolder(view: View?, viewType: Int): ItemViewHolder<*, *> {
        return if (viewType == 3) {
            TitleHolder(view, viewType, this)
        } else {
            ItemHolder(view, viewType, this)
        }
    }

    override fun getLayoutResource(position: Int): Int {
        return if (position == 3) TitleHolder.getLayoutRes() else ItemHolder.getLayoutRes()
    }


    /**
     * The span lookup is installed only if the RecyclerView already has a GridLayoutManager when
     * this adapter is attached, so the layout manager must be set first. Example: with a spanCount
     * of 4, a title takes all 4 columns and each action item takes 1.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is GridLayoutManager) {
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (this@StarShowSettingAdapter.getItemViewType(position) == 3) {
                        layoutManager.spanCount
                    } else {
                        1
                    }
                }
            }
        }
    }

    class ItemHolder(view: View?, position: Int, adapter: StarShowSettingAdapter) :
        ItemViewHolder<BaseComponentInfo, StarShowSettingAdapter>(view, position, adapter) {

        private var mTvTitle: TextView? = null
        private var mIvIcon: ImageView? = null
        private var mTvUnreadNumber: TextView? = null
        private var mPoint: RedDotView? = null

        /**
         * When the view is null the fields stay null, and setData then returns at once because it
         * has no icon view to take a context from.
         */
        override fun initView(view: View?) {
            if (view == null) {
                return
            }
            mTvTitle = findView(view, R.id.tv_title) as TextView
            mIvIcon = findView(view, R.id.iv_icon) as ImageView
            mPoint = findView(view, R.id.view_point) as RedDotView
            mTvUnreadNumber = findView(view, R.id.tv_unread_number) as TextView
        }


        /**
         * Each special flag chooses between the item's default pair (sIconUrl, sTitle) and its
         * clicked pair (mClickIconUrl, mClickTitle) from the current state, and items without a
         * listed flag keep the default pair. Only ComponentInfo items are drawn.
         */
        override fun setData(info: BaseComponentInfo?, position: Int) {
            var iconUrl: String? = null
            var title: String? = null

            val ctx = mIvIcon?.context ?: return
            if (info == null) {
                return
            }
            val liveConfigManager = LiveConfigManager.getInstance()

            if (info is ComponentInfo) {
                iconUrl = info.sIconUrl
                title = info.sTitle
                // Hidden first for every item because holders are recycled; only the chat message
                // branch can make it visible again.
                mTvUnreadNumber?.visibility = View.GONE

                if ("HYLMoreActionMirror" == info.mSpecialFlag) {
                    val isMirror2 = liveConfigManager.isMirror2
                    iconUrl = if (isMirror2) info.sIconUrl else info.mClickIconUrl
                    title = if (isMirror2) info.sTitle else info.mClickTitle
                } else if ("HYLMoreActionTorch" == info.mSpecialFlag) {
                    val isLocked = liveConfigManager.isLocked
                    iconUrl = if (isLocked) info.sIconUrl else info.mClickIconUrl
                    title = if (isLocked) info.sTitle else info.mClickTitle
                } else if ("HYLMoreActionMicCall" == info.mSpecialFlag) {
                    // Mic call counts as open while audio focus is off, so turning on audio focus
                    // switches the item to its clicked icon and title.
                    val isMicCallOpen = !LiveProperties.enableAudioFocus.get()
                    iconUrl = if (isMicCallOpen) info.sIconUrl else info.mClickIconUrl
                    title = if (isMicCallOpen) info.sTitle else info.mClickTitle
                } else if ("HYLMoreActionMultiCam" == info.mSpecialFlag) {
                    // Unlike the other flags, here the active state (dual camera on for this uid
                    // and seqNo) selects the clicked pair.
                    val uid = LoginApi.getUid()
                    val sid = LiveConfigManager.getInstance().seqNo
                    if (SettingBoardPrefs.isDualCamera(uid, sid)) {
                        iconUrl = info.mClickIconUrl
                        title = info.mClickTitle
                    } else {
                        iconUrl = info.sIconUrl
                        title = info.sTitle
                    }
                } else if ("HYLMoreActionChatMessage" == info.mSpecialFlag) {
                    // Example: an mMsgNumber of 5 shows the badge with the text from NumberHelper,
                    // while 0 or below hides it. This item keeps its default icon and title.
                    mTvUnreadNumber?.visibility =
                        if (info.mMsgNumber > 0) View.VISIBLE else View.GONE
                    mTvUnreadNumber?.text = NumberHelper.getUnReadCount(info.mMsgNumber)
                } else if ("HYLMoreActionGGiftSplitScreen" == info.mSpecialFlag) {
                    val isSound = LoginSettings.isSoundEnabled
                    iconUrl = if (isSound) info.sIconUrl else info.mClickIconUrl
                    title = if (isSound) info.sTitle else info.mClickTitle
                }

                ImageLoader.load(ctx, mIvIcon, iconUrl)

                mTvTitle?.text = title
                mPoint?.setRedDotId(info.iRedId)
            }
        }

        companion object {
            fun getLayoutRes(): Int {
                return R.layout.hyzs_item_menu_comn
            }
        }
    }

    override fun getLifecycle(): Lifecycle? {
        return null
    }

    /**
     * Shows only the section label; items that are not TitleComponentInfo leave the text
     * unchanged.
     */
    class TitleHolder(view: View?, position: Int, adapter: StarShowSettingAdapter) :
        ItemViewHolder<BaseComponentInfo, StarShowSettingAdapter>(view, position, adapter) {

        private var mTvTitle: TextView? = null

        override fun initView(view: View?) {
            if (view == null) {
                return
            }
            mTvTitle = view.findViewById(R.id.tv_title)
        }

        override fun setData(info: BaseComponentInfo?, position: Int) {
            if (info is TitleComponentInfo) {
                mTvTitle?.text = info.sLabelName
            }
        }

        companion object {
            fun getLayoutRes(): Int {
                return R.layout.hyzs_item_menu_comn_title
            }
        }
    }
}
