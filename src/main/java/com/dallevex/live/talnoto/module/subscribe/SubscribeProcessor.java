/*
 * Forwards subscriber notices to the JavaScript side as a "subscriberChange" event, optionally
 * narrowed to one nick. A filter event from the script side arrives through postEventFilter, which
 * sets mFilter and turns isEnable on. Each IdNameMapHolder that onSubscriberPresenter receives is
 * then turned into a list of maps, each holding a nick and a unionId. Until a non-null filter
 * event has arrived, mFilter is null and every notice is dropped.
 */
package com.dallevex.live.talnoto.module.subscribe;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.duowan.auk.signal.IASlot;
import com.dallevex.live.talnoto.common.base.BaseMiniAppModule;
import com.dallevex.live.talnoto.common.base.BaseProcessor;
import com.dallevex.live.talnoto.common.base.IProcessorInfoProvider;
import com.dallevex.live.rn.utils.ReactParamsHelper;
import com.dallevex.live.rn.utils.ReactUDBHelper;
import com.dallevex.mtp.utils.FP;

import notice.bean.IdNameMapHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.SafeMaps;

public class SubscribeProcessor extends BaseProcessor {

    public static final String keySubscribeList = "subscriberList";
    public static final String keyUserNick = "userNick";

    /**
     * Null means no filter event has arrived, or a null one did, and blocks all dispatch; empty
     * lets every nick through; any other value lets only an exact, case-sensitive match through.
     */
    private String mFilter;

    public SubscribeProcessor(BaseMiniAppModule module, LifecycleOwner lifecycle, IProcessorInfoProvider infoProvider) {
        super(module, lifecycle, infoProvider);
    }

    // true means the nick does not match the filter and is skipped
    private boolean filter(String name) {
        if (TextUtils.isEmpty(mFilter)) {
            return false;
        }
        return !mFilter.equals(name);
    }

    @IASlot
    public void onSubscriberPresenter(IdNameMapHolder map) {
        processSubscribeChange(map, getExtAppId());
    }

    @Override
    public void postEventFilter(Map map) {
        processSubscribeFilter(map);
    }

    /**
     * Example: with mFilter "Ann" and idToName {1: "Ann", 2: "Bob"}, only Ann's entry is sent; if
     * no nick passes the filter, no event is dispatched at all.
     */
    public void processSubscribeChange(IdNameMapHolder map, String extAppId) {
        if (map == null || FP.isMapEmpty(map.idToName) || mFilter == null) {
            return;
        }
        if (!isEnable) {
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        List<Map<String, Object>> resultList = new ArrayList<>();
        Map<Long, String> idToName = map.idToName;
        for (Map.Entry<Long, String> longStringEntry : SafeMaps.entrySet(idToName)) {
            String userNick = longStringEntry.getValue();
            if (!filter(userNick)) {
                Map<String, Object> result = new HashMap<String, Object>();
                result.put(keyUserNick, userNick);
                long userId = longStringEntry.getKey();

                // The unionId is resolved from each user id together with the extAppId passed in.
                String unionId = ReactUDBHelper.getUnionId(userId, extAppId);
                result.put("unionId", unionId);
                resultList.add(result);
            }
        }
        if (resultList.size() > 0) {
            params.put(keySubscribeList, resultList);
            dispatchJSEvent("subscriberChange", params);
        }
    }

    public void processSubscribeFilter(Map event) {
        // Enabling happens even when event is null, but the resulting null filter still stops
        // processSubscribeChange at its first check.
        isEnable = true;
        if (event == null) {
            mFilter = null;
            return;
        }
        mFilter = ReactParamsHelper.webSafelyParseString(event, keyUserNick, "");
    }
}
