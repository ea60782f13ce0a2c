package com.duowan.liveroom.live.living.cameralive;

/**
 * The face-score camera live screen (portrait or landscape).
 */
public interface IFaceScoreLiveView extends ICameraLiveView {
}
