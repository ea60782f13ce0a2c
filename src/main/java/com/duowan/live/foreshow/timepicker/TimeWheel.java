/*
 * Drives five WheelViews found under one root view (year, month, day, hour, minute) and keeps the
 * day wheel's range in step with the chosen year and month. updateWheels sets up an open calendar:
 * years startYear..endYear, months 1–12 and days sized to each month. setupWheels instead limits
 * year, month and day to the span between TimeUtils.getTimeOfDayOffset(-29) and
 * getTimeOfDayOffset(0). It stores those bounds in the start and end fields, which setDayAdapter
 * and setMonthAdapter read later. Both setup methods install selection listeners and hide wheels
 * by Type, and one of them must run before any other method uses the wheel fields.
 */
package com.duowan.live.foreshow.timepicker;

import android.content.Context;
import android.view.View;

import picker.ListWheelAdapter;
import picker.NumericWheelAdapter;

import com.contrarywind.view.WheelView;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import timeutil.TimeUtils;
import util.SafeArrays;
import util.SafeLists;
import wheel.OnItemSelectedListener;

public class TimeWheel {


    private static final String TAG = "TimeWheel";

    // Time changed listener
    public ITimeWheel listener;

    /**
     * Chooses which wheels stay visible; ALL shows all five, and each other value hides the wheels
     * it leaves out.
     */
    public enum Type {

        ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH

    }

    /**
     * Days per month with January at index 0; where the code checks for a leap year, it raises
     * February's 28 to 29.
     */
    public static int[] DAYS_IN_MONTH = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

    /**
     * These are the year range for updateWheels until setupWheels overwrites them with computed
     * bounds; the MONTH_DAY_HOUR_MIN case also resets startYear to the shown year.
     */
    public int startYear = 1990;
    /**
     * The month bounds are 1-based (Calendar.MONTH + 1) and only setupWheels assigns them; until
     * then they are 0.
     */
    public int startMonth;
    public int startDay;
    public int endYear = 2100;
    public int endMonth;
    public int endDay;

    public Type type;

    // Views
    public View rootView;
    public WheelView yearWheel;
    public WheelView monthWheel;
    public WheelView dayWheel;
    public WheelView hourWheel;
    public WheelView minuteWheel;
    /**
     * Built in the constructor from longMonths and shortMonths. The entries are 1-based month
     * numbers stored as strings, so lookups use String.valueOf(month). February is in neither
     * list, so it falls through to the leap-year check.
     */
    public final List<String> longMonthList;
    public final List<String> shortMonthList;

    public DateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd");

    public String[] longMonths = {"1", "3", "5", "7", "8", "10", "12"};//大月份的月份
    public String[] shortMonths = {"4", "6", "9", "11"};//小月份

    public interface ITimeWheel {

        void onTimeChanged(Date date);
    }

    public void setListener(ITimeWheel listener) {
        this.listener = listener;
    }

    public TimeWheel(View view, Type type) {
        longMonthList = Arrays.asList(longMonths);
        shortMonthList = Arrays.asList(shortMonths);
        this.rootView = view;
        this.type = type;
        /** 设置该view为根view */
        setRootView(view);
    }


    public void setupWheels(int year, int month, int day, int hours1, int mins1, boolean isChange) {
        // Each bound is split into year, 1-based month and day of month. firstYear keeps the
        // computed start year for the month listener, because the MONTH_DAY_HOUR_MIN case below
        // reassigns startYear.
        long startTime = TimeUtils.getTimeOfDayOffset(-29);
        long endTime = TimeUtils.getTimeOfDayOffset(0);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime);
        startYear = calendar.get(Calendar.YEAR);
        startMonth = calendar.get(Calendar.MONTH) + 1;
        startDay = calendar.get(Calendar.DAY_OF_MONTH);
        final int firstYear = startYear;

        calendar.setTimeInMillis(endTime);
        endYear = calendar.get(Calendar.YEAR);
        endMonth = calendar.get(Calendar.MONTH) + 1;
        endDay = calendar.get(Calendar.DAY_OF_MONTH);

        L.info(TAG, "startYear:%d,startMonth:%d,startDay:%d,endYear:%d,endMonth:%d,endDay:%d", startYear, startMonth, startDay, endYear, endMonth, endDay);

        Context context = rootView.getContext();

