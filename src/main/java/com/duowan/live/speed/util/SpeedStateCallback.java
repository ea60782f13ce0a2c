/*
 * Receives two kinds of result: a total as size and youxiTime, and single samples as name and
 * speed.
 */
package com.duowan.live.speed.util;

public interface SpeedStateCallback {

    void onSpeedTotal(long size, int youxiTime);

    void onSpeedSample(int name, int speed);
}
