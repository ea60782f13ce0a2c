package com.duowan.liveroom.live.living.cameralive;

/**
 * The presenter of the face-score camera live screen.
 */
public interface IFaceScoreLivePresenter extends ICameraLivePresenter {
}
