package com.duowan.live.live.living.anchorinfo.manager;

/**
 * What every anchor info manager of a live room is told: the live has started.
 */
public interface IBaseAnchorInfoManager {
    void onStartLiveSuccess();
}
