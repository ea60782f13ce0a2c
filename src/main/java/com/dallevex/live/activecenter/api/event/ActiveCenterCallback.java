package com.dallevex.live.activecenter.api.event;

import com.duowan.HUYA.ActiveEventInfo;

import java.util.ArrayList;

public class ActiveCenterCallback {
    /**
     * Event carrying the fetched ActiveEventInfo list (null after a failed request), with the
     * request's type and tab type echoed back so that presenters can match it to their request.
     */
    public static class OnGetActiveEventInfo {
        public ArrayList<ActiveEventInfo> mList;
        public int mType;
        public int mTabType;

        public OnGetActiveEventInfo(ArrayList<ActiveEventInfo> list, int type, int tabType) {
            mList = list;
            mType = type;
            mTabType = tabType;
        }
    }
}
