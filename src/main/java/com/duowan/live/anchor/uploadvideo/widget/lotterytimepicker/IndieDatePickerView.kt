/*
 * A vertical pair of platform pickers, date above time, that builds one Date from both and clamps
 * it to an optional range. setTimeRange stores start and end calendars and limits the date spinner
 * to them. setDate and getDate both pass through clamp, so once a range is set every time shown or
 * returned lies inside it. setTimeRange has to come before setDate, or the shown date is not
 * clamped.
 */
package com.duowan.live.anchor.uploadvideo.widget.lotterytimepicker

import android.content.Context
import android.util.AttributeSet
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.TimePicker
import java.util.Calendar
import java.util.Date

/**
 * Date and time picker of the lottery settings: a date spinner and a 24-hour time spinner, kept
 * inside the range given by setTimeRange.
 */
class IndieDatePickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface OnTimeSelectListener {
        fun onTimeSelect(date: Date)

        fun onCancel()
    }

    /**
     * Both pickers are built in code and added in init, date first.
     */
    private val datePicker = DatePicker(context)
    private val timePicker = TimePicker(context)
    private var rangeStart: Calendar? = null
    private var rangeEnd: Calendar? = null

    init {
        orientation = VERTICAL
        datePicker.calendarViewShown = false
        datePicker.spinnersShown = true
        timePicker.setIs24HourView(true)
        addView(datePicker, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(timePicker, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * Months are 0-based, as in Calendar.
     */
    fun setTimeRange(startYear: Int, endYear: Int, startMonth: Int, endMonth: Int, startDay: Int, endDay: Int,
                     startHour: Int, endHour: Int, startMinute: Int, endMinute: Int) {
        val start = Calendar.getInstance()
        // Start takes second 0 and millisecond 0, so a picked time equal to the start minute
        // counts as inside.
        start.set(startYear, startMonth, startDay, startHour, startMinute, 0)
        start.set(Calendar.MILLISECOND, 0)
        val end = Calendar.getInstance()
        // End takes second 59, so a time picked within the end minute is not moved.
        end.set(endYear, endMonth, endDay, endHour, endMinute, 59)
        rangeStart = start
        rangeEnd = end
        // The date spinner limits only whole days; hours and minutes outside the range are pulled
        // back later by clamp.
        datePicker.minDate = start.timeInMillis
        datePicker.maxDate = end.timeInMillis
    }

    fun setDate(date: Date?) {
        val calendar = Calendar.getInstance()
        // A null date falls back to the range start, then to the current time, before clamping.
        calendar.time = clamp(date ?: rangeStart?.time ?: Date())
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        timePicker.hour = calendar.get(Calendar.HOUR_OF_DAY)
        timePicker.minute = calendar.get(Calendar.MINUTE)
    }

    /**
     * The picked time, moved into the range when it lies outside.
     */
    fun getDate(): Date {
        val calendar = Calendar.getInstance()
        // Seconds and milliseconds are zeroed, so the result is a whole minute built from the two
        // spinners.
        calendar.set(datePicker.year, datePicker.month, datePicker.dayOfMonth, timePicker.hour, timePicker.minute, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        // If the range starts at 10:30 on its first day and 09:00 is picked on that day, the start
        // time 10:30 is returned.
        return clamp(calendar.time)
    }

    private fun clamp(date: Date): Date {
        val start = rangeStart
        val end = rangeEnd
        // A time exactly at the start or end passes unchanged; only times strictly outside are
        // replaced.
        if (start != null && date.before(start.time)) {
            return start.time
        }
        if (end != null && date.after(end.time)) {
            return end.time
        }
        return date
    }
}
