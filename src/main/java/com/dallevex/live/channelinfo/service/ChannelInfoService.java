/*
 * Implements IChannelInfoService by delegation: the per-user flag for showing the channel-info pre
 * screen is read and stored through ChannelInfoConfigHelper keyed by uid, and the type-choosing
 * pre activity is started from the caller's context.
 */
package com.dallevex.live.channelinfo.service;

import android.content.Context;

import channelinfo.config.ChannelInfoConfigHelper;

import com.dallevex.live.channelinfo.activity.ChannelTypeChoosePreActvity;
import com.dallevex.live.channelinfo.api.IChannelInfoService;
import com.dallevex.live.service.BaseService;
import com.dallevex.live.service.InitServiceType;

@InitServiceType
public class ChannelInfoService extends BaseService implements IChannelInfoService {


    @Override
    public boolean isShowChannelinfoPre(long uid) {
        return ChannelInfoConfigHelper.shouldShowChannelInfo(uid);
    }

    @Override
    public void setShowChannelinfoPre(long uid, boolean isShow) {
        ChannelInfoConfigHelper.setShowChannelInfo(uid, isShow);
    }

    @Override
    public void startChannelTypePreActivity(Context context) {
        ChannelTypeChoosePreActvity.start(context);
    }
}
