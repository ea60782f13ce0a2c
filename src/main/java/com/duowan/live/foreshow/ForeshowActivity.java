/*
 * Lets a presenter view and edit a single live-broadcast schedule entry: whether the preview is
 * on, whether it repeats, the start and end times and a description. On create, requestSchedule
 * fetches the stored schedule and loadScheduleSetting copies its first entry into fields and
 * views. User edits go through the pickers, the repeat pages of a ViewFlipper and the weekday
 * checkboxes, and each edit updates shared state that updateSaveButton and updateRepeatText
 * re-read. Preview or save builds one LiveScheduleSetting in submitSchedule and sends it through
 * sendScheduleRequest; showSaveResult reports the reply.
 */
package com.duowan.live.foreshow;

import common.util.StatusBarUtils;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.presenter2.PresenterScheduleCallback;
import app.report4.ReportUtils2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import schedulers.RxSchedulers;
import rxutil.EmptyObserver;
import util.SafeArrays;
import util.SafeLists;

import com.duowan.HUYA.GetPresenterLiveScheduleReq;
import com.duowan.HUYA.GetPresenterLiveScheduleRsp;
import com.duowan.HUYA.LiveScheduleSetting;
import com.duowan.HUYA.SetPresenterLiveScheduleReq;
import com.duowan.HUYA.SetPresenterLiveScheduleRsp;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.foreshow.timepicker.TimePickerWheelView;
import com.duowan.live.foreshow.timepicker.TimeWheel;
import com.duowan.live.one.util.NetworkUtil2;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.anchor.wup.IPresenterWup;
import com.duowan.live.one.module.BaseCallback;
import com.dallevex.live.ui.base.BaseFragmentActivity;
import com.dallevex.live.utils.DigitUtils;
import com.dallevex.live.utils.InputGuard;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.stat.NetworkErrorMapper;
import com.dallevex.mtp.hyns.wup.WupError;
import com.rxjava.rxlife.RxLife;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Dates are kept as whole seconds: mNextLiveDay and mThisDay are local day starts, and mStartTime
 * and mEndTime are offsets from the start of a day. A value of -1 means the user has not set it
 * yet.
 */
