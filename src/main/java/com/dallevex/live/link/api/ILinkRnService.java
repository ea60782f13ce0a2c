package com.dallevex.live.link.api;

import com.dallevex.live.talnoto.common.base.BaseMiniAppModule;

import java.util.List;

/**
 * The link service's mini-app side (LinkRnService implements it): the modules it adds to a mini-app
 * and the media / link-business calls that those modules forward to.
 */
public interface ILinkRnService {

    List<BaseMiniAppModule> createTalnoToLink();

    void setExtLinkBizEventCall(ExtLinkBizEventCall call);

    void setExtMediaEventCall(ExtMediaEventCall call);
}
