/*
 * Loads the streamer's gift history page by page and turns it into adapter rows, and separately
 * requests privilege details. getGiftList keeps paging state in currentStart and, on the main
 * handler, tells the view whether loading is finished, hands it the rows and switches its UI
 * state; failures go to refreshFail. getDataSource converts each record to a gift entry and
 * prepends a total title on a refresh. getItemList and setItemData then group the entries into
 * seven age bands, each opened by a time header row. getPrivilegeList does not use the view and
 * broadcasts its result as an ArkUtils event instead.
 */
package com.duowan.live.live.living.giftlist.giftstream;

import com.android.volley.VolleyError;
import com.duowan.HUYA.GetLiveItemRecordInfoReq;
import com.duowan.HUYA.GetLiveItemRecordInfoRsp;
import com.duowan.HUYA.LiveItemRecord;
import com.duowan.HUYA.PrivDetailReq;
import com.duowan.HUYA.PrivDetailRsp;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.GiftStreamUtil;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.one.module.common.NobleLevelExtraHandler;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.liveconfig.LiveConfigManger;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.wup.WupHelper;
import com.duowan.live.one.wup.gamelive.GameLiveWupFunction;
import com.yy.hymedia.utils.FP;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：礼物流
 */
public class GiftStreamPresenter extends BasePresenter {

    private static final String TAG = "GiftStreamPresenter";
    /**
     * Null when built with the no-argument constructor; getGiftList's callbacks dereference it, so
     * only getPrivilegeList and getItemList suit such an instance.
     */
    private IGiftStreamView view;
    /**
     * Offset of the last page loaded with isRefresh false; reset to 0 by a refresh.
     */
    private int currentStart = 0;
    private int pageSize = 100;

    public GiftStreamPresenter(IGiftStreamView view) {
        this.view = view;
    }

    public GiftStreamPresenter() {

    }

