/*
 * Fetches pages of gift records for the live session and turns them into display rows for an
 * IGiftStreamView, and separately fetches privilege details whose result is broadcast through
 * ArkUtils. requestRecords builds a request from the shared offset and pageSize fields and hands
 * it to a LiveItemRecordCallback. Through RecordsUpdateTask, that callback reads and advances
 * offset and calls buildItemsFor via the static accessors below. buildItems converts each record
 * and optionally prepends a title row. groupByTime then sorts the records into seven age buckets,
 * each led by a header row whose label comes from a string array.
 */
package com.dallevex.giftlist.giftstream;

import com.duowan.live.live.living.giftlist.giftstream.GiftStreamPrivInfo;
import com.android.volley.VolleyError;
import com.duowan.HUYA.GetLiveItemRecordInfoReq;
import com.duowan.HUYA.LiveItemRecord;
import com.duowan.HUYA.NobleLevelInfo;
import com.duowan.HUYA.PrivDetailItem;
import com.duowan.HUYA.PrivDetailReq;
import com.duowan.HUYA.PrivDetailRsp;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.framework.BasePresenter;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.giftlist.wup.GiftListWupInterface;
import com.dallevex.live.utils.DigitUtils;
import app.core.LiveConfigManager;
import app.live2.TimeUtils;
import rankdata.PrivDetailHolder;
import util.SafeArrays;
import util.SafeLists;

import java.util.ArrayList;
import java.util.List;

public class GiftStreamPresenter extends BasePresenter {

    /**
     * Target of every view update; it stays null when the presenter is built with the no-argument
     * constructor.
     */
    public IGiftStreamView view;

    /**
     * Start index of the last page that loaded with records; a first request sets it to 0, and a
     * load-more reply with records advances it by pageSize.
     */
    public int offset = 0;
    /**
     * Rows asked for per request; a reply shorter than this makes RecordsUpdateTask report that
     * there is nothing more to load.
     */
    public int pageSize = 100;

    public GiftStreamPresenter() {
    }

    public GiftStreamPresenter(IGiftStreamView view) {
        this.view = view;
    }

    /**
     * 将礼物信息按时间分组,放置到7个列表里面
     */
    public ArrayList<GiftStreamAdapter.GiftStreamItem>[] groupByTime(List<GiftStreamPrivInfo> priv_list) {
        // Slots stay null until addToGroup puts a first record into them, so callers must skip
        // null entries.
        ArrayList<GiftStreamAdapter.GiftStreamItem>[] tmp_priv_list = new ArrayList[7];
        // One label per bucket; an index with no label gives an empty header string in addToGroup.
        String[] mTimeLine = ArkValue.gContext.getResources().getStringArray(R.array.hyzs_gift_stream_times);

        int index = 0;
        for (int i = 0; i < priv_list.size(); i++) {
            GiftStreamPrivInfo priv = SafeLists.get(priv_list, i, null);
            if (priv == null) {
                continue;
            }
            // Age in seconds against the device clock; a record stamped in the future gives a
            // negative age and lands in bucket 0. For example, a gift received 7 minutes ago gives
            // 420, which is not under 300 but is under 600, so it selects bucket 1.
            long disTime =  System.currentTimeMillis() / 1000 - priv.mReceivedTime;

            if (disTime < 5 * 60) {
                index = 0;
            } else if (disTime < 10 * 60) {
                index = 1;
            } else if (disTime < 15 * 60) {
                index = 2;
            } else if (disTime < 20 * 60) {
                index = 3;
            } else if (disTime < 25 * 60) {
                index = 4;
            } else if (disTime < 30 * 60) {
                index = 5;
            } else if (disTime < Long.MAX_VALUE) {
                index = 6;
            } else {
                index = 0;
            }

            addToGroup(index, tmp_priv_list, mTimeLine, priv);
        }

        return tmp_priv_list;
    }

    /**
     * Appends the record as a type 0 row to its bucket. On first use the bucket is created with a
     * type 1 header row carrying that bucket's label, so every non-null bucket starts with exactly
     * one header.
     */
    public final void addToGroup(int index, ArrayList<GiftStreamAdapter.GiftStreamItem>[] tmp_priv_list
            , String[] mTimeLine, GiftStreamPrivInfo priv) {
        if (SafeArrays.getObject(tmp_priv_list, index, null) == null) {
            SafeArrays.setObject(tmp_priv_list, index, new ArrayList<>());
            SafeLists.add(SafeArrays.getObject(tmp_priv_list, index, null),
                    new GiftStreamAdapter.GiftStreamItem(1, null
                            , SafeArrays.getString(mTimeLine, index, ""), null));
        }
        SafeLists.add(SafeArrays.getObject(tmp_priv_list, index, null),
                new GiftStreamAdapter.GiftStreamItem(0, null, null, priv));
    }

