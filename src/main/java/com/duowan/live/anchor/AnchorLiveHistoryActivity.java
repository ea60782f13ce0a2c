/*
 * Shows the logged-in presenter's past live sessions as a list, each row with its start time,
 * title, category, length in minutes, audience count and an income figure. onCreate builds the
 * view, and onResume, the network signal and the uid signal all reach refreshHistory, which
 * fetches the history. showHistoryList then picks the success, error or empty display and also
 * starts an income query sized to the list. The income reply fills the shared IncomeCache, which
 * rows read by live id, and triggers a redraw of mGameLiveInfos; onDestroy clears the cache.
 * needRequest and mRetriedZeroUid carry state between calls: a request deferred until a uid
 * arrives, and a single retry for a placeholder reply.
 */
package com.duowan.live.anchor;

import common.util.StatusBarUtils;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.HUYA.GetLiveHistoryByUidReq;
import com.duowan.HUYA.GetLiveHistoryByUidRsp;
import com.duowan.HUYA.PresenterIncomeNode;
import com.duowan.HUYA.QueryPresneterLiveIncomeReq;
import com.duowan.HUYA.QueryPresneterLiveIncomeRsp;
import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.notify.PropertySet;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.anchor.data.IncomeCache;
import com.duowan.live.common.widget.CommonListBlock;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.room.api.ILiveService;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.anchor.wup.IPresenterWup;
import com.duowan.live.one.module.BaseCallback;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.ui.base.BaseFragmentActivity;
import com.dallevex.live.utils.DigitUtils;
import com.dallevex.mtp.hyns.NS;

import rxutil.EmptyObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import schedulers.RxSchedulers;

import ui.list.ItemBatch;
import ui.list.ListAdapter2;
import ui.list.ListItem;

import util.SafeLists;

