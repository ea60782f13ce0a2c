/*
 * Builds the public-screen settings panel as a list of switch rows and text rows, shown through
 * SettingAdapter with dividers between them. initViews first fills settings from the currently
 * stored values, then hands that same list to the adapter along with two callbacks. Switch toggles
 * go to handleSwitchChange, which stores the new value and then sends an event through ArkUtils.
 * Taps on text rows go to handleItemClick, which opens the matching sub-settings fragment and
 * hides this one. Both handlers tell rows apart by the ID constants rather than by position,
 * because the long-public-screen row exists only in portrait.
 */
package com.duowan.live.settingboard

import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.core.LiveConfigManager
import app.gift.GiftConfig
import app.gift.message.LoginSettings
import push.settings.InterConnectSettings
import notice.bean.FlagHolder
import decoder.DecoderMessage

import com.duowan.auk.ArkUtils
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.one.util.DisplayUtil
import com.duowan.live.settingboard.enter.EnterOption
import com.duowan.live.settingboard.enter.EnterSettingFragment
import com.duowan.live.settingboard.starshow.gift.GiftBannerSettingFragment
import com.duowan.live.settingboard.starshow.gift.GiftBigEffectSettingFragment
import com.duowan.live.settingboard.starshow.gift.GiftFlowSettingFragment
import com.duowan.live.settingboard.starshow.gift.GiftMessageSettingFragment

import androidx.core.content.ContextCompat

class PublicScreenFragment : BaseSettingFragment() {
    /**
     * Set by getOrCreate and passed on to every sub-settings fragment opened from this panel; may
     * be null.
     */
    private var mListener: SettingBoardListener? = null
    /**
     * Filled by initSettings and shared by reference with the adapter, so its order is the
     * on-screen order.
     */
    private val settings = mutableListOf<SettingItem>()
    private var adapter: SettingAdapter? = null
    /**
     * Status text of the entry-setting row, taken from the title resource that EnterOption
     * currently reports.
     */
    private fun getEnterFoldStatus(): String {
        return getString(EnterOption.getCurrentTitleRes())
    }

    override fun getFragmentTag() = TAG

    /**
     * Landscape and portrait use separate layouts, and both must contain the RecyclerView with id
     * rv_settings that initViews looks up.
     */
    override fun getLayoutId() = if (isLandscape()) R.layout.hyzs_land_public_screen_setting_fragment else R.layout.hyzs_port_public_screen_setting_fragment

    /**
     * Fixed panel width of 375 dp, converted to pixels for the current screen density.
     */
    override fun getWindowWidth() = DisplayUtil.dpToPx(375f)

    // 模式取值：0 全部显示，1 屏蔽免费礼物，2 按自定义金额过滤，3 全部屏蔽
    private fun getGiftBannerStatusText(): String {
        // For mode 2 the stored amount fills the format string, so an amount of 100 is substituted
        // into that text; any mode outside 0 to 3 gives an empty status.
        return when (GiftConfig.getGiftMessageStreamMode()) {
            0 -> getString(R.string.hyzs_gift_setting_all_gift)
            1 -> getString(R.string.hyzs_gift_setting_filter_free_gift)
            2 -> getString(R.string.hyzs_gift_setting_custom_filter_gift_format,GiftConfig.getGiftMessageStreamMoney() )
            3 -> getString(R.string.hyzs_gift_setting_block_all_gift)
            else -> ""
        }
    }

    /**
     * Same mode-to-text mapping as above, driven by the big-effect mode and its amount.
     */
    private fun getGiftEffectStatusText(): String {
        return when (GiftConfig.getGiftBigEffectMode()) {
            0 -> getString(R.string.hyzs_gift_setting_all_gift)
            1 -> getString(R.string.hyzs_gift_setting_filter_free_gift)
            2 -> getString(R.string.hyzs_gift_setting_custom_filter_gift_format,GiftConfig.getGiftBigEffectMoney() )
            3 -> getString(R.string.hyzs_gift_setting_block_all_gift)
            else -> ""
        }
    }

