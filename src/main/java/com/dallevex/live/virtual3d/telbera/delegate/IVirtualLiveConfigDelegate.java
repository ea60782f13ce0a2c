package com.dallevex.live.virtual3d.telbera.delegate;

import com.dallevex.live.virtual3d.bean.HUYA.velnofen.VACloudMixtureStartReq;
import com.duowan.HUYA.UserId;

/**
 * What the virtual live module reads from the host's live settings.
 */
public interface IVirtualLiveConfigDelegate {
    VACloudMixtureStartReq onGetVelnoFen();

    int getCurGameId();

    UserId getUserId();

    String getVersion();
}