    /**
     * A refresh asks for offset 0 and resets currentStart; load-more asks for currentStart +
     * pageSize. After a refresh, the first load-more requests 100 and, only once rows arrive,
     * moves currentStart to 100, so the next one asks for 200. An empty or failed page leaves
     * currentStart unchanged, so a retry asks for the same offset.
     */
    public void getGiftList(final boolean isRefresh) {
        int start = 0;
        if (isRefresh) {
            currentStart = 0;
        } else {
            start = currentStart + pageSize;
        }
        new GameLiveWupFunction.GetLiveItemRecordInfo(
                new GetLiveItemRecordInfoReq(
                        WupHelper.getUserId(),
                        LiveConfigManger.getInstance().getLiveId(),
                        start,
                        pageSize)) {
            @Override
            public void onResponse(final GetLiveItemRecordInfoRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                // Called before the UI post, so it sees the response before any rows are built
                // from it.
                NobleLevelExtraHandler.handle(response);
                // All view calls go through gMainHandler, so they run on the main thread.
                BaseApp.gMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.switchUI(GiftStreamListAdapter.GIFT_STREAM_ITEM_DATA);
                        ArrayList<LiveItemRecord> itemRecordList = response.vItem;
                        long allGift = GiftStreamUtil.formatMoneyToBean(response.lTotalItemVal);
                        //是否加载收据完成（小于服务器预订的条数认为已经全部加载）
                        view.finishLoad(FP.empty(itemRecordList) || itemRecordList.size() < pageSize);
                        // A page of 37 records is below pageSize 100, so finishLoad(true) was sent
                        // above; a full page of 100 keeps loading enabled.
                        if (!FP.empty(itemRecordList)) {
                            //如果不是刷新则更新currentStart，currentStart表示起始位置，服务器是从0开始加载
                            if (!isRefresh) {
                                currentStart += pageSize;
                            }
                            view.setData(getDataSource(allGift, itemRecordList, isRefresh), isRefresh);
                        } else {
                            //页面没有数据则显示无数据UI
                            if (isRefresh) {
                                // An empty first page shows the empty state; an empty later page
                                // keeps the data state with the rows already loaded.
                                view.switchUI(GiftStreamListAdapter.GIFT_STREAM_ITEM_EMPTY);
                            } else {
                                view.switchUI(GiftStreamListAdapter.GIFT_STREAM_ITEM_DATA);
                            }
                        }
                    }
                });
                L.error(TAG, "[getLiveItemRecordInfo]->[onResponse] response=%s", response);
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                // Failures only call refreshFail and leave currentStart untouched.
                BaseApp.gMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.refreshFail();
                    }
                });
                L.error(TAG, "[getLiveItemRecordInfo]->[onError] error:%s", error);
            }
        }.execute();
    }

    public void getPrivilegeList() {
        // Seconds elapsed since the live start, truncated by integer division: 90 500 ms gives 90.
        final int second = (int) ((System.currentTimeMillis() - LiveConfigManger.getInstance()
                .getLiveStartTime()) / 1000);
        new GameLiveWupFunction.GetPrivDetail(new PrivDetailReq(WupHelper.getUserId(), YY.getUid(),
                second,
                300,
                LiveConfigManger.getInstance().getLiveId())) {
            @Override
            public void onResponse(PrivDetailRsp response, boolean isFromCache) {
                super.onResponse(response, isFromCache);
                NobleLevelExtraHandler.handle(response);
                L.error(TAG, "[getPrivDetail]->[onResponse] response=%s", response);
                // Success is broadcast with false as the second argument. onError sends an empty
                // PrivDetailRsp with true, so receivers always get a response object.
                ArkUtils.call(new LiveCallback.GiftPrivilegeCallback(response, false));
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                PrivDetailRsp response = new PrivDetailRsp();
                ArkUtils.call(new LiveCallback.GiftPrivilegeCallback(response, true));
                L.error(TAG, "[getPrivDetail]->[onError] error:%s", error);
            }
        }.execute();
    }

    /**
     * Sorts entries by age into seven buckets: 0 for under 300 s, one bucket per further 300 s up
     * to 1800 s, and 6 for anything older. An entry received 700 s ago has offset 700, which is
     * below 900, so it gets key 2. A negative offset from a future timestamp lands in bucket 0.
     * Buckets with no entries stay null, and timeNames must hold at least seven labels.
     */
    public ArrayList<GiftStreamListAdapter.GiftStreamInfo>[] getItemList(List<GiftStreamPrivInfo> dataList) {

        ArrayList<GiftStreamListAdapter.GiftStreamInfo>[] itemList = new ArrayList[7];
        String[] timeNames = BaseApp.gContext.getResources().getStringArray(R.array.gift_stream_times);
        for (int i = 0; i < dataList.size(); i++) { // 存放流数据
            GiftStreamPrivInfo item = dataList.get(i);
            if (item != null) {
                // mReceivedTime is compared with seconds since the epoch, so it must be in seconds
                // too.
                long offset = System.currentTimeMillis() / 1000 - item.mReceivedTime;
                int key = 0;
                if (offset < 300) { // 5分钟内
                    key = 0;
                } else if (offset < 600) { // 5-10分钟内
                    key = 1;
                } else if (offset < 900) { // 10-15分钟内
                    key = 2;
                } else if (offset < 1200) { // 15-20分钟内
                    key = 3;
                } else if (offset < 1500) { // 20-25分钟内
                    key = 4;
                } else if (offset < 1800) { // 25-30分钟内
                    key = 5;
                } else if (offset < Long.MAX_VALUE) {     // 30分钟前
                    key = 6;
                }
                setItemData(key, itemList, timeNames, item);
            }
        }
        return itemList;
    }

    /**
     * 获取数据源（由服务器发送过来的礼物信息对象封装成适配器支持的对象）
     *
     * @param allGift        总礼物数
     * @param itemRecordList 服务器反馈过来的礼物信息集合
     * @param isRefresh      是否刷新页面
     * @return 适配器支持的数据集合
     */
    private ArrayList<GiftStreamListAdapter.GiftStreamInfo> getDataSource(long allGift, List<LiveItemRecord> itemRecordList,
                                                                          boolean isRefresh) {
        // Records become TYPE_GIFT entries in server order with mOpType and mPrivType at 0, so the
        // adapter draws each one as a gift.
        List<GiftStreamPrivInfo> giftStreamPrivInfos = new ArrayList<>();
        ArrayList<GiftStreamListAdapter.GiftStreamInfo> giftStreamInfos = new ArrayList<>();
        for (LiveItemRecord itemRecord : itemRecordList) {
            GiftStreamPrivInfo giftStreamPrivInfo = new GiftStreamPrivInfo(GiftStreamPrivInfo.TYPE_GIFT,
                    itemRecord.iItemType, itemRecord.lUid, itemRecord.lTimestamp,
                    itemRecord.iItemCount, itemRecord.iItemGroup, itemRecord.iNobleLevel,
                    itemRecord.iGuardLevel, itemRecord.sNick, itemRecord.iTotalPay);
            giftStreamPrivInfos.add(giftStreamPrivInfo);
        }
        // Only a refresh gets the title row, so load-more pages append without a second total.
        if (isRefresh) {
            GiftStreamListAdapter.GiftStreamInfo giftTitle = new
                    GiftStreamListAdapter.GiftStreamInfo(GiftStreamListAdapter
                    .GIFT_STREAM_ITEM_TITLE,
                    BaseApp.gContext.getString(R.string.living_gift_stream_title) +
                            FormatUtil.formatMoney(allGift));
            giftStreamInfos.add(giftTitle);
        }
        ArrayList<GiftStreamListAdapter.GiftStreamInfo>[] itemList = getItemList(giftStreamPrivInfos);
        // Bands are joined from key 0 upward, so the newest band comes first; null bands are
        // skipped.
        for (ArrayList<GiftStreamListAdapter.GiftStreamInfo> infos : itemList) {
            if (infos != null) {
                giftStreamInfos.addAll(infos);
            }
        }
        return giftStreamInfos;
    }

    /**
     * The first entry of a band creates its list with a time header carrying that band's label;
     * later entries only add data rows, in input order.
     */
    private void setItemData(int key, ArrayList<GiftStreamListAdapter.GiftStreamInfo>[] itemList, String[] timeNames, GiftStreamPrivInfo item) {
        if (itemList[key] == null) {
            itemList[key] = new ArrayList<>();
            itemList[key].add(new GiftStreamListAdapter.GiftStreamInfo(GiftStreamListAdapter
                    .GIFT_STREAM_ITEM_TIME, null, timeNames[key], null));
        }
        itemList[key].add(new GiftStreamListAdapter.GiftStreamInfo
                (GiftStreamListAdapter.GIFT_STREAM_ITEM_DATA, null, null, item));
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }
}
