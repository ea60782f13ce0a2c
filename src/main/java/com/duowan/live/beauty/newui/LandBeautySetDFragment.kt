/*
 * Landscape beauty dialog that hosts a LandBeautySetContainer and can hand over to the older
 * beauty dialog. findOrCreate reuses a fragment already registered under its tag. initViews copies
 * the dialog's flags into the container and makes the dialog its host and click listener.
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
 * 美颜Landscape Dialog
 */

class LandBeautySetDFragment : BaseBeautySetDFragment(), IBeautySettingView, IRestartOldBeauty {

    companion object {
        private const val TAG = "LandBeautySetDFragment"
        fun findOrCreate(fragmentManager: FragmentManager): LandBeautySetDFragment {
            // A fragment found under TAG is returned as it is, so callers get the existing
            // instance instead of a second one; otherwise a new one is made.
            return fragmentManager.findFragmentByTag(TAG) as LandBeautySetDFragment? ?: LandBeautySetDFragment()
        }
    }

    /**
     * Read only when handing over to the old landscape dialog.
     */
    var enableFaceDetect = false

    override fun getFragmentTag(): String {
        return TAG
    }

    override fun portLayout(): Int {
        return R.layout.hyzs_land_new_beauty_setting_dialog_fragment
    }

    override fun initViews() {
        // Does nothing if the view stored in mView is not a LandBeautySetContainer.
        if (mView is LandBeautySetContainer) {
            (mView as LandBeautySetContainer).apply {
                setHostDialogFragment(this@LandBeautySetDFragment)
                enableExposureCompensation = this@LandBeautySetDFragment.enableExposureCompensation
                setPreviewMode(this@LandBeautySetDFragment.isLivePreviewMode)
                mClickListener = this@LandBeautySetDFragment
                onResume()
            }
        }
    }

    override fun restartOldBeauty() {
        // Clearing needSendVisible first keeps this dialog from sending visibility flags while the
        // old dialog takes over. HD mode is then switched off, stored and broadcast before that
        // dialog opens with the same exposure, face-detect and preview flags.
        needSendVisible = false
        BeautyConfigManager.getInstance().isHDMode = false
        BeautyConfigStore.setNewVersion(BeautyConfigManager.getInstance().isHDMode)
        ArkUtils.send(BeautyStreamEvent.SwitchBeautyVersionEvent(BeautyConfigManager.getInstance().isHDMode))
        BeautyDialogs.showLandBeautyDialog(parentFragmentManager, enableExposureCompensation, enableFaceDetect, isLivePreviewMode, false)
        dismissAllowingStateLoss()
    }
}
