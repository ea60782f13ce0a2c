package com.dallevex.live.living.game;

import com.dallevex.live.liveroom.baselive.IBaseLivingPresenter;

/**
 * The presenter of a screen-capture (game) live.
 */
public interface IGameLivePresenter extends IBaseLivingPresenter {
}