public class ForeshowActivity extends BaseFragmentActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "ForeshowActivity";
    ArkView<CustomTitleBar> mCustomTitleBarRoot;
    /**
     * The flipper's child 0 is the main form, child 1 lists the repeat choices (once, every day,
     * custom) and child 2 holds the weekday checkboxes, matching the indexes used in onClick.
     */
    ArkView<ViewFlipper> mViewFlipperRoot;

    ArkView<Switch> mSwitchForeshow;
    ArkView<LinearLayout> mLlRepeat;
    ArkView<TextView> mTvRepeat;
    ArkView<LinearLayout> mLlStartTime;
    ArkView<TextView> mTvStartTime;
    ArkView<LinearLayout> mLlEndTime;
    ArkView<TextView> mTvEndTime;
    ArkView<Button> mBtPreview;
    ArkView<Button> mBtSave;

    ArkView<TextView> mTvTitleRepeat;
    ArkView<TextView> mTvTitleStartTime;
    ArkView<TextView> mTvTitleEndTime;
    ArkView<EditText> mEtInput;
    ArkView<TextView> mTvInputNum;
    ArkView<CustomTitleBar> mCustomTitleBarRepeat;//自定义页
    ArkView<TextView> mTvCustomize;

    ArkView<CustomTitleBar> mCustomTitleBarCustomize;//单独自定义页
    ArkView<CheckBox> mCbMon;
    ArkView<CheckBox> mCbTues;
    ArkView<CheckBox> mCbWed;
    ArkView<CheckBox> mCbThur;
    ArkView<CheckBox> mCbFir;
    ArkView<CheckBox> mCbSat;
    ArkView<CheckBox> mCbSun;

    private CustomTitleBar.EmptyClickAction mBarClick;

    /**
     * 0 weekday bits means a one-off broadcast. 127 is all seven day bits (1+2+4+8+16+32+64),
     * meaning every day.
     */
    private final int REPEAT_TIME_SINGLE = 0;
    private final int REPEAT_TIME_EACH = 127;
    private boolean mForeshow = true;

    /**
     * -1 until a repeat choice is made or loaded; otherwise an OR of entries from mRepeatTimes.
     */
    private int mWeekdayBit = -1; //日重复选择
    private int mScheduleType = -1; //Live_Schedule_Type: 1 单次, 2 重复
    /**
     * Value from the server or the pickers. updateSaveButton and submitSchedule treat 2 as
     * blocking, and picking a new start time resets it to 1.
     */
    private int iEnabled;
    // 周一到周日的位
    private int[] mRepeatTimes = new int[]{2, 4, 8, 16, 32, 64, 1};

    /**
     * The resource array is read by the same index as mRepeatTimes, so it must list the days in
     * that order, starting with Monday.
     */
    private String[] mRepeatNames = null;
    private long mStartTime = -1;
    private long mEndTime = -1;
    /**
     * Set from the server, set by the start picker, or reset to -1 when the schedule type changes.
     * For repeating schedules it is set to today's start.
     */
    private long mNextLiveDay = -1;
    /**
     * The three pickers are created lazily and reused. The start picker used depends on the
     * schedule type.
     */
    private TimePickerWheelView mTimePickerWheelView;
    private TimePickerWheelView mStartPickerWheelView;
    private TimePickerWheelView mStartYearPickerWheelView;
    /**
     * Fixed once in initData. A change of date while the screen stays open does not update it.
     */
    private long mThisDay;

    @Override
    public int getLayoutId() {
        return R.layout.hyzs_foreshow_activity_foreshow;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData reads resources through ArkValue.gContext, so the screen closes at once when
        // that context is missing.
        if (ArkValue.gContext == null) {
            L.error("base api need init");
            finish();
            return;
        }
        StatusBarUtils.setActivityStatusBarColor(this, true,true, Color.WHITE);
        // Views are wired and put into their default state before initData starts the async load
        // that fills them.
        initView();
        initData();
        ReportUtils2.reportEventWithValue("PageView/Personal/Announce", "PV/我的/直播预告");
    }

    private void initData() {
        mRepeatNames = ArkValue.gContext.getResources().getStringArray(R.array.hyzs_foreshow_time_name);
        Date date = new Date();
        //获取当前日期(0点)
        mThisDay = DigitUtils.getDayStartMillis(date) / 1000;

        // When offline, the request is skipped and the form stays in its empty, unsaveable state.
        if (!NetworkUtil2.isNetworkAvailable(this)) {
            ArkToast.show(R.string.hyzs_network_error_retry);
            return;
        }
        requestSchedule();
    }

    private void initView() {
        // All three title bars share one handler, so their back buttons behave like the system
        // back key and step back through the flipper pages.
        mBarClick = new CustomTitleBar.EmptyClickAction() {
            @Override
            public void onClickBack() {
                onBackPressed();
            }
        };
        mCustomTitleBarRoot.get().setCustomTitleBarClickAction(mBarClick);
        mCustomTitleBarCustomize.get().setCustomTitleBarClickAction(mBarClick);
        mCustomTitleBarRepeat.get().setCustomTitleBarClickAction(mBarClick);

        mSwitchForeshow.get().setChecked(mForeshow);
        mSwitchForeshow.get().setOnCheckedChangeListener(this);

        mCbMon.get().setOnCheckedChangeListener(this);
        mCbTues.get().setOnCheckedChangeListener(this);
        mCbWed.get().setOnCheckedChangeListener(this);
        mCbThur.get().setOnCheckedChangeListener(this);
        mCbFir.get().setOnCheckedChangeListener(this);
        mCbSat.get().setOnCheckedChangeListener(this);
        mCbSun.get().setOnCheckedChangeListener(this);

        mEtInput.get().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                int length = editable.length();
                mTvInputNum.get().setText(getString(R.string.hyzs_foreshow_input_num, length));
            }
        });

        // Sets the controls from the initial mForeshow (true) before any server data arrives.
        updateEnabledState();
    }

    @Override
    public void onBackPressed() {
        // Each back press moves one flipper page toward the main form; only on the main page
        // (index 0) does it leave the activity.
        int preIndex = mViewFlipperRoot.get().getDisplayedChild() - 1; //重复单独的
        if (preIndex < 0) {
            super.onBackPressed();
        } else {
            mViewFlipperRoot.get().setDisplayedChild(preIndex);
        }
        // preIndex 1 means the user is leaving the custom weekday page. The checked days are
        // folded into a bit mask, and no checked days turns the schedule into a one-off.
        if (preIndex == 1) {
            collectWeekdayBits();
            if (mWeekdayBit == 0) {
                setScheduleType(1);
            } else {
                setScheduleType(2);
            }
            setScheduleType(mScheduleType);
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only the switch is handled here; the weekday checkboxes share this listener but their
        // changes are read later by collectWeekdayBits. The mForeshow comparison stops
        // updateEnabledState's own setChecked call from re-entering and reporting twice.
        if (compoundButton == mSwitchForeshow.get() && mForeshow != isChecked) {
            L.info(TAG, "onCheckedChanged,mSwitchForeshow:%s", isChecked);
            mForeshow = isChecked;
            updateEnabledState();
            if (mForeshow) {
                ReportUtils2.reportEventWithValue("Click/Personal/Announce/Open", "点击/我的/直播预告/开启");
            } else {
                ReportUtils2.reportEventWithValue("Click/Personal/Announce/Close", "点击/我的/直播预告/关闭");
            }
        }
    }

    @Override
    public void onClick(View view) {
        int item = view.getId();
        if (item == R.id.ll_repeat) {//重复次数
            UIUtils.hideKeyboard(mEtInput.get());
            mViewFlipperRoot.get().setDisplayedChild(1);
        } else if (item == R.id.ll_start_time) {//开播时间
            UIUtils.hideKeyboard(mEtInput.get());
            showStartTimePicker(mScheduleType);
        } else if (item == R.id.ll_end_time) {//结束时间
            UIUtils.hideKeyboard(mEtInput.get());
            showEndTimePicker();
        } else if (item == R.id.bt_preview) {//预览
            // InputGuard can refuse the click, and the preview is then neither sent nor reported.
            if (!InputGuard.isAllowed()) {
                return;
            }
            submitSchedule(false);
            ReportUtils2.reportEventWithValue("Click/Personal/Announce/Preview", "点击/我的/直播预告/预览");
        } else if (item == R.id.bt_save) {//保存
            if (!InputGuard.isAllowed()) {
                return;
            }
            submitSchedule(true);
            ReportUtils2.reportEventWithValue("Click/Personal/Announce/Save", "点击/我的/直播预告/保存");
        } else if (item == R.id.tv_single) {//单独
            // A one-off choice forces the bits to 0 before setScheduleType, so updateRepeatText
            // shows the single label.
            mWeekdayBit = REPEAT_TIME_SINGLE;
            setScheduleType(1);
            mViewFlipperRoot.get().setDisplayedChild(0);
        } else if (item == R.id.tv_each) {//每一天
            // Every day is stored as repeat type 2 with all seven bits set.
            mWeekdayBit = REPEAT_TIME_EACH;
            setScheduleType(2);
            mViewFlipperRoot.get().setDisplayedChild(0);
        } else if (item == R.id.ll_customize) {//自定义
            mViewFlipperRoot.get().setDisplayedChild(2);
        }
    }

    @Override
    public void onDestroy() {
        // Each cached picker drops its listener, an anonymous class bound to this activity, before
        // the reference is cleared.
        if (mTimePickerWheelView != null) {
            mTimePickerWheelView.setTimeSelectListener(null);
            mTimePickerWheelView = null;
        }
        if (mStartPickerWheelView != null) {
            mStartPickerWheelView.setTimeSelectListener(null);
            mStartPickerWheelView = null;
        }
        if (mStartYearPickerWheelView != null) {
            mStartYearPickerWheelView.setTimeSelectListener(null);
            mStartYearPickerWheelView = null;
        }
        super.onDestroy();
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * On a real type change, the end time and next day are cleared, and so are both labels. The
     * start time is kept when switching to one-off (type 1), but the cleared mNextLiveDay still
     * keeps saving off until a new start is picked. The save button and repeat text are refreshed
     * even when the type is unchanged.
     */
    public final void setScheduleType(int type) {
        if (mScheduleType != type) {
            if (type == 2) {
                mStartTime = -1;
            }
            mEndTime = -1;
            mNextLiveDay = -1;
            mScheduleType = type;
            showStartTime(type, null);
            showEndTime(null);
        }
        updateSaveButton();
        updateRepeatText();
    }

    /**
     * Returns only hour and minute in 24-hour form, e.g. "20:30"; a formatting error yields "".
     */
    public final String formatTime(Date date) {
        String str = "";
        DateFormat df = new SimpleDateFormat("HH:mm", Locale.getDefault());
        try {
            str = df.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Two-digit year plus date and time, e.g. "24/05/01 20:30", used for one-off start times.
     */
    public final String formatDateTime(Date date) {
        String str = "";
        DateFormat df = new SimpleDateFormat("yy/MM/dd HH:mm", Locale.getDefault());
        try {
            str = df.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Get Presenter LiveSchedule
     */
    public void requestSchedule() {
        GetPresenterLiveScheduleReq req = new GetPresenterLiveScheduleReq();
        req.tId = UserApi.getUserId();
        NS.get(IPresenterWup.class)
                .getPresenterLiveSchedule(req)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(new EmptyObserver<GetPresenterLiveScheduleRsp>() {
                    @Override
                    public void onNext(GetPresenterLiveScheduleRsp rsp) {
                        if (rsp == null) {
                            ArkToast.show(R.string.hyzs_network_error_retry);
                        } else {
                            L.info(getTag(), "onGetPresenterLiveSchedule " + rsp);
                            ArrayList<LiveScheduleSetting> list = rsp.vSchedule;
                            // Only the first schedule entry is used; any further entries are
                            // ignored.
                            if (list.size() > 0) {
                                LiveScheduleSetting settings = SafeLists.get(list, 0, null);
                                loadScheduleSetting(settings);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        L.error(getTag(), "onGetPresenterLiveSchedule error " + error);
                        ArkToast.show(R.string.hyzs_network_error_retry);
                    }
                });
    }

    /**
     * The save flag picks the outcome shown. A successful save shows a toast, and a successful
     * preview shows the server's schedule summary and description in a dialog. When there is a
     * failed reply, its sMessage is shown if present, otherwise the generic network message.
     */
    public void showSaveResult(SetPresenterLiveScheduleRsp rsp, boolean save, boolean isSuccess) {
        String msg;
        if (rsp == null) {
            ArkToast.show(R.string.hyzs_network_error_retry);
        } else if (!isSuccess) {
            msg = rsp.sMessage;
            if (!TextUtils.isEmpty(msg)) {
                ArkToast.show(msg);
            } else {
                ArkToast.show(R.string.hyzs_network_error_retry);
            }
        } else {
            if (save) {
                ArkToast.show(R.string.hyzs_foreshow_preview_success);
            } else {
                msg = rsp.sSchedule + "\n" + rsp.sDescription;
                new LiveAlert.Builder(this)
                        .setTitle(R.string.hyzs_foreshow_preview_title)
                        .setMessage(msg)
                        .setPositiveButton(R.string.hyzs_foreshow_preview_ok)
                        .setCancelable(false)
                        .setButtonListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        }
    }

    /**
     * Picker times are built from today's midnight plus mEndTime seconds. With mEndTime still -1,
     * the date passed is one second before today's midnight.
     */
    public final void showEndTimePicker() {
        if (mTimePickerWheelView == null) {
            mTimePickerWheelView = new TimePickerWheelView(this, TimeWheel.Type.HOURS_MINS);
            mTimePickerWheelView.setTitle(getString(R.string.hyzs_foreshow_end_time));
        }
        long time = DigitUtils.getDayStartMillis(new Date()) + mEndTime * 1000;

        Date date = new Date(time);
        mTimePickerWheelView.resetDate(date);

        mTimePickerWheelView.setTimeSelectListener(new TimePickerWheelView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                showEndTime(date);
                // Stores the choice as seconds since the start of its own day, e.g. 21:30 becomes
                // 77400. The save button is not re-evaluated here, because the end time is not
                // part of its checks.
                mEndTime = (date.getTime() - DigitUtils.getDayStartMillis(date)) / 1000;
                L.debug(getTag(), "onTimeSelect,mEndTime:" + mEndTime);
            }
        });
        mTimePickerWheelView.show();
    }

    /**
     * Brings the switch in line with mForeshow only when they differ, so the listener stays quiet,
     * then enables or disables the editing controls. The save button itself is left to
     * updateSaveButton.
     */
    public final void updateEnabledState() {
        if (mSwitchForeshow.get().isChecked() != mForeshow) {
            mSwitchForeshow.get().setChecked(mForeshow);
        }
        mBtPreview.get().setEnabled(mForeshow);
        mLlRepeat.get().setEnabled(mForeshow);
        mLlStartTime.get().setEnabled(mForeshow);
        mLlEndTime.get().setEnabled(mForeshow);
        mTvTitleRepeat.get().setEnabled(mForeshow);
        mTvTitleStartTime.get().setEnabled(mForeshow);
        mTvTitleEndTime.get().setEnabled(mForeshow);
        mEtInput.get().setEnabled(mForeshow);
        updateSaveButton();
    }

    /**
     * Preview is allowed only when start time, schedule type and weekday bits are all set,
     * iEnabled is not 2, mNextLiveDay is positive, and a one-off's day is not before today. Save
     * follows the same checks while the switch is on, but is always enabled when it is off, so the
     * preview can be turned off without a valid schedule.
     */
    public final void updateSaveButton() {
        boolean saveEnabled = true;
        boolean valid = true;

        if (mStartTime == -1) {
            L.info(TAG, "oinitSaveState:mStartTime == -1");
            valid = false;
        }

        if (mScheduleType == -1) {
            L.info(TAG, "oinitSaveState:mWeekdayBit == -1");
            valid = false;
        }

        // Day starts are compared, so a one-off dated earlier today still passes here;
        // submitSchedule catches it with its exact time.
        if (mScheduleType == 1 && mNextLiveDay < mThisDay) {
            L.error(TAG, "已过期->%d,%d", mThisDay, mNextLiveDay);
            valid = false;
        }

        if (mWeekdayBit == -1) {
            L.info(TAG, "oinitSaveState:mWeekdayBit == -1");
            valid = false;
        }

        // The else means the mNextLiveDay check only runs when iEnabled is not 2. It also covers
        // the -1 set by setScheduleType.
        if (iEnabled == 2) {
            L.info(TAG, "oinitSaveState:iEnabled == 2");
            valid = false;
        } else if (mNextLiveDay <= 0) {
            L.info(TAG, "oinitSaveState:未选择时间:%d", mNextLiveDay);
            valid = false;
        }

        if (!mForeshow) {//关闭状态, 保存按钮始终可用
            mBtPreview.get().setEnabled(false);
        } else {
            mBtPreview.get().setEnabled(valid);
            saveEnabled = valid;
        }
        mBtSave.get().setEnabled(saveEnabled);
    }

    /**
     * Copies the server entry into fields, then redraws labels, text, enabled state and repeat
     * text. When lNextLiveDay is 0, mStartTime and mEndTime keep their current values and the time
     * labels are left as they are.
     */
    public final void loadScheduleSetting(LiveScheduleSetting setting) {
        if (setting == null) {
            return;
        }

        mScheduleType = setting.iScheduleType;
        mWeekdayBit = setting.iWeekdayBit;
        mNextLiveDay = setting.lNextLiveDay;
        iEnabled = setting.iEnabled;

        if (mNextLiveDay != 0) {
            mStartTime = setting.lStartTime;
            if (mStartTime != -1) {
                // Seconds are added before converting to milliseconds: a day start D plus
                // lStartTime 72000 shows 20:00 on day D.
                Date date = new Date((mNextLiveDay + mStartTime) * 1000);
                showStartTime(mScheduleType, date);
                // Any stored weekday bits on a non-repeating schedule are replaced by 0, so the
                // repeat label reads as one-off.
                if (mScheduleType != 2) {
                    mWeekdayBit = REPEAT_TIME_SINGLE;
                }
            } else {
                showStartTime(mScheduleType, null);
            }
            mEndTime = setting.lEndTime;
            if (mEndTime != -1) {
                Date date = new Date((mNextLiveDay + mEndTime) * 1000);
                showEndTime(date);
            } else {
                showEndTime(null);
            }
        }

        String desc = TextUtils.isEmpty(setting.sDescription) ? "" : setting.sDescription;
        L.debug(TAG, "initScheduleSetting,mNextLiveDay:%d mStartTime:%d mEndTime:%d", mNextLiveDay, mStartTime, mEndTime);

        mEtInput.get().setText(desc);
        // Selecting the loaded description means typing replaces it rather than appending to it.
        mEtInput.get().selectAll();

        // Both 1 and 2 count as switched on; with 2, updateSaveButton still blocks saving until a
        // new start time is picked.
        mForeshow = (setting.iEnabled == 1 || setting.iEnabled == 2);

        updateEnabledState();

        updateRepeatText();
    }

    /**
     * Repeating schedules (type 2) pick only hour and minute; any other type uses the full
     * date-and-time picker. The type is captured when the picker opens, so the listener keeps
     * using it even if the type changes later.
     */
    public final void showStartTimePicker(final int scheduleType) {
        TimePickerWheelView view;
        if (scheduleType == 2) {
            if (mStartPickerWheelView == null) {
                mStartPickerWheelView = new TimePickerWheelView(this, TimeWheel.Type.HOURS_MINS);
                mStartPickerWheelView.setTitle(getString(R.string.hyzs_foreshow_start_time));
            }
            view = mStartPickerWheelView;
        } else {
            if (mStartYearPickerWheelView == null) {
                mStartYearPickerWheelView = new TimePickerWheelView(this, TimeWheel.Type.ALL);
                mStartYearPickerWheelView.setTitle(getString(R.string.hyzs_foreshow_start_time));
            }
            view = mStartYearPickerWheelView;
        }

        //mNextLiveDay is 提交过得时间
        L.debug(TAG, "onTimeSelect,lastTime1:%d", mNextLiveDay);

        // Starts at now unless a schedule day is known; in that case it uses that day plus the
        // stored start offset, if the offset is non-zero.
        long lastTime = new Date().getTime();
        if (mNextLiveDay > 0) {//已经有一次预告了
            lastTime = mNextLiveDay * 1000;
            if (mStartTime != 0) {
                lastTime += mStartTime * 1000;
            }
        }

        Date date = new Date(lastTime);

        L.debug(TAG, "onTimeSelect,date %s,lastTime:%d", date, lastTime);
        view.resetDate(date);

        view.setTimeSelectListener(new TimePickerWheelView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date selectTime) {
                L.debug(getTag(), "onTimeSelect,selectTime->%s, %d", selectTime.toString(), selectTime.getTime());

                final long time = selectTime.getTime();

                showStartTime(scheduleType, selectTime);
                if (scheduleType == 2) {
                    // For a repeat, only the time of day matters, so the day is set to today and
                    // the start becomes seconds since midnight. For example, 20:30 becomes 73800.
                    mNextLiveDay = mThisDay;
                    mStartTime = (selectTime.getTime() - DigitUtils.getDayStartMillis(selectTime)) / 1000;
                } else {//起0点
                    // For a one-off, the chosen day's midnight becomes mNextLiveDay and the rest
                    // becomes mStartTime. For example, 2 May 20:30 gives that midnight and 73800.
                    mNextLiveDay = DigitUtils.getDayStartMillis(selectTime) / 1000;
                    mStartTime = time / 1000 - mNextLiveDay;
                }

                L.debug(getTag(), "onTimeSelect,selectTime %d,mStartTime:%d ,mNextLiveDay %d"
                        , time, mStartTime, mNextLiveDay);
                // A new start time lifts the blocking value 2, so saving can become valid again.
                iEnabled = 1;
                updateSaveButton();
                updateRepeatText();
            }
        });
        view.show();
    }

    /**
     * Rebuilds the bit mask from the seven checkboxes, starting from 0; no checked box leaves 0.
     * For example, Monday and Wednesday give 2|8 = 10.
     */
    public final void collectWeekdayBits() {
        mWeekdayBit = REPEAT_TIME_SINGLE;
        mWeekdayBit |= (mCbMon.get().isChecked() ? SafeArrays.getInt(mRepeatTimes, 0, 0) : 0);
        mWeekdayBit |= (mCbTues.get().isChecked() ? SafeArrays.getInt(mRepeatTimes, 1, 0) : 0);
        mWeekdayBit |= (mCbWed.get().isChecked() ? SafeArrays.getInt(mRepeatTimes, 2, 0) : 0);
        mWeekdayBit |= (mCbThur.get().isChecked() ? SafeArrays.getInt(mRepeatTimes, 3, 0) : 0);
        mWeekdayBit |= (mCbFir.get().isChecked() ? SafeArrays.getInt(mRepeatTimes, 4, 0) : 0);
        mWeekdayBit |= (mCbSat.get().isChecked() ? SafeArrays.getInt(mRepeatTimes, 5, 0) : 0);
        mWeekdayBit |= (mCbSun.get().isChecked() ? SafeArrays.getInt(mRepeatTimes, 6, 0) : 0);
    }

    /**
     * Returns early, with both labels unchanged, while the type or the weekday bits are unset.
     * Otherwise it chooses the label: every day for 127, nothing for 0, or the checked day names
     * for anything else. It then syncs the checkboxes to the bits.
     */
    public final void updateRepeatText() {
        String str = getString(R.string.hyzs_foreshow_item_cant_empty);
        if (mScheduleType == -1) {
            return;
        }
        if (mWeekdayBit == -1) {
            return;
        }
        if (mWeekdayBit == REPEAT_TIME_EACH) {
            str = getString(R.string.hyzs_foreshow_each);
            mTvCustomize.get().setText(str);
        } else if (mWeekdayBit != REPEAT_TIME_SINGLE) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mRepeatTimes.length; i++) {
                // Bits are tested by position, so for 10 the names at positions 0 and 2 are joined
                // with a full-width comma.
                if ((SafeArrays.getInt(mRepeatTimes, i, 0) & mWeekdayBit) != REPEAT_TIME_SINGLE) {
                    sb.append(SafeArrays.getString(mRepeatNames, i, ""));
                    sb.append("，");
                }
            }

            // Drops the trailing comma. If no known bit matched, the builder stays empty and the
            // "can't be empty" text is kept.
            if (sb.length() > 1) {
                str = sb.subSequence(0, sb.length() - 1).toString();
            }
            mTvCustomize.get().setText(str);
        } else {
            str = getString(R.string.hyzs_foreshow_single);
            // For a one-off, the custom-row label is cleared while the repeat row shows the single
            // text.
            mTvCustomize.get().setText("");
        }
        updateWeekdayChecks();
        mTvRepeat.get().setText(str);
    }

    public final void showStartTime(int type, Date date) {
        if (date == null) {
            mTvStartTime.get().setText(R.string.hyzs_foreshow_item_cant_empty);
        } else {
            // Repeats show only the time, since their day comes from the weekday bits; other types
            // show the full date.
            if (type == 2) {
                mTvStartTime.get().setText(formatTime(date));
            } else {
                mTvStartTime.get().setText(formatDateTime(date));
            }
        }
    }

    public final void showEndTime(Date date) {
        if (date == null) {
            mTvEndTime.get().setText(R.string.hyzs_foreshow_item_empty);
        } else {
            mTvEndTime.get().setText(formatTime(date));
        }
    }

    /**
     * Sends the list with iSave 1 for save and 0 for preview. Both outcomes post a
     * PresenterScheduleCallback event before showing the result.
     */
    public final void sendScheduleRequest(ArrayList<LiveScheduleSetting> schedule, boolean save) {
        L.info(TAG, "setPresenterLiveSchedule ->" + schedule + " save " + save);
        SetPresenterLiveScheduleReq req = new SetPresenterLiveScheduleReq();
        req.tId = UserApi.getUserId();
        req.vSchedule = schedule;
        req.iSave = save ? 1 : 0;
        NS.get(IPresenterWup.class)
                .setPresenterLiveSchedule(req)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(new EmptyObserver<SetPresenterLiveScheduleRsp>() {
                    @Override
                    public void onNext(SetPresenterLiveScheduleRsp rsp) {
                        L.debug(getTag(), "onSetPresenterLiveSchedule " + rsp);
                        ArkUtils.send(new PresenterScheduleCallback(save, rsp, BaseCallback.Status.SUCCESS));
                        showSaveResult(rsp, save, true);
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Takes the server's response body out of a WupError when there is one, so
                        // showSaveResult can show the server's sMessage instead of a generic
                        // error.
                        Throwable throwable = NetworkErrorMapper.unwrap((DataException) error);
                        SetPresenterLiveScheduleRsp rsp = null;
                        if (throwable instanceof WupError) {
                            JceStruct response = ((WupError) throwable).mResponse;
                            if (response instanceof SetPresenterLiveScheduleRsp) {
                                rsp = (SetPresenterLiveScheduleRsp) response;
                            }
                        }
                        L.error(getTag(), "onSetPresenterLiveSchedule error " + error);
                        ArkUtils.send(new PresenterScheduleCallback(save, rsp, BaseCallback.Status.ERROR));
                        showSaveResult(rsp, save, false);

                    }
                });
    }

    public final void submitSchedule(boolean save) {
        // 关闭预告后保存不做校验
        if ((mForeshow || !save)
                && ((iEnabled == 2)
                || ((mScheduleType == 1) && (mNextLiveDay + mStartTime < System.currentTimeMillis() / 1000)))) {//过期时间
            L.error(TAG, "已过期->%d,%d", mThisDay, mNextLiveDay);
            ArkToast.show(R.string.hyzs_foreshow_out_time);
            return;
        }

        if (!NetworkUtil2.isNetworkAvailable(this)) {
            ArkToast.show(R.string.hyzs_network_error_retry);
        } else {
            LiveScheduleSetting settings = new LiveScheduleSetting();
            settings.iEnabled = mForeshow ? 1 : 0;
            settings.iScheduleType = mScheduleType;
            settings.lNextLiveDay = mNextLiveDay;
            // Weekday bits are sent only for repeating schedules; other types always send 0.
            settings.iWeekdayBit = (mScheduleType == 2) ? mWeekdayBit : 0;
            settings.lStartTime = mStartTime;
            settings.lEndTime = mEndTime;
            settings.sDescription = mEtInput.get().getText().toString();

            ArrayList<LiveScheduleSetting> schedule = new ArrayList<>();
            SafeLists.add(schedule, settings);

            sendScheduleRequest(schedule, save);
        }
    }

    /**
     * Sync the weekday check boxes with mWeekdayBit
     */
    public final void updateWeekdayChecks() {
        // Each box is checked exactly when its day's bit is set: 127 checks all seven, 0 clears
        // them all. These setChecked calls reach onCheckedChanged but are ignored there.
        mCbMon.get().setChecked((SafeArrays.getInt(mRepeatTimes, 0, 0) & mWeekdayBit) != REPEAT_TIME_SINGLE);
        mCbTues.get().setChecked((SafeArrays.getInt(mRepeatTimes, 1, 0) & mWeekdayBit) != REPEAT_TIME_SINGLE);
        mCbWed.get().setChecked((SafeArrays.getInt(mRepeatTimes, 2, 0) & mWeekdayBit) != REPEAT_TIME_SINGLE);
        mCbThur.get().setChecked((SafeArrays.getInt(mRepeatTimes, 3, 0) & mWeekdayBit) != REPEAT_TIME_SINGLE);
        mCbFir.get().setChecked((SafeArrays.getInt(mRepeatTimes, 4, 0) & mWeekdayBit) != REPEAT_TIME_SINGLE);
        mCbSat.get().setChecked((SafeArrays.getInt(mRepeatTimes, 5, 0) & mWeekdayBit) != REPEAT_TIME_SINGLE);
        mCbSun.get().setChecked((SafeArrays.getInt(mRepeatTimes, 6, 0) & mWeekdayBit) != REPEAT_TIME_SINGLE);
    }
}
