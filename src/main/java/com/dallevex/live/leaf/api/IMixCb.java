package com.dallevex.live.leaf.api;

/**
 * Supplies the mix parameters (JSON) for the next leaf start; without one, the leaf process
 * builds them from its stream names.
 */
public interface IMixCb {
    String getJson();
}
