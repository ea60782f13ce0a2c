/*
 * A full-screen dialog fragment for push settings with three parts: a master switch that mirrors
 * the system notification permission, a push switch whose value is saved through
 * PushMessageConfigHelper, and a tip banner shown while notifications are off. Every onResume
 * stores the switch listeners, refreshes the banner and then silently syncs both switches, so
 * returning from the system settings page shows the current state. The master switch never keeps a
 * user toggle: it resets itself, either opens the system page or asks first in a dialog, and then
 * reports the click.
 */
package com.hy.component.im.ui.push

import android.view.View
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.common.widget.CustomTitleBar
import com.dallevex.live.ui.CommonDialogFragment
import com.hy.component.im.ui.SettingFloatSwitch

import org.json.JSONObject

import report.ReportUtils

class ImPushMessageSettingFragment : CommonDialogFragment() {

    private lateinit var mCustomTitleBar: CustomTitleBar
    private lateinit var mPushSwitch: SettingFloatSwitch

    private lateinit var mTipView: NotificationTipView
    private lateinit var mPushContent: TextView
    private lateinit var mMasterSwitch: SettingFloatSwitch

    override fun portLayout(): Int {
        return R.layout.hyzs_fragment_push_notification
    }

    override fun getWindowHeight(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun getWindowWidth(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun getContentId(): Int {
        return R.id.ll_content
    }

    override fun getFragmentTag(): String {
        return TAG
    }

    /**
     * Only the back action does anything; the other title bar callbacks are left empty.
     */
    override fun initViews() {
        mTipView = findViewById(R.id.notification_tips_view)
        mPushContent = findViewById(R.id.push_content)
        mMasterSwitch = findViewById(R.id.notify_master_switch)
        mPushSwitch = findViewById(R.id.push_switch)
        mCustomTitleBar = findViewById(R.id.custom_title_bar)
        mCustomTitleBar.setCustomTitleBarClickAction(object : CustomTitleBar.CustomTitleBarClickAction {
            override fun onclickRight2() {
            }

            override fun onclickRightMenu() {
            }

            override fun onClickBack() {
                dismiss()
            }

            override fun onclickLeft2() {
            }
        })
    }

    /**
     * 跳转到系统的通知权限设置页
     */
    private fun jumpNotificationSystemSettingPage() {
        L.info(TAG, "--- Jump to notification system page now ---")
        PushUtils.startNotificationSettingCompact(activity)
    }

    /**
     * 总开关状态改变事件
     */
    private fun onMasterSwitchCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The switch mirrors the system setting, so the user's toggle is undone here
        if (isChecked) {
            // Turning on resets the switch to off and opens the system page; the switch only
            // changes once the permission really changes and updateSwitchStates runs on resume.
            buttonView.isChecked = false
            jumpNotificationSystemSettingPage()
        } else {
            // Turning off resets the switch to on and shows a confirm dialog; the trailing lambda
            // opens the system page, and the empty one does nothing.
            buttonView.isChecked = true
            // Without an attached context, the dialog is skipped and the event is not reported
            // either, because this returns from the whole method.
            val context = context ?: return
            val title = getString(R.string.hyzs_push_notify_main_switch_dlg_title)
            val message = getString(R.string.hyzs_push_notify_main_switch_dlg_message)
            val negative = getString(R.string.hyzs_push_notify_main_switch_dlg_negative)
            val positive = getString(R.string.hyzs_push_notify_main_switch_dlg_positive)
            PushNotifyCenterDialogFragment.show(context,
                title,
                message,
                positive,
                negative,
                {}
            ) { jumpNotificationSystemSettingPage() }
        }
        // The report carries the state the user asked for, not the reverted one; e.g. tapping an
        // off switch resets it to off but reports status "on".
        val de = JSONObject()
        try {
            de.put("status", (if (isChecked) "on" else "off"))
            ReportUtils.reportEventWithFields("usr/click/mainswitch/pushsetting",
                "用户/点击/总开关/推送设置",
                "",
                de.toString())
        } catch (e: Exception) {
            L.error(TAG, e)
        }
    }

    private fun onPushSwitchCheckedChange(buttonView: CompoundButton, isChecked: Boolean) {
        // The push switch is a plain app setting: its new value is saved as it is, with no reset.
        PushMessageConfigHelper.setPushMessageSettingCheck(isChecked)
    }

    private fun setListener() {
        mMasterSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onMasterSwitchCheckedChanged(buttonView, isChecked)
        }
        mPushSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onPushSwitchCheckedChange(buttonView, isChecked)
        }
    }

    private fun updateNotificationTip() {
        mTipView.showNotificationTipsIfNeed()
    }

    private fun updateSwitchStates() {
        // Both the push row text and its switch are hidden while system notifications are off.
        val isEnable = PushUtils.isNotificationEnabled(context)
        val visible = if (isEnable) View.VISIBLE else View.GONE
        mPushContent.visibility = visible
        mPushSwitch.visibility = visible

        mMasterSwitch.setCheckStatusSilently(isEnable)
        val config = PushMessageConfigHelper.getPushMessageSettingCheck()
        mPushSwitch.setCheckStatusSilently(config)
    }

    override fun onResume() {
        super.onResume()
        // setListener must run before updateSwitchStates, because setCheckStatusSilently
        // reattaches the stored listener with !! and would throw without it.
        setListener()
        updateNotificationTip()
        updateSwitchStates()
    }

    companion object {
        const val TAG = "ImPushMessageSettingFragment"

        /**
         * Returns the fragment already registered under TAG in this manager, or a new one if none
         * is found.
         */
        fun getInstance(manager: FragmentManager): ImPushMessageSettingFragment {
            val fragment = manager.findFragmentByTag(TAG) as ImPushMessageSettingFragment?
            return fragment ?: ImPushMessageSettingFragment()
        }
    }
}
