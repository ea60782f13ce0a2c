/*
 * Wraps a TimeWheel in a BasePickerView dialog that has a plain top bar and a gift-styled top bar,
 * each with its own submit and cancel button. The constructors run init, which inflates the layout
 * and routes all four buttons to onClick by their "submit" and "cancel" tags. It then fills the
 * wheels with the current time through TimeWheel.updateWheels. setDate and resetDate later rebuild
 * the wheels for another date. Wheel changes come back through onTimeChanged and go on to the
 * change listener, while submit parses the wheel time and hands it to the select listener.
 */
package com.duowan.live.foreshow.timepicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.duowan.live.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import picker.BasePickerView;

public class TimePickerWheelView extends BasePickerView implements View.OnClickListener, TimeWheel.ITimeWheel {

    public interface OnTimeChangeListener {
        void onTimeChanged(Date date);
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    public OnTimeSelectListener timeSelectListener;
    public OnTimeChangeListener timeChangeListener;
    public TimeWheel timeWheel;
    public boolean dismissOnSubmit;
    public Button submitButton;
    public Button cancelButton;
    public TextView titleView;
    public TextView startTimeView;
    public View timeStartSelector;
    public TextView endTimeView;
    public View endTimeSelector;

    public View topBarGiftView;
    public View topBarView;
    public View topBarGiftContainer;
    public View giftTopBarGift;
    /**
     * Parses TimeWheel.getTime(false), whose month, day and hour come without zero padding;
     * SimpleDateFormat ignores the count of numeric pattern letters when parsing, so a one-digit
     * month still reads correctly.
     */
    public DateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm");
    /**
     * Returned by isCyclic; only the three-argument constructor changes it, and it does so before
     * init runs.
     */
    public boolean cyclic = false;

    public TimePickerWheelView(Context context, TimeWheel.Type type) {
        super(context);
        init(context, type);
    }

    public TimePickerWheelView(Context context, TimeWheel.Type type, boolean cyclic) {
        super(context);
        this.cyclic = cyclic;
        init(context, type);
    }

    public void setTimeChangeListener(OnTimeChangeListener timeChangeListener) {
        this.timeChangeListener = timeChangeListener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * @param mode 0 : 常规模式； 1 : 礼物模式
     */
    public void setTopBarMode(int mode) {
        // Any mode other than 0 or 1 leaves both bars as they are.
        if (mode == 0) {
            topBarView.setVisibility(View.VISIBLE);
            topBarGiftView.setVisibility(View.GONE);
        } else if (mode == 1) {
            topBarView.setVisibility(View.GONE);
            topBarGiftView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isShowing() {
        return super.isShowing();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public boolean isCyclic() {
        return cyclic;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void init(Context context, TimeWheel.Type type) {
        // The config is filled in before initViews and initAnim run, and the picker layout is
        // inflated into contentContainer only after both have run.
        config = new TimePickerConfig(2);
        config.context = context;
        config.textColorCenter = 0xFF000000;
        config.textColorOut = 0xFF000000;
        initViews();
        initAnim();
        LayoutInflater.from(context).inflate(R.layout.hyzs_time_picker_view, contentContainer);

        giftTopBarGift = findViewById(R.id.hyzs_latout_timepickerview_topbar_gift);
        topBarGiftContainer = findViewById(R.id.hyzs_latout_timepickerview_topbar);
        submitButton = (Button) findViewById(R.id.btnSubmit);
        TextView giftSubmitButton = (TextView) findViewById(R.id.hyzs_btn_submit);
        // onClick branches on these tags, not on view ids, so the plain and the gift buttons share
        // one handler.
        submitButton.setTag("submit");
        giftSubmitButton.setTag("submit");
        cancelButton = (Button) findViewById(R.id.btnCancel);
        TextView giftCancelButton = (TextView) findViewById(R.id.hyzs_btn_cancel);
        cancelButton.setTag("cancel");
        giftCancelButton.setTag("cancel");
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        giftSubmitButton.setOnClickListener(this);
        giftCancelButton.setOnClickListener(this);

        topBarGiftView = findViewById(R.id.hyzs_latout_timepickerview_topbar_gift);
        topBarView = findViewById(R.id.hyzs_latout_timepickerview_topbar);
        startTimeView = (TextView) findViewById(R.id.hyzs_tv_start_time);
        timeStartSelector = findViewById(R.id.hyzs_tv_start_time_selector);
        endTimeView = (TextView) findViewById(R.id.hyzs_tv_end_time);
        endTimeSelector = findViewById(R.id.hyzs_tv_end_time_selector);
        titleView = (TextView) findViewById(R.id.tvTitle);
        View timePickerView = findViewById(R.id.timepicker);
        // TimeWheel reports its year, month and day changes back through onTimeChanged below.
        timeWheel = new TimeWheel(timePickerView, type);
        timeWheel.setListener(this);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int mins = calendar.get(Calendar.MINUTE);
        // With isChange true, the month wheel spans 1–12 and the minute wheel offers only 0 and
        // 30; any minute of 30 or more shows 30, so 10:45 appears as 10:30.
        timeWheel.updateWheels(year, month, day, hours, mins, true);
    }

    public void setWheelCyclic(boolean cyclic) {
        timeWheel.setCyclic(cyclic);
    }

    /**
     * Uses setupWheels, which bounds the year, month and day wheels by
     * TimeUtils.getTimeOfDayOffset(-29) and (0) and uses a full 0–59 minute wheel; cycling is then
     * switched off on all five wheels. A null date leaves the wheels unchanged.
     */
    public void setDate(Date date) {
        if (date == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int mins = calendar.get(Calendar.MINUTE);
        timeWheel.setupWheels(year, month, day, hours, mins, false);
        setWheelCyclic(false);
    }

    public void setDismissOnSubmit(boolean dismissOnSubmit) {
        this.dismissOnSubmit = dismissOnSubmit;
    }

    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        // Any tag other than "cancel" counts as submit.
        if (tag.equals("cancel")) {
            dismiss();
            return;
        } else {
            if (timeSelectListener != null) {
                try {
                    // getTime(false) builds "year-month-day hour:minute" from the wheel positions.
                    // A parse failure is only printed and the listener is not called, but the
                    // dismiss rule below still applies.
                    Date date = dateFormat.parse(timeWheel.getTime(false));
                    timeSelectListener.onTimeSelect(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        // After submit, the dialog closes only when dismissOnSubmit is false; when it is true, the
        // picker stays open.
        if (!dismissOnSubmit) {
            dismiss();
        }
    }

    public void setTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    @Override
    public void onTimeChanged(Date date) {
        if (timeChangeListener != null) {
            timeChangeListener.onTimeChanged(date);
        }
    }

    /**
     * Unlike setDate, this uses updateWheels: a 1–12 month wheel, a day wheel sized to the month
     * and the 0/30 minute wheel. The year range is whatever startYear and endYear hold at the
     * time, and cycling is left untouched.
     */
    public void resetDate(Date date) {
        if (date == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int mins = calendar.get(Calendar.MINUTE);
        timeWheel.updateWheels(year, month, day, hours, mins, true);
    }
}