    /**
     * Same mapping, but the mode comes from LoginSettings.getLoginMode and the mode-2 amount comes
     * from LoginSettings.getStartupPage.
     */
    private fun getGiftFilterStatusText(): String {
        return when (LoginSettings.getLoginMode()) {
            0 -> getString(R.string.hyzs_gift_setting_all_gift)
            1 -> getString(R.string.hyzs_gift_setting_filter_free_gift)
            2 -> getString(R.string.hyzs_gift_setting_custom_filter_gift_format,LoginSettings.getStartupPage() )
            3 -> getString(R.string.hyzs_gift_setting_block_all_gift)
            else -> ""
        }
    }

    /**
     * Same mapping again, driven by the big-banner mode and its amount.
     */
    private fun getGiftFlowbgStatusText(): String {
        return when (GiftConfig.getGiftBigBannerMode()) {
            0 -> getString(R.string.hyzs_gift_setting_all_gift)
            1 -> getString(R.string.hyzs_gift_setting_filter_free_gift)
            2 -> getString(R.string.hyzs_gift_setting_custom_filter_gift_format,GiftConfig.getGiftBigBannerMoney() )
            3 -> getString(R.string.hyzs_gift_setting_block_all_gift)
            else -> ""
        }
    }

    private fun handleItemClick(item: SettingItem) {
        // Without an attached activity there is no manager to show a fragment with, so the tap is
        // ignored.
        val fragmentManager = activity?.supportFragmentManager ?: return
        // Switch-row IDs fall through to null, which ends the method below without hiding this
        // panel.
        val fragment: BaseSettingFragment? = when (item.id) {
            ID_ENTER_SETTING -> EnterSettingFragment.getOrCreate(fragmentManager, mListener)
            ID_GIFT_MSG -> GiftMessageSettingFragment.getInstance(fragmentManager, mListener)
            ID_GIFT_FLOWBG -> GiftFlowSettingFragment.getInstance(fragmentManager, mListener)
            ID_GIFT_EFFECT -> GiftBigEffectSettingFragment.getInstance(fragmentManager, mListener)
            ID_GIFT_BANNER -> GiftBannerSettingFragment.getInstance(fragmentManager, mListener)
            else -> null
        }
        fragment ?: return
        // A new Bundle replaces any arguments on a reused fragment, and the sub-screen receives
        // the tapped row's title under the key title.
        val fragmentArgs = Bundle()
        fragmentArgs.putString("title", getString(item.titleRes))
        fragment.arguments = fragmentArgs
        // The sub-screen is shown first, and only then does this panel hide itself.
        fragment.show(fragmentManager)
        hide()
    }

    private fun handleSwitchChange(item: SettingItem, isChecked: Boolean) {
        // Each case stores the new state and then notifies others; IDs without a case, such as the
        // text rows, do nothing.
        when (item.id) {
            ID_BIG_TEXT -> {
                // Stored via setAutoLoginEnabled, then broadcast as a FlagHolder carrying the same
                // flag.
                LoginSettings.setAutoLoginEnabled(isChecked)
                ArkUtils.send(FlagHolder(isChecked))
            }
            ID_INTER_CONNECT -> {
                LoginSettings.setGuestModeEnabled(isChecked)
                // The same value is written both to LoginSettings and to
                // InterConnectSettings.interConnectOff.
                InterConnectSettings.interConnectOff.set(isChecked)
            }
            ID_LONG_PUBLIC_SCREEN -> {
                // Stored per sequence number from LiveConfigManager, so initSettings reads it back
                // with that same number.
                SettingBoardPrefs.setLongPublicScreenOn(LiveConfigManager.getInstance().getSeqNo(), isChecked)
                ArkUtils.send(DecoderMessage())
            }
        }
    }

