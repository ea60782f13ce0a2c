/*
 * Request payloads for channel settings: most classes carry nothing, CreateChannel carries a name
 * and QueryPopupData carries sid, sub-sid and live type. Several share simple names with
 * ChannelSettingCallback classes, so code using both must qualify them by outer class.
 */
package com.duowan.live.one.module.channelSetting;

public class ChannelSettingInterface {

    public static class QueryMyChannelInfo {
    }

    public static class CreateChannel {

        public String channelname;
        public CreateChannel(String channelname) {
            this.channelname = channelname;
        }
    }

    public static class GetMobilePresenterChannel {
    }

    public static class QueryPopupData {
        public long lSid = 0;
        public long lSubSid = 0;
        public int iLiveType = 0;

        public QueryPopupData(long lSid, long lSubSid, int iLiveType) {
            this.lSid = lSid;
            this.lSubSid = lSubSid;
            this.iLiveType = iLiveType;
        }
    }



    /**
     * 查询当前转播游戏名列表信息
     */
    public static class GetZhuShouLiveingGameList {
    }

    public static class GetPresenterSignInvite {
    }
}
