package com.dallevex.live.rnai.api;

import com.dallevex.live.talnoto.common.base.BaseMiniAppModule;

/**
 * The mini-app AI recognition module ("reg"): face landmarks, gestures and the face scan that an
 * extension asks for. The host's implementation is rnai.module.TalnoToReg.
 */
public abstract class IHYExtReg extends BaseMiniAppModule {
}
