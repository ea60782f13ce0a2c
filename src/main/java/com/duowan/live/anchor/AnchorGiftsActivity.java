/*
 * Shows the anchor's gift revenue for a chosen time range. initView wires the views once in
 * onCreate. initData runs on every resume and when the network comes back; it and the range
 * choices (onClick, or the date picker) all go through requestRevenue, which fetches on an IO
 * thread and hands the result to handleRevenueResult on the main thread. The ViewFlipper's
 * displayed child also serves as a busy flag: initData and the picker's final submit do nothing
 * while the loading child is shown. The income-check entry reads function entries that initData
 * stored in the shared AnchorDataStore.
 */
package com.duowan.live.anchor;

import common.util.StatusBarUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.FragmentActivity;

import channel.ChannelTypeHelper;

import com.duowan.HUYA.PresenterFunctionEntry;
import com.duowan.HUYA.QueryPresenterRevenueReq;
import com.duowan.HUYA.QueryPresenterRevenueRsp;
import com.duowan.HUYA.RevenueItem;
import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.notify.PropertySet;
import com.duowan.auk.module.ArkProperties;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.anchor.data.AnchorDataStore;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.foreshow.timepicker.TimePickerWheelView;
import com.duowan.live.foreshow.timepicker.TimeWheel;
import com.duowan.live.live.living.component.FunctionEntity;
import com.duowan.live.one.module.props.wup.IPropsWupApi;
import com.duowan.live.one.util.ToastHelper;
import com.duowan.live.room.api.ILiveService;
import com.duowan.live.webview.api.IWebViewService;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.action.IHyActionService;
import com.duowan.live.one.module.BaseCallback;
import com.dallevex.live.interact.InteractNetHelper;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.ui.base.BaseFragmentActivity;
import com.dallevex.live.utils.DigitUtils;
import com.dallevex.mtp.hyns.NS;

import adapter.GiftAdapter;
import dateutil.DateUtils;
import app.live2.TimeUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import schedulers.RxSchedulers;
import rxutil.EmptyObserver;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import util.SafeLists;

/**
 * 主播礼物收入
 */
public class AnchorGiftsActivity extends BaseFragmentActivity implements View.OnClickListener {
    private static final String TAG = "AnchorGiftsActivity";

    private GridView mGvGifts;

    private ImageView mIvBack;

    /**
     * Owned by this activity and handed to the adapter as the same instance; handleRevenueResult
     * clears and refills it on each successful, non-empty result.
     */
    private List<RevenueItem> mGiftItems;

    private GiftAdapter mAdapter;

    private Button mBtnWithdraw;
    private TextView mTvLiveNow;
    private TextView mIncomeTotal;
    private TextView mTvIncomeTime;
    private TextView mTvIncomeCheck;
    private TextView mTvIncomeTips;
    private View mIncomeTimeSelect;
    private TextView mTvRecently30;
    private TextView mTvRecently7;
    private TextView mTvRecentlyToday;
    private TextView mTvRecentlyYesterday;
    private TextView mTvRecentlyCustomer;
    private View mAnchorIncomeRoot;

    /**
     * dateFormat is only used for logging the custom range; simpleDateFormat labels the picker
     * when a start or end date was already chosen.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private View mExceptionView;

    private ViewFlipper mVfContentLayout;
    /**
     * Child indices of mVfContentLayout; they must match the order of the flipper's children in
     * the layout.
     */
    private static final int CHILD_CONTENT = 0x00;
    private static final int CHILD_LOADING = 0x01;
    private static final int CHILD_EMPTY = 0x02;

    /**
     * Picker state, null until showTimePicker first runs, then kept so that reopening the picker
     * shows the last choice.
     */
    private Date mStartDate;
    private Date mEndDate;
    /**
     * Day offsets as used here: begin is the start of the day 29 days before today, so today is
     * the 30th day. End is one day past offset 0, so today's records fall inside the range.
     */
    private long mQueryIncomeBeginTime = DateUtils.getDayStartMillis(-29); //记录数据的开始时间戳，默认情况下视为最近30天的
    private long mQueryIncomeEndTime = DateUtils.getDayStartMillis(1); //记录的数据的终止时间，默认情况下视为当前天的

