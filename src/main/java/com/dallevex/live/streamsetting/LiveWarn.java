/*
 * Holds the settings and rate-limit state for one warning kind. StreamSettingManager keeps one per
 * WarnType, overwrites the settings from remote JSON and lets shouldWarn update the counters.
 * Times are in milliseconds and lossRate is a percentage. The defaults therefore permit three
 * warnings per 20-minute period, at least 60 s apart, each shown 15 s after loss reaches 5 %.
 */
package com.dallevex.live.streamsetting;

public class LiveWarn {
    public enum WarnType {
        NETWORK,
        FPS
    }

    public WarnType warnType;
    /**
     * shouldWarn decrements this on each warning and restores the configured quota (3 by default)
     * when a new period starts.
     */
    public int warnFrequency = 3;          //告警次数
    /**
     * A value of 0 makes shouldWarn refuse every warning of this kind.
     */
    public long coldTime = 60 * 1000;      //告警间隔时间
    public long lastWarnTime = 0;          //上一次告警时间
    public long warnPeriod = 20 * 60 * 1000;       //告警刷新周期
    /**
     * Starting at 0 makes the first shouldWarn call open a new period.
     */
    public long periodStartTime = 0;       //告警刷新周期开始时间
    public int lossRate = 5;               //告警丢包率
    public int lossTime = 15 * 1000;       //告警丢包时间
    /**
     * String resource shown as the snackbar message.
     */
    public int textResId;

    public LiveWarn(WarnType type, int textResId) {
        this.warnType = type;
        this.textResId = textResId;
    }

    public long getColdTime() {
        return coldTime;
    }

    public long getPeriodStartTime() {
        return periodStartTime;
    }

    public long getLastWarnTime() {
        return lastWarnTime;
    }

    public int getLossRate() {
        return lossRate;
    }

    public int getLossTime() {
        return lossTime;
    }

    public int getTextResId() {
        return textResId;
    }

    public int getWarnFrequency() {
        return warnFrequency;
    }

    public long getWarnPeriod() {
        return warnPeriod;
    }

    public void setColdTime(long coldTime) {
        this.coldTime = coldTime;
    }

    public void setPeriodStartTime(long periodStartTime) {
        this.periodStartTime = periodStartTime;
    }

    public void setLastWarnTime(long lastWarnTime) {
        this.lastWarnTime = lastWarnTime;
    }

    public void setLossRate(int lossRate) {
        this.lossRate = lossRate;
    }

    public void setLossTime(int lossTime) {
        this.lossTime = lossTime;
    }

    public void setWarnFrequency(int warnFrequency) {
        this.warnFrequency = warnFrequency;
    }

    public void setWarnPeriod(long warnPeriod) {
        this.warnPeriod = warnPeriod;
    }
}
