/*
 * Event holder that carries a list of ActiveEventInfo together with an int type tag; the
 * constructor stores both as given.
 */
package com.duowan.live.activeCenter.api.event;

import com.duowan.HUYA.ActiveEventInfo;

import java.util.ArrayList;

public class ActiveCenterCallback {
    public static class OnGetActiveEventInfo {
        public ArrayList<ActiveEventInfo> mList;
        public int mType;

        public OnGetActiveEventInfo(ArrayList<ActiveEventInfo> list, int type) {
            mList = list;
            mType = type;
        }
    }
}
