package com.dallevex.live.talnoto.common.wup;

/**
 * The mini-app servants that the wup functions of this package call. Each function base implements
 * one of these and names its servant in getServantName().
 */
public interface WupConstants {

    interface ExtAuthUI {
    }

    interface ExtCapabilityUI {
    }

    interface ExtProxyRouteUI {
    }
}