    private InteractNetHelper mInteractNetHelper = new InteractNetHelper(null);

    /**
     * Exceptions from startActivity are caught and printed, so a failed launch leaves the caller
     * running.
     */
    public static void start(FragmentActivity activity) {
        try {
            activity.startActivity(new Intent(activity, AnchorGiftsActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hyzs_activity_anchor_gifts);
        StatusBarUtils.setActivityStatusBar(this, true, true);
        initView();
    }

    /**
     * Reloads each time the activity comes back to the foreground, using whatever begin time the
     * last preset choice stored.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    @IASlot(mark = "networkAvailable")
    public void onNetworkAvailable(PropertySet<Boolean> ps) {
        // Only the transition to available triggers a reload; the work is posted to the UI thread
        // because initData touches views.
        if (ps.newValue) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initData();
                }
            });
        }
    }

    private void initData() {
        // Skips a second request while one is in flight; showError resets the displayed child so a
        // retry is not blocked.
        if (mVfContentLayout.getDisplayedChild() == CHILD_LOADING) {
            return;
        }

        showLoading();

        // Fields hold milliseconds while the request takes seconds, hence the division by 1000.
        requestRevenue(mQueryIncomeBeginTime / 1000, mQueryIncomeEndTime / 1000, new IQueryPresenterRevenue() {
            @Override
            public void onRevenueResult(QueryPresenterRevenueRsp rsp, BaseCallback.Status status) {
                AnchorGiftsActivity.this.handleRevenueResult(rsp, status);
            }
        });

        // Type 1 for a game label and 2 otherwise; a label id of -1 falls back to a fixed id, and
        // the long is narrowed to int for the call.
        int type = ChannelTypeHelper.isGameId(ChannelInfoConfig.getLastLabelType()) ? 1 : 2;
        long labelId = ChannelInfoConfig.getLastLabelId() == -1L ? 2168L : ChannelInfoConfig.getLastLabelId();
        mInteractNetHelper.fetchFunctionEntries("personal_center", (int) labelId, type, this, new InteractNetHelper.IFunctionEntryCallback() {
            @Override
            public void onFunctionEntryData(ArrayList<FunctionEntity> entities) {
                // A null or empty reply keeps whatever entries were stored before.
                if (entities != null && !entities.isEmpty()) {
                    AnchorDataStore.getInstance().replaceFunctionEntries(entities);
                }
            }
        });
    }

    private void initView() {
        mGiftItems = new ArrayList<>();
        mVfContentLayout = (ViewFlipper) findViewById(R.id.vf_content_layout);
        mAnchorIncomeRoot = findViewById(R.id.hyzs_anchor_income_root);
        mIncomeTotal = (TextView) findViewById(R.id.hyzs_tv_live_income_number);
        mTvIncomeTime = (TextView) findViewById(R.id.hyzs_tv_live_income_time);
        mIncomeTimeSelect = findViewById(R.id.hyzs_income_time_select);
        mTvRecently30 = (TextView) findViewById(R.id.hyzs_anchor_income_recently_30);
        mTvRecently7 = (TextView) findViewById(R.id.hyzs_anchor_income_recently_7);
        mTvRecentlyToday = (TextView) findViewById(R.id.hyzs_anchor_income_recently_today);
        mTvRecentlyYesterday = (TextView) findViewById(R.id.hyzs_anchor_income_recently_yesterday);
        mTvRecentlyCustomer = (TextView) findViewById(R.id.hyzs_anchor_income_recently_customer);
        mTvIncomeCheck = (TextView) findViewById(R.id.hyzs_tv_anchor_income_check);
        mTvIncomeTips = (TextView) findViewById(R.id.hyzs_tv_income_content_total_tips);

        mTvIncomeTime.setOnClickListener(this);
        // Registered so taps inside the dropdown are consumed here and do not reach the root,
        // whose click closes the dropdown.
        mIncomeTimeSelect.setOnClickListener(this);
        mTvRecently30.setOnClickListener(this);
        mTvRecently7.setOnClickListener(this);
        mTvRecentlyToday.setOnClickListener(this);
        mTvRecentlyYesterday.setOnClickListener(this);
        mTvRecentlyCustomer.setOnClickListener(this);
        mAnchorIncomeRoot.setOnClickListener(this);
        mTvIncomeCheck.setOnClickListener(this);

        mIvBack = (ImageView) findViewById(R.id.gift_back_to_anchor);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTvLiveNow = (TextView) findViewById(R.id.tv_gift_live_now);
        mTvLiveNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvLiveNow.setEnabled(true);
                ILiveService iLiveService = ServiceManager.getInstance().getService(ILiveService.class);
                if (iLiveService != null) {
                    // The activity finishes whether or not the live service was found.
                    iLiveService.goLive(AnchorGiftsActivity.this);
                }
                finish();
            }
        });

        mBtnWithdraw = (Button) findViewById(R.id.btn_withdraw);
        mBtnWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IWebViewService webViewService = ServiceManager.getInstance().getService(IWebViewService.class);
                if (webViewService != null) {
                    webViewService.openWebViewActivity(AnchorGiftsActivity.this, "https://api.m.example/content/detail/345", AnchorGiftsActivity.this.getString(R.string.hyzs_anchor_how_to_withdraw));
                }
            }
        });

        mGvGifts = (GridView) findViewById(R.id.gv_received_gift_mine);
        // Adapter and activity share mGiftItems, so refilling the list plus notifyDataSetChanged
        // refreshes the grid.
        mAdapter = new GiftAdapter(mGiftItems, this);
        mGvGifts.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mTvIncomeTips.setVisibility(View.VISIBLE);
    }

    /**
     * 按照天数查询
     */
    public final void queryIncomeByDays(int days, final boolean anchor_income_recently) {
        // Example: queryIncomeByDays(-6, true) starts at the start of the day six days back and
        // ends at the field end time, giving seven days including today. With (-1, false) the end
        // becomes the start of today, so only yesterday is queried. Only the begin time is saved
        // in the field, and no loading state or busy check is applied here.
        mQueryIncomeBeginTime = DateUtils.getDayStartMillis(days);
        long endTime = mQueryIncomeEndTime / 1000;
        if (!anchor_income_recently) {
            endTime = DateUtils.getDayStartMillis(0) / 1000;
        }
        requestRevenue(mQueryIncomeBeginTime / 1000, endTime, new IQueryPresenterRevenue() {
            @Override
            public void onRevenueResult(QueryPresenterRevenueRsp rsp, BaseCallback.Status status) {
                AnchorGiftsActivity.this.handleRevenueResult(rsp, status);
            }
        });

    }

    /**
     * SUCCESS with a null or empty item list shows the empty child and hides the total. ERROR or
     * NONE keeps the old content if the adapter still has items, and shows the error view only
     * when it is empty.
     */
    public void handleRevenueResult(QueryPresenterRevenueRsp rsp, BaseCallback.Status status) {
        switch (status) {
            case SUCCESS:
                if (rsp == null || rsp.vItem == null || rsp.vItem.size() == 0) {
                    showEmpty();
                } else {
                    // Clears before adding so that each result replaces the previous items instead
                    // of appending to them.
                    SafeLists.clear(mGiftItems);
                    showContent();
                    SafeLists.addAll(mGiftItems, rsp.vItem, false);
                    mAdapter.setData(mGiftItems);
                    mAdapter.notifyDataSetChanged();
                    mIncomeTotal.setVisibility(View.VISIBLE);
                    // The total goes through millisToSeconds and then formatNumber before it is
                    // shown.
                    mIncomeTotal.setText(DigitUtils.formatNumber(TimeUtils.millisToSeconds(rsp.lTotalIncome)));
                }
                break;
            case ERROR:
            case NONE:
                if (mAdapter.getCount() == 0) {
                    showError();
                } else {
                    showContent();
                }
                break;
        }
    }

    public final void showTimePicker() {
        final TimePickerWheelView timePickerWheelView = new TimePickerWheelView(this, TimeWheel.Type.YEAR_MONTH_DAY);
        // Defaults match the preset 30-day range: the start of the day 29 days back through the
        // start of today.
        long startTimeMill = DateUtils.getDayStartMillis(-29);
        long endTimeMill = DateUtils.getDayStartMillis(0);
        if (mStartDate == null) {
            mStartDate = new Date(startTimeMill);
            timePickerWheelView.startTimeView.setText(DateUtils.formatTime(startTimeMill, "yyyy.MM.dd"));
        } else {
            timePickerWheelView.startTimeView.setText(simpleDateFormat.format(mStartDate));
        }
        if (mEndDate == null) {
            mEndDate = new Date(endTimeMill);
            timePickerWheelView.endTimeView.setText(DateUtils.formatCurrentTime("yyyy.MM.dd"));
        } else {
            timePickerWheelView.endTimeView.setText(simpleDateFormat.format(mEndDate));
        }

        // mStartDate is non-null here because the branches above fill it on first use.
        L.info(TAG, "show time picker startDate:" + mStartDate.toString());
        timePickerWheelView.topBarView.setVisibility(View.VISIBLE);
        timePickerWheelView.timeStartSelector.setVisibility(View.VISIBLE);
        // The picker opens on the start-date selector; which selector is visible decides the step
        // in the listeners below.
        timePickerWheelView.endTimeSelector.setVisibility(View.GONE);
        timePickerWheelView.startTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePickerWheelView.timeStartSelector.setVisibility(View.VISIBLE);
                timePickerWheelView.endTimeSelector.setVisibility(View.GONE);
                timePickerWheelView.setDate(mStartDate);
            }
        });
        timePickerWheelView.endTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePickerWheelView.timeStartSelector.setVisibility(View.GONE);
                timePickerWheelView.endTimeSelector.setVisibility(View.VISIBLE);
                timePickerWheelView.setDate(mEndDate);
            }
        });
        // Live wheel changes update whichever date the visible selector edits, together with its
        // label.
        timePickerWheelView.setTimeChangeListener(new TimePickerWheelView.OnTimeChangeListener() {
            @Override
            public void onTimeChanged(Date date) {
                if (timePickerWheelView.timeStartSelector.getVisibility() == View.VISIBLE) {
                    //选择开始日期
                    String dateStr = DateUtils.formatTime(date.getTime(), "yyyy.MM.dd");
                    timePickerWheelView.startTimeView.setText(dateStr);
                    mStartDate = date;
                } else {
                    //选择结束日期
                    String dateStr = DateUtils.formatTime(date.getTime(), "yyyy.MM.dd");
                    timePickerWheelView.endTimeView.setText(dateStr);
                    mEndDate = date;
                }
            }
        });

        timePickerWheelView.setTimeSelectListener(new TimePickerWheelView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                // Two-step submit. A submit on the start selector switches to the end selector by
                // clicking endTimeView, whose listener sets the wheel to mEndDate. A submit with
                // the end selector visible validates the range and queries.
                if (timePickerWheelView.endTimeSelector.getVisibility() == View.VISIBLE) {
                    //开始时间与结束时间都选择完毕
                    timePickerWheelView.setDismissOnSubmit(false);
                    // Ignored while a request is loading, so repeated submits cannot stack
                    // requests.
                    if (mVfContentLayout.getDisplayedChild() == CHILD_LOADING) {
                        return;
                    }
                    // A start later than the end is rejected with a toast and no request.
                    if (mStartDate.getTime() > mEndDate.getTime()) {
                        ToastHelper.showToastShort(ArkValue.gContext.getString(R.string.hyzs_anchor_income_time_tip3));
                        return;
                    }

                    mTvIncomeTime.setText(ArkValue.gContext.getString(R.string.hyzs_anchor_income_recently_customer));
                    showLoading();
                    L.info(TAG, "mStartDate:" + dateFormat.format(mStartDate) + ",mEndDate:" + dateFormat.format(mEndDate));
                    // Adds 3600 * 24 = 86400 seconds to the end timestamp so that the picked end
                    // day is covered. For example, an end at midnight of day D queries up to
                    // midnight of D+1. The custom range is not written to mQueryIncomeBeginTime.
                    requestRevenue(mStartDate.getTime() / 1000, mEndDate.getTime() / 1000 + 3600 * 24, new IQueryPresenterRevenue() {
                        @Override
                        public void onRevenueResult(QueryPresenterRevenueRsp rsp, BaseCallback.Status status) {
                            AnchorGiftsActivity.this.handleRevenueResult(rsp, status);
                        }
                    });
                } else {
                    timePickerWheelView.setDismissOnSubmit(true);
                    timePickerWheelView.endTimeView.performClick();
                }
            }
        });
        timePickerWheelView.setTopBarMode(1);
        timePickerWheelView.topBarView.setVisibility(View.GONE);
        // The wheel opens at the start date, matching the start selector made visible above.
        timePickerWheelView.setDate(mStartDate);
        timePickerWheelView.show();
    }

    public void showContent() {
        mVfContentLayout.setVisibility(View.VISIBLE);
        if (mExceptionView != null) {
            mExceptionView.setVisibility(View.GONE);
        }
        mVfContentLayout.setDisplayedChild(CHILD_CONTENT);
    }

    /**
     * Hides the total so a figure from an earlier range is not shown beside an empty list.
     */
    public void showEmpty() {
        mIncomeTotal.setVisibility(View.GONE);
        mVfContentLayout.setVisibility(View.VISIBLE);
        mVfContentLayout.setDisplayedChild(CHILD_EMPTY);
        if (mExceptionView != null) {
            mExceptionView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the flipper and resets it to the content child; that reset is what lets initData's
     * loading check pass on a later retry.
     */
    public void showError() {
        mIncomeTotal.setVisibility(View.GONE);
        mVfContentLayout.setVisibility(View.GONE);
        mVfContentLayout.setDisplayedChild(CHILD_CONTENT);
        // A ViewStub can be inflated only once and is replaced in the hierarchy by the inflated
        // view, so the inflated view is cached and reused on later errors.
        if (mExceptionView == null) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.vs_exception);
            mExceptionView = viewStub.inflate();
        }

        // Picks the no-network message when connectivity is down, and the generic one otherwise.
        if (ArkProperties.networkAvailable.get()) {
            ((TextView) mExceptionView.findViewById(R.id.tv_exception_tip)).setText(R.string.hyzs_exception_tip);
        } else {
            ((TextView) mExceptionView.findViewById(R.id.tv_exception_tip)).setText(R.string.hyzs_live_no_network);
        }
        mExceptionView.setVisibility(View.VISIBLE);
    }

    public void showLoading() {
        mVfContentLayout.setVisibility(View.VISIBLE);
        if (mExceptionView != null) {
            mExceptionView.setVisibility(View.GONE);
        }
        mVfContentLayout.setDisplayedChild(CHILD_LOADING);
    }

    /**
     * 向服务器请求礼物收入数据
     */
    public final void requestRevenue(long beginTime, long endTime, final IQueryPresenterRevenue callback) {
        // Both user fields come from UserApi.getUserId(), and the begin and end times are expected
        // in seconds.
        QueryPresenterRevenueReq req = new QueryPresenterRevenueReq();
        req.tId = UserApi.getUserId();
        req.lPid = UserApi.getUserId().lUid;
        req.lBeginTime = beginTime;
        req.lEndTime = endTime;
        L.info(TAG, "queryPresenterRevenue req" + req.toString());
        // Runs the call on the IO scheduler, delivers on the main thread, and binds the
        // subscription to this activity's lifecycle through RxLife.
        NS.get(IPropsWupApi.class)
                .queryPresenterRevenue(req)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(com.rxjava.rxlife.RxLife.as(this))
                .subscribe(new EmptyObserver<QueryPresenterRevenueRsp>() {

                    @Override
                    public void onNext(QueryPresenterRevenueRsp rsp) {
                        L.info(TAG, "queryPresenterRevenue:" + rsp);
                        if (callback != null) {
                            callback.onRevenueResult(rsp, BaseCallback.Status.SUCCESS);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure reaches the callback as a null response with ERROR status,
                        // which handleRevenueResult treats like NONE.
                        super.onError(e);
                        L.error(TAG, "queryPresenterRevenue error " + e);
                        if (callback != null) {
                            callback.onRevenueResult(null, BaseCallback.Status.ERROR);
                        }
                    }
                });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.hyzs_tv_live_income_time) {
            // The time label toggles the dropdown of range choices.
            if (mIncomeTimeSelect.getVisibility() == View.VISIBLE) {
                mIncomeTimeSelect.setVisibility(View.GONE);
            } else {
                mIncomeTimeSelect.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.hyzs_anchor_income_root) {
            // A tap anywhere else on the income root closes the dropdown.
            mIncomeTimeSelect.setVisibility(View.GONE);
        } else if (v.getId() == R.id.hyzs_income_time_select) {
        } else if (v.getId() == R.id.hyzs_anchor_income_recently_30) {
            mIncomeTimeSelect.setVisibility(View.GONE);
            // The header label copies the chosen option's text so it shows the active range.
            mTvIncomeTime.setText(mTvRecently30.getText().toString().trim());
            // -29 reproduces the default 30-day range described on the begin-time field.
            queryIncomeByDays(-29, true);
        } else if (v.getId() == R.id.hyzs_anchor_income_recently_7) {
            mIncomeTimeSelect.setVisibility(View.GONE);
            mTvIncomeTime.setText(mTvRecently7.getText().toString().trim());
            //帅选近七天
            queryIncomeByDays(-6, true);
        } else if (v.getId() == R.id.hyzs_anchor_income_recently_today) {
            mIncomeTimeSelect.setVisibility(View.GONE);
            mTvIncomeTime.setText(mTvRecentlyToday.getText().toString().trim());
            //第查询当天数据
            queryIncomeByDays(0, true);
        } else if (v.getId() == R.id.hyzs_anchor_income_recently_yesterday) {
            mIncomeTimeSelect.setVisibility(View.GONE);
            mTvIncomeTime.setText(mTvRecentlyYesterday.getText().toString().trim());
            //查询昨天数据
            queryIncomeByDays(-1, false);
        } else if (v.getId() == R.id.hyzs_anchor_income_recently_customer) {
            mIncomeTimeSelect.setVisibility(View.GONE);
            showTimePicker();
        } else if (v.getId() == R.id.hyzs_tv_anchor_income_check) {
            // Scans every stored entry and calls the action service for each one whose title
            // matches the fixed string and whose action URL is non-empty. Several matches would
            // each trigger a call; no stored entries means nothing happens.
            Iterator<FunctionEntity> iterator = AnchorDataStore.getInstance().getFunctionEntries().iterator();
            while (iterator.hasNext()) {
                FunctionEntity componentInfo = iterator.next();
                for (PresenterFunctionEntry info : componentInfo.entries) {
                    if (info.sTitle.equals("主播收入") && !TextUtils.isEmpty(info.sActionUrl)) {
                        IHyActionService hyActionService = ServiceManager.getInstance().getService(IHyActionService.class);
                        if (hyActionService != null) {
                            hyActionService.onComponentInfoClick(info, "Anchor", this);
                        }
                    }
                }
            }
        }
    }

    /**
     * Callback used by requestRevenue. Every caller here forwards it to handleRevenueResult, with
     * rsp null on ERROR.
     */
    public interface IQueryPresenterRevenue {
        public void onRevenueResult(QueryPresenterRevenueRsp rsp, BaseCallback.Status status);
    }
}
