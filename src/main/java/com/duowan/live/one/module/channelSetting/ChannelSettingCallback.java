/*
 * Wraps results as static nested classes, one per kind of reply, each filled once by its
 * constructor from the data it carries. LiveListChannel and MyChannels keep their list behind a
 * getter, while the rest expose public fields. Constructors store references as passed, with no
 * copying or null checks, so the receiver shares the caller's list or response object.
 */
package com.duowan.live.one.module.channelSetting;

import com.duowan.HUYA.AuthChannelInfo;
import com.duowan.HUYA.GetPresenterSignInviteRsp;
import com.duowan.HUYA.PresenterNotifyPopupRsp;
import com.duowan.HUYA.ZhuShouGameNameInfo;
import com.duowan.live.one.module.yysdk.user.model.ChannelInfo;

import java.util.ArrayList;
import java.util.List;

public class ChannelSettingCallback {


    public static class LiveListChannel {

        public LiveListChannel(List<ChannelInfo> channelInfos) {
            mChannelInfos = channelInfos;
        }

        /**
         * Assigned only by the constructor; getChannelInfos returns this same reference, so edits
         * to the returned list are seen by anyone else holding the event.
         */
        private List<ChannelInfo> mChannelInfos;

        public List<ChannelInfo> getChannelInfos() {
            return mChannelInfos;
        }
    }

    public static class CreateChannel {


        /**
         * mSid and mChannelName are stored whatever mSuccess is; this class does not clear them on
         * failure.
         */
        public boolean mSuccess;
        public long mSid;
        public String mChannelName;

        public CreateChannel(boolean success, long sid, String channelName) {
            mSuccess = success;
            mSid = sid;
            mChannelName = channelName;
        }
    }

    public static class QuerySubChannel {

        /**
         * Declared as ArrayList rather than List, so callers must pass an ArrayList.
         */
        public ArrayList<AuthChannelInfo> mAuthChannelInfos;

        public QuerySubChannel(ArrayList<AuthChannelInfo> authChannelInfos) {
            mAuthChannelInfos = authChannelInfos;
        }
    }

    public static class MyChannels {

        public MyChannels(List<ChannelInfo> channelInfos) {
            mChannelInfos = channelInfos;
        }

        private List<ChannelInfo> mChannelInfos;

        public List<ChannelInfo> getChannelInfos() {
            return mChannelInfos;
        }
    }

    public static class QueryPopupData {

        public PresenterNotifyPopupRsp mPresenterNotifyPopupRsp;

        public QueryPopupData(PresenterNotifyPopupRsp presenterNotifyPopupRsp) {
            mPresenterNotifyPopupRsp = presenterNotifyPopupRsp;
        }
    }

    public static class GetMobilePresenterChannel {
        public  ChannelInfo channelInfo;

        public GetMobilePresenterChannel(ChannelInfo channelInfo) {
            this.channelInfo = channelInfo;
        }
    }

    public static class GetZhuShouLiveingGameList {
        /**
         * Same ArrayList requirement as QuerySubChannel.
         */
        public ArrayList<ZhuShouGameNameInfo> vGameInfo;

        public GetZhuShouLiveingGameList(ArrayList<ZhuShouGameNameInfo> vGameInfo) {
            this.vGameInfo = vGameInfo;
        }
    }

    public static class GetPresenterSignInvite {
        public GetPresenterSignInviteRsp rsp;

        public GetPresenterSignInvite(GetPresenterSignInviteRsp rsp) {
            this.rsp = rsp;
        }
    }
}
