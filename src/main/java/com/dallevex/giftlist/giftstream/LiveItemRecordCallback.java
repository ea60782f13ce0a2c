/*
 * Handles the reply to a gift-record page request. It rewrites noble levels in place, then posts a
 * RecordsUpdateTask, or on failure an ErrorUpdateTask, to ArkValue.gMainHandler, so the
 * presenter's view is changed on that handler and not inside the network callback. Those tasks
 * read the public fields below.
 */
package com.dallevex.giftlist.giftstream;

import com.android.volley.VolleyError;
import com.duowan.HUYA.GetLiveItemRecordInfoReq;
import com.duowan.HUYA.GetLiveItemRecordInfoRsp;
import com.duowan.HUYA.LiveItemRecord;
import com.duowan.HUYA.NobleLevelInfo;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.dallevex.giftlist.wup.GiftListWupInterface;

import java.util.List;

public class LiveItemRecordCallback extends GiftListWupInterface.LiveItemRecordInfoCall {

    /**
     * True for a first request: the view replaces its list and the presenter's offset is not
     * advanced.
     */
    public final boolean reset;
    public final GiftStreamPresenter presenter;

    public LiveItemRecordCallback(GiftStreamPresenter presenter, GetLiveItemRecordInfoReq request, boolean reset) {
        super(request);
        this.presenter = presenter;
        this.reset = reset;
    }

    @Override
    public void onResponse(GetLiveItemRecordInfoRsp response, boolean cached) {
        super.onResponse(response, cached);

        List<LiveItemRecord> items = response.vItem;
        if (items != null) {
            for (LiveItemRecord record : items) {
                NobleLevelInfo level = record.tNobleLevel;
                // 属性类型为66的贵族等级按7显示
                if (level != null && level.iAttrType == 66) {
                    record.iNobleLevel = 7;
                }
            }
        }

        // The task reads this same response object, so the noble-level edits above must finish
        // before the post.
        ArkValue.gMainHandler.post(new RecordsUpdateTask(this, response));
        L.error("GiftStreamPresenter", "[getLiveItemRecordInfo]->[onResponse] response=%s", response);
    }

    @Override
    public void onError(VolleyError error) {
        super.onError(error);
        ArkValue.gMainHandler.post(new ErrorUpdateTask(this));
        L.error("GiftStreamPresenter", "[getLiveItemRecordInfo]->[onError] error:%s", error);
    }

}
