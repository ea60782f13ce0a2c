package com.duowan.live.helper;

import com.duowan.live.one.module.channeltype.ChannelTypeConstant;

/**
 * Channel and game ids that the beauty and plug-in panels single out.
 */
public interface BeautyChannelTypeConstant {
    /** The camera channel type (AppConfig.getChannelType), as in ActivityStateChecker. */
    long PRIMARY_CHANNEL_TYPE = 0L;
    /** The food (eating show) game, which has its own beauty style list. */
    long FOOD_CHANNEL_TYPE = ChannelTypeConstant.FOOD_GAME_ID;
    /** The battle royale game, whose plug-in editor has its own background. */
    long COMMON_ONLINE_APP_ID = ChannelTypeConstant.PUBG_ALL_GAME_ID;
}
