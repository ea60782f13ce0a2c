package com.dallevex.live.channelinfo.api;

import android.content.Context;

/**
 * The channel-info pre-screen (choosing the channel type before the first live): whether it is
 * still to be shown for a user, and opening it (ChannelInfoService implements it).
 */
public interface IChannelInfoService {

    boolean isShowChannelinfoPre(long uid);

    void setShowChannelinfoPre(long uid, boolean isShow);

    void startChannelTypePreActivity(Context context);
}