    /**
     * 根据礼物列表，生成显示的列表项
     * @param liveItemStream 礼物列表
     * @param isFirstRequest 是否需要增加标题项
     */
    public final ArrayList<GiftStreamAdapter.GiftStreamItem> buildItems(long serverTime, List<LiveItemRecord> liveItemStream, boolean isFirstRequest) {
        // Records are copied into GiftStreamPrivInfo objects in server order, and groupByTime
        // keeps that order within each bucket.
        ArrayList<GiftStreamPrivInfo> infos = new ArrayList<>();
        ArrayList<GiftStreamAdapter.GiftStreamItem> addDatas = new ArrayList<>();
        for (LiveItemRecord privDetailItem : liveItemStream) {

            GiftStreamPrivInfo info = new GiftStreamPrivInfo(
                    0
                    , privDetailItem.iItemType
                    , privDetailItem.lUid
                    , privDetailItem.lTimestamp
                    , privDetailItem.iItemCount
                    , privDetailItem.iItemGroup
                    , privDetailItem.iNobleLevel
                    , privDetailItem.iGuardLevel
                    , privDetailItem.sNick
                    , privDetailItem.iTotalPay);
            SafeLists.add(infos, info);
        }

        // The type 2 title row is added only for a first page; its number is serverTime passed
        // through millisToSeconds and formatted, and RecordsUpdateTask passes the scaled total
        // item value as serverTime.
        if (isFirstRequest) {
            long serverTimeSec = TimeUtils.millisToSeconds(serverTime);

            SafeLists.add(addDatas, new GiftStreamAdapter.GiftStreamItem(2
                    , ArkValue.gContext.getString(R.string.hyzs_living_gift_stream_title) + DigitUtils.formatLong(serverTimeSec)));
        }
        ArrayList<GiftStreamAdapter.GiftStreamItem>[] tmp_priv_list = groupByTime(infos);
        // Buckets are appended in index order, youngest first, and empty slots are skipped;
        // records aged 2 and 40 minutes yield header 0, record, header 6, record.
        for(ArrayList<GiftStreamAdapter.GiftStreamItem> list : tmp_priv_list) {
            if(list != null) {
                SafeLists.addAll(addDatas, list, false);
            }
        }

        return addDatas;
    }

    /**
     * 发出新的请求获取礼物记录
     * @param isFirstRequest 是否是第一个请求
     */
    public void requestRecords(boolean isFirstRequest){
        // Local start index for this request; the offset field itself moves only when
        // RecordsUpdateTask gets a non-empty load-more reply.
        int offset = 0;

        if (isFirstRequest) {
            this.offset = offset;
        } else {
            // Load-more asks for the page after the last one that loaded. With offset 0 and
            // pageSize 100 this requests start 100; a failed reply leaves offset at 0, so the next
            // load-more asks for start 100 again.
            offset = this.offset + this.pageSize;
        }

        GetLiveItemRecordInfoReq req = new GetLiveItemRecordInfoReq();
        req.tUserId = UserApi.getUserId();
        req.lLiveId = LiveConfigManager.getInstance().getRefreshInterval();
        req.iStart = offset;
        req.iCount = this.pageSize;

        // The callback keeps this presenter and the first-request flag, which later decides
        // whether the list is replaced or extended and whether offset moves.
        new LiveItemRecordCallback(this, req, isFirstRequest).execute();
    }

    /*exportinterface for callback*/

    public static int getPageSize(GiftStreamPresenter presenter) {
        return presenter.pageSize;
    }

    public static int getOffset(GiftStreamPresenter presenter) {
        return presenter.offset;
    }

    public static IGiftStreamView getView(GiftStreamPresenter presenter) {
        return presenter.view;
    }

    public static int setOffset(GiftStreamPresenter presenter, int offset) {
        presenter.offset = offset;
        return offset;
    }

    public static ArrayList<GiftStreamAdapter.GiftStreamItem> buildItemsFor(GiftStreamPresenter presenter, long serverTime, List<LiveItemRecord> liveItems, boolean isFirstRequest) {
        return presenter.buildItems(serverTime, liveItems, isFirstRequest);
    }


    public void requestPrivDetail() {
        // Milliseconds elapsed since the value returned by getSessionId, divided by 1000 and
        // truncated to int.
        int beginTime = (int) ((System.currentTimeMillis() - LiveConfigManager.getInstance().getSessionId()) / 1000);

        PrivDetailReq req = new PrivDetailReq();
        req.tUserId = UserApi.getUserId();
        req.lPid = LoginApi.getUid();

        req.iLiveDura = beginTime;

        // Asks for at most 300 privilege entries.
        req.iMaxCnt = 300;

        req.lLiveId = LiveConfigManager.getInstance().getRefreshInterval();

        new GiftListWupInterface.PrivDetailCall(req) {

            @Override
            public void onResponse(PrivDetailRsp response, boolean cached) {
                super.onResponse(response, cached);

                // The reply list is edited in place before it is broadcast, so subscribers see the
                // adjusted noble levels.
                if (response.vList != null) {
                    for (PrivDetailItem item : response.vList) {
                        NobleLevelInfo level = item.tLevel;
                        // 属性类型为66的贵族等级按7显示
                        if (level != null && level.iAttrType == 66) {
                            item.iNobleLevel = 7;
                        }
                    }
                }

                L.error("GiftStreamPresenter", "[getPrivDetail]->[onResponse] response=%s", response);
                // Subscribers get the reply wrapped in a PrivDetailHolder with false; onError
                // sends an empty PrivDetailRsp with true instead, so a broadcast goes out on both
                // outcomes.
                ArkUtils.call(new PrivDetailHolder(response, false));
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                ArkUtils.call(new PrivDetailHolder(new PrivDetailRsp(), true));
                L.error("GiftStreamPresenter", "[getPrivDetail]->[onError] error:%s", error);
            }

        }.execute();
    }
}