        // Year
        yearWheel = (WheelView) rootView.findViewById(R.id.year);
        NumericWheelAdapter adapterZero = new NumericWheelAdapter(startYear, endYear);
        adapterZero.setLabel(context.getString(R.string.hyzs_pickerview_year));
        yearWheel.setAdapter(adapterZero);// 设置"年"的显示数据
        // The caller's month is 0-based (Calendar.MONTH), while the month adapters below hold
        // 1-based months.
        yearWheel.setCurrentItem(year - startYear);// 初始化时显示的数据

        // Month
        if (startYear == endYear) {
            // Within a single year the month wheel runs startMonth..endMonth, and the index is
            // (month + 1) - startMonth; for example, startMonth 3 and 0-based month 3 give index
            // 1, which shows 4.
            NumericWheelAdapter adapter = new NumericWheelAdapter(startMonth, endMonth);
            adapter.setLabel(context.getString(R.string.hyzs_pickerview_month));
            monthWheel = (WheelView) rootView.findViewById(R.id.month);
            monthWheel.setAdapter(adapter);
            monthWheel.setCurrentItem(month - startMonth + 1);
        } else {
            if (year == startYear) {
                // In the start year the months run from startMonth to 12, indexed the same way.
                NumericWheelAdapter wheelAdapter = new NumericWheelAdapter(startMonth, 12);
                wheelAdapter.setLabel(context.getString(R.string.hyzs_pickerview_month));
                monthWheel = (WheelView) rootView.findViewById(R.id.month);
                monthWheel.setAdapter(wheelAdapter);
                monthWheel.setCurrentItem(month - startMonth + 1);
            } else {
                // In any other year the wheel starts at 1, so the 0-based month is itself the
                // index.
                NumericWheelAdapter wheelAdapter = new NumericWheelAdapter(1, endMonth);
                wheelAdapter.setLabel(context.getString(R.string.hyzs_pickerview_month));
                monthWheel = (WheelView) rootView.findViewById(R.id.month);
                monthWheel.setAdapter(wheelAdapter);
                monthWheel.setCurrentItem(month);
            }
        }

