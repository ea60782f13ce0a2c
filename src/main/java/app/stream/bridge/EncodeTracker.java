/*
 * Reports video-encoder restarts, successes and errors to MonitorTrackerHub under the event name
 * "LIVE_ENCODE_TRACKER" and writes a matching info log line for each. reportRestartEncode stores
 * its switch flag in the shared switched field. onEncodeSuccess and onEncodeError pass that stored
 * flag on, so they report the flag from the most recent restart report, or false if there has been
 * none. Each event's detail string comes from buildTrackInfo.
 */
package app.stream.bridge;

import app.monitor.MonitorTrackerHub;
import log.MintLogFacade;

/**
 * 编码状态上报
 */

public class EncodeTracker {

    private static final String TAG = "EncodeTracker";

    /**
     * Holds the last switch flag given to reportRestartEncode and stays false until that call.
     */
    public boolean switched;

    /**
     * 重置编码点上报
     *
     * @param restartCount 重置次数
     * @param isHard       是否硬编码
     * @param isSwitch     是否切换
     */
    public void reportRestartEncode(int restartCount, boolean isHard, boolean isSwitch) {
        switched = isSwitch;
        // Restart and success events use the fixed codes 10000 and 10001, while error events send
        // the caller's own code and message.
        MonitorTrackerHub.getInstance().reportMonitorEvent("LIVE_ENCODE_TRACKER",
                10000, "重置编码",
                buildTrackInfo(restartCount, isHard, switched));
        MintLogFacade.info(TAG, "开始重置编码->" +
                (isHard ? "硬编" : "软编") + ",是否切换:" + isSwitch + ",restartCnt:" + restartCount);
    }

    /**
     * 编码成功上报
     *
     * @param restartCount 重置次数
     * @param isHard       是否硬编码
     */
    public void onEncodeSuccess(int restartCount, boolean isHard) {
        reportEncodeSuccess(restartCount, isHard, switched);
    }

    public final void reportEncodeSuccess(int restartCount, boolean isHard, boolean isSwitch) {
        MonitorTrackerHub.getInstance().reportMonitorEvent("LIVE_ENCODE_TRACKER",
                10001, "编码成功",
                buildTrackInfo(restartCount, isHard, isSwitch));
        MintLogFacade.info(TAG, "编码成功->" +
                (isHard ? "硬编" : "软编") + ",是否切换:" + isSwitch + ",restartCnt:" + restartCount);
    }

    /**
     * 编码失败上报
     *
     * @param errorCode    错误码
     * @param errorMsg     错误信息
     * @param restartCount 重置次数
     * @param isHard       是否硬编码
     */
    public void onEncodeError(int errorCode, String errorMsg, int restartCount, boolean isHard) {
        reportEncodeError(errorCode, errorMsg, restartCount, isHard, switched);
    }

    public final void reportEncodeError(int errorCode, String errorMsg, int restartCount, boolean isHard, boolean isSwitch) {
        MonitorTrackerHub.getInstance().reportMonitorEvent("LIVE_ENCODE_TRACKER",
                errorCode, errorMsg, buildTrackInfo(restartCount, isHard, isSwitch));
        MintLogFacade.info(TAG, "编码错误->" + errorCode + ":" + errorMsg + ";" +
                (isHard ? "硬编" : "软编") + ",是否切换:" + isSwitch + ",restartCnt:" + restartCount);
    }

    public final String buildTrackInfo(int restartCount, boolean isHard, boolean isSwitch) {

        StringBuilder trackInfoSb = new StringBuilder();

        // Example: restartCount 2, isHard true and isSwitch false give "cnt=2;hard=1;switch=0;".
        // Every field ends in a semicolon and the booleans are written as 1 or 0.
        trackInfoSb.append("cnt=")
                .append(restartCount)
                .append(";")
                .append("hard=")
                .append(isHard ? "1" : "0")
                .append(";")
                .append("switch=")
                .append(isSwitch ? "1" : "0")
                .append(";");

        return trackInfoSb.toString();
    }
}
