/*
 * Game ids that mark special channels. Three of them take different values in debuggable and
 * release builds, chosen once when the interface is initialised.
 */
package com.dallevex.live.common.channeltype;

import com.duowan.auk.ArkValue;

/**
 * 用于存储各特殊渠道GAMEID ，请勿随意改动
 */

public interface ChannelTypeConstant {
    long LOL_GAME_ID = 1L;
    long STAR_SHOW_LIVE_GAME_ID = 1663;
    long AUDIO_LIVE_GAME_ID = ArkValue.debuggable() ? 3003 : 3799;
    long VOICE_CHAT_LIVE_GAME_ID =ArkValue.debuggable() ? 3205 : 4079;
    long FACE_SCORE_LIVE_GAME_ID = 2168;
    long HUWAI_LIVE_GAME_ID = 2165;
    long COMIC_LIVE_GAME_ID = ArkValue.debuggable() ? 2452 : 2633;//漫画直播
}