import parse.NumberParser;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AnchorLiveHistoryActivity extends BaseFragmentActivity {

    private static final String TAG = "LiveHistoryActivity";

    private ArkView<CustomTitleBar> mTitleBar;

    private ArkView<CommonListBlock> mCommonListBlock;

    /**
     * Set true only when refreshHistory(true) runs while the uid is 0, so onUidChange knows a
     * query is still owed; any query started by refreshHistory clears it.
     */
    private boolean needRequest = false;

    /**
     * Records that one retry has already been spent on a reply whose single entry has lUid 0.
     */
    private boolean mRetriedZeroUid = false;

    /**
     * Holds the last history list only when it was a SUCCESS result, and null otherwise; the
     * income callback redraws from it once incomes are cached.
     */
    public List<GameLiveInfo> mGameLiveInfos;

    /**
     * 初始化view
     */
    private void initView() {
        mTitleBar.get().setCustomTitleBarClickAction(new CustomTitleBar.EmptyClickAction() {
            @Override
            public void onClickBack() {
                finish();
            }
        });
        // With false the query starts whatever the login state. Its result is delivered on the
        // main thread, so it cannot arrive before this method has finished and set the adapter
        // below.
        refreshHistory(false);
        mCommonListBlock.get().setAdapter(new ListAdapter2<>(getBaseContext(), LiveHistoryModel.class,
                R.layout.hyzs_anchor_history_live_item));
        mCommonListBlock.get().showLoading();
        // The empty-state button opens the go-live flow through ILiveService when that service is
        // registered, then closes this screen either way.
        mCommonListBlock.get().setEmptyAction(new CommonListBlock.EmtpyBtnAction() {
            @Override
            public void onEmptyAction() {
                ILiveService service = ServiceManager.getInstance().getService(ILiveService.class);
                if (service != null) {
                    service.goLive(getBaseContext());
                }
                finish();
            }
        });
    }

    /**
     * 查询主播的直播历史
     */
    public final void queryLiveHistory() {
        GetLiveHistoryByUidReq getLiveHistoryByUidReq = new GetLiveHistoryByUidReq();
        getLiveHistoryByUidReq.tId = UserApi.getUserId();
        getLiveHistoryByUidReq.lPresenterUid = LoginApi.getUid();
        // The request carries the user id and the presenter uid from login. The reply is handled
        // on the main thread, and RxLife ties the subscription to this activity's lifecycle.
        NS.get(IPresenterWup.class).
                getLiveHistoryByUid(getLiveHistoryByUidReq).
                subscribeOn(RxSchedulers.background()).
                observeOn(AndroidSchedulers.mainThread()).
                as(com.rxjava.rxlife.RxLife.as(this)).
                subscribe(new EmptyObserver<GetLiveHistoryByUidRsp>() {
                    @Override
                    public void onNext(GetLiveHistoryByUidRsp resp) {
                        // A missing reply is shown as the empty state, not as an error.
                        if (resp == null) {
                            L.error(TAG, "queryAnchorLiveHistoryByUid resp null");
                            showHistoryList(new ArrayList<GameLiveInfo>(), BaseCallback.Status.NONE);
                            return;
                        }
                        L.debug(TAG, "----------GetLiveHistoryByUid %s", resp.vGameLiveInfo);
                        //有时返回的vGameLiveInfo为空
                        ArrayList<GameLiveInfo> gameLiveInfo = resp.vGameLiveInfo;
                        // Normalised to an empty list so the size checks below never see null. A
                        // reply holding one entry with lUid 0 is not shown but triggers one new
                        // query; a second such reply in a row shows the empty state.
                        if (gameLiveInfo == null) {
                            gameLiveInfo = new ArrayList<>();
                        }
                        //有时返回的gameLiveInfo有值但是lUid=0
                        if (gameLiveInfo.size() == 1 && SafeLists.get(gameLiveInfo, 0, null).lUid == 0) {
                            // On the first placeholder reply the list stays in its loading state
                            // while the query is sent again.
                            if (!mRetriedZeroUid) {
                                mRetriedZeroUid = true;
                                //重新获取数据
                                reloadLiveHistory(AnchorLiveHistoryActivity.this);
                            } else {
                                // The flag is reset so that a later refresh gets its own retry.
                                mRetriedZeroUid = false;
                                showHistoryList(new ArrayList<GameLiveInfo>(), BaseCallback.Status.NONE);
                            }
                        } else {
                            mRetriedZeroUid = false;
                            // For example, three entries give SUCCESS and the list is drawn, while
                            // zero entries give NONE and the empty view.
                            showHistoryList(gameLiveInfo, gameLiveInfo.size() == 0 ? BaseCallback.Status.NONE : BaseCallback.Status.SUCCESS);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.error(TAG, "queryAnchorLiveHistoryByUid error %s", e.toString());
                        // Errors show the error view; showHistoryList still issues an income
                        // query, with count 0.
                        showHistoryList(new ArrayList<GameLiveInfo>(), BaseCallback.Status.ERROR);
                    }
                });
    }

    /**
     * 查询金币收益
     *
     * @param count 需要查询的条数
     */
    public final void queryPresenterIncome(final int count) {
        // count is the number of history rows, so the income request asks for as many entries as
        // there are sessions shown.
        L.info(TAG, String.format("queryPresenterLiveIncome, count=%d", count));
        QueryPresneterLiveIncomeReq req = new QueryPresneterLiveIncomeReq();
        req.tId = UserApi.getUserId();
        req.iCount = count;
        NS.get(IPresenterWup.class)
                .queryPresneterLiveIncome(req)
                .subscribeOn(RxSchedulers.background())
                .observeOn(AndroidSchedulers.mainThread())
                .as(com.rxjava.rxlife.RxLife.as(this))
                .subscribe(new EmptyObserver<QueryPresneterLiveIncomeRsp>() {
                    @Override
                    public void onNext(QueryPresneterLiveIncomeRsp resp) {
                        L.info(TAG, "queryPresenterLiveIncome success");
                        if (null != resp){
                            L.info(TAG, "queryPresenterLiveIncome->onResponse... %s", resp);
                            ArrayList<PresenterIncomeNode> income = resp.vData;
                            // Stores the returned nodes so that each row can look up its income by
                            // live id in setViewData.
                            IncomeCache.getInstance().updateIncomes(income);
                            //刷新数据
                            if (mGameLiveInfos != null) {
                                // The redraw runs only after a SUCCESS history result; a new
                                // ItemBatch makes every row run setViewData again and read the
                                // fresh cache.
                                getCommonListBlock(AnchorLiveHistoryActivity.this).get().showDatas(new ItemBatch<>(mGameLiveInfos));
                            }
                        } else {
                            L.info(TAG, "queryPresenterLiveIncome->onResponse... null");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure is only logged, and rows keep whatever the cache returns for
                        // their live id.
                        L.info(TAG, "queryPresenterLiveIncome fail");
                    }
                });
    }

    /**
     * 展示直播历史列表
     *
     * @param infos 列表中的数据
     */
    public final void showHistoryList(final List<GameLiveInfo> infos, BaseCallback.Status result) {
        //查询金币数据
        int count = (infos != null) ? infos.size() : 0;
        // The list is kept only on success, so a late income reply never redraws an empty or error
        // state.
        mGameLiveInfos = (result == BaseCallback.Status.SUCCESS) ? infos : null;
        // The income query is started before the list is displayed, but its reply comes later on
        // the main thread.
        queryPresenterIncome(count);
        /**
         * 数据查询包括以下两个方面
         *  直播信息
         *  直播收益
         */
        switch (result) {
            // Only these three statuses change the view; any other status leaves the loading state
            // in place.
            case SUCCESS:
                mCommonListBlock.get().showDatas(new ItemBatch<>(infos));
                break;
            case ERROR:
                mCommonListBlock.get().showError();
                break;
            case NONE:
                mCommonListBlock.get().showEmpty();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.hyzs_activity_anchor_history_live;
    }

    /**
     * activity生命周期回调
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without the base context the screen closes before any view is touched.
        if (ArkValue.gContext == null) {
            L.error("base api need init");
            finish();
            return;
        }
        initView();
        StatusBarUtils.setActivityStatusBarColor(this, true, true, Color.WHITE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //清除缓存数据
        IncomeCache.getInstance().clearIncomes();
    }

    @IASlot(mark = "networkAvailable")
    public void onNetworkAvailable(PropertySet<Boolean> propertySet) {
        // The refresh runs only when the network becomes available, not when it drops. It is
        // posted to the UI thread because refreshHistory updates views, and true makes it wait for
        // login when the uid is still 0.
        if (propertySet.newValue) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshList(AnchorLiveHistoryActivity.this, true);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The history is queried again each time the screen returns to the foreground.
        refreshHistory(false);
    }

    /**
     * 刷新历史数据
     * 登录后，如果之前需要重新请求，会调用queryLiveHistory
     *
     * @param isRefresh 为true且未登录时，等登录后再请求
     */
    public final void refreshHistory(boolean isRefresh) {
        mCommonListBlock.get().showLoading();
        // Case trace: uid 0 with isRefresh true sets needRequest and sends nothing, leaving
        // loading shown until onUidChange. A nonzero uid, or isRefresh false, queries at once.
        if (LoginApi.getUid() != 0 || !isRefresh) {
            queryLiveHistory();
            needRequest = false;
        } else {
            needRequest = true;
        }
    }

    @IASlot(executorID = 1, mark = "yyUid")
    public void onUidChange(PropertySet<Integer> propertySet) {
        // The deferred query runs only if refreshHistory asked for it and the new uid is nonzero.
        if (needRequest && LoginApi.getUid() != 0) {
            queryLiveHistory();
        }
    }

    /**
     * Static forwarders to instance methods; the anonymous callbacks above reach the activity
     * through them.
     */
    public static void reloadLiveHistory(final AnchorLiveHistoryActivity activity) {
        activity.queryLiveHistory();
    }

    public static ArkView<CommonListBlock> getCommonListBlock(final AnchorLiveHistoryActivity activity) {
        return activity.mCommonListBlock;
    }

    public static void refreshList(final AnchorLiveHistoryActivity activity, boolean isRefresh) {
        activity.refreshHistory(isRefresh);
    }

    public static void showHistory(final AnchorLiveHistoryActivity activity, final List<GameLiveInfo> infos, BaseCallback.Status result) {
        activity.showHistoryList(infos, result);
    }

    /**
     * ListAdapter2 is given this class in initView to make each row. The model is kept only when
     * it is a GameLiveInfo; otherwise setViewData leaves the row view untouched.
     */
    public static class LiveHistoryModel<T> extends ListItem {
        private GameLiveInfo info;

        public LiveHistoryModel(int type, boolean isend, int layout, int span, T model) {
            super(type, isend, layout, span, model);
            if (model instanceof GameLiveInfo) {
                info = (GameLiveInfo) model;
            }
        }

        /**
         * 获取直播收益数值
         *
         * @param value 收益数值
         * @return 格式化后的文本
         */
        private String goldBeanValue(long value) {
            NumberFormat nf = new DecimalFormat(",###");
            // For example, 1234567 formats as "1,234,567", while 1500000000 becomes 1500000 and
            // shows as "1,500,000K".
            if (value <= 999999999) {
                return nf.format(value);
            }
            return nf.format(value / 1000) + "K";
        }

        /**
         * time is in seconds since the epoch and is rendered in the device time zone; multiplying
         * by 1000L in long arithmetic avoids int overflow when it is turned into milliseconds.
         */
        private static String progresstime(int time) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd  HH:mm");
            long time2 = NumberParser.parseLong(String.valueOf(time), 0);
            return format.format(new Date(time2 * 1000L));
        }

        /**
         * 此方法只做界面更新，不能做数据处理
         *
         * @param convertView 条目的view
         * @param inflate     列表中的所有条目
         */
        @Override
        public void setViewData(View convertView, List<ListItem> inflate) {
            if (info == null) {
                return;
            }
            View time_line = convertView.findViewById(R.id.live_history_item_time_line);
            TextView tv_time = (TextView) convertView.findViewById(R.id.tv_history_live_time);
            TextView tv_title = (TextView) convertView.findViewById(R.id.tv_history_live_title);
            TextView tv_live_duration = (TextView) convertView.findViewById(R.id.tv_history_live_duration);
            TextView tv_audience_number = (TextView) convertView.findViewById(R.id.tv_history_live_audience_number);
            TextView tv_live_label = (TextView) convertView.findViewById(R.id.tv_history_live_label);
            TextView tv_subscribe_number = (TextView) convertView.findViewById(R.id.tv_history_live_subscribe);
            TextView tv_gold_bean = (TextView) convertView.findViewById(R.id.tv_history_live_gold_bean);

            tv_time.setText(progresstime(info.iStartTime));
            tv_title.setText(info.sLiveDesc);
            tv_live_label.setText(TextUtils.isEmpty(info.sGameName) ? "其它" : info.sGameName);
            // The length is shown in whole minutes by integer division: start 0 and end 5430 give
            // 90, and the leftover 30 seconds are dropped.
            tv_live_duration.setText(String.valueOf((info.iEndTime - info.iStartTime) / 60));
            tv_audience_number.setText(DigitUtils.formatNumber(info.iAttendeeCount));
            // The subscribe count always shows 0.
            tv_subscribe_number.setText(String.valueOf(0));
            // Before the income reply arrives, this shows whatever the cache returns for the live
            // id; the redraw in queryPresenterIncome then refreshes it.
            tv_gold_bean.setText(DigitUtils.formatNumber(IncomeCache.getInstance().getIncome(info.lLiveId)));
            // The connecting time line is hidden when the inherited isEnd flag is set.
            time_line.setVisibility(isEnd ? View.GONE : View.VISIBLE);
        }

    }

}