        // Day
        NumericWheelAdapter dayAdapter;
        // The day wheel's current item is set in the branches below, before its adapter is
        // installed after them.
        dayWheel = (WheelView) rootView.findViewById(R.id.day);
        if (startMonth == endMonth) {
            // When start and end fall in the same month, the days run startDay..endDay at index
            // day - startDay.
            dayAdapter = new NumericWheelAdapter(startDay, endDay);
            dayWheel.setCurrentItem(day - startDay);
        } else {
            // In the start month the days run from startDay to the month's length: 31, 30, or
            // 29/28 for February by the leap-year rule. For example, startDay 20 and day 25 give
            // index 5. Any other month runs 1..endDay at index day - 1.
            if ((month + 1) == startMonth) {
                if (SafeLists.contains(longMonthList, String.valueOf(month + 1))) {
                    dayAdapter = new NumericWheelAdapter(startDay, 31);
                } else if (SafeLists.contains(shortMonthList, String.valueOf(month + 1))) {
                    dayAdapter = new NumericWheelAdapter(startDay, 30);
                } else {
                    //是否是闰年
                    if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
                        dayAdapter = new NumericWheelAdapter(startDay, 29);
                    } else {
                        dayAdapter = new NumericWheelAdapter(startDay, 28);
                    }
                }
                dayWheel.setCurrentItem(day - startDay);
            } else {
                dayAdapter = new NumericWheelAdapter(1, endDay);
                dayWheel.setCurrentItem(day - 1);
            }
        }

        dayAdapter.setLabel(context.getString(R.string.hyzs_pickerview_day));
        dayWheel.setAdapter(dayAdapter);

        // Hours
        hourWheel = (WheelView) rootView.findViewById(R.id.hour);
        NumericWheelAdapter hAdapterZero = new NumericWheelAdapter(0, 23);
        hAdapterZero.setLabel(context.getString(R.string.hyzs_pickerview_hours));
        hourWheel.setAdapter(hAdapterZero);
        hourWheel.setCurrentItem(hours1);

        // Mins
        if (isChange) {
            // With isChange the minute wheel holds only 0 and 30: a minute under 30 selects item
            // 0, anything else item 1, and the wheel does not cycle. Otherwise the wheel is 0–59
            // and the minute is its own index.
            List<Integer> minIndexList = new ArrayList<>();
            SafeLists.add(minIndexList, 0);
            SafeLists.add(minIndexList, 30);
            ListWheelAdapter wheelAdapter = new ListWheelAdapter(minIndexList);
            wheelAdapter.setLabel(context.getString(R.string.hyzs_pickerview_minutes));
            minuteWheel = (WheelView) rootView.findViewById(R.id.min);
            minuteWheel.setAdapter(wheelAdapter);
            int currentItem = mins1;
            if (currentItem < 30) {
                currentItem = 0;
            } else {
                currentItem = 1;
            }
            minuteWheel.setCurrentItem(currentItem);
            minuteWheel.setCyclic(false);

        } else {
            NumericWheelAdapter mAdapterZero = new NumericWheelAdapter(0, 59);
            mAdapterZero.setLabel(context.getString(R.string.hyzs_pickerview_minutes));
            minuteWheel = (WheelView) rootView.findViewById(R.id.min);
            minuteWheel.setAdapter(mAdapterZero);
            minuteWheel.setCurrentItem(mins1);
        }

        // Listeners
        // Year
        OnItemSelectedListener wheelListener = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

                // Sets the month length from DAYS_IN_MONTH at the month wheel's position, then
                // rebuilds the days through setDayAdapter with that position plus startMonth as
                // the month. The day position is pulled back to at most maxitem - 1, and
                // setMonthAdapter then rebuilds the month wheel for the newly chosen year.
                int year_num = index + startYear;
                // 判断大小月及是否闰年,用来确定"日"的数据
                int maxitem = SafeArrays.getInt(DAYS_IN_MONTH, monthWheel.getCurrentItem(), 0);
                if (isLeapYear(year_num) && maxitem == 28) {
                    maxitem = 29;
                }
                setDayAdapter(year_num, monthWheel.getCurrentItem() + startMonth);
                if (dayWheel.getCurrentItem() > maxitem - 1) {
                    dayWheel.setCurrentItem(maxitem - 1);
                }
                setMonthAdapter(startYear + index);

                // getTime(true) reads the visible labels, so the reported date is the chosen day
                // at 00:00; if parsing fails, the error is printed and nothing is reported.
                if (listener != null) {
                    try {
                        Date date = dateFormat.parse(getTime(true));
                        listener.onTimeChanged(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        // Month
        OnItemSelectedListener wheelListener_month = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

                int year_num = yearWheel.getCurrentItem() + startYear;
                // Turns the wheel position into a 1-based month: in the first year the wheel
                // starts at startMonth, in later years at 1. For example, with startMonth 11,
                // index 1 gives 12 in the first year and 2 in the next year.
                int month_num = index + (year_num == firstYear ? startMonth : 1);
                // 判断大小月及是否闰年,用来确定"日"的数据
                int maxitem = SafeArrays.getInt(DAYS_IN_MONTH, month_num - 1, 0);
                if (isLeapYear(year_num) && maxitem == 28) {
                    maxitem = 29;
                }
                //如果根据年变化，设置月
                //如果根据月变化，设置天
                setDayAdapter(year_num, month_num);
                if (dayWheel.getCurrentItem() > maxitem - 1) {
                    dayWheel.setCurrentItem(maxitem - 1);
                }
                if (listener != null) {
                    try {
                        Date date = dateFormat.parse(getTime(true));
                        listener.onTimeChanged(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        // Day
        OnItemSelectedListener wheelListener_day = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The day range does not depend on the day itself, so this listener only reports
                // the new date.
                if (listener != null) {
                    try {
                        Date date = dateFormat.parse(getTime(true));
                        listener.onTimeChanged(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        yearWheel.setOnItemSelectedListener(wheelListener);
        monthWheel.setOnItemSelectedListener(wheelListener_month);
        dayWheel.setOnItemSelectedListener(wheelListener_day);

        // type
        switch (type) {
            case ALL:
                break;
            case YEAR_MONTH_DAY:
                hourWheel.setVisibility(View.GONE);
                minuteWheel.setVisibility(View.GONE);
                break;
            case HOURS_MINS:
                yearWheel.setVisibility(View.GONE);
                monthWheel.setVisibility(View.GONE);
                dayWheel.setVisibility(View.GONE);
                break;
            case MONTH_DAY_HOUR_MIN:
                startYear = year;
                NumericWheelAdapter yearAdapter = new NumericWheelAdapter(startYear, endYear);
                yearAdapter.setLabel(context.getString(R.string.hyzs_pickerview_year));
                yearWheel.setAdapter(yearAdapter);
                yearWheel.setCurrentItem(0);
                yearWheel.setVisibility(View.GONE);
                break;
            case YEAR_MONTH:
                dayWheel.setVisibility(View.GONE);
                hourWheel.setVisibility(View.GONE);
                minuteWheel.setVisibility(View.GONE);
                break;
        }

        // Init Text Size
        int textSize = 18;
        dayWheel.setTextSize(textSize);
        monthWheel.setTextSize(textSize);
        yearWheel.setTextSize(textSize);
        hourWheel.setTextSize(textSize);
        minuteWheel.setTextSize(textSize);
    }

    /**
     * With simple true, joins the year, month and day labels with "-" after stripping the 年, 月 and
     * 日 suffixes, giving a string in yyyy-MM-dd form. With false, it uses positions instead of
     * labels: year = index + startYear, month = index + 1, day = index + 1, hour = index, and
     * minute = the value from the half-hour list or, on the 0–59 wheel, the index. For example,
     * positions 0, 2, 4, 9 and 1 on the half-hour list give startYear-3-5 9:30, unpadded.
     */
    public String getTime(boolean simple) {
        if (simple) {
            StringBuffer sb = new StringBuffer();
            String yearStr = (String) yearWheel.getAdapter().getItem(yearWheel.getCurrentItem());
            String monthStr = (String) monthWheel.getAdapter().getItem(monthWheel.getCurrentItem());
            String dayStr = (String) dayWheel.getAdapter().getItem(dayWheel.getCurrentItem());
            sb.append(yearStr.replace("年", ""))
                    .append("-")
                    .append(monthStr.replace("月", ""))
                    .append("-")
                    .append(dayStr.replace("日", ""));
            L.info(TAG, "getTime :" + sb.toString());
            return sb.toString();
        } else {
            StringBuffer sb = new StringBuffer();
            sb.append(yearWheel.getCurrentItem() + startYear).append("-").append(monthWheel.getCurrentItem() + 1).append("-").append(dayWheel.getCurrentItem() + 1).append(" ").append(hourWheel.getCurrentItem()).append(":");
            if (minuteWheel.getAdapter() instanceof ListWheelAdapter) {
                sb.append(((ListWheelAdapter) minuteWheel.getAdapter()).getValue(minuteWheel.getCurrentItem()));
            } else
                sb.append(minuteWheel.getCurrentItem());
            return sb.toString();
        }
    }

    /**
     * Gregorian rule: divisible by 4 but not by 100, or divisible by 400; so 2000 is a leap year
     * and 1900 is not.
     */
    public final boolean isLeapYear(int year) {
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    /**
     * Touches all five wheel fields, which only setupWheels or updateWheels assign, so it must run
     * after one of them.
     */
    public void setCyclic(boolean isCyclic) {
        yearWheel.setCyclic(isCyclic);
        monthWheel.setCyclic(isCyclic);
        dayWheel.setCyclic(isCyclic);
        hourWheel.setCyclic(isCyclic);
        minuteWheel.setCyclic(isCyclic);
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    /**
     * itemIndex is the 1-based month, and its length comes from DAYS_IN_MONTH[itemIndex - 1], with
     * February raised to 29 in a leap year; the wheel always starts at 1. updateWheels' listeners
     * call this.
     */
    public final void setDaysForMonth(int year_num, int itemIndex) {
        int maxitem = SafeArrays.getInt(DAYS_IN_MONTH, itemIndex - 1, 0);
        if (isLeapYear(year_num) && itemIndex == 2) {
            maxitem = 29;
        }
        NumericWheelAdapter adapterZero = new NumericWheelAdapter(1, maxitem);
        adapterZero.setLabel(ArkValue.gContext.getString(R.string.hyzs_pickerview_day));
        dayWheel.setAdapter(adapterZero);
    }

    /**
     * Follows the same range rules as the day section of setupWheels, but takes a 1-based
     * monthIndex and leaves the current item alone. For example, startMonth 4, startDay 20 and
     * monthIndex 4 give 20..30, while monthIndex 5 gives 1..endDay.
     */
    public final void setDayAdapter(int year, int monthIndex) {
        NumericWheelAdapter dayAdapter;
        if (startMonth == endMonth) {
            dayAdapter = new NumericWheelAdapter(startDay, endDay);
        } else if (monthIndex == startMonth) {
            if (SafeLists.contains(longMonthList, String.valueOf(monthIndex))) {
                dayAdapter = new NumericWheelAdapter(startDay, 31);
            } else if (SafeLists.contains(shortMonthList, String.valueOf(monthIndex))) {
                dayAdapter = new NumericWheelAdapter(startDay, 30);
            } else {
                //是否是闰年
                if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
                    dayAdapter = new NumericWheelAdapter(startDay, 29);
                } else {
                    dayAdapter = new NumericWheelAdapter(startDay, 28);
                }
            }

        } else {
            dayAdapter = new NumericWheelAdapter(1, endDay);
        }

        dayAdapter.setLabel(ArkValue.gContext.getString(R.string.hyzs_pickerview_day));
        dayWheel.setAdapter(dayAdapter);
    }

    /**
     * The setupWheels year listener calls this with the newly chosen year. Across two years, the
     * start year gets months startMonth..12 and any other year gets 1..endMonth. The day wheel is
     * then rebuilt with month 12 or 1, which yields startDay..length only if that month equals
     * startMonth, and 1..endDay otherwise.
     */
    public final void setMonthAdapter(int year) {
        if (startYear == endYear) {
            NumericWheelAdapter adapter = new NumericWheelAdapter(startMonth, endMonth);
            adapter.setLabel(ArkValue.gContext.getString(R.string.hyzs_pickerview_month));
            monthWheel = (WheelView) rootView.findViewById(R.id.month);
        } else {
            if (year == startYear) {
                NumericWheelAdapter wheelAdapter = new NumericWheelAdapter(startMonth, 12);
                wheelAdapter.setLabel(ArkValue.gContext.getString(R.string.hyzs_pickerview_month));
                monthWheel = (WheelView) rootView.findViewById(R.id.month);
                monthWheel.setAdapter(wheelAdapter);
                setDayAdapter(startYear, 12);
            } else {
                NumericWheelAdapter wheelAdapter = new NumericWheelAdapter(1, endMonth);
                wheelAdapter.setLabel(ArkValue.gContext.getString(R.string.hyzs_pickerview_month));
                monthWheel = (WheelView) rootView.findViewById(R.id.month);
                monthWheel.setAdapter(wheelAdapter);
                setDayAdapter(endYear, 1);
            }
        }
    }

    /**
     * Builds an open calendar: months 1–12 with the 0-based month as index, and days 1..month
     * length at index day - 1. The local month lists shadow the fields with the same contents. The
     * year and month listeners here only resize and clamp the day wheel; they make no ITimeWheel
     * call, and this method sets no day listener.
     */
    public void updateWheels(int year, int month, int day, int hours1, int mins1, boolean isChange) {

        String[] months = {"1", "3", "5", "7", "8", "10", "12"};//大月份的月份
        String[] miniMonths = {"4", "6", "9", "11"};//小月份
        List<String> longMonthList = Arrays.asList(months);
        List<String> shortMonthList = Arrays.asList(miniMonths);

        Context context = rootView.getContext();

        // Year
        yearWheel = (WheelView) rootView.findViewById(R.id.year);
        NumericWheelAdapter adapterZero = new NumericWheelAdapter(startYear, endYear);
        adapterZero.setLabel(context.getString(R.string.hyzs_pickerview_year));
        yearWheel.setAdapter(adapterZero);// 设置"年"的显示数据
        // Example: with the default startYear of 1990, the year 2000 sits at item 10.
        yearWheel.setCurrentItem(year - startYear);// 初始化时显示的数据

        // Month

        NumericWheelAdapter wheelAdapter = new NumericWheelAdapter(1, 12);
        wheelAdapter.setLabel(context.getString(R.string.hyzs_pickerview_month));
        monthWheel = (WheelView) rootView.findViewById(R.id.month);
        monthWheel.setAdapter(wheelAdapter);
        monthWheel.setCurrentItem(month);

        // Day
        NumericWheelAdapter dayAdapter;
        dayWheel = (WheelView) rootView.findViewById(R.id.day);
        if (SafeLists.contains(longMonthList, String.valueOf(month + 1))) {
            dayAdapter = new NumericWheelAdapter(1, 31);
        } else if (SafeLists.contains(shortMonthList, String.valueOf(month + 1))) {
            dayAdapter = new NumericWheelAdapter(1, 30);
        } else {
            //是否是闰年
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
                dayAdapter = new NumericWheelAdapter(1, 29);
            } else {
                dayAdapter = new NumericWheelAdapter(1, 28);
            }
        }
        dayAdapter.setLabel(context.getString(R.string.hyzs_pickerview_day));
        dayWheel.setAdapter(dayAdapter);
        dayWheel.setCurrentItem(day - 1);

        // Hours
        hourWheel = (WheelView) rootView.findViewById(R.id.hour);
        NumericWheelAdapter hAdapterZero = new NumericWheelAdapter(0, 23);
        hAdapterZero.setLabel(context.getString(R.string.hyzs_pickerview_hours));
        hourWheel.setAdapter(hAdapterZero);
        hourWheel.setCurrentItem(hours1);

        // Mins
        if (isChange) {
            List<Integer> minIndexList = new ArrayList<>();
            SafeLists.add(minIndexList, 0);
            SafeLists.add(minIndexList, 30);
            ListWheelAdapter wheelAdapterzhuti = new ListWheelAdapter(minIndexList);
            wheelAdapterzhuti.setLabel(context.getString(R.string.hyzs_pickerview_minutes));
            minuteWheel = (WheelView) rootView.findViewById(R.id.min);
            minuteWheel.setAdapter(wheelAdapterzhuti);
            int currentItem = mins1;
            if (currentItem < 30) {
                currentItem = 0;
            } else {
                currentItem = 1;
            }
            minuteWheel.setCurrentItem(currentItem);
            minuteWheel.setCyclic(false);

        } else {
            NumericWheelAdapter mAdapterZero = new NumericWheelAdapter(0, 59);
            mAdapterZero.setLabel(context.getString(R.string.hyzs_pickerview_minutes));
            minuteWheel = (WheelView) rootView.findViewById(R.id.min);
            minuteWheel.setAdapter(mAdapterZero);
            minuteWheel.setCurrentItem(mins1);
        }

        // Listeners
        // Year
        OnItemSelectedListener wheelListener = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

                // Here the month position equals the 0-based month, so DAYS_IN_MONTH is read at it
                // directly and setDaysForMonth gets position + 1. For February, day position 28
                // stays in a leap year and falls back to 27 otherwise.
                int year_num = index + startYear;
                // 判断大小月及是否闰年,用来确定"日"的数据
                int current = SafeArrays.getInt(DAYS_IN_MONTH, monthWheel.getCurrentItem(), 0);
                if (isLeapYear(year_num) && current == 28) {
                    current = 29;
                }
                setDaysForMonth(year_num, monthWheel.getCurrentItem() + 1);
                if (dayWheel.getCurrentItem() > current - 1) {
                    dayWheel.setCurrentItem(current - 1);
                }
            }
        };

        // Month
        OnItemSelectedListener wheelListener_month = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

                // index is the 0-based month: for example, index 3 looks up 30 days and passes
                // month 4 to setDaysForMonth, and a day position of 30 is pulled back to 29.
                int month_num = index;
                // 判断大小月及是否闰年,用来确定"日"的数据
                int current = SafeArrays.getInt(DAYS_IN_MONTH, month_num, 0);
                int year_num = yearWheel.getCurrentItem() + startYear;
                if (isLeapYear(year_num) && current == 28) {
                    current = 29;
                }
                setDaysForMonth(year_num, index + 1);
                if (dayWheel.getCurrentItem() > current - 1) {
                    dayWheel.setCurrentItem(current - 1);
                }
            }
        };

        yearWheel.setOnItemSelectedListener(wheelListener);
        monthWheel.setOnItemSelectedListener(wheelListener_month);

        // type
        switch (type) {
            case ALL:
                break;
            case YEAR_MONTH_DAY:
                hourWheel.setVisibility(View.GONE);
                minuteWheel.setVisibility(View.GONE);
                break;
            case HOURS_MINS:
                yearWheel.setVisibility(View.GONE);
                monthWheel.setVisibility(View.GONE);
                dayWheel.setVisibility(View.GONE);
                break;
            case MONTH_DAY_HOUR_MIN:
                startYear = year;
                NumericWheelAdapter yearAdapter = new NumericWheelAdapter(startYear, endYear);
                yearAdapter.setLabel(context.getString(R.string.hyzs_pickerview_year));
                yearWheel.setAdapter(yearAdapter);
                yearWheel.setCurrentItem(0);
                yearWheel.setVisibility(View.GONE);
                break;
            case YEAR_MONTH:
                dayWheel.setVisibility(View.GONE);
                hourWheel.setVisibility(View.GONE);
                minuteWheel.setVisibility(View.GONE);
                break;
        }

        // Init Text Size
        int textSize = 18;
        dayWheel.setTextSize(textSize);
        monthWheel.setTextSize(textSize);
        yearWheel.setTextSize(textSize);
        hourWheel.setTextSize(textSize);
        minuteWheel.setTextSize(textSize);
    }
}
