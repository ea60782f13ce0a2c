/*
 * Classifies a game id by comparing it with the constants in ChannelTypeConstant. Some checks
 * combine others, so one id can satisfy several of them.
 */
package com.duowan.live.one.module.channeltype;

/**
 * 根据 game id 判断直播类型。
 */
public class ChannelTypeHelper {
    public static boolean isAudioLive(long gameId) {
        return ChannelTypeConstant.AUDIO_LIVE_GAME_ID == gameId;
    }
    public static boolean isVoiceChatLive(long gameId) {
        return ChannelTypeConstant.VOICE_CHAT_LIVE_GAME_ID == gameId;
    }
    public static boolean isFaceScoreLive(long gameId) {
        return ChannelTypeConstant.FACE_SCORE_LIVE_GAME_ID == gameId;
    }

    public static boolean isComicLive(long gameId) {
        return ChannelTypeConstant.COMIC_LIVE_GAME_ID == gameId;
    }

    public static boolean isHuwaiLive(long gameId) {
        return ChannelTypeConstant.HUWAI_LIVE_GAME_ID == gameId;
    }

    /**
     * Also true for the games that have a star-show module. For example, LOL_GAME_ID 1 returns
     * true here; use isStarShowLiveWithoutGame to match 1663 alone.
     */
    public static boolean isStarShowLive(long gameId) {
        return (ChannelTypeConstant.STAR_SHOW_LIVE_GAME_ID == gameId || isGameWithStarShowModule(gameId));
    }

    public static boolean isStarShowLiveWithoutGame(long gameId) {
        return (ChannelTypeConstant.STAR_SHOW_LIVE_GAME_ID == gameId);
    }

    /**
     * Matches LOL, King, War and either PUBG id.
     */
    public static boolean isGameWithStarShowModule(long gameId) {
        return isLOL(gameId) || isKing(gameId) || isWar(gameId) || isPUBG(gameId);
    }

    public static boolean isLOL(long gameId) {
        return ChannelTypeConstant.LOL_GAME_ID == gameId;
    }


    public static boolean isKing(long gameId) {
        return ChannelTypeConstant.KING_GAME_ID == gameId;
    }

    public static boolean isWar(long gameId) {
        return ChannelTypeConstant.WAR_GAME_ID == gameId;
    }


    /**
     * True for either PUBG_ALL_GAME_ID or PUBG_WAR_GAME_ID.
     */
    public static boolean isPUBG(long gameId) {
        return ChannelTypeConstant.PUBG_ALL_GAME_ID == gameId || ChannelTypeConstant.PUBG_WAR_GAME_ID == gameId;
    }

    public static boolean isPUBGWar(long gameId) {
        return ChannelTypeConstant.PUBG_WAR_GAME_ID == gameId;
    }

    public static boolean isFood(long gameId) {
        return ChannelTypeConstant.FOOD_GAME_ID == gameId;
    }

    /**
     * This list differs from isStarShowLive. It uses the star-show id alone and only the PUBG war
     * id, so PUBG_ALL_GAME_ID and the audio and voice chat ids return false.
     */
    public static boolean isEnableTextWidget(long gameId) {
        return isComicLive(gameId) || isFaceScoreLive(gameId) || isHuwaiLive(gameId) || isStarShowLiveWithoutGame(gameId) || isLOL(gameId) || isKing(gameId) || isWar(gameId) || isPUBGWar(gameId) || isFood(gameId);
    }

}
