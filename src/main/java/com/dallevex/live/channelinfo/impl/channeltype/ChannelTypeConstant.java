package com.dallevex.live.channelinfo.impl.channeltype;

import com.duowan.auk.ArkValue;

/**
 * Ids of the special channels, labels and live types that the channel setting compares against.
 * The game ids are those of com.duowan.live.one.module.channeltype.ChannelTypeConstant. The ids
 * marked "placeholder" were found nowhere in the code: each is a distinct value of its own, so no
 * two of them (nor a real game id) compare equal.
 */
public interface ChannelTypeConstant {
    long COMIC = ArkValue.debuggable() ? 2452L : 2633L; // 二次元直播
    long GAME_ID_COMIC = COMIC;
    long FOOD = ArkValue.debuggable() ? 3215L : 2752L; // 吃播, 美食
    long KIND_FOOD = FOOD;
    long VOICE_CHAT_GAME_ID = ArkValue.debuggable() ? 3205L : 4079L; // 语音聊天
    long GAME_ID_VOICE_CHAT = VOICE_CHAT_GAME_ID;

    long FRIEND = VOICE_CHAT_GAME_ID; // 交友: the voice chat room (LiveRoomActivity goes to voice chat living for it)
    long FRIENDS = FRIEND;
    long SOCIAL = 900002L; // placeholder
    long ELEMENT = 900003L; // placeholder
    long STUDY = 900004L; // placeholder
    long NON_GAME = 900005L; // placeholder
    long MOBILE_GAME = 900006L; // placeholder
    long MOBILE_GAME_ALT = 900007L; // placeholder
    long OTHER_MOBILE_GAME = 900008L; // placeholder: 其他手游
    long EXTRA_CHANNEL = 900009L; // placeholder
    long EXTRA_TEMPLATE = 900010L; // placeholder
    long SPECIAL_TEMPLATE = 900011L; // placeholder
    long HOT_TYPE_GAME_ID = 900012L; // placeholder
    long DEFAULT_GAME_ID = 900013L; // placeholder
    long CUSTOM_GAME_ID = 900014L; // placeholder: 自定义游戏
    long DEFAULT_CHANNEL_TYPE_ID = 900015L; // placeholder
    long TRANSFER_TYPE = 900016L; // placeholder
    int HOME_PARTY = 900017; // placeholder, a label id
    int NO_TIP_LABEL_ID = 900018; // placeholder, a label id
    int RESTRICTED_TYPE = 900019; // placeholder, a channel type
    int VIRTUAL_LIVE = 900020; // placeholder, a live type
    long PARTY = 900021L; // placeholder: 派对, the L channel
    long TYPE_Z = 900022L; // placeholder: the type that ChannelTypeHelper.isCurrentNotTypeZ tests
    long TYPE_I = 900023L; // placeholder: the I channel (ChannelTypeHelper.isIChannel)
    long TYPE_J = 900024L; // placeholder: the J channel (ChannelTypeHelper.isChannelJ)
    long TYPE_K = 900025L; // placeholder: the K channel (ChannelTypeHelper.isChannelK), virtual-avatar games
    long SOLRI_DEX = 900026L; // placeholder: the virtual-avatar game type (ChannelTypeHelper.isSolriDex)
}
