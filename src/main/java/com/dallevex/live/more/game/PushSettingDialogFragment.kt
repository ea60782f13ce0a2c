/*
 * Lets the streamer choose which chat messages are pushed while a game is live. Stored flags from
 * PushSettings fill the checkboxes, and each toggle is written back to PushSettings, sent to
 * PushSettingsHelper for the logged-in uid, and reported. The game-push switch gates the three
 * block switches: when it is off they are unchecked, disabled and hidden, and their handler
 * returns early. A five-column grid shows tool entries that IDynamicFloatingService delivers
 * through onFloatingData, and that list is fetched again whenever the resolution changes.
 */
package com.dallevex.live.more.game

import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.duowan.auk.ArkUtils
import com.duowan.auk.signal.IASlot
import com.duowan.live.R
import com.duowan.live.settingboard.BaseSettingFragment
import com.duowan.live.settingboard.enter.EnterOption
import com.duowan.live.settingboard.enter.EnterSettingFragment
import com.dallevex.component.login.api.LoginApi
import com.dallevex.live.game.gamelive.IDynamicFloatingCallback
import com.dallevex.live.game.gamelive.IDynamicFloatingService
import com.dallevex.live.service.ServiceManager
import settingevent.CloseSettingEvent
import model.ResolutionChangedEvent
import app.floating.data.DynamicFloatingData
import pushdata.PushSettingsHelper
import push.settings.PushSettings
import app.report4.ReportUtils2

/**
 * 消息推送设置
 */
class PushSettingDialogFragment : BaseSettingFragment(), View.OnClickListener, CompoundButton.OnCheckedChangeListener, IDynamicFloatingCallback {

    private var mRyList: RecyclerView? = null
    private var mFreePushSwitch: CheckBox? = null
    private var mUserPushSwitch: CheckBox? = null
    private var mEnterPushSwitch: CheckBox? = null
    private var mPushHideSwitch: CheckBox? = null
    private var mGpSwitch: Group? = null
    private var mGpAllSwitch: Group? = null
    private var mTvEnterTops: TextView? = null
    private var mToolAdapter: PushSettingAdapter? = null