    /**
     * Appends one row per setting in display order, reading each switch's starting state and each
     * text row's status now; this class does not refresh those texts afterwards.
     */
    private fun initSettings() {
        L.info(TAG, "initSettings")
        settings.add(SettingItem(ID_BIG_TEXT, R.string.hyzs_public_screen_big_text, ItemType.SWITCH, checked = LoginSettings.isAutoLoginEnabled()))
        settings.add(SettingItem(ID_INTER_CONNECT, R.string.hyzs_public_screen_inter_connect, ItemType.SWITCH, checked = LoginSettings.isGuestModeEnabled()))
        // Only portrait gets the long-public-screen row, so landscape lists one row fewer.
        if (!isLandscape()) {
            settings.add(SettingItem(ID_LONG_PUBLIC_SCREEN, R.string.hyzs_public_screen_long_public_screen, ItemType.SWITCH, checked = SettingBoardPrefs.isLongPublicScreenOn(LiveConfigManager.getInstance().getSeqNo())))
        }
        // Text rows pass false for checked, since only switch rows read it.
        settings.add(SettingItem(ID_ENTER_SETTING, R.string.hyzs_public_screen_enter_setting, ItemType.TEXT, getEnterFoldStatus(), false))
        settings.add(SettingItem(ID_GIFT_MSG, R.string.hyzs_public_screen_gift_msg, ItemType.TEXT, getGiftFilterStatusText(), false))
        settings.add(SettingItem(ID_GIFT_FLOWBG, R.string.hyzs_public_screen_gift_flowbg, ItemType.TEXT, getGiftFlowbgStatusText(), false))

        settings.add(SettingItem(ID_GIFT_EFFECT, R.string.hyzs_public_screen_gift_effect, ItemType.TEXT, getGiftEffectStatusText(), false))
        settings.add(SettingItem(ID_GIFT_BANNER, R.string.hyzs_public_screen_gift_banner, ItemType.TEXT, getGiftBannerStatusText(), false))
    }

    override fun initViews(view: View) {
        // The non-null assertion throws if the inflated layout lacks rv_settings.
        val recyclerView = view.findViewById<RecyclerView>(R.id.rv_settings)!!
        recyclerView.layoutManager = LinearLayoutManager(context)
        val dividerHeight = resources.getDimensionPixelSize(R.dimen.hyzs_dp0_half)
        val dividerColor = ContextCompat.getColor(requireContext(), R.color.color_EDF0F2)
        recyclerView.addItemDecoration(DividerItemDecoration(dividerHeight, dividerColor))

        // Rows are built before the adapter is created, because the adapter reads this same list.
        initSettings()

        // The first lambda handles taps on text rows, and the second handles switch toggles.
        adapter = SettingAdapter(settings, { item ->
            handleItemClick(item)
        }, { item, isChecked ->
            handleSwitchChange(item, isChecked)
        })

        recyclerView.adapter = adapter
    }

    companion object {
        private const val TAG = "PublicScreenFragment"

        /**
         * These are the row keys that both handlers switch on, so each must stay distinct.
         */
        const val ID_BIG_TEXT = 1
        const val ID_INTER_CONNECT = 2
        const val ID_LONG_PUBLIC_SCREEN = 3
        const val ID_ENTER_SETTING = 4
        const val ID_GIFT_MSG = 5
        const val ID_GIFT_FLOWBG = 6
        const val ID_GIFT_EFFECT = 7
        const val ID_GIFT_BANNER = 8

        /**
         * Reuses the fragment already registered under TAG if one exists, otherwise makes a new
         * one; either way its listener is replaced with the given one.
         */
        fun getOrCreate(manager: FragmentManager, listener: SettingBoardListener?): PublicScreenFragment {
            val fragment = (manager.findFragmentByTag(TAG) as? PublicScreenFragment) ?: PublicScreenFragment()
            fragment.mListener = listener
            return fragment
        }

        /**
         * Static alias of getOrCreate for Java callers.
         */
        @JvmStatic
        fun getInstance(manager: FragmentManager, listener: SettingBoardListener?): PublicScreenFragment {
            return getOrCreate(manager, listener)
        }
    }
}
