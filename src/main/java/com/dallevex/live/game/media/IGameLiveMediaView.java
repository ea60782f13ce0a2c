package com.dallevex.live.game.media;

import com.dallevex.live.liveroom.baselive.IBaseLivingView;

/**
 * View for game live pushing; adds callbacks for a push error code and for push finish.
 */
public interface IGameLiveMediaView extends IBaseLivingView {

    void onLivePushError(int error);

    void onLivePushFinish();

    /**
     * How the live was started: 1 once the push has started.
     */
    void setStartLiveType(int startLiveType);
}
