package com.dallevex.live.network;

/**
 * A view that shows the network state that NetworkPresenter hands it.
 */
public interface INetworkView {

    void setData(int first, int second);
}
