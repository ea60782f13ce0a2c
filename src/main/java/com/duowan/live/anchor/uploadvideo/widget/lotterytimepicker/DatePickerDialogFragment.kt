/*
 * A DatePickerBuilder collects a title, a range, a start date and a listener, then show() creates
 * the fragment, hands it the builder and adds it through the activity's support fragment manager.
 * onCreateDialog reads those values into an IndieDatePickerView placed inside an AlertDialog. The
 * builder is held only in a field, not in arguments or saved state, so a fragment that the system
 * recreates has none and dismisses itself.
 */
package com.duowan.live.anchor.uploadvideo.widget.lotterytimepicker

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import java.util.Date

/**
 * Dialog holding an IndieDatePickerView. Confirm hands the picked time to the listener, cancel
 * calls onCancel. Built with DatePickerBuilder.
 */
class DatePickerDialogFragment : DialogFragment() {

    /**
     * Set only by DatePickerBuilder.show, just before the fragment is shown.
     */
    private var builder: DatePickerBuilder? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = this.builder
        val activity = requireActivity()
        if (builder == null) {
            // Recreated by the system without its builder: nothing to pick for.
            dismissAllowingStateLoss()
            // onCreateDialog must still return a dialog, so an empty one is returned while the
            // dismiss goes through.
            return Dialog(activity)
        }
        val pickerView = IndieDatePickerView(activity)
        builder.range?.let {
            // The range is set before the date so that setDate clamps into it, and a null date
            // falls back to the range start.
            pickerView.setTimeRange(it[0], it[1], it[2], it[3], it[4], it[5], it[6], it[7], it[8], it[9])
        }
        pickerView.setDate(builder.selectedDate)
        // The picked time is read only when OK is tapped, so the listener gets the clamped value
        // from getDate.
        return AlertDialog.Builder(activity)
            .setTitle(builder.title)
            .setView(pickerView)
            .setPositiveButton(android.R.string.ok) { _, _ -> builder.listener?.onTimeSelect(pickerView.getDate()) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> builder.listener?.onCancel() }
            .create()
    }

    class DatePickerBuilder(private val activity: FragmentActivity) {
        internal var title: String? = null
        internal var listener: IndieDatePickerView.OnTimeSelectListener? = null
        internal var selectedDate: Date? = null
        internal var range: IntArray? = null

        fun setTitle(title: String?): DatePickerBuilder {
            this.title = title
            return this
        }

        fun setOnTimeSelectListener(listener: IndieDatePickerView.OnTimeSelectListener?): DatePickerBuilder {
            this.listener = listener
            return this
        }

        fun setSelectedDate(date: Date?): DatePickerBuilder {
            selectedDate = date
            return this
        }

        /**
         * Start and end of each field in turn: year, month (0-based), day, hour, minute.
         */
        fun setTimeRange(startYear: Int, endYear: Int, startMonth: Int, endMonth: Int, startDay: Int, endDay: Int,
                         startHour: Int, endHour: Int, startMinute: Int, endMinute: Int): DatePickerBuilder {
            // Stored as start/end pairs in the order that onCreateDialog reads back as indexes 0
            // to 9.
            range = intArrayOf(startYear, endYear, startMonth, endMonth, startDay, endDay, startHour, endHour, startMinute, endMinute)
            return this
        }

        fun show(): DatePickerDialogFragment {
            val fragment = DatePickerDialogFragment()
            fragment.builder = this
            // Each call adds a new fragment under the same tag.
            fragment.show(activity.supportFragmentManager, "DatePickerDialogFragment")
            return fragment
        }
    }
}
