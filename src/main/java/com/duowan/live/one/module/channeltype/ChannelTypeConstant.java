/*
 * Game ids that ChannelTypeHelper compares against; interface fields are implicitly public, static
 * and final.
 */
package com.duowan.live.one.module.channeltype;

import com.duowan.auk.ArkValue;

public interface ChannelTypeConstant {
    //gameIds
    long LOL_GAME_ID = 1L;
    long STAR_SHOW_LIVE_GAME_ID = 1663L; //找男神
    long HUWAI_LIVE_GAME_ID = 2165L; // 户外直播
    /**
     * Fields with two values take the first when ArkValue.debuggable() returns true and the second
     * otherwise, fixed once when the interface is initialised.
     */
    long COMIC_LIVE_GAME_ID = ArkValue.debuggable() ?
            2452L : 2633L; // 二次元直播
    long FACE_SCORE_LIVE_GAME_ID = 2168L; // 颜值直播
    long KING_GAME_ID = 2336L; // 王者荣耀
    long WAR_GAME_ID = 3203L; // 战争游戏
    long AUDIO_LIVE_GAME_ID = ArkValue.debuggable() ?
            3003L : 3799L; // 语音直播
    long VOICE_CHAT_LIVE_GAME_ID = ArkValue.debuggable() ?
            3205L : 4079L; // 语音聊天
    long PUBG_ALL_GAME_ID = ArkValue.debuggable() ?
            2453L : 3307L; // 大逃杀
    long PUBG_WAR_GAME_ID = ArkValue.debuggable() ?
            2454L : 2793L; // 大逃杀
    long FOOD_GAME_ID = ArkValue.debuggable() ?
            3215L : 2752L; //吃播
}
