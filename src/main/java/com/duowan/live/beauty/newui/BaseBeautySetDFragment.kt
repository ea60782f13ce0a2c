/*
 * Base dialog fragment for the beauty settings panels. It holds the exposure, preview-mode and
 * visibility flags that subclasses copy into their container view in initViews. show and dismiss
 * bracket the dialog's life with a Flag(true) and a Flag(false) sent through ArkUtils while
 * needSendVisible is set, and any configuration change closes the dialog.
 */
package com.duowan.live.beauty.newui

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.state2.Flag
import com.duowan.auk.ArkUtils
import com.duowan.live.beauty.newui.api.IRestartOldBeauty
import com.dallevex.live.ui.CommInputDialogFragment

abstract class BaseBeautySetDFragment : CommInputDialogFragment(), IRestartOldBeauty {

    var mView: View? = null

    /**
     * Only stored here; subclasses pass it on to their container when their views are set up.
     */
    var enableExposureCompensation = false
    var isLivePreviewMode = false
    /**
     * When false, show and dismiss send no Flag; both restartOldBeauty overrides clear it before
     * closing the dialog.
     */
    var needSendVisible = true

    override fun restartOldBeauty() {

    }

    public fun setEnableExposureCompensation1(enable: Boolean) {
        this.enableExposureCompensation = enable
    }


    fun setLivePreviewMode1(isLivePreviewMode: Boolean) {
        this.isLivePreviewMode = isLivePreviewMode
    }


    override fun onViewCreated(contentView: View, savedInstanceState: Bundle?) {
        // Stores the fragment's own view property rather than contentView; subclasses check its
        // type in initViews.
        mView = view
        super.onViewCreated(contentView, savedInstanceState)
    }


    override fun show(fragmentManager: FragmentManager?) {
        if (fragmentManager == null) {
            return
        }
        // Stops a second add of the same fragment, and with it a duplicate Flag(true) for one
        // showing.
        if (isAdded() || isShow()) {
            return
        }
        super.show(fragmentManager)
        if (needSendVisible) {
            ArkUtils.send(Flag(true))
        }
    }

    //配置变化（如横竖屏切换）时关闭此Dialog
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        dismiss()
    }

    override fun dismiss() {
        super.dismiss()
        if (needSendVisible) {
            ArkUtils.send(Flag(false))
        }
        super.dismissAllowingStateLoss()
    }


    override fun getWindowWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

}
