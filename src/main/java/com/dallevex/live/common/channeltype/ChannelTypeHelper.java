/*
 * Classifies a game id by comparing it with the ChannelTypeConstant values, so the build-dependent
 * ids are matched against the current build.
 */
package com.dallevex.live.common.channeltype;

public class ChannelTypeHelper {
    public static boolean isAudioLive(long gid) {
        return ChannelTypeConstant.AUDIO_LIVE_GAME_ID == gid;
    }

    public static boolean isVoiceChatLive(long gid) {
        return ChannelTypeConstant.VOICE_CHAT_LIVE_GAME_ID == gid;
    }

    public static boolean isFaceScoreLive(long gid) {
        return ChannelTypeConstant.FACE_SCORE_LIVE_GAME_ID == gid;
    }

    public static boolean isComicLive(long gid) {
        return ChannelTypeConstant.COMIC_LIVE_GAME_ID == gid;
    }

    public static boolean isHuwaiLive(long gid) { return ChannelTypeConstant.HUWAI_LIVE_GAME_ID == gid; }

    /**
     * 星秀直播，也包括 LOL 渠道
     */
    public static boolean isStarShowLive(long gid) {
        // Also returns true for LOL_GAME_ID, so a gid of 1 counts as both star show and LOL.
        // Checks that use isStarShowLive must allow for that overlap.
        return ChannelTypeConstant.STAR_SHOW_LIVE_GAME_ID == gid || ChannelTypeHelper.isLOL(gid);
    }

    public static boolean isLOL(long gid) {
        return ChannelTypeConstant.LOL_GAME_ID == gid;
    }
}
