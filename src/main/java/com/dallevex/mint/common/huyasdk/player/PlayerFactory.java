package com.dallevex.mint.common.huyasdk.player;

/**
 * Builds the link player: the hard-decode one (texture output on the GL thread) or the soft-decode
 * one (YUV callbacks), with the pull-mode, low-latency and H.265 switches set before the caller
 * creates and starts it. The players take the stream's code type from the SDK (onVideoCodeType),
 * so the caller's videoCodeType only names the request.
 */
public class PlayerFactory {

    public static BaseHYMediaPlayer createPlayer(boolean hardDecodePlayer, boolean enablePullMode, boolean lowLatency,
                                                 String videoCodeType) {
        return createPlayerWithOptions(hardDecodePlayer, enablePullMode, lowLatency, videoCodeType, false);
    }

    public static BaseHYMediaPlayer createPlayerWithOptions(boolean hardDecodePlayer, boolean enablePullMode,
                                                            boolean lowLatency, String videoCodeType, boolean enableH265) {
        BaseHYMediaPlayer player = hardDecodePlayer ? new HYMediaHardDecodePlayer() : new HYMediaSoftDecodePlayer();
        player.setEnablePullMode(enablePullMode);
        player.setLowLatency(lowLatency);
        player.setEnableH265(enableH265);
        return player;
    }
}
