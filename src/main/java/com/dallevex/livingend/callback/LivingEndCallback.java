/*
 * Holder types for the live-end page's data. One wraps a share-count response and the other a list
 * of recommended presenter channels. Each holds a single public field, set by its constructor.
 */
package com.dallevex.livingend.callback;

import com.duowan.HUYA.GetLiveShareCountInfoRsp;
import com.duowan.HUYA.PresenterSignChannelRcmd;

import java.util.ArrayList;

/**
 * 直播结束页所需的分享人数及推荐列表数据
 */
public interface LivingEndCallback {

    public static class LiveShareCountHolder {
        public GetLiveShareCountInfoRsp shareCountInfo;
        public LiveShareCountHolder(GetLiveShareCountInfoRsp shareCountInfo) {
            this.shareCountInfo = shareCountInfo;
        }
    }

    public static class RecommendListHolder {
        /**
         * The list passed in is kept by reference, not copied.
         */
        public ArrayList<PresenterSignChannelRcmd> presenterRcmds;
        public RecommendListHolder(ArrayList<PresenterSignChannelRcmd> presenterRcmds) {
            this.presenterRcmds = presenterRcmds;
        }
    }

}
