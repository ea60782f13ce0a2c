package com.dallevex.pk.api

import androidx.fragment.app.FragmentManager

/**
 * A timed virtual PK contract: a picker reports the chosen time through a listener, and the PK is
 * then started, extended or stopped.
 */
interface IVoiceChatVirtualPK {

    fun showPkTimePicker(
        pickVisible: Boolean,
        timeSelectedListener: PkTimePickerSelectedListener,
        childFragmentManager: FragmentManager
    )

    fun onAddTime(time: Int)

    fun onStartPk(time: Int)

    fun onStopPk()

    interface PkTimePickerSelectedListener{
        fun onTimeSelect(time: Int)
    }

}
