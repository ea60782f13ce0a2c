package com.duowan.live.livevirtual.iinterface;

/**
 * Told when the star-show live starts or ends (registered with LiveBusCallbacks).
 */
public interface IVirtualLiveBusCallBack {
    void StarShowEvent(boolean start);
}
