/*
 * Portrait beauty dialog that hosts a PortBeautySetContainer and can hand over to the older
 * portrait beauty dialog. Unlike the landscape dialog it has no face-detect flag, so the old
 * dialog gets only the exposure and preview settings.
 */
package com.duowan.live.beauty.newui

import androidx.fragment.app.FragmentManager
import com.duowan.auk.ArkUtils
import com.duowan.live.IView.IBeautySettingView
import com.duowan.live.R
import com.duowan.live.beauty.BeautyDialogs
import com.duowan.live.beauty.config.BeautyConfigManager
import com.duowan.live.beauty.config.BeautyConfigStore
import com.duowan.live.beauty.newui.api.IRestartOldBeauty
import com.dallevex.live.beauty.base.event.BeautyStreamEvent

/**
 * 美颜Portrait Dialog
 */

class PortBeautySetDFragment : BaseBeautySetDFragment(), IBeautySettingView, IRestartOldBeauty {

    companion object {
        private const val TAG = "PortBeautySetDFragment"
        fun findOrCreate(fragmentManager: FragmentManager): PortBeautySetDFragment {
            // Returns the fragment already added under TAG when there is one, so callers reuse it
            // instead of creating a second.
            return fragmentManager.findFragmentByTag(TAG) as PortBeautySetDFragment? ?: PortBeautySetDFragment()
        }
    }

    override fun getFragmentTag(): String {
        return TAG
    }

    override fun portLayout(): Int {
        return R.layout.hyzs_port_new_beauty_setting_dialog_fragment
    }

    override fun initViews() {
        // The container is set up only when the view stored in mView is a PortBeautySetContainer.
        // The dialog then becomes its host and click listener.
        if (mView is PortBeautySetContainer) {
            (mView as PortBeautySetContainer).apply {
                setHostDialogFragment(this@PortBeautySetDFragment)
                enableExposureCompensation = this@PortBeautySetDFragment.enableExposureCompensation
                setPreviewMode(this@PortBeautySetDFragment.isLivePreviewMode)
                mClickListener = this@PortBeautySetDFragment
                onResume()
            }
        }
    }

    override fun restartOldBeauty() {
        // Steps run in order: stop this dialog's visibility flags, switch off HD mode, persist and
        // broadcast that, open the old dialog, then close this one without a state check.
        needSendVisible = false
        BeautyConfigManager.getInstance().isHDMode = false
        BeautyConfigStore.setNewVersion(BeautyConfigManager.getInstance().isHDMode)
        ArkUtils.send(BeautyStreamEvent.SwitchBeautyVersionEvent(BeautyConfigManager.getInstance().isHDMode))
        BeautyDialogs.showPortBeautyDialog(parentFragmentManager, enableExposureCompensation, isLivePreviewMode, false)
        dismissAllowingStateLoss()
    }


}
