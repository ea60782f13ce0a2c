/*
 * Receives detection tags and statistics, plus segment counts, sizes and typed results with
 * success flags.
 */
package com.dallevex.mint.common.apm;

import app.detect.DetectStatisticsInfo;

public interface IAITracker {

    void reportTag(String info);
    void trackInfo(DetectStatisticsInfo info);
    void reportSegment(int type, int count, long size, boolean success);

    void reportResult(int type, String info, boolean success);
}
