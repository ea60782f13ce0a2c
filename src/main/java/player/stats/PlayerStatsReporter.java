/*
 * Gathers playback statistics for one stream at a time and emits them as a single
 * semicolon-separated line. startStream records decode type, stream name and start time, and
 * recordFrame counts frames, the first-frame delay and gaps over 200 ms. report or reportError
 * builds the line, logs it, passes it to the listener and resets the counters. report does nothing
 * while streamName is null and clears it afterwards, so each started stream is reported once.
 */
package player.stats;

import android.os.SystemClock;

import com.dallevex.mint.common.huyasdk.player.apm.PlayerStatisticsListener;

import log.MintLogFacade;

public class PlayerStatsReporter {
    public String decodeType;
    public String streamName;
    public String playerMsg;
    /**
     * Stays -1 until a first frame sets it to 0; report and reportError set it back to -1.
     */
    public int playerResult = -1;

    public int frameCount;
    // 连续帧超过200ms 记作卡顿
    public int slowFrameCount;
    public long lastFrameTime;
    public long startTime;
    public long firstDelay;
    public PlayerStatisticsListener listener;

    /**
     * The first frame also counts toward frameCount, and only a call with isFirstFrame true sets
     * firstDelay and resets lastFrameTime.
     */
    public void recordFrame(boolean isFirstFrame) {
        ++frameCount;
        long now = SystemClock.uptimeMillis();
        if (isFirstFrame) {
            playerResult = 0;
            lastFrameTime = now;
            firstDelay = now - startTime;
        } else {
            // Example: frames at 1,000 ms and 1,250 ms are 250 ms apart, so slowFrameCount goes
            // up; a gap of exactly 200 ms does not count.
            if (now - lastFrameTime > 200) {
                ++slowFrameCount;
            }
            lastFrameTime = now;
        }
    }

    public void report() {
        if (streamName == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("decodeType=").append(decodeType).append(";");
        sb.append("playerResult=").append(playerResult).append(";");
        playerResult = -1;
        sb.append("streamName=").append(streamName).append(";");

        if (playerMsg != null) {
            sb.append("playerMsg=").append(playerMsg).append(";");
            playerMsg = null;
        }

        // A delay of exactly 0 cannot be told from "not set", so it is left out.
        if (firstDelay != 0) {
            sb.append("firstDelay=").append(firstDelay).append(";");
            firstDelay = 0;
        }

        // 有卡顿才report采样率
        if (slowFrameCount != 0) {
            // Every slow frame also raised frameCount, so the divisor is nonzero here; e.g. 3 slow
            // frames out of 150 give 0.02.
            float decodeKB = (float) slowFrameCount / frameCount;
            sb.append("decodeKB=").append(decodeKB).append(";");
        }
        frameCount = 0;
        slowFrameCount = 0;

        streamName = null;

        String logStr = sb.toString();
        MintLogFacade.info("PlayerStatistics", logStr);

        if (listener != null) {
            listener.onPlayerStatistics(logStr);
        }
    }

    public void reportError(int errorCode, String errorMsg) {
        playerResult = -1;

        // Example: code 3 and message "timeout" give "3_timeout".
        playerMsg = errorCode + "_" + errorMsg;

        // If no stream is active, report returns early and this message stays set until the next
        // report that does run.
        report();
    }

    public void setListener(PlayerStatisticsListener listener) {
        this.listener = listener;
    }

    public void startStream(boolean supportHardwareDecodec, String playerName) {
        // 相同流名称不重复上报
        if ((playerName != null) && (playerName.equals(streamName))) {
            return;
        }
        decodeType = supportHardwareDecodec ? "1" : "0";
        streamName = playerName;
        startTime = SystemClock.uptimeMillis();
    }

}