    companion object {

        private val TAG: String = PushSettingDialogFragment::class.java.simpleName

        @JvmStatic
        fun getInstance(manager: FragmentManager): PushSettingDialogFragment {
            // Returns the instance already registered under TAG, or else a new, unattached
            // fragment. The caller must show it.
            return manager.findFragmentByTag(TAG) as PushSettingDialogFragment? ?: return PushSettingDialogFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.hyzs_settingboard_fragment_push_setting
    }

    override fun isLandscape(): Boolean {
        return false
    }

    override fun initViews(view: View) {
        findViewById<View>(R.id.push_switch_back).setOnClickListener(this)
        findViewById<View>(R.id.iv_tool_push_item).setOnClickListener(this)
        mTvEnterTops = findViewById<TextView>(R.id.tv_enter_tips)
        mTvEnterTops?.setOnClickListener(this)
        // The tip label shows the title of the currently selected enter option, so it changes when
        // that option changes elsewhere.
        mTvEnterTops?.text = getString(EnterOption.getCurrentTitleRes())
        val gamePushSwitch = findViewById<CheckBox>(R.id.game_push_switch)
        mFreePushSwitch = findViewById<CheckBox>(R.id.free_push_switch)
        mUserPushSwitch = findViewById<CheckBox>(R.id.user_push_switch)
        mEnterPushSwitch = findViewById<CheckBox>(R.id.enter_push_switch)
        mPushHideSwitch = findViewById<CheckBox>(R.id.push_hide_switch)
        mRyList = findViewById(R.id.ry_list)
        mGpSwitch = findViewById(R.id.gp_switch)
        mGpAllSwitch = findViewById(R.id.gp_all_switch)

        // Initial states are applied before any listener is attached, so setting isChecked here
        // neither writes settings nor sends reports.
        val enableGamePush = PushSettings.enableGamePush.get()
        gamePushSwitch.isChecked = enableGamePush
        initGamePush(enableGamePush)

        val enablePushHide = PushSettings.enablePushHide.get()
        mPushHideSwitch?.isChecked = enablePushHide
        intGpAllSwitch(enablePushHide)

        // Listeners are attached only after initial states are set. Moving these lines above the
        // isChecked assignments would fire writes and reports on every open.
        gamePushSwitch.setOnCheckedChangeListener(this)
        mFreePushSwitch?.setOnCheckedChangeListener(this)
        mUserPushSwitch?.setOnCheckedChangeListener(this)
        mEnterPushSwitch?.setOnCheckedChangeListener(this)
        mPushHideSwitch?.setOnCheckedChangeListener(this)

        initListView()
    }

    private fun initData() {
        // If no service is registered, nothing is fetched and the grid stays empty. Results arrive
        // through onFloatingData.
        ServiceManager.getInstance().getService(IDynamicFloatingService::class.java)?.getFunctionEntryList(this, false)
    }

    /**
     * Converts a checkbox state into the on/off label sent as the report value.
     */
    private fun getReportState(isChecked: Boolean): String {
        return if (isChecked) "开启" else "关闭"
    }

    /**
     * The hide and game switches are handled first. The hide switch returns right away. The game
     * switch falls through, but its id matches none of the later branches.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (buttonView.id) {
            R.id.push_hide_switch -> {
                initEnablePushHide(isChecked)
                ReportUtils2.reportEventWithValues("SY/Click/Live/PushMessage/HidePush", "手游/点击/直播间/消息推送/隐藏悬浮窗", getReportState(isChecked))
                return
            }
            R.id.game_push_switch -> {
                initGamePush(isChecked)
                ReportUtils2.reportEventWithValues("SY/Click/Live/PushMessage/AllowPush", "手游/点击/直播间/消息推送/游戏时推送", getReportState(isChecked))
            }
        }

        // While game push is off, the block switches must not touch stored flags. This guard also
        // absorbs the programmatic unchecks made in initGamePush.
        if (!PushSettings.enableGamePush.get()) {
            return
        }
        when (buttonView.id) {
            R.id.free_push_switch -> {
                // A checked box means free-gift pushes are blocked, so true is stored as disabled.
                PushSettings.disableFreePush.set(isChecked)
                PushSettingsHelper.setGiftPushDisabled(LoginApi.getUid(), isChecked)
                ReportUtils2.reportEventWithValues("SY/Click/Live/PushMessage/NoFreeGift", "手游/点击/直播间/消息推送/屏蔽免费礼物", getReportState(isChecked))
            }
            R.id.user_push_switch -> {
                PushSettings.disableUserPush.set(isChecked)
                PushSettingsHelper.setUserPushDisabled(LoginApi.getUid(), isChecked)
                ReportUtils2.reportEventWithValues("SY/Click/Live/PushMessage/NoCommonMessage", "手游/点击/直播间/消息推送/屏蔽普通用户发言", getReportState(isChecked))
            }
            R.id.enter_push_switch -> {
                PushSettings.disableEnterPush.set(isChecked)
                PushSettingsHelper.setUserEnterPushDisabled(LoginApi.getUid(), isChecked)
                ReportUtils2.reportEventWithValues("SY/Click/Live/PushMessage/NoEntryMessage", "手游/点击/直播间/消息推送/屏蔽进场消息", getReportState(isChecked))
            }
        }
    }

    /**
     * Saves the hide flag locally and for the uid, then updates which group is visible.
     */
    private fun initEnablePushHide(isChecked: Boolean) {
        PushSettings.enablePushHide.set(isChecked)
        PushSettingsHelper.setPushHidden(LoginApi.getUid(), isChecked)
        intGpAllSwitch(isChecked)
    }

    /**
     * Order matters in both branches. When turning on, the boxes are restored from stored flags
     * before enableGamePush becomes true, so those changes hit the guard in onCheckedChanged. When
     * turning off, the flag is cleared before the boxes are unchecked, so the stored block choices
     * survive and are restored next time.
     */
    private fun initGamePush(isChecked: Boolean) {
        if (isChecked) {
            // 开启
            mGpSwitch?.visibility = View.VISIBLE
            mFreePushSwitch?.isChecked = PushSettings.disableFreePush.get()
            mUserPushSwitch?.isChecked = PushSettings.disableUserPush.get()
            mEnterPushSwitch?.isChecked = PushSettings.disableEnterPush.get()
            PushSettings.enableGamePush.set(true)
            PushSettingsHelper.setGamePushEnabled(LoginApi.getUid(), true)
        } else {
            // 关闭
            mGpSwitch?.visibility = View.GONE
            PushSettings.enableGamePush.set(false)
            PushSettingsHelper.setGamePushEnabled(LoginApi.getUid(), false)
            mFreePushSwitch?.isChecked = false
            mUserPushSwitch?.isChecked = false
            mEnterPushSwitch?.isChecked = false
        }
        // Disabled boxes cannot be toggled while game push is off.
        mFreePushSwitch?.isEnabled = isChecked
        mUserPushSwitch?.isEnabled = isChecked
        mEnterPushSwitch?.isEnabled = isChecked
    }

    private fun intGpAllSwitch(isChecked: Boolean) {
        // Hiding pushes collapses the gp_all_switch group. For example, checked true makes it
        // GONE, and false makes it VISIBLE.
        mGpAllSwitch?.visibility = if (isChecked) View.GONE else View.VISIBLE
    }

    override fun getFragmentTag(): String {
        return TAG
    }

    override fun onClick(v: View) {
        when {
            v.id == R.id.push_switch_back -> {
                // Closes this panel and then broadcasts that the settings board is closing.
                hide()
                ArkUtils.send(CloseSettingEvent())
            }
            v.id == R.id.iv_tool_push_item -> {
                fragmentManager?.let {
                    // Opens the floating-tool panel through the same manager and then hides this
                    // one.
                    DynamicFloatingDialogFragment.getInstance(it).show(it)
                }
                hide()
            }
            v.id == R.id.tv_enter_tips -> {
                activity?.let {
                    val supportFragmentManager = it.supportFragmentManager
                    if (supportFragmentManager != null) {
                        // Whenever the enter-setting fragment invokes this callback, this panel is
                        // found or recreated on the given manager and shown again.
                        val fragment = EnterSettingFragment.getOrCreate(supportFragmentManager, null)
                        fragment.setCallback { fragmentManager, _ ->
                            getInstance(fragmentManager).show(fragmentManager)
                        }
                        fragment.show(supportFragmentManager)
                        hide()
                    }
                }
            }
        }
    }

    private fun initListView() {
        mToolAdapter = PushSettingAdapter()
        // Five tool entries per row.
        mRyList?.layoutManager = GridLayoutManager(context, 5)
        mRyList?.adapter = mToolAdapter
        initData()
    }

    /**
     * Only the button list feeds the grid, and the floating and scan lists are ignored. A null
     * button list leaves the adapter's current data unchanged.
     */
    override fun onFloatingData(floating: MutableList<DynamicFloatingData>?, button: MutableList<DynamicFloatingData>?, scan: MutableList<DynamicFloatingData>?) {
        button?.let {
            mToolAdapter?.setDatas(it)
        }
    }

    @IASlot(executorID = 1)
    fun onUpdateResolution(event: ResolutionChangedEvent) {
        initData()
    }
}
