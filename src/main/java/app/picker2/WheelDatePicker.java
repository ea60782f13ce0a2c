/*
 * Builds a five-wheel year, month, day, hour and minute picker over an inflated view and keeps
 * every wheel within the start and end bounds held in this object's fields. setRange stores the
 * bounds and setSelectedDateTime then fills the wheels top-down through the applyXRange methods.
 * When the year, month, day or hour wheel changes, its listener re-applies the ranges of all the
 * wheels below it in order, because each lower range depends on the values above it.
 * getSelectedDateString turns the wheel indices back into a date and time using those same bounds.
 */
package app.picker2;

import android.view.View;

import util.SafeArrays;
import com.bigkoo.pickerview.custom.lib.WheelView;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import parse.NumberParser;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class WheelDatePicker {
    /**
     * These labels are read from ArkValue.gContext once, when the class is initialized, so that
     * context must already be set before this class is first used.
     */
    public static final String yearLabel = ArkValue.gContext
            .getString(R.string.pickerview_year);
    public static final String monthLabel = ArkValue.gContext
            .getString(R.string.pickerview_month);
    public static final String dayLabel = ArkValue.gContext
            .getString(R.string.pickerview_day);
    public static final String hourLabel = ArkValue.gContext
            .getString(R.string.pickerview_hours);
    public static final String minuteLabel = ArkValue.gContext
            .getString(R.string.pickerview_minutes);
    public View view;
    /**
     * All five wheels are found in the constructor, so the view must contain the year, month, day,
     * hour and minute ids.
     */
    public WheelView yearWheel;
    public WheelView monthWheel;
    public WheelView dayWheel;
    public WheelView hourWheel;
    public WheelView minuteWheel;

    // months are zero-based
    public int startYear;
    public int startMonth;
    public int startDay;
    public int startHour;
    public int startMinute;

    /**
     * The end bounds follow the same units as the start bounds: endMonth is zero-based, endDay is
     * a day of the month and endHour is 0 to 23. Each one becomes the inclusive max of its wheel
     * only when every field above it is at its end value.
     */
    public int endYear;
    public int endMonth;
    public int endDay;
    public int endHour;
    public int endMinute;

    public DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    /**
     * The listeners registered here read startYear and the other bound fields when they fire, not
     * when they are registered, so a later setRange call still takes effect.
     */
    public WheelDatePicker(View view) {
        super();
        this.view = view;
        setView(view);

        yearWheel = (WheelView) view.findViewById(R.id.year);
        monthWheel = (WheelView) view.findViewById(R.id.month);
        dayWheel = (WheelView) view.findViewById(R.id.day);
        hourWheel = (WheelView) view.findViewById(R.id.hour);
        minuteWheel = (WheelView) view.findViewById(R.id.minute);

        this.yearWheel.setOnItemSelectedListener(new listener.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The year wheel's item 0 is startYear. Each lower range is applied before the
                // next wheel's value is read, so day, hour and minute are read after their own
                // wheels have been refreshed.
                int year = index + startYear;
                applyMonthRange(year, -1);

                // The month parsed from the wheel is one-based, so month - 1 gives the zero-based
                // month that the apply methods and startMonth use. A parse failure yields 0, which
                // becomes month -1.
                int month = NumberParser.parseInt(monthWheel.b(monthWheel.getCurrentItem()).replace(monthLabel, ""), 0);
                applyDayRange(year, month - 1, -1);

                int day = NumberParser.parseInt(dayWheel.b(dayWheel.getCurrentItem()).replace(dayLabel, ""), 0);
                applyHourRange(year, month - 1, day, -1);

                int hour = NumberParser.parseInt(hourWheel.b(hourWheel.getCurrentItem()).replace(hourLabel, ""), 0);
                applyMinuteRange(year, month - 1, day, hour, -1);

                L.debug("WheelDate", "on year item selected, "
                                + "update %d-%d-%d-%d", year, month, day, hour);
            }
        });

        this.monthWheel.setOnItemSelectedListener(new listener.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The month wheel in the start year begins at startMonth + 1, so startMonth is
                // added to turn the index into a zero-based month. For example, with startMonth 3
                // and index 2 the month is 5, which is June. In other years index 0 is January, so
                // the index already is the month.
                int year = startYear + yearWheel.getCurrentItem();
                if (year == startYear) {
                    index += startMonth;
                }
                applyDayRange(year, index, -1);

                int day = NumberParser.parseInt(dayWheel.b(dayWheel.getCurrentItem()).replace(dayLabel, ""), 0);
                applyHourRange(year, index, day, -1);

                int hour = NumberParser.parseInt(hourWheel.b(hourWheel.getCurrentItem()).replace(hourLabel, ""), 0);
                applyMinuteRange(year, index, day, hour, -1);

                L.debug("WheelDate", "on month item selected, "
                                + "update %d-%d-%d-%d", year, index + 1, day, hour);
            }
        });

        this.dayWheel.setOnItemSelectedListener(new listener.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The index argument is not used here. The year comes from the year wheel's
                // position, and month and day are parsed from the wheels' current items.
                int year = startYear + yearWheel.getCurrentItem();
                int month = NumberParser.parseInt(monthWheel.b(monthWheel.getCurrentItem()).replace(monthLabel, ""), 0);

                int day = NumberParser.parseInt(dayWheel.b(dayWheel.getCurrentItem()).replace(dayLabel, ""), 0);
                applyHourRange(year, month - 1, day, -1);

                int hour = NumberParser.parseInt(hourWheel.b(hourWheel.getCurrentItem()).replace(hourLabel, ""), 0);
                applyMinuteRange(year, month - 1, day, hour, -1);

                L.debug("WheelDate", "on day item selected, "
                                + "update %d-%d-%d-%d", year, month, day, hour);
            }
        });

        this.hourWheel.setOnItemSelectedListener(new listener.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                int year = startYear + yearWheel.getCurrentItem();
                int month = NumberParser.parseInt(monthWheel.b(monthWheel.getCurrentItem()).replace(monthLabel, ""), 0);
                int day = NumberParser.parseInt(dayWheel.b(dayWheel.getCurrentItem()).replace(dayLabel, ""), 0);

                // The hour wheel starts at startHour only on the start day, so the index is
                // shifted only then. For example, with startHour 9 and index 3 the hour is 12.
                if (year == startYear && month - 1 == startMonth && day == startDay) {
                    index += startHour;
                }
                applyMinuteRange(year, month - 1, day, index, -1);

                L.debug("WheelDate", "on hour item selected, "
                                + "update %d-%d-%d-%d", year, month, day, index);
            }
        });

        // set text size
        dayWheel.setTextSize(24);
        monthWheel.setTextSize(24);
        yearWheel.setTextSize(24);
        hourWheel.setTextSize(24);
        minuteWheel.setTextSize(24);
    }

    public String getSelectedDateString() {
        StringBuffer sb = new StringBuffer();

        // Each field is rebuilt from its wheel index with the same offsets the apply methods use.
        // Numbers are appended without zero padding, so June 5 at 9:07 comes out as "...-6-5 9:7".
        int year = startYear + yearWheel.getCurrentItem();
        sb.append(year);
        sb.append("-");

        int month;
        // month is still zero-based here and becomes one-based after the += 1 below.
        if (year == startYear) {
            month = startMonth + monthWheel.getCurrentItem();
        } else {
            month = monthWheel.getCurrentItem();
        }
        month += 1;
        sb.append(month);
        sb.append("-");

        int day;
        // The comparison adds 1 because month is already one-based here. For example, with
        // startYear 2023, startMonth 10 and month item 1, month is 12, so the day is item + 1 and
        // not an offset from startDay.
        if (year == startYear && month == startMonth + 1) {
            day = startDay + dayWheel.getCurrentItem();
        } else {
            day = dayWheel.getCurrentItem() + 1;
        }
        sb.append(day);
        sb.append(" ");

        int hour;
        // Hour and minute are offset only when every field above them matches the start value, as
        // in applyHourRange and applyMinuteRange.
        if (year == startYear && month == startMonth + 1 && day == startDay) {
            hour = startHour + hourWheel.getCurrentItem();
        } else {
            hour = hourWheel.getCurrentItem();
        }
        sb.append(hour);
        sb.append(":");

        int minute;
        if (year == startYear && month == startMonth + 1 && day == startDay && hour == startHour) {
            minute = startMinute + minuteWheel.getCurrentItem();
        } else {
            minute = minuteWheel.getCurrentItem();
        }
        sb.append(minute);

        return sb.toString();
    }

    public final boolean isLeapYear(int year) {
        // This is the Gregorian rule. 2024 is a leap year, 1900 is not because it is divisible by
        // 100 but not by 400, and 2000 is because it is divisible by 400.
        return (year % 4 == 0 && year % 100 != 0)
                || (year % 400 == 0);
    }

    /**
     * Only the year, month and day wheels are changed. setSelectedDateTime turns off cycling on
     * all five wheels anyway.
     */
    public void setCyclic(boolean cyclic) {
        this.yearWheel.setCyclic(cyclic);
        this.monthWheel.setCyclic(cyclic);
        this.dayWheel.setCyclic(cyclic);
    }

    public void setEndYear(int endYear) {
        this.endYear = endYear;
    }

    /**
     * month uses the zero-based convention here. setRange should be called first, because the year
     * adapter and every range are built from the stored bounds.
     */
    public void setSelectedDateTime(int year, int month, int day, int hour, int minute) {
        view.getContext();

        NumberRangeAdapter yearAdapter = new NumberRangeAdapter(this.startYear, this.endYear);
        yearAdapter.setSuffix(yearLabel);
        yearWheel.setAdapter(yearAdapter);
        // The year is turned into a wheel index by subtracting startYear. For example, year 2025
        // with startYear 2023 selects item 2.
        yearWheel.setCurrentItem(year - this.startYear);
        yearWheel.setCyclic(false);

        // The preferred values only take effect on the first call, when the wheels have no
        // adapters yet. Later calls leave a selection alone if the range is unchanged, or keep the
        // old text if it is still present.
        applyMonthRange(year, month);
        monthWheel.setCyclic(false);

        applyDayRange(year, month, day);
        dayWheel.setCyclic(false);

        applyHourRange(year, month, day, hour);
        hourWheel.setCyclic(false);

        applyMinuteRange(year, month, day, hour, minute);
        minuteWheel.setCyclic(false);
    }

    /**
     * This only stores the bounds and does not refresh the wheels. Months are zero-based, and the
     * end values are used as inclusive maxima.
     */
    public void setRange(int startYear, int endYear,
                         int startMonth, int endMonth,
                         int startDay, int endDay,
                         int startHour, int endHour,
                         int startMinute, int endMinute) {
        this.startYear = startYear;
        this.endYear = endYear;
        this.startMonth = startMonth;
        this.endMonth = endMonth;
        this.startDay = startDay;
        this.endDay = endDay;
        this.startHour = startHour;
        this.endHour = endHour;
        this.startMinute = startMinute;
        this.endMinute = endMinute;
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * The array is indexed by zero-based month and lists a non-leap February. applyDayRange raises
     * February to 29 in leap years.
     */
    public static int[] daysInMonth = {
            31,
            28,
            31,
            30,
            31,
            30,
            31,
            31,
            30,
            31,
            30,
            31
    };

    /**
     * Apply new day range to day wheel, and preserve current selected day if possible.
     */
    public final void applyDayRange(int year, int month, int preferredDay) {
        // The value 0 is passed as the fallback when month is looked up outside this table.
        int max = SafeArrays.getInt(daysInMonth, month, 0);

        // month + 1 == 2 matches February, which is zero-based month 1.
        if (isLeapYear(year) && (month + 1) == 2) {
            max = 29;
        }

        // In the start month the wheel begins at startDay, so item 0 stands for startDay and not
        // for day 1.
        int min = 1;
        // 若为起始选择器，设定开始日
        if (year == startYear && month == startMonth) {
            min = startDay;
        }
        // 若为结束选择器，设定结束日
        if (year == endYear && month == endMonth) {
            // An end month caps the wheel at endDay even when the month has more days.
            max = endDay;
        }

        // check if need refresh day wheel
        boolean firstInit = (dayWheel.getAdapter() == null);
        // The current item's text is captured before any adapter swap, so it can be found again in
        // the new range below.
        String currentSelectedDayString = dayWheel.b(dayWheel.getCurrentItem());
        int oldMin = (firstInit ? min : ((NumberRangeAdapter) dayWheel.getAdapter()).start);
        int oldMax = (firstInit ? max : ((NumberRangeAdapter) dayWheel.getAdapter()).end);

        // The wheel is rebuilt only on first use or when a bound moved. Otherwise the method
        // returns at once, and the current selection and preferredDay are left as they are.
        if (oldMin != min || oldMax != max || firstInit) {
            NumberRangeAdapter dayAdapter = new NumberRangeAdapter(min, max);
            dayAdapter.setSuffix(dayLabel);
            dayWheel.setAdapter(dayAdapter);
        } else {
            L.debug("WheelDate", "day range didn't change, do nothing");
            return;
        }

        if (firstInit) {
            // calculate current selected day
            if (year == startYear && month == startMonth) {
                // For example, with startDay 15 and preferredDay 20 the selection is item 5. A
                // preferred day before startDay is clamped to item 0.
                int selectedDay = preferredDay - startDay;
                if (selectedDay < 0) {
                    selectedDay = 0;
                }
                dayWheel.setCurrentItem(selectedDay);
            } else {
                // Outside the start month the wheel begins at day 1, so the day is one less than
                // its item.
                dayWheel.setCurrentItem(preferredDay - 1);
            }
        } else {
            // preserve current selected day if possible
            int size = dayWheel.getAdapter().a();
            // The new list is searched for the old text so the same day stays selected. If that
            // day fell out of the range, the first item is selected.
            for (int i = 0; i < size; ++i) {
                if (dayWheel.b(i).equals(currentSelectedDayString)) {
                    L.debug("WheelDate", "day range changed from %d,%d to %d,%d , selected index %d",
                            oldMin, oldMax, min, max, i);
                    dayWheel.setCurrentItem(i);
                    return;
                }
            }
            dayWheel.setCurrentItem(0);
        }
    }

    /**
     * This follows the same flow as applyDayRange, using hours 0 to 23, the startHour and endHour
     * bounds on the start and end days, and the same early return when the range is unchanged.
     */
    public final void applyHourRange(int year, int month, int day, int preferredHour) {
        int min = 0;
        if (year == startYear && month == startMonth && day == startDay) {
            min = startHour;
        }
        int max = 23;
        if (year == endYear && month == endMonth && day == endDay) {
            max = endHour;
        }

        // check if need refresh hour wheel
        boolean firstInit = (hourWheel.getAdapter() == null);
        String currentSelectedHourString = hourWheel.b(hourWheel.getCurrentItem());
        int oldMin = (firstInit ? min : ((NumberRangeAdapter) hourWheel.getAdapter()).start);
        int oldMax = (firstInit ? max : ((NumberRangeAdapter) hourWheel.getAdapter()).end);

        if (oldMin != min || oldMax != max || firstInit) {
            NumberRangeAdapter hourAdapter = new NumberRangeAdapter(min, max);
            hourAdapter.setSuffix(hourLabel);
            hourWheel.setAdapter(hourAdapter);
        } else {
            L.debug("WheelDate", "hour range didn't change, do nothing");
            return;
        }

        if (firstInit) {
            // calculate current selected hour
            if (year == startYear && month == startMonth && day == startDay) {
                // Unlike the day wheel, the hour wheel is not clamped here, so a preferredHour
                // below startHour gives a negative item.
                hourWheel.setCurrentItem(preferredHour - startHour);
            } else {
                hourWheel.setCurrentItem(preferredHour);
            }
        } else {
            // preserve current selected hour if possible
            int size = hourWheel.getAdapter().a();
            for (int i = 0; i < size; ++i) {
                if (hourWheel.b(i).equals(currentSelectedHourString)) {
                    L.debug("WheelDate", "hour range changed from %d,%d to %d,%d , selected index %d",
                            oldMin, oldMax, min, max, i);
                    hourWheel.setCurrentItem(i);
                    return;
                }
            }
            hourWheel.setCurrentItem(0);
        }
    }

    /**
     * This applies the same refresh-or-return logic to minutes 0 to 59. The startMinute and
     * endMinute bounds apply only when year, month, day and hour all match the start or end
     * values.
     */
    public final void applyMinuteRange(int year, int month, int day, int hour, int preferredMinute) {
        int min = 0;
        if (year == startYear && month == startMonth && day == startDay && hour == startHour) {
            min = startMinute;
        }
        int max = 59;
        if (year == endYear && month == endMonth && day == endDay && hour == endHour) {
            max = endMinute;
        }

        // check if need refresh minute wheel
        boolean firstInit = (minuteWheel.getAdapter() == null);
        String currentSelectedMinuteString = minuteWheel.b(minuteWheel.getCurrentItem());
        int oldMin = (firstInit ? min : ((NumberRangeAdapter) minuteWheel.getAdapter()).start);
        int oldMax = (firstInit ? max : ((NumberRangeAdapter) minuteWheel.getAdapter()).end);

        if (oldMin != min || oldMax != max || firstInit) {
            NumberRangeAdapter minuteAdapter = new NumberRangeAdapter(min, max);
            minuteAdapter.setSuffix(minuteLabel);
            minuteWheel.setAdapter(minuteAdapter);
        } else {
            L.debug("WheelDate", "minute range didn't change, do nothing");
            return;
        }

        if (firstInit) {
            // calculate current selected minute
            if (year == startYear && month == startMonth && day == startDay && hour == startHour) {
                minuteWheel.setCurrentItem(preferredMinute - startMinute);
            } else {
                minuteWheel.setCurrentItem(preferredMinute);
            }
        } else {
            // preserve current selected minute if possible
            int size = minuteWheel.getAdapter().a();
            for (int i = 0; i < size; ++i) {
                if (minuteWheel.b(i).equals(currentSelectedMinuteString)) {
                    L.debug("WheelDate", "minute range changed from %d,%d to %d,%d , selected index %d",
                            oldMin, oldMax, min, max, i);
                    minuteWheel.setCurrentItem(i);
                    return;
                }
            }
            minuteWheel.setCurrentItem(0);
        }
    }

    /**
     * The month wheel shows one-based months. For example, startMonth 3 gives a first item of 4,
     * which is April, while preferredMonth and the bound fields stay zero-based.
     */
    public final void applyMonthRange(int year, int preferredMonth) {
        int min = 1;
        if (year == startYear) {
            min = startMonth + 1;
        }
        int max = 12;
        if (year == endYear) {
            max = endMonth + 1;
        }

        // check if need to refresh the wheel
        boolean firstInit = (monthWheel.getAdapter() == null);
        String currentSelectedMonthText = monthWheel.b(monthWheel.getCurrentItem());
        int oldMin = (firstInit ? min : ((NumberRangeAdapter) monthWheel.getAdapter()).start);
        int oldMax = (firstInit ? max : ((NumberRangeAdapter) monthWheel.getAdapter()).end);

        if (oldMin != min || oldMax != max || firstInit) {
            NumberRangeAdapter monthAdapter = new NumberRangeAdapter(min, max);
            monthAdapter.setSuffix(monthLabel);
            monthWheel.setAdapter(monthAdapter);
        } else {
            L.debug("WheelDate", "month range didn't change, do nothing");
            return;
        }

        if (firstInit) {
            if (year == startYear) {
                // In the start year item 0 is startMonth, so the zero-based preferredMonth is
                // moved by startMonth. For example, preferredMonth 5 with startMonth 3 selects
                // item 2.
                monthWheel.setCurrentItem(preferredMonth - startMonth);
            } else {
                // In other years item 0 is January, so the zero-based month is used directly as
                // the item.
                monthWheel.setCurrentItem(preferredMonth);
            }
        } else {
            // preserve current selected month if possible
            int size = monthWheel.getAdapter().a();
            for (int i = 0; i < size; ++i) {
                if (monthWheel.b(i).equals(currentSelectedMonthText)) {
                    L.debug("WheelDate", "month range changed from %d,%d to %d,%d , selected index %d",
                            oldMin, oldMax, min, max, i);
                    monthWheel.setCurrentItem(i);
                    return;
                }
            }
            monthWheel.setCurrentItem(0);
        }
    }
}
