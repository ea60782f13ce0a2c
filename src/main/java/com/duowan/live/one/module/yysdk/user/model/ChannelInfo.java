/*
 * Represents a sub-channel within a channel. dataConvert builds a list of them from
 * AuthSubchannelInfo records, and equality depends only on the channel and sub-channel ids.
 */
package com.duowan.live.one.module.yysdk.user.model;

import com.duowan.HUYA.AuthSubchannelInfo;

import java.util.ArrayList;

public class ChannelInfo {
    public long mOwUid;
    public long mSid;
    public long mSubSid;
    public String mChannelName = "";
    public boolean isChecked;

    @Override
    public boolean equals(Object o){
        ChannelInfo info = null;
        if (o != null){
            info = (ChannelInfo)o;
            if (info.mSid == mSid && info.mSubSid == mSubSid){
                return true;
            }
        }
        return false;
    }

    /**
     * Every result gets the given sid, while mOwUid stays 0 and isChecked false; an empty input
     * gives an empty list.
     */
    public static ArrayList<ChannelInfo> dataConvert(ArrayList<AuthSubchannelInfo> authSubchannelInfos, long sid){
        ArrayList<ChannelInfo> newChannelInfos = new ArrayList<>();
        for(AuthSubchannelInfo info : authSubchannelInfos){
            ChannelInfo newChannelInfo = new ChannelInfo();
            newChannelInfo.mSid = sid;
            newChannelInfo.mSubSid = info.getLSubchannelId();
            newChannelInfo.mChannelName = info.getSSubchannelName();
            newChannelInfos.add(newChannelInfo);
        }
        return newChannelInfos;
    }

    @Override
    public String toString() {
        return "ChannelInfo{" +
                "mOwUid=" + mOwUid +
                ", mSid=" + mSid +
                ", mSubSid=" + mSubSid +
                ", mChannelName='" + mChannelName + '\'' +
                ", isChecked=" + isChecked +
                '}';
    }
}
