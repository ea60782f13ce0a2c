/*
 * Groups a channel id and its short id with a list of sub-channel entries. The list is stored by
 * reference, and isChecked starts false because the constructor never sets it.
 */
package com.duowan.live.one.module.channelSetting;

import com.duowan.live.one.module.yysdk.user.model.ChannelInfo;

import java.util.ArrayList;

/**
 * 直播兴趣类型的相关数据信息
 */
public class ChannelInfos {
    public long channelId;
    public long shortChannelId;
    public ArrayList<ChannelInfo> subChannelInfos;
    public boolean isChecked;

    public ChannelInfos(long channelId, long shortChannelId, ArrayList<ChannelInfo> subChannelInfos) {
        this.channelId = channelId;
        this.shortChannelId = shortChannelId;
        this.subChannelInfos = subChannelInfos;
    }
}
