/*
 * Dialog for choosing normal or virtual PK mode. After a successful start it opens a time picker
 * and gives the chosen mode and minutes-or-time value to listener. Which mode is chosen is kept
 * only in the isSelected flags of the two image views. initViews selects normal by default, and
 * each click handler selects its own view and clears the other. The start button checks that a
 * mode is selected and that virtual mode is enabled before it dismisses this dialog.
 */
package com.dallevex.voicechat.pk.virtual.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.link.LinkSwitch
import app.pk2.PkVcvEvent
import com.duowan.auk.ui.widget.ArkToast
import com.duowan.live.R
import com.duowan.live.one.util.NavigationUtil
import com.dallevex.live.ui.CommonDialogFragment
import com.dallevex.live.utils.DensityUtil
import com.dallevex.pk.widget.PKTimePicker

/**
 * PK模式选择框
 */
class PkChooseFragment : CommonDialogFragment() {
    companion object {
        private const val TAG = "PkChooseFragment"

        fun getTag() = TAG

    }

    /**
     * Must be assigned before the picker's callback fires. Otherwise reading this lateinit
     * property throws UninitializedPropertyAccessException.
     */
    lateinit var listener: PkChooseListener

    private lateinit var mIvPkNormal: ImageView

    private lateinit var mIvPkVirtual: ImageView

    override fun getFragmentTag() = TAG

    /**
     * 381dp converted to pixels, plus the navigation bar offset.
     */
    override fun getWindowHeight() = (DensityUtil.dip2px(activity, 381f) + NavigationUtil.getNavY())

    override fun initViews() {
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_voice_chat_pk_start).setOnClickListener(this)
        mIvPkNormal = findViewById(R.id.iv_pk_normal)
        // This lambda reads mIvPkVirtual only when clicked, and by then the assignment a few lines
        // below has already run.
        mIvPkNormal.setOnClickListener {
            mIvPkVirtual.isSelected = false
            mIvPkVirtual.background = null
            mIvPkNormal.isSelected = true
            mIvPkNormal.setBackgroundResource(R.drawable.hyzs_voice_chat_pk_select_bg_shape)
        }
        mIvPkNormal.isSelected = true
        mIvPkNormal.setBackgroundResource(R.drawable.hyzs_voice_chat_pk_select_bg_shape)
        mIvPkVirtual = findViewById(R.id.iv_pk_virtual)
        mIvPkVirtual.setOnClickListener {
            mIvPkNormal.isSelected = false
            mIvPkNormal.background = null

            mIvPkVirtual.isSelected = true
            mIvPkVirtual.setBackgroundResource(R.drawable.hyzs_voice_chat_pk_select_bg_shape)
        }
    }

    override fun landLayout() = R.layout.hyzs_fragment_team_flight_choose

    override fun onClick(v: View?) {
        val viewId = v?.id
        when (viewId ) {
            R.id.tv_cancel -> {
                dismiss()
            }
            R.id.tv_voice_chat_pk_start -> {

                // valid mode
                if (!mIvPkVirtual.isSelected && !mIvPkNormal.isSelected) {
                    ArkToast.show("请选择模式")
                    return
                }

                // valid virtual mode availability
                if (mIvPkVirtual.isSelected && !LinkSwitch.getInstance().enableVcVirtualPk.get()) {
                    PkVcvEvent.Reporter.reportTeamStartFailed(
                        null, "当前手机配置不支持"
                    )
                    ArkToast.show("当前手机配置不支持")
                    return
                }

                // The dialog is dismissed before the picker opens. The picker's callback reads
                // mIvPkVirtual.isSelected later through the retained view reference.
                dismiss()
                val fragment = PKTimePicker()
                fragment.setTimeSelectedListener {
                    listener.onPkModeSelected(mIvPkVirtual.isSelected, it)
                }
                fragment.setAddTime(false)
                fragment.setFirst(false)
                fragment.show(fragmentManager)
            }
            else -> {}
        }
    }

    override fun portLayout() = R.layout.hyzs_fragment_team_flight_choose

    interface PkChooseListener {
        fun onPkModeSelected(virtual: Boolean, time: Int)
    }
}
