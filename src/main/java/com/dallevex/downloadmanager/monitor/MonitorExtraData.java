/*
 * Mutable holder of counts, timings and flags sent with a monitor event. Being Serializable lets
 * it travel where serialization is needed, and toString prints every field for logs.
 */
package com.dallevex.downloadmanager.monitor;

import java.io.Serializable;

/**
 * Extra values sent with a download path monitor event.
 */
public class MonitorExtraData implements Serializable {
    public int serviceBindTimes;
    public int orderSize;
    public long costTimeMs;
    public boolean taskHasInterrupted;
    public int taskRetryTimes;
    public int taskOrder;

    @Override
    public String toString() {
        return "MonitorExtraData{serviceBindTimes=" + serviceBindTimes + ", orderSize=" + orderSize
                + ", costTimeMs=" + costTimeMs + ", taskHasInterrupted=" + taskHasInterrupted
                + ", taskRetryTimes=" + taskRetryTimes + ", taskOrder=" + taskOrder + '}';
    }
}
