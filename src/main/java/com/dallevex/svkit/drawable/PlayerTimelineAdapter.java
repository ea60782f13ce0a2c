/*
 * Exposes the timeline of a PreparableVideoResource through the DecodeStatusMonitor interface. The
 * playing flag and status are passed straight through, and positions are converted with the static
 * sourceTimeOf and frameTimeOf helpers of PreparableVideoResource.
 */
package com.dallevex.svkit.drawable;

/**
 * 把 {@link PreparableVideoResource} 的 timeline 状态适配为 {@link DecodeStatusMonitor}。
 */
public class PlayerTimelineAdapter implements DecodeStatusMonitor {
    /**
     * Every method reads player.timeline on each call, so this adapter keeps no state of its own.
     */
    public final PreparableVideoResource player;

    public PlayerTimelineAdapter(PreparableVideoResource player) {
        this.player = player;
    }

    @Override
    public long getCurrentPosition() {
        // timeline 位置换算为源时间，无效位置时返回 -1
        long frame = player.timeline.getPosition();
        return frame >= 0 ? PreparableVideoResource.sourceTimeOf(player, frame) : -1;
    }

    @Override
    public boolean isPlaying() {
        return player.timeline.isPlaying();
    }

    @Override
    public int getStatus() {
        return player.timeline.getStatus();
    }

    @Override
    public long toLocalTime(long timeline) {
        return PreparableVideoResource.frameTimeOf(player, timeline);
    }
}
