package com.duowan.live.room.api;

/**
 * Whether the live goes out in HD mode (HDModeService implements it).
 */
public interface IHDModeService {
    boolean enableHDMode();
}
